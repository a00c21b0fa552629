package com.brinevik.android.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.android.ChannelScrollTabActivity;
import com.brinevik.android.R;
import com.melvenia.server.AdServer;
import com.melvenia.server.ComicPortal;
import com.melvenia.server.StatisticsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The example host of the comic SDK (not a test): its application calls HdmManager.init, its
 * activity calls HdmManager.start. Run with mvn -q test -Dtest=ComicSdkStart: it prints the
 * screen that opens and draws it to target/screens/comic.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class, qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicSdkStart {
	public static class HostApplication extends Application {
		@Override
		public void onCreate() {
			super.onCreate();
			HdmManager.init(this);
		}
	}

	public static class HostActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			HdmManager.start(this, getIntent().getExtras());
		}
	}

	/** Starts the stand-in servers and the host, and opens the screen that start asks for. */
	public static ChannelScrollTabActivity open(Bundle hostExtras) throws Exception {
		ComicPortal.start();
		StatisticsServer.start();
		AdServer.start();
		Intent hostIntent = new Intent();
		if (hostExtras != null) {
			hostIntent.putExtras(hostExtras);
		}
		Activity host = Robolectric.buildActivity(HostActivity.class, hostIntent).setup().get();
		return show(shadowOf(host).getNextStartedActivity());
	}

	/** Opens the channel screen for the intent and waits for its comics. */
	public static ChannelScrollTabActivity show(Intent intent) {
		final ChannelScrollTabActivity channel = Robolectric.buildActivity(ChannelScrollTabActivity.class, intent)
				.setup().get();
		final GridView grid = (GridView) channel.findViewById(R.id.channel_grid);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		layout(channel);
		return channel;
	}

	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(20000000);
		}
	}

	public static View layout(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		return decor;
	}

	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void start() throws Exception {
		ChannelScrollTabActivity channel = open(null);
		long covers = System.currentTimeMillis() + 1500;
		await(() -> System.currentTimeMillis() > covers);
		View decor = layout(channel);
		System.out.println("Screen: " + channel.getClass().getName());
		System.out.println("Texts: " + texts(decor));
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/comic.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
