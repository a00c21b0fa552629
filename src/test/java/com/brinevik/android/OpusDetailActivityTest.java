package com.brinevik.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.brinevik.plugin.ComicPlayerActivity;
import com.brinevik.android.sdk.ComicSdkStart;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.cache.CacheKeys;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.DirectoryOrderEnum;
import com.melvenia.common.enums.UserStatusEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class)
public class OpusDetailActivityTest {
	/**
	 * 每个测试从没有登录用户、正序目录、没有 token 开始，如同新启动的宿主。评论页由 LocalActivityManager 启动，
	 * ActivityThread 为此做的 SDK 沙箱检查 Robolectric 答不了，所以关掉打开该检查的开关
	 */
	@Before
	public void freshHost() {
		freshHostState();
	}

	public static void freshHostState() {
		UserInfoDP.clear();
		NetworkInfoDP.setUserStatusEnum(UserStatusEnum.None);
		CacheHelp.setCache("catalog_order", DirectoryOrderEnum.ASC);
		ReflectionHelpers.setStaticField(SettingConfigDP.class, "token", null);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS",
				new FakeFeatureFlagsImpl(new CustomFeatureFlags((name, value) -> false)));
	}

	static List<String> chapters(OpusDetailActivity detail) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = ((ListView) detail.findViewById(R.id.gridview)).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((CartoonCatalogueItem) adapter.getItem(i)).contentName);
		}
		return names;
	}

	static String text(OpusDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/** 宿主以手机号（可以为 null）打开频道页，点第 position 个作品 */
	public static OpusDetailActivity openDetail(String phone, int position) throws Exception {
		Bundle host = new Bundle();
		host.putString("login_phone", phone);
		ChannelScrollTabActivity channel = ComicSdkStart.open(host);
		GridView grid = (GridView) channel.findViewById(R.id.channel_grid);
		grid.performItemClick(grid.getChildAt(position), position, 0);
		return show(shadowOf(channel).getNextStartedActivity());
	}

	public static OpusDetailActivity show(Intent intent) {
		final OpusDetailActivity detail = Robolectric.buildActivity(OpusDetailActivity.class, intent).setup().get();
		ComicSdkStart.await(() -> !chapters(detail).isEmpty());
		ComicSdkStart.layout(detail);
		return detail;
	}

	@Test
	public void detailShowsTheComicWithItsDirectoryFavouriteAndRecommendations() throws Exception {
		OpusDetailActivity detail = openDetail("13800000001", 0);
		assertEquals("星河少年", text(detail, R.id.detail_title));
		assertEquals("作者：林一", text(detail, R.id.detail_author));
		assertEquals(asList("第1话", "第2话", "第3话"), chapters(detail));

		detail.findViewById(R.id.order_type).performClick();
		ComicSdkStart.await(() -> chapters(detail).equals(asList("第3话", "第2话", "第1话")));
		assertEquals("正序", text(detail, R.id.order_type));
		detail.findViewById(R.id.order_type).performClick();
		ComicSdkStart.await(() -> chapters(detail).equals(asList("第1话", "第2话", "第3话")));

		detail.findViewById(R.id.detail_fav_parent).performClick();
		ComicSdkStart.await(() -> text(detail, R.id.detail_fav).equals("已收藏"));
		assertEquals("1人收藏", text(detail, R.id.detail_fav_num));

		detail.findViewById(R.id.detail_read_now).performClick();
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(ComicPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("100101", player.getStringExtra("contentId"));

		detail.findViewById(10018).performClick();
		ViewGroup recmd = (ViewGroup) detail.findViewById(R.id.opus_recmd);
		ComicSdkStart.await(() -> recmd.getChildCount() == 4);
		assertTrue(ComicSdkStart.texts(ComicSdkStart.layout(detail)).containsAll(asList("看了又看", "猫咪店长", "同作者作品", "剑与晨光")));
		GridView sameAuthor = (GridView) recmd.getChildAt(3);
		sameAuthor.performItemClick(sameAuthor.getChildAt(0), 0, 0);
		assertEquals("1003", shadowOf(detail).getNextStartedActivity().getStringExtra("opusId"));

		// 重新打开（内存中的详情也不在了）：收藏来自服务器
		CacheHelp.delCache(CacheKeys.OPUS_DETAIL("1001"));
		OpusDetailActivity again = show(detail.getIntent());
		ComicSdkStart.await(() -> text(again, R.id.detail_fav).equals("已收藏"));
		assertEquals("1人收藏", text(again, R.id.detail_fav_num));
	}

	@Test
	public void aChapterGivenToPlayOpensThePlayerForAComicNotReadBefore() throws Exception {
		Intent intent = new Intent(openDetail("13800000001", 1).getIntent())
				.putExtra("isPlay", true).putExtra("contentId", "100201");
		OpusDetailActivity detail = show(intent);
		ComicSdkStart.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(ComicPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("100201", player.getStringExtra("contentId"));
	}

	@Test
	public void favouriteWithoutAUserIsRefused() throws Exception {
		OpusDetailActivity detail = openDetail(null, 2);
		detail.findViewById(R.id.detail_fav_parent).performClick();
		ComicSdkStart.await(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("收藏", text(detail, R.id.detail_fav));
		assertEquals("0人收藏", text(detail, R.id.detail_fav_num));
		assertTrue(detail.findViewById(R.id.detail_fav_parent).isEnabled());
	}
}
