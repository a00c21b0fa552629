package com.nordalix.mybus.ecard;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.R;

/**
 * 公交卡：本机卡、外部卡、查询三个页签，可左右滑动。外部卡靠近手机时（本界面的前台分发，或由系统以卡片意图启动）
 * 转到外部卡页读卡；在查询页则显示其交易记录。
 */
public class JxECardHostActivity extends ActivityGroup {
	private static final Class<?>[] PAGES = { JxECardMainActivity.class, JxECardBigMainActivity.class, ECardSearchActivity.class };
	ViewPager viewPager;
	ImageView cursor;
	TranslateAnimation animation;
	int currentIndex, offset;
	private final Intent[] intents = new Intent[PAGES.length];
	private final View[] pages = new View[PAGES.length];
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jx_ecard_host);
		tabs = new TextView[] { (TextView) findViewById(R.id.ecard_tab1), (TextView) findViewById(R.id.ecard_tab2),
				(TextView) findViewById(R.id.ecard_tab3) };
		tabs[0].setOnClickListener(new HostTabOneClickListener(this));
		tabs[1].setOnClickListener(new HostTabTwoClickListener(this));
		tabs[2].setOnClickListener(new HostTabThreeClickListener(this));
		cursor = (ImageView) findViewById(R.id.ecard_cursor);
		offset = getResources().getDisplayMetrics().widthPixels / PAGES.length;
		cursor.getLayoutParams().width = offset;
		for (int i = 0; i < PAGES.length; i++) {
			// 外部卡页得到本界面的意图（不带启动标志），以读出启动本界面的卡片
			intents[i] = (i == 1 ? new Intent(getIntent()) : new Intent()).setClass(this, PAGES[i]).setFlags(0);
			pages[i] = getLocalActivityManager().startActivity(PAGES[i].getName(), intents[i]).getDecorView();
		}
		viewPager = (ViewPager) findViewById(R.id.ecard_pager);
		viewPager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.length;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new HostPageChangeListener(this));
		viewPager.setCurrentItem(EcardCardUtil.isMatchingIntent(getIntent()) ? 1 : 0);
		updateTabState();
	}

	/** 所选页成为运行中的页面（其 onResume 读卡），页签随之高亮 */
	void updateTabState() {
		getLocalActivityManager().startActivity(PAGES[currentIndex].getName(), intents[currentIndex]);
		for (int i = 0; i < tabs.length; i++)
			tabs[i].setTextColor(i == currentIndex ? 0xff1f6fb2 : 0xff555555);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EcardCardUtil.setup(this);
		EcardCardUtil.resume(this);
	}

	@Override
	protected void onPause() {
		EcardCardUtil.pause(this);
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (currentIndex == 2) {
			((ECardSearchActivity) page(2)).loadNotes(intent);
		} else {
			viewPager.setCurrentItem(1);
			((JxECardBigMainActivity) page(1)).handleIntent(intent);
		}
	}

	private Activity page(int index) {
		return getLocalActivityManager().getActivity(PAGES[index].getName());
	}
}
