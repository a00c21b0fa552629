package devices;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a device that can't be had: the phone's camera, back or front. What is held in
 * front of it is an image that the run gives with show(). While the preview runs, a frame asked for
 * comes 40 ms later on the camera's own thread, as preview frames do: NV21 of WIDTH x HEIGHT, the
 * image (opaque, scaled down to fit) in the middle of a white view, no colour. The preview is drawn
 * on no surface.
 */
public class Camera {
	public static final int WIDTH = 640, HEIGHT = 480;
	private static final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "camera");
		t.setDaemon(true);
		return t;
	});
	private static volatile byte[] frame = show(null);
	private volatile boolean previewing;

	public interface PreviewCallback {
		void onPreviewFrame(byte[] data, Camera camera);
	}

	/** Holds the image in front of the camera (null: nothing); returns the frame that it gives. */
	public static byte[] show(Bitmap image) {
		byte[] f = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(f, 0, WIDTH * HEIGHT, (byte) 255);
		Arrays.fill(f, WIDTH * HEIGHT, f.length, (byte) 128);
		if (image != null) {
			int w = image.getWidth(), h = image.getHeight(), scale = Math.max(1, Math.max((w + WIDTH - 1) / WIDTH, (h + HEIGHT - 1) / HEIGHT));
			int[] pixels = new int[w * h];
			image.getPixels(pixels, 0, w, 0, 0, w, h);
			for (int y = 0; y < h / scale; y++)
				for (int x = 0; x < w / scale; x++) {
					int c = pixels[y * scale * w + x * scale];
					f[(y + (HEIGHT - h / scale) / 2) * WIDTH + x + (WIDTH - w / scale) / 2] = (byte) ((299 * (c >> 16 & 255) + 587 * (c >> 8 & 255) + 114 * (c & 255)) / 1000);
				}
		}
		return frame = f;
	}

	public static Camera open(boolean back) {
		return new Camera();
	}

	public void setPreviewDisplay(SurfaceHolder holder) throws java.io.IOException {
	}

	public void startPreview() {
		previewing = true;
	}

	public void stopPreview() {
		previewing = false;
	}

	public void release() {
		previewing = false;
	}

	public void setOneShotPreviewCallback(final PreviewCallback callback) {
		thread.schedule(() -> {
			if (previewing)
				callback.onPreviewFrame(frame, this);
		}, 40, TimeUnit.MILLISECONDS);
	}
}
