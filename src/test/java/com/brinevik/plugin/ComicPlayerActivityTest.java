package com.brinevik.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cartoon.view.CartoonRollView;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.OpusDetailActivityTest;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.sdk.ComicSdkStart;
import com.android.zkyc.config.CartoonConfig;
import com.brinevik.pluginInterface.ContentCatalogueEntity;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.melvenia.server.ComicPortal;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class, qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicPlayerActivityTest {
	static final String PHONE = "13800000001";
	/** 各页的颜色（stubs/server/data/comic/images） */
	static final int PAGE_1001_1_1 = 0xff742a1d, PAGE_1001_1_2 = 0xff963625, PAGE_1001_2_1 = 0xffb9432e,
			PAGE_1001_3_1 = 0xffff5c3f, PAGE_1001_3_2 = 0xffff6948, PAGE_1001_3_3 = 0xffff7b5a;
	static final String LOAD_FAIL = "加载失败，点击重试";

	@Before
	public void freshHost() {
		OpusDetailActivityTest.freshHostState();
	}

	/** 详情页上点“立即阅读”，打开阅读器 */
	static ComicPlayerActivity read(OpusDetailActivity detail) {
		detail.findViewById(R.id.detail_read_now).performClick();
		ComicSdkStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		return open(shadowOf(detail).getNextStartedActivity());
	}

	public static ComicPlayerActivity open(Intent intent) {
		ComicPlayerActivity player = Robolectric.buildActivity(ComicPlayerActivity.class, intent).setup().get();
		ComicSdkStart.await(() -> roll(player) != null);
		ComicSdkStart.layout(player);
		return player;
	}

	static CartoonRollView roll(ComicPlayerActivity player) {
		ViewGroup layout = (ViewGroup) player.findViewById(R.id.player_roll_layout);
		View first = layout.getChildAt(0);
		return first instanceof CartoonRollView ? (CartoonRollView) first : null;
	}

	/** 设备交给 CartoonRollView 的 surface：画在返回的图上 */
	public static Bitmap surface(ComicPlayerActivity player) {
		CartoonRollView roll = roll(player);
		Bitmap screen = Bitmap.createBitmap(roll.getWidth(), roll.getHeight(), Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(screen);
			}
		};
		List<SurfaceHolder.Callback> callbacks = new ArrayList<SurfaceHolder.Callback>(
				shadowOf(roll).getFakeSurfaceHolder().getCallbacks());
		ReflectionHelpers.setField(roll, "holder", holder);
		for (SurfaceHolder.Callback callback : callbacks) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, roll.getWidth(), roll.getHeight());
		}
		return screen;
	}

	static int center(Bitmap screen) {
		return screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
	}

	/** 等到屏幕中间是这一页，画完为止 */
	public static void awaitPage(ComicPlayerActivity player, Bitmap screen, int color) {
		ComicSdkStart.await(() -> center(screen) == color && ReflectionHelpers.getField(roll(player), "drawThread") == null);
	}

	static void touch(ComicPlayerActivity player, long down, long time, int action, float y) {
		player.dispatchTouchEvent(MotionEvent.obtain(down, time, action, 240, y, 0));
		CartoonRollView roll = roll(player);
		ComicSdkStart.await(() -> ReflectionHelpers.getField(roll, "drawThread") == null);
	}

	/** 手指从 y 慢慢向上拖 distance 后停住松开 */
	public static void drag(ComicPlayerActivity player, float y, float distance) {
		long down = SystemClock.uptimeMillis();
		touch(player, down, down, MotionEvent.ACTION_DOWN, y);
		for (int step = 1; step <= 10; step++) {
			touch(player, down, down + step * 100, MotionEvent.ACTION_MOVE, y - distance * step / 10);
		}
		touch(player, down, down + 1500, MotionEvent.ACTION_MOVE, y - distance);
		touch(player, down, down + 1500, MotionEvent.ACTION_UP, y - distance);
	}

	/** 点屏幕中间，出菜单 */
	static void tapCenter(ComicPlayerActivity player) {
		long down = SystemClock.uptimeMillis();
		player.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 240, 400, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 240, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		ComicSdkStart.await(() -> player.findViewById(R.id.player_menu).isShown());
	}

	public static Dialog back(ComicPlayerActivity player) {
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog();
	}

	public static void awaitToast(String text) {
		ComicSdkStart.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String text(ComicPlayerActivity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	static ListView openCatalogue(ComicPlayerActivity player) {
		tapCenter(player);
		player.findViewById(R.id.player_catalogue).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.categoryListView);
		ComicSdkStart.await(() -> list.getAdapter() != null);
		return list;
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ContentCatalogueEntity) list.getAdapter().getItem(i)).contentName);
		}
		return names;
	}

	public static View withText(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void savePicture(Bitmap screen) throws Exception {
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/comic_player.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void readsAChapterScrollsOpensAnotherFromTheCatalogueAndExitsWithRecommendations() throws Exception {
		ComicPlayerActivity player = read(OpusDetailActivityTest.openDetail(PHONE, 0));
		Bitmap screen = surface(player);
		awaitPage(player, screen, PAGE_1001_1_1);
		savePicture(screen);
		assertEquals("1/2", text(player, R.id.player_page));

		tapCenter(player);
		player.findViewById(R.id.player_favor).performClick();
		ComicSdkStart.await(() -> text(player, R.id.player_favor).equals("已收藏"));

		drag(player, 700, 600);
		awaitPage(player, screen, PAGE_1001_1_2);
		assertEquals("2/2", text(player, R.id.player_page));
		tapCenter(player);
		player.findViewById(R.id.player_bookmark).performClick();
		awaitToast("书签已添加");
		assertTrue(ComicPortal.MARKS.get("u" + PHONE).contains("100101:1"));

		ListView catalogue = openCatalogue(player);
		assertEquals(asList("第1话", "第2话", "第3话"), names(catalogue));
		catalogue.performItemClick(null, 1, 1);
		awaitPage(player, screen, PAGE_1001_2_1);
		assertEquals("星河少年 第2话", text(player, R.id.player_title));
		assertEquals("1/2", text(player, R.id.player_page));

		// 第3话收费：打开购买页
		openCatalogue(player).performItemClick(null, 2, 2);
		ComicSdkStart.await(() -> shadowOf(player).peekNextStartedActivity() != null);
		Intent order = shadowOf(player).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("星河少年", order.getStringExtra("opusName"));

		// 退出对话框：写评论，再退出
		back(player).findViewById(R.id.commentButton).performClick();
		Dialog comment = ShadowDialog.getLatestDialog();
		((TextView) comment.findViewById(R.id.commentEditText)).setText("好看");
		comment.findViewById(R.id.submitButton).performClick();
		awaitToast("评论成功");
		Dialog exit = back(player);
		ComicSdkStart.await(() -> ComicSdkStart.texts(exit.getWindow().getDecorView()).containsAll(asList("猫咪店长", "剑与晨光")));
		assertTrue(ComicSdkStart.texts(exit.getWindow().getDecorView()).contains("确定退出阅读吗？"));
		exit.findViewById(R.id.exitButton).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void aPaidChapterShowsItsPreviewPagesUntilBought() throws Exception {
		String buyer = "13800000002";
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail(buyer, 0);
		((ListView) detail.findViewById(R.id.gridview)).performItemClick(null, 2, 0);
		ComicSdkStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ComicPlayerActivity player = open(shadowOf(detail).getNextStartedActivity());
		Bitmap first = surface(player);
		awaitPage(player, first, PAGE_1001_3_1);
		ComicSdkStart.await(() -> shadowOf(player).peekNextStartedActivity() != null);
		assertEquals(OrderActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

		// 购买页盖住阅读器时 surface 在画一帧的当中被收回；回到阅读器时重建，接着画
		CartoonRollView roll = roll(player);
		ReflectionHelpers.setField(roll, "holder", new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				roll.surfaceDestroyed(this);
				return new Canvas(first);
			}
		});
		roll.startDrawing();
		ComicSdkStart.await(() -> ReflectionHelpers.getField(roll, "drawThread") == null);
		Bitmap screen = surface(player);
		awaitPage(player, screen, PAGE_1001_3_1);

		// 拉过试看的最后一页：停在它的底部，再问要不要买
		drag(player, 750, 700);
		assertEquals("2/4", text(player, R.id.player_page));
		assertEquals(PAGE_1001_3_2, screen.getPixel(240, screen.getHeight() - 10));
		ComicSdkStart.await(() -> shadowOf(player).peekNextStartedActivity() != null);
		assertEquals(OrderActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

		// 买了以后整话都能看
		ComicPortal.ORDERED.add("u" + buyer + ":100103");
		drag(player, 750, 700);
		ComicSdkStart.await(() -> !CartoonConfig.limitPages);
		drag(player, 750, 700);
		awaitPage(player, screen, PAGE_1001_3_3);
		assertEquals("3/4", text(player, R.id.player_page));
	}

	@Test
	public void pagesAreReadOnlyThroughLinksSignedWithAFreshToken() throws Exception {
		// 门户发不出 token：阅读器不读未签名的地址，报加载失败；点一下重试
		ReflectionHelpers.setStaticField(SettingConfigDP.class, "token", null);
		ComicPortal.Endpoint settings = ComicPortal.ENDPOINTS.remove("querySettingConfig");
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail(PHONE, 0);
		detail.findViewById(R.id.detail_read_now).performClick();
		ComicSdkStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ComicPlayerActivity player = Robolectric.buildActivity(ComicPlayerActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ComicSdkStart.await(() -> withText(ComicSdkStart.layout(player), LOAD_FAIL) != null);
		assertEquals(null, roll(player));
		ComicPortal.ENDPOINTS.put("querySettingConfig", settings);
		withText(ComicSdkStart.layout(player), LOAD_FAIL).performClick();
		ComicSdkStart.await(() -> roll(player) != null);
		ComicSdkStart.layout(player);
		Bitmap screen = surface(player);
		awaitPage(player, screen, PAGE_1001_1_1);

		// token 过期（门户也不再认它）：先取新的 token 再签名
		String expired = SettingConfigDP.getToken();
		ReflectionHelpers.setStaticField(SettingConfigDP.class, "lastTime", 0L);
		ComicPortal.TOKENS.replaceAll((token, issued) -> 0L);
		openCatalogue(player).performItemClick(null, 1, 1);
		awaitPage(player, screen, PAGE_1001_2_1);
		assertNotEquals(expired, SettingConfigDP.getToken());

		// 门户没有发过的 token 签的地址被拒
		ReflectionHelpers.setStaticField(SettingConfigDP.class, "token", "0123456789abcdef0123456789abcdef");
		openCatalogue(player).performItemClick(null, 0, 0);
		ComicSdkStart.await(() -> withText(ComicSdkStart.layout(player), LOAD_FAIL) != null);
		assertFalse(text(player, R.id.player_page).equals("1/2") && center(screen) == PAGE_1001_1_1);
	}

	@Test
	public void anotherChapterOpensWhileTheShownOneIsStillFlung() throws Exception {
		ComicPlayerActivity player = read(OpusDetailActivityTest.openDetail(PHONE, 0));
		Bitmap screen = surface(player);
		awaitPage(player, screen, PAGE_1001_1_1);
		openCatalogue(player).performItemClick(null, 1, 1);
		// 第2话还在取时一甩。界面每排一帧测试的钟就走 15ms；帧不再推钟，钟不走，这一甩不会自己停下
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		CartoonRollView roll = roll(player);
		long down = SystemClock.uptimeMillis();
		for (int step = 0; step <= 2; step++) {
			// 拖动的几帧画完才松手：还在画的线程若先看到 flinging，scroller 还没起步，这一甩当场就停
			while (ReflectionHelpers.getField(roll, "drawThread") != null) {
				LockSupport.parkNanos(20000000);
			}
			player.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, step == 0 ? MotionEvent.ACTION_DOWN
					: step == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 240, 700 - step * 200, 0));
		}
		assertTrue((Boolean) ReflectionHelpers.getField(roll, "flinging"));
		// 主线程为等这一甩滑完在 initRollPaper 里停了 5 秒：手指按下停住它，算失败
		Thread main = Thread.currentThread();
		AtomicBoolean shown = new AtomicBoolean(), stuck = new AtomicBoolean();
		Thread finger = new Thread(() -> {
			for (int waited = 0; !shown.get() && waited < 100; LockSupport.parkNanos(50000000)) {
				waited = asList(main.getStackTrace()).toString().contains("initRollPaper") ? waited + 1 : 0;
			}
			if (!shown.get()) {
				stuck.set(true);
				roll.onDown(null);
			}
		});
		finger.setDaemon(true);
		finger.start();
		awaitPage(player, screen, PAGE_1001_2_1);
		shown.set(true);
		assertFalse(stuck.get());
		assertEquals("1/2", text(player, R.id.player_page));
	}
}
