package com.nordalix.mybus.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The map favourites, newest first: a long press pins one to the top or deletes it; the button clears them all. */
@RunWith(RobolectricTestRunner.class)
public class MapFavouritesTest {

	@Test
	public void newestFirstPinDeleteAndClear() {
		SettingsStore.load(RuntimeEnvironment.getApplication());
		for (String name : new String[] { "家", "公司", "学校" })
			HistoryStore.addCollectionItem(RuntimeEnvironment.getApplication(), new CollectionItem(name, "24.47", "118.1"));
		MapCollectionSelectorActivity page = Robolectric.buildActivity(MapCollectionSelectorActivity.class).setup().get();
		assertEquals("学校 公司 家", names(page));
		choose(page, 2, 0);
		assertEquals("家 学校 公司", names(page));
		choose(page, 1, 1);
		assertEquals("家 公司", names(page));
		assertEquals("家 公司", names(Robolectric.buildActivity(MapCollectionSelectorActivity.class).setup().get()));

		page.findViewById(R.id.btn_clear_fav).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", names(page));
	}

	/** Long-presses a row and picks an entry of the menu that comes up (0 置顶, 1 删除). */
	public static void choose(MapCollectionSelectorActivity page, int row, int entry) {
		page.listView.getOnItemLongClickListener().onItemLongClick(page.listView, null, row, row);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView().findViewById(R.id.listview)).performItemClick(null, entry, entry);
	}

	public static String names(MapCollectionSelectorActivity page) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < page.listView.getCount(); i++)
			names.append(i > 0 ? " " : "").append(
					((TextView) page.listView.getAdapter().getView(i, null, page.listView).findViewById(android.R.id.text1)).getText());
		return names.toString();
	}
}
