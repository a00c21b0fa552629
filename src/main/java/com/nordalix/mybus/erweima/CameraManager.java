package com.nordalix.mybus.erweima;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开后置或前置摄像头，预览时按请求把下一帧交给解码线程。
 */
public final class CameraManager {
	private static CameraManager cameraManager;
	private Camera camera;
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null)
			cameraManager = new CameraManager();
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder, boolean isBackCamera) throws IOException {
		if (camera == null) {
			int id = 0;
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (; id < Camera.getNumberOfCameras(); id++) {
				Camera.getCameraInfo(id, info);
				if ((info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) == isBackCamera)
					break;
			}
			// 没有这个摄像头时 open 抛出 RuntimeException
			camera = Camera.open(id);
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/** 下一帧预览以 message（arg1 宽、arg2 高、obj 为 NV21 数据）发给 handler。 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			final Camera.Size size = camera.getParameters().getPreviewSize();
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera c) {
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
