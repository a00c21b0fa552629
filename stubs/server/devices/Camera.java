package devices;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for a device that can't be had, at the device's side of android.hardware.Camera: the
 * phone's camera, back (id 0) and front (id 1), as a Robolectric shadow (robolectric.properties
 * names it for every test) over Robolectric's ShadowCamera. What is held in front of it is an image
 * that the run gives with show(). While the preview runs, a frame asked for with
 * setOneShotPreviewCallback comes 40 ms later on the camera's own thread through ShadowCamera's
 * invokePreviewCallback, as preview frames do: NV21 of WIDTH x HEIGHT (the preview size of
 * ShadowCamera's parameters), the image (opaque, scaled down to fit) in the middle of a white view,
 * no colour. The preview is drawn on no surface.
 */
@Implements(android.hardware.Camera.class)
public class Camera extends ShadowCamera {
	private static final int WIDTH = 640, HEIGHT = 480;
	private static final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "camera");
		t.setDaemon(true);
		return t;
	});
	private static volatile byte[] frame = show(null);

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

	@Implementation
	protected static int getNumberOfCameras() {
		return 2;
	}

	@Implementation
	protected static void getCameraInfo(int id, android.hardware.Camera.CameraInfo info) {
		info.facing = id == 0 ? android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK : android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	@Override
	@Implementation
	protected void setOneShotPreviewCallback(android.hardware.Camera.PreviewCallback callback) {
		super.setOneShotPreviewCallback(callback);
		thread.schedule(() -> {
			if (isPreviewing() && !isReleased())
				invokePreviewCallback(frame);
		}, 40, TimeUnit.MILLISECONDS);
	}
}
