/*
 * Popup list shown from the bottom of the screen. Each row is a map holding "itemname" and
 * "itemselected", and rows whose flag is "1" show a check icon. Each constructor hides the soft
 * keyboard and inflates the layout. It sets up the window, hides the title and each button when
 * its text is blank, and wires the listeners, each of which is given this popup. It then scrolls
 * so the first flagged row sits near the middle of the screen. The two constructors run the same
 * steps; the second also stores isClickLastItem.
 */
package com.nordalix.mybus.custombus;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.HistorySelectCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyListPopup_Custombus extends PopupWindow {
	private Activity mContext;
	private ListView listView;
	HistorySelectCallback dispatcher;
	List<Map<String, Object>> dataList;
	View mPopupView;
	private TextView tv_title;
	private String title;
	boolean bMultiSelection;
	private Button positiveButton;
	private String sPositiveButton;
	private Button negativeButton;
	private String sNegativeButton;
	ItemListAdapter myDataAdapter;
	/**
	 * Applied to each row's name through layout params when a row view is inflated; both
	 * constructors overwrite this default.
	 */
	private int itemNameGravity = Gravity.CENTER_VERTICAL;
	/**
	 * Set only by the second constructor; it stays false when the first constructor is used.
	 */
	boolean isClickLastItem;

	public MyListPopup_Custombus(Activity context,
			HistorySelectCallback dispatcher,
			List<Map<String, Object>> list, String title_text,
			boolean bMultiSelection, String sPositiveButton,
			String sNegativeButton, int itemNameGravity) {
		super(context);
		mContext = context;
		this.dispatcher = dispatcher;
		dataList = list;
		title = title_text;
		this.bMultiSelection = bMultiSelection;
		this.sPositiveButton = sPositiveButton;
		this.sNegativeButton = sNegativeButton;
		this.itemNameGravity = itemNameGravity;

		// getCurrentFocus returns null when no view has focus, which throws here; the catch lets
		// the popup still be built.
		try {
			InputMethodManager imm = (InputMethodManager) mContext
					.getApplicationContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPopupView = inflater.inflate(R.layout.mylistpopup, null);

		// 一些初始化操作
		this.setContentView(mPopupView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Alpha 0 makes the window's own background fully transparent, so only the inflated layout
		// is seen.
		this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

		mPopupView.setOnTouchListener(new PopupBackgroundTouchListener(this));

		tv_title = (TextView) mPopupView.findViewById(R.id.title);
		tv_title.setText(title);
		ImageView iv_topline = (ImageView) mPopupView.findViewById(R.id.iv_topline);
		// A title made only of spaces also hides the title and its divider line; a null title
		// throws here.
		if (title.trim().equals("")) {
			tv_title.setVisibility(View.GONE);
			iv_topline.setVisibility(View.GONE);
		}
		
		positiveButton = (Button) mPopupView.findViewById(R.id.positiveButton);
		// Empty text hides the button but still attaches its listener; null text would throw.
		if (sPositiveButton.equals("")) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(sPositiveButton);
			positiveButton.setVisibility(View.VISIBLE);
		}
		positiveButton.setOnClickListener(new PopupConfirmClickListener(this));
		negativeButton = (Button) mPopupView.findViewById(R.id.negativeButton);
		if (sNegativeButton.equals("")) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(sNegativeButton);
			negativeButton.setVisibility(View.VISIBLE);
		}
		negativeButton.setOnClickListener(new PopupCancelClickListener(this));
		listView = (ListView) mPopupView.findViewById(R.id.listview);

		myDataAdapter = new ItemListAdapter(mContext);
		listView.setAdapter(myDataAdapter);
		setOnListViewItemClickListener();
		
		try {
			// Picks the first row whose "itemselected" is "1", or row 0 if none is. A row with no
			// such key throws, and the outer catch then skips the scroll entirely.
			int selectedRow = 0;
			for (int i = 0; i < dataList.size(); i++) {
				if (((HashMap<String, Object>) dataList.get(i)).get("itemselected").toString().equals("1")) {
					selectedRow = i;
					break;
				}
			}
			// 让选中项尽量显示在屏幕中部
			try {
				// Row 0 is measured as a sample height for every row. With an empty list this
				// throws, the inner catch runs, and the clamps below end at row 0.
				View listItem = myDataAdapter.getView(0, null, listView);
				listItem.measure(0,0);
				int itemHeight = listItem.getMeasuredHeight();
				if(itemHeight>0){
					DisplayMetrics dm = new DisplayMetrics();
					mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
					// Integer division, for example: screen 1920 px, row 120 px gives 1920/120/2-1
					// = 7. A flagged row 20 then becomes 13, which places row 20 about eight rows
					// down the screen.
					selectedRow-= dm.heightPixels/itemHeight/2-1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clamps into the list's range: too large becomes the last index, and negative becomes
			// 0.
			if (selectedRow>=dataList.size())
				selectedRow = dataList.size()-1;
			if (selectedRow<0) selectedRow = 0;
			listView.setSelection(selectedRow);
			listView.setSelected(true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Same construction as the first constructor, step for step, plus the isClickLastItem flag.
	 */
	public MyListPopup_Custombus(Activity context,
			HistorySelectCallback dispatcher,
			List<Map<String, Object>> list, String title_text,
			boolean bMultiSelection, String sPositiveButton,
			String sNegativeButton, int itemNameGravity,
			boolean isClickLastItem) {
		super(context);
		mContext = context;
		this.dispatcher = dispatcher;
		dataList = list;
		title = title_text;
		this.bMultiSelection = bMultiSelection;
		this.sPositiveButton = sPositiveButton;
		this.sNegativeButton = sNegativeButton;
		this.itemNameGravity = itemNameGravity;
		this.isClickLastItem = isClickLastItem;

		try {
			InputMethodManager imm = (InputMethodManager) mContext
					.getApplicationContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPopupView = inflater.inflate(R.layout.mylistpopup, null);

		// 一些初始化操作
		this.setContentView(mPopupView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

		mPopupView.setOnTouchListener(new PopupBackgroundTouchListener(this));

		tv_title = (TextView) mPopupView.findViewById(R.id.title);
		tv_title.setText(title);
		ImageView iv_topline = (ImageView) mPopupView
				.findViewById(R.id.iv_topline);
		if (title.trim().equals("")) {
			tv_title.setVisibility(View.GONE);
			iv_topline.setVisibility(View.GONE);
		}

		positiveButton = (Button) mPopupView.findViewById(R.id.positiveButton);
		if (sPositiveButton.equals("")) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(sPositiveButton);
			positiveButton.setVisibility(View.VISIBLE);
		}
		positiveButton.setOnClickListener(new PopupConfirmClickListener(this));
		negativeButton = (Button) mPopupView.findViewById(R.id.negativeButton);
		if (sNegativeButton.equals("")) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(sNegativeButton);
			negativeButton.setVisibility(View.VISIBLE);
		}
		negativeButton.setOnClickListener(new PopupCancelClickListener(this));
		listView = (ListView) mPopupView.findViewById(R.id.listview);

		myDataAdapter = new ItemListAdapter(mContext);
		listView.setAdapter(myDataAdapter);
		setOnListViewItemClickListener();

		try {
			int selectedRow = 0;
			for (int i = 0; i < dataList.size(); i++) {
				if (((HashMap<String, Object>) dataList.get(i)).get("itemselected").toString().equals("1")) {
					selectedRow = i;
					break;
				}
			}
			// 让选中项尽量显示在屏幕中部
			try {
				View listItem = myDataAdapter.getView(0, null, listView);
				listItem.measure(0, 0);
				int itemHeight = listItem.getMeasuredHeight();
				if (itemHeight > 0) {
					DisplayMetrics dm = new DisplayMetrics();
					mContext.getWindowManager().getDefaultDisplay()
							.getMetrics(dm);
					selectedRow -= dm.heightPixels / itemHeight / 2 - 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (selectedRow >= dataList.size())
				selectedRow = dataList.size() - 1;
			if (selectedRow < 0)
				selectedRow = 0;
			listView.setSelection(selectedRow);
			listView.setSelected(true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Click and long-click handlers each receive this popup rather than the list, so they can
	 * reach its fields.
	 */
	private void setOnListViewItemClickListener() {
		listView.setOnItemClickListener(new PopupItemClickListener(this));
		listView.setOnItemLongClickListener(new PopupItemLongClickListener(this));
	}

	class ItemListAdapter extends BaseAdapter {
		private Context context;

		public ItemListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Counts dataList directly, so changes made to that list later show only after the
			// list view refreshes.
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Both getItem and getItemId return the position; the row map itself is reached
			// through dataList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// 如果不存在改类型的view
			if (convertView == null) {
				// 创建holder并使用插入器给其关联布局
				holder = new ViewHolder();

				// 使用插入器给进行关联
				convertView = LayoutInflater.from(context).inflate(
						R.layout.icon_text_icon_item, null);

				// 关联布局
				holder.itemInfo = (TextView) convertView
						.findViewById(R.id.itemInfo);
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The gravity is set once, when the row view is inflated; recycled rows keep the
				// params they were given then.
				layoutParams.gravity = itemNameGravity;
				holder.itemInfo.setLayoutParams(layoutParams);
				holder.itemSnippet = (TextView) convertView
						.findViewById(R.id.itemSnippet);
				holder.leftIcon = (ImageView) convertView
						.findViewById(R.id.icon_list_btn_left);
				holder.rightIcon = (ImageView) convertView
						.findViewById(R.id.icon_list_btn_right);

				// 对关联结果进行标记
				convertView.setTag(holder);

			} else {
				// 直接取出原来的holder
				holder = (ViewHolder) convertView.getTag();
			}

			// 建立映射关系
			Map<String, Object> object = dataList.get(position);

			// The snippet and left icon are hidden on every bind, so this layout only ever shows
			// the name and the check icon.
			holder.itemSnippet.setVisibility(View.GONE);
			holder.leftIcon.setVisibility(View.GONE);
			// A row without "itemname", or without "itemselected" below, throws here, because
			// getView has no catch.
			holder.itemInfo.setText(object.get("itemname").toString());

			// Both branches set the icon's visibility, so a recycled row never keeps a check mark
			// from an earlier item.
			if (object.get("itemselected").toString().equals("1")) {
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.rightIcon.setImageResource(R.drawable.item_select);
			} else {
				holder.rightIcon.setVisibility(View.GONE);
			}

			return convertView;
		}

		// 由於每次調用getView方法 都 findViewById ,會造成ListView 卡頓,
		// 這樣每次都findViewByid一次,然後將該引用的結果保存在ViewHolder對象中。

		private class ViewHolder {
			/**
			 * Filled once per inflated view and stored as its tag, so rebinding a recycled view
			 * skips findViewById.
			 */
			public TextView itemInfo;
			public TextView itemSnippet;
			public ImageView leftIcon;
			public ImageView rightIcon;
		}

	}

}
