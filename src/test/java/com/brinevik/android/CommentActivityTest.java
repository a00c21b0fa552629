package com.brinevik.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.android.sdk.ComicSdkStart;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.model.biz.CartoonBiz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ComicSdkStart.HostApplication.class)
public class CommentActivityTest {
	@Before
	public void freshHost() {
		OpusDetailActivityTest.freshHostState();
	}

	/** 详情页的评论标签 */
	static CommentActivity openComments(OpusDetailActivity detail) {
		CommentActivity before = CommentActivity.getInstance();
		detail.findViewById(10019).performClick();
		ComicSdkStart.await(() -> CommentActivity.getInstance() != before && CommentActivity.getInstance() != null
				&& comments(CommentActivity.getInstance()) != null);
		ComicSdkStart.layout(detail);
		return CommentActivity.getInstance();
	}

	static List<String> comments(CommentActivity page) {
		ListAdapter adapter = ((ListView) page.findViewById(R.id.comment_listview)).getAdapter();
		if (adapter == null) {
			return null;
		}
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			CartoonCommentItem item = (CartoonCommentItem) adapter.getItem(i);
			texts.add(item.userName + ":" + item.commentContent);
		}
		return texts;
	}

	static void send(CommentActivity page, String text, String toast) {
		((TextView) page.findViewById(R.id.comment_text)).setText(text);
		View send = page.findViewById(R.id.send_comment);
		send.performClick();
		ComicSdkStart.await(() -> toast.equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && send.isEnabled());
	}

	@Test
	public void commentPostedShowsAtOnceAndWhenTheCommentsAreOpenedAgain() throws Exception {
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail("13800000002", 1);
		CommentActivity page = openComments(detail);
		assertEquals(asList(), comments(page));
		assertTrue(page.findViewById(R.id.no_comment).isShown());

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		send(page, "店长好可爱", "评论成功");
		assertEquals("", ((TextView) page.findViewById(R.id.comment_text)).getText().toString());
		assertEquals(asList("138****0002:店长好可爱"), comments(page));
		ListAdapter shown = ((ListView) page.findViewById(R.id.comment_listview)).getAdapter();
		assertTrue(((CartoonCommentItem) shown.getItem(0)).commentTime.startsWith(today));
		assertFalse(page.findViewById(R.id.no_comment).isShown());

		CommentActivity again = openComments(OpusDetailActivityTest.show(detail.getIntent()));
		assertEquals(asList("138****0002:店长好可爱"), comments(again));
	}

	@Test
	public void emptyCommentIsRefusedAndCommentsLoadTwelveAPage() throws Exception {
		OpusDetailActivity detail = OpusDetailActivityTest.openDetail("13800000003", 2);
		CommentActivity page = openComments(detail);
		send(page, "  ", "评论内容不能为空");
		send(page, "第1条", "评论成功");
		for (int i = 2; i <= 13; i++) {
			assertTrue(new CartoonBiz().addComment("2", "1003", "第" + i + "条", 0).isSuccess());
		}

		CommentActivity again = openComments(OpusDetailActivityTest.show(detail.getIntent()));
		assertEquals(12, comments(again).size());
		assertEquals("138****0003:第13条", comments(again).get(0));
		ListView list = (ListView) again.findViewById(R.id.comment_listview);
		list.setSelection(11);
		ComicSdkStart.await(() -> {
			ComicSdkStart.layout(detail);
			return comments(again).size() == 13;
		});
		assertEquals("138****0003:第1条", comments(again).get(12));
	}
}
