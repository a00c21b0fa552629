package com.brinevik.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.widget.banner.BannerAdapter;
import com.melvenia.android.base.ChannelBiz;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.base.bean.BaseListIndexBean;
import com.melvenia.android.model.bean.cartoon.CartoonClassSecond;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.cartoon.ChannelTabInfoList;
import com.melvenia.android.model.biz.RecommendBiz;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.CustomerImageView;
import com.melvenia.android.view.adapter.DetailRecmdAdapter;
import com.melvenia.common.ChannelEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道页（HdmManager.start 打开）：精选横幅，标签为“推荐”与频道的二级分类，下面是标签下的作品，点作品进入详情
 */
public class ChannelScrollTabActivity extends BaseActivity {
	static final int ACTION_TABS = 1;
	static final int ACTION_RECMD = 2;
	static final int ACTION_CLASS = 3;
	static final int ACTION_BANNER = 4;
	private static final String PAGE_SIZE = "30";

	private int mChannelId;
	private int mClassId;

	@Override
	protected void onBeforeBaseCreate(Bundle savedInstanceState) {
		mChannelId = getIntent().getIntExtra("channelId", ChannelEnum.CARTOON.toInt());
		mClassId = getIntent().getIntExtra("classId", 0);
		HdmManager.setMainActivity(this);
		LoginProxyAction.getInstance().setPhoneNumber(getIntent().getStringExtra("phoneNumber"));
	}

	@Override
	protected BaseView getBaseView() {
		return new ChannelView(this);
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new ChannelLogic(this, mChannelId);
	}

	@Override
	protected void setUpViewAction() {
		register(new ActionDefault(ACTION_TABS));
		register(new ActionDefault(ACTION_RECMD));
		register(new ActionDefault(ACTION_CLASS));
		register(new ActionDefault(ACTION_BANNER));
	}

	@Override
	protected void onAfterBaseCreate(Bundle savedInstanceState) {
		load();
		String opusId = getIntent().getStringExtra("opusId");
		if (!TextUtils.isEmpty(opusId)) {
			openOpusDetail(mChannelId, opusId, getIntent().getStringExtra("opusName"));
		}
	}

	final void load() {
		BaseStaticstics.getInstance().setLastDateForChannelClickEvent(mChannelId);
		baseView.setState(1);
		viewAction(ACTION_TABS, new String[0]);
		viewAction(ACTION_BANNER, new String[0]);
	}

	final void openOpusDetail(int channelId, String opusId, String opusName) {
		Intent intent = new Intent(this, OpusDetailActivity.class);
		intent.putExtra("channelId", String.valueOf(channelId));
		intent.putExtra("opusId", opusId);
		intent.putExtra("opusName", opusName);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (HdmManager.getMainActivity() == this) {
			HdmManager.setMainActivity(null);
		}
		super.onDestroy();
	}

	static class ChannelLogic extends BaseLogic {
		private final int mChannelId;

		ChannelLogic(ICallBack callBack, int channelId) {
			super(callBack);
			mChannelId = channelId;
		}

		@Override
		protected ResponseBean loadData(int id, String... params) {
			switch (id) {
			case ACTION_TABS:
				return new ChannelBiz().getChannelTabs(mChannelId);
			case ACTION_RECMD:
				return new ChannelBiz().getRecmd(String.valueOf(mChannelId), false);
			case ACTION_CLASS:
				return new ChannelBiz().getClassOpusList(String.valueOf(mChannelId), "1", PAGE_SIZE, params[0],
						Integer.parseInt(params[1]));
			default:
				return new RecommendBiz().getRecmdInfo(false);
			}
		}
	}

	class ChannelView extends BaseView {
		private ViewPager mBanner;
		private LinearLayout mTabs;
		private GridView mGrid;
		private final List<CartoonClassSecond> mClasses = new ArrayList<CartoonClassSecond>();
		private int mSelectedTab = -1;

		ChannelView(Context context) {
			super(context, ChannelScrollTabActivity.this);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.channel_scroll_tab;
		}

		@Override
		protected void findViews() {
			mBanner = (ViewPager) findViewById(R.id.channel_banner);
			mTabs = (LinearLayout) findViewById(R.id.channel_tabs);
			mGrid = (GridView) findViewById(R.id.channel_grid);
		}

		@Override
		protected void setListensers() {
			mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CartoonItem item = (CartoonItem) parent.getItemAtPosition(position);
					openOpusDetail(mChannelId, item.opusId, item.opusName);
				}
			});
		}

		@Override
		protected View.OnClickListener getReloadListener() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					load();
				}
			};
		}

		@Override
		public void response(int id, ResponseBean<?> bean) {
			if (bean == null || !bean.isSuccessForResult()) {
				if (id != ACTION_BANNER) {
					setStateError();
				}
				return;
			}
			switch (id) {
			case ACTION_TABS:
				BaseStaticstics.getInstance().channelClickEvent(mContext, mChannelId);
				showTabs((ChannelTabInfoList) bean.result);
				break;
			case ACTION_BANNER:
				showBanner(((BaseListBean<CartoonItem>) bean.result).list);
				break;
			default:
				// 只显示当前标签的结果
				if (id == ACTION_RECMD ? mSelectedTab == 0
						: ((BaseListIndexBean<?>) bean.result).index == mSelectedTab) {
					showOpus(((BaseListBean<CartoonItem>) bean.result).list);
				}
				break;
			}
		}

		private void showTabs(ChannelTabInfoList tabs) {
			setTitleItemsWithBack(tabs.channelName);
			mClasses.clear();
			if (tabs.list != null) {
				mClasses.addAll(tabs.list);
			}
			mTabs.removeAllViews();
			int selected = 0;
			for (int i = 0; i <= mClasses.size(); i++) {
				TextView tab = new TextView(mContext);
				tab.setText(i == 0 ? mContext.getString(R.string.comic_tab_recommend) : mClasses.get(i - 1).className);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(30, 0, 30, 0);
				final int index = i;
				tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTab(index);
					}
				});
				mTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				if (i > 0 && String.valueOf(mClassId).equals(mClasses.get(i - 1).classId)) {
					selected = i;
				}
			}
			selectTab(selected);
		}

		final void selectTab(int index) {
			mSelectedTab = index;
			for (int i = 0; i < mTabs.getChildCount(); i++) {
				((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(
						i == index ? R.color.comic_tab_selected : R.color.comic_tab_text));
			}
			if (index == 0) {
				viewAction(ACTION_RECMD, new String[0]);
			} else {
				viewAction(ACTION_CLASS, new String[] { mClasses.get(index - 1).classId, String.valueOf(index) });
			}
		}

		private void showOpus(List<CartoonItem> items) {
			mGrid.setAdapter(new DetailRecmdAdapter(mContext, items, Math.max(1, items.size())));
			setStateCompleted();
		}

		private void showBanner(final List<CartoonItem> items) {
			mBanner.setAdapter(new BannerAdapter<CartoonItem>(mContext, items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					final CartoonItem item = getItem(position);
					CustomerImageView image = new CustomerImageView(mContext);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					setImageByURL(image, item.opusUrl_recmd, position);
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openOpusDetail(item.channelId, item.opusId, item.opusName);
						}
					});
					return image;
				}
			});
			mBanner.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}
}
