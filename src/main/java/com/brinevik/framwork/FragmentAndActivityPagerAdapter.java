package com.brinevik.framwork;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面可以是 Fragment（类型 0）、由 LocalActivityManager 启动的 Activity 的 Intent（类型 1）或 View（类型 2）。
 * 页面建立后一直保留。
 */
public abstract class FragmentAndActivityPagerAdapter extends PagerAdapter {
	protected FragmentManager mFragmentManager;
	protected LocalActivityManager mLocalActivityManager;

	public FragmentAndActivityPagerAdapter(FragmentManager fm) {
		this(fm, null);
	}

	public FragmentAndActivityPagerAdapter(FragmentManager fm, LocalActivityManager localActivityManager) {
		mFragmentManager = fm;
		mLocalActivityManager = localActivityManager;
	}

	public abstract Object getItem(int position);

	public abstract int getItemType(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = getItem(position);
		View page;
		switch (getItemType(position)) {
		case 0:
			Fragment fragment = (Fragment) item;
			if (!fragment.isAdded()) {
				mFragmentManager.beginTransaction().add(container.getId(), fragment, "page" + position)
						.commitNowAllowingStateLoss();
			}
			return fragment;
		case 1:
			page = mLocalActivityManager.startActivity("page" + position, (Intent) item).getDecorView();
			break;
		default:
			page = (View) item;
			break;
		}
		if (page.getParent() == null) {
			container.addView(page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object || (object instanceof Fragment && ((Fragment) object).getView() == view);
	}
}
