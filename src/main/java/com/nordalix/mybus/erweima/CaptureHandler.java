package com.nordalix.mybus.erweima;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nordalix.mybus.custombus.ScannigMainActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码流程：预览帧在解码线程上用 zxing 识别，识别不出就取下一帧，识别出后交给扫码页面的
 * handleDecode，等 restartPreviewAndDecode 再继续。
 */
public final class CaptureHandler extends Handler {
	private static final int DECODE = 1, SUCCEEDED = 2, FAILED = 3;
	private static HandlerThread decodeThread;
	private final ScannigMainActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final Handler decoder;
	private boolean scanning;

	public CaptureHandler(ScannigMainActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null)
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		reader.setHints(hints);
		if (decodeThread == null || !decodeThread.isAlive()) {
			decodeThread = new HandlerThread("decode");
			decodeThread.start();
		}
		decoder = new Handler(decodeThread.getLooper()) {
			public void handleMessage(Message message) {
				decode((byte[]) message.obj, message.arg1, message.arg2);
			}
		};
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			obtainMessage(SUCCEEDED, new Object[] { result, barcode }).sendToTarget();
		} catch (ReaderException e) {
			sendEmptyMessage(FAILED);
		} finally {
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (!scanning)
			return;
		if (message.what == SUCCEEDED) {
			scanning = false;
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		} else if (message.what == FAILED) {
			CameraManager.getInstance().requestPreviewFrame(decoder, DECODE);
		}
	}

	public void restartPreviewAndDecode() {
		if (!scanning) {
			scanning = true;
			CameraManager.getInstance().requestPreviewFrame(decoder, DECODE);
			activity.drawViewfinder();
		}
	}

	public void quitSynchronously() {
		scanning = false;
		CameraManager.getInstance().stopPreview();
		decoder.removeCallbacksAndMessages(null);
		removeCallbacksAndMessages(null);
	}
}
