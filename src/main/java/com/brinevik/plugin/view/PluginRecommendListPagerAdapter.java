package com.brinevik.plugin.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.framwork.image.ImageFetcher;
import com.brinevik.framwork.image.ImageLoadHelper;
import com.brinevik.pluginInterface.OpusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出对话框中循环滚动的推荐作品，一屏三个：封面与书名
 */
public class PluginRecommendListPagerAdapter extends PagerAdapter {
	private final Activity mActivity;
	private List<OpusEntity> mList = new ArrayList<OpusEntity>();
	private OnPagerAdapterItemClickListener mListener;

	public PluginRecommendListPagerAdapter(Activity activity) {
		mActivity = activity;
	}

	public void setList(List<OpusEntity> list) {
		mList = list;
	}

	public void setOnPagerAdapterItemClickListener(OnPagerAdapterItemClickListener listener) {
		mListener = listener;
	}

	public interface OnPagerAdapterItemClickListener {
		void onPagerAdapterItemClick(OpusEntity opus);
	}

	@Override
	public int getCount() {
		return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public float getPageWidth(int position) {
		return 1f / 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final OpusEntity opus = mList.get(position % mList.size());
		LinearLayout item = new LinearLayout(mActivity);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView cover = new ImageView(mActivity);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		item.addView(cover, new LinearLayout.LayoutParams(-1, 0, 1));
		TextView name = new TextView(mActivity);
		name.setText(opus.opusName);
		name.setTextColor(Color.DKGRAY);
		name.setSingleLine();
		name.setGravity(Gravity.CENTER);
		item.addView(name, new LinearLayout.LayoutParams(-1, -2));
		ImageFetcher.displayImage(opus.opusUrl, cover, ImageLoadHelper.createDisplayImageOptions(R.drawable.img_bg_720404));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null && opus.opusId != null) {
					mListener.onPagerAdapterItemClick(opus);
				}
			}
		});
		container.addView(item);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// 换了列表后重建每页
		return POSITION_NONE;
	}
}
