package com.melvenia.android.download;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.OpusDetailActivityTest;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.sdk.ComicSdkStart;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.plugin.ComicPlayerActivity;
import com.brinevik.plugin.ComicPlayerActivityTest;
import com.brinevik.plugin.view.PluginOfflineExitDialog;
import com.melvenia.android.controller.local.ChapterManagerActivity;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.table.DownloadthreadTableDto;
import com.melvenia.android.model.biz.DownloadingBiz;
import com.melvenia.android.model.cache.dbImpl.DBConfig;
import com.melvenia.android.model.cache.dbImpl.DBHelper;
import com.melvenia.android.model.cache.dbImpl.DownloadThreadStrategy;
import com.melvenia.common.FileManager;
import com.melvenia.server.ComicPortal;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class, qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadHelpTest {
	static final String PHONE = "13800000041";
	/** 剑与晨光（频道页第 3 部）：第1、2话免费，第3话收费 */
	static final int OPUS = 2;
	static final String CHAPTER_1 = "2_1003_100301";
	/** 各页的颜色（stubs/server/data/comic/images） */
	static final int PAGE_1003_1_1 = 0xff641e3c, PAGE_1003_2_1 = 0xffa03060;

	/** 下载记录在一个沙箱的各个测试间留着：每个测试前后都清掉 */
	@Before
	@After
	public void freshHost() {
		OpusDetailActivityTest.freshHostState();
		for (String table : asList(DBConfig.CONTENT_INFO_TABLE, DBConfig.DOWNLOADLIST_TABLE, DBConfig.DOWNLOADTHREAD_TABLE)) {
			DBHelper.getInstance().delete(table, null, null);
		}
	}

	static void network(int type) {
		shadowOf((ConnectivityManager) HdmManager.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** 存储卡上可用的块（每块 4KB） */
	static void room(int blocks) {
		ShadowStatFs.registerStats(FileManager.getComicFolderPath(), blocks, blocks, blocks);
	}

	static OpusDetailActivity detailOnWifi() throws Exception {
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail(PHONE, OPUS);
		network(ConnectivityManager.TYPE_WIFI);
		room(10000);
		return detail;
	}

	/** 标题栏的下载按钮：进入选择下载的模式 */
	static View downloadMode(View view) {
		if (view instanceof ImageView && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = downloadMode(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static ListView chapters(OpusDetailActivity detail) {
		ComicSdkStart.layout(detail);
		return (ListView) detail.findViewById(R.id.gridview);
	}

	static List<Integer> statuses(OpusDetailActivity detail) {
		ListAdapter adapter = chapters(detail).getAdapter();
		List<Integer> statuses = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++) {
			statuses.add(((CartoonCatalogueItem) adapter.getItem(i)).getDownloadStatus());
		}
		return statuses;
	}

	/** 目录（400ms 后才从数据库刷新）上各话的下载状态 */
	static void awaitStatuses(OpusDetailActivity detail, Integer... expected) {
		ComicSdkStart.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return statuses(detail).equals(asList(expected));
		});
	}

	/** 一话旁的下载状态按钮 */
	static View statusButton(OpusDetailActivity detail, int row) {
		ComicSdkStart.await(() -> chapters(detail).getChildAt(row) != null);
		return chapters(detail).getChildAt(row).findViewById(R.id.chapter_download_progress_wrapper);
	}

	static int statusIcon(ListView list, int row) {
		ImageView icon = (ImageView) list.getChildAt(row).findViewById(R.id.chapter_download_status);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	static File file(String downloadId) {
		return new File(FileManager.getComicFolderPath() + downloadId + ".zip");
	}

	static ComicPlayerActivity read(OpusDetailActivity detail, int row) {
		chapters(detail).performItemClick(null, row, row);
		ComicSdkStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		return ComicPlayerActivityTest.open(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void twoFreeChaptersDownloadShowAsDownloadedAndReadWithTheNetworkOff() throws Exception {
		OpusDetailActivity detail = detailOnWifi();
		downloadMode(ComicSdkStart.layout(detail)).performClick();
		for (int row = 0; row < 3; row++) {
			chapters(detail).performItemClick(null, row, row);
		}
		assertEquals("已选择3话，共0.0MB", ((TextView) detail.findViewById(R.id.info)).getText().toString());
		detail.findViewById(R.id.confirm).performClick();
		ComicSdkStart.await(() -> "已添加到下载队列中...".equals(ShadowToast.getTextOfLatestToast()));
		awaitStatuses(detail, DownloadConfig.STATUS_COMPLETE, DownloadConfig.STATUS_COMPLETE, DownloadConfig.STATUS_AUTH_FAIL);

		// 收费的第3话没有下载，打开了购买页
		assertEquals(OrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertFalse(file("2_1003_100303").exists());
		ListView list = chapters(detail);
		assertEquals(R.drawable.chapter_download_status_downloaded, statusIcon(list, 0));
		assertEquals(R.drawable.chapter_download_status_fail, statusIcon(list, 2));
		try (ZipFile zip = new ZipFile(file(CHAPTER_1))) {
			assertEquals(2, zip.size());
		}

		// 断网：第1话从下载的文件读，读完接着读下载了的第2话，退出时是离线的对话框
		network(-1);
		ComicPortal.stop();
		ComicPlayerActivity player = read(detail, 0);
		Bitmap screen = ComicPlayerActivityTest.surface(player);
		ComicPlayerActivityTest.awaitPage(player, screen, PAGE_1003_1_1);
		assertEquals("剑与晨光 第1话", ComicPlayerActivityTest.text(player, R.id.player_title));
		ComicPlayerActivityTest.drag(player, 700, 600);
		ComicPlayerActivityTest.drag(player, 750, 700);
		ComicSdkStart.await(() -> "剑与晨光 第2话".equals(ComicPlayerActivityTest.text(player, R.id.player_title)));
		ComicPlayerActivityTest.awaitPage(player, screen, PAGE_1003_2_1);
		Dialog exit = ComicPlayerActivityTest.back(player);
		assertTrue(exit instanceof PluginOfflineExitDialog);
		exit.findViewById(R.id.exitButton).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void aDownloadPausedWhileWaitingStaysPausedAndResumesWithItsStoredLink() throws Exception {
		OpusDetailActivity detail = detailOnWifi();
		ComicPortal.Endpoint opusAuth = ComicPortal.ENDPOINTS.get("opusAuth");
		CountDownLatch authing = new CountDownLatch(1);
		ComicPortal.ENDPOINTS.put("opusAuth", params -> {
			authing.await();
			return opusAuth.reply(params);
		});
		try {
			statusButton(detail, 0).performClick();
			awaitStatuses(detail, DownloadConfig.STATUS_WAIT, 0, 0);
			statusButton(detail, 0).performClick();
			awaitStatuses(detail, DownloadConfig.STATUS_PAUSE, 0, 0);
		} finally {
			ComicPortal.ENDPOINTS.put("opusAuth", opusAuth);
			authing.countDown();
		}
		// 鉴权回来了（地址已记下），暂停着的不下载
		ComicSdkStart.await(() -> new DownloadingBiz().getDownloadUrl(CHAPTER_1) != null);
		long later = System.currentTimeMillis() + 500;
		ComicSdkStart.await(() -> System.currentTimeMillis() > later);
		assertEquals(asList(DownloadConfig.STATUS_PAUSE, 0, 0), statuses(detail));
		assertFalse(file(CHAPTER_1).exists());

		statusButton(detail, 0).performClick();
		awaitStatuses(detail, DownloadConfig.STATUS_COMPLETE, 0, 0);
		try (ZipFile zip = new ZipFile(file(CHAPTER_1))) {
			assertEquals(2, zip.size());
		}
	}

	@Test
	public void anInterruptedDownloadGoesOnFromWhereItStoppedWhenTheServiceStarts() throws Exception {
		OpusDetailActivity detail = detailOnWifi();
		statusButton(detail, 0).performClick();
		awaitStatuses(detail, DownloadConfig.STATUS_COMPLETE, 0, 0);
		byte[] whole = Files.readAllBytes(file(CHAPTER_1).toPath());

		// 进程在下载当中结束：记着已下到第 100 个字节（文件中的这部分不再下）
		Files.write(file(CHAPTER_1).toPath(), new byte[100]);
		new DownloadingBiz().updateDownloadStatus(CHAPTER_1, DownloadConfig.STATUS_DOWNLOADING);
		new DownloadThreadStrategy().insert(new DownloadthreadTableDto(CHAPTER_1, "0", 100));
		Robolectric.buildService(DownloadService.class).create();
		ComicSdkStart.await(() -> new DownloadingBiz().isDownloaded("100301", "1003"));
		byte[] resumed = Files.readAllBytes(file(CHAPTER_1).toPath());
		assertEquals(whole.length, resumed.length);
		assertArrayEquals(new byte[100], Arrays.copyOf(resumed, 100));
		assertArrayEquals(Arrays.copyOfRange(whole, 100, whole.length), Arrays.copyOfRange(resumed, 100, whole.length));
	}

	@Test
	public void downloadsStartOnlyWithRoomOnTheCardAndOnMobileDataOnlyWhenAgreed() throws Exception {
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail(PHONE, OPUS);
		network(ConnectivityManager.TYPE_MOBILE);
		room(100);
		downloadMode(ComicSdkStart.layout(detail)).performClick();
		chapters(detail).performItemClick(null, 0, 0);
		detail.findViewById(R.id.confirm).performClick();
		ComicSdkStart.await(() -> "存储卡空间不足，下载失败！".equals(ShadowToast.getTextOfLatestToast()));

		// 只在 WiFi 下载（默认）而在用手机网络：先问；取消则不下
		room(10000);
		detail.findViewById(R.id.confirm).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ComicSdkStart.texts(ask.getWindow().getDecorView()).contains(detail.getString(R.string.message_download_mobile)));
		ComicPlayerActivityTest.withText(ask.getWindow().getDecorView(), "取消").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(asList(0, 0, 0), statuses(detail));
		assertEquals(null, new DownloadingBiz().getDownloadingEntity(CHAPTER_1));

		// 同意且不再提示：下载，以后用手机网络也不再问
		detail.findViewById(R.id.confirm).performClick();
		Dialog agree = ShadowDialog.getLatestDialog();
		((CheckBox) ComicPlayerActivityTest.withText(agree.getWindow().getDecorView(), "不再提示")).setChecked(true);
		ComicPlayerActivityTest.withText(agree.getWindow().getDecorView(), "确定").performClick();
		awaitStatuses(detail, DownloadConfig.STATUS_COMPLETE, 0, 0);
		assertFalse(SharedPreferencesHelp.getDownloadOnlyInWifi());
		statusButton(detail, 1).performClick();
		awaitStatuses(detail, DownloadConfig.STATUS_COMPLETE, DownloadConfig.STATUS_COMPLETE, 0);
		assertTrue(ShadowDialog.getLatestDialog() == agree);
	}

	@Test
	public void aDownloadDeletedInTheManagerLeavesNoFileAndIsNoLongerMarked() throws Exception {
		OpusDetailActivity detail = detailOnWifi();
		statusButton(detail, 0).performClick();
		awaitStatuses(detail, DownloadConfig.STATUS_COMPLETE, 0, 0);
		downloadMode(ComicSdkStart.layout(detail)).performClick();
		detail.findViewById(R.id.btn_manager).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		ChapterManagerActivity manager = Robolectric.buildActivity(ChapterManagerActivity.class, intent).setup().get();
		ComicSdkStart.layout(manager);
		ListView list = (ListView) manager.findViewById(R.id.chapter_manager_list);
		assertEquals(asList("剑与晨光", "第1话"), ComicSdkStart.texts(manager.getWindow().getDecorView()));
		assertEquals(R.drawable.chapter_download_status_downloaded, statusIcon(list, 0));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ComicPlayerActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		ComicSdkStart.await(() -> list.getAdapter().getCount() == 0);
		assertFalse(file(CHAPTER_1).exists());
		awaitStatuses(OpusDetailActivityTest.openDetail(PHONE, OPUS), 0, 0, 0);
	}
}
