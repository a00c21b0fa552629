package com.brinevik.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.brinevik.android.sdk.ComicSdkStart;
import com.melvenia.android.model.bean.cartoon.CartoonItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class)
public class ChannelScrollTabActivityTest {
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((CartoonItem) adapter.getItem(i)).opusName);
		}
		return names;
	}

	@Test
	public void hostStartListsTheChannelsComicsByTabAndATapOpensTheDetail() throws Exception {
		ChannelScrollTabActivity channel = ComicSdkStart.open(null);
		final GridView grid = (GridView) channel.findViewById(R.id.channel_grid);
		assertEquals(asList("星河少年", "猫咪店长", "剑与晨光"), names(grid));
		assertEquals(asList("返回", "漫画", "推荐", "热血", "搞笑", "星河少年", "猫咪店长", "剑与晨光"),
				ComicSdkStart.texts(ComicSdkStart.layout(channel)));
		ComicSdkStart.await(() -> ((ViewPager) channel.findViewById(R.id.channel_banner)).getAdapter() != null);
		assertEquals(2, ((ViewPager) channel.findViewById(R.id.channel_banner)).getAdapter().getCount());

		((ViewGroup) channel.findViewById(R.id.channel_tabs)).getChildAt(2).performClick();
		ComicSdkStart.await(() -> names(grid).equals(asList("猫咪店长")));
		ComicSdkStart.layout(channel);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent detail = shadowOf(channel).getNextStartedActivity();
		assertEquals(OpusDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("channelId"));
		assertEquals("1002", detail.getStringExtra("opusId"));
		assertEquals("猫咪店长", detail.getStringExtra("opusName"));

		ChannelScrollTabActivity animation = ComicSdkStart.show(new Intent(channel.getIntent()).putExtra("channelId", 4));
		assertEquals(asList("云端快递", "森林音乐会"), names((GridView) animation.findViewById(R.id.channel_grid)));
		assertTrue(ComicSdkStart.texts(ComicSdkStart.layout(animation)).containsAll(asList("动画", "冒险", "童话")));
	}
}
