/*
 * Builds a sort-menu popup from a layout with four radio buttons, checks the one that matches
 * HcResultActivity.sortType, and gives each button its own sort listener along with the popup and
 * context. contentView is package-visible so that SortPopupTouchListener can find the button panel
 * in it and decide when a touch closes the popup.
 */
package com.nordalix.mybus.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.nordalix.mybus.ActionSheet;
import com.nordalix.mybus.HcResultActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;

public class SortPopupWindow extends PopupWindow {

	private RadioButton distanceRadio, zhidaRadio, walkRadio, shoumobanRadio;
	View contentView;

	public SortPopupWindow(final Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.busproposal_paixu_popup, null);
		distanceRadio = (RadioButton) contentView
				.findViewById(R.id.btn_distance_paixu);
		zhidaRadio = (RadioButton) contentView
				.findViewById(R.id.btn_zhida_paixu);
		walkRadio = (RadioButton) contentView.findViewById(R.id.btn_walk_paixu);
		shoumobanRadio = (RadioButton) contentView
				.findViewById(R.id.btn_shoumoban_paixu);
		// Values 0 to 3 select distance, zhida, walk and shoumoban in that order; any other value
		// leaves all four unchecked.
		if (HcResultActivity.sortType==0) {
			distanceRadio.setChecked(true);
		} else if (HcResultActivity.sortType==1) {
			zhidaRadio.setChecked(true);
		} else if (HcResultActivity.sortType==2) {
			walkRadio.setChecked(true);
		} else if (HcResultActivity.sortType==3) {
			shoumobanRadio.setChecked(true);
		}

		// Listeners are attached only after the initial check, so restoring the saved choice does
		// not fire a sort.
		distanceRadio
				.setOnCheckedChangeListener(new DistanceSortListener(this,context));
		zhidaRadio
				.setOnCheckedChangeListener(new ZhidaSortListener(this,context));
		walkRadio.setOnCheckedChangeListener(new WalkSortListener(this,context));
		shoumobanRadio
				.setOnCheckedChangeListener(new ShoumobanSortListener(this,context));

		setContentView(contentView);
		// 设置宽度
		setWidth(LayoutParams.WRAP_CONTENT);
		// 设置高度
		setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 设置动画
		setAnimationStyle(R.style.AnimBottom);
		// 设置背景
		setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		// 设置触摸响应窗口外区域
		contentView.setOnTouchListener(new SortPopupTouchListener(this));
	}

	/**
	 * Shows AppConfig.businessTip in an ActionSheet and does not touch the popup itself.
	 */
	public void showBusinessTip(Context context) {
		new ActionSheet(context).show(AppConfig.businessTip);
	}

}
