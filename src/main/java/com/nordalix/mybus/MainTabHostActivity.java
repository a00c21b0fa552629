package com.nordalix.mybus;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.SettingsStore;
import com.nordalix.mybus.ecard.JxECardHostActivity;
import com.nordalix.mybus.utils.CrashHandler;

/**
 * 程序入口：读取设置和所选城市，以底部页签切换各主页面。页签页面收到 IsInActivityGroup = 1，
 * 其 getParent() 为本界面。
 */
public class MainTabHostActivity extends ActivityGroup {

	public static MainTabHostActivity instance;
	public static NfcAdapter nfcAdapter;
	/** 小贴士等提示的配置，主界面启动后可用 */
	public static SharedPreferences tipsConfig;

	private FrameLayout content;
	LinearLayout tabBar;
	/** 切换城市后，最后一个页签改称新城市的公交卡 */
	private final BroadcastReceiver cityReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			((TextView) tabBar.getChildAt(tabBar.getChildCount() - 1)).setText(getCardName(context));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		CrashHandler.getInstance().init(getApplicationContext());
		SettingsStore.load(this);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		tipsConfig = getSharedPreferences(AppConfig.prefsName, MODE_PRIVATE);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		content = new FrameLayout(this);
		tabBar = new LinearLayout(this);
		tabBar.setBackgroundColor(0xff303030);
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(tabBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(root);

		addTab("换乘", HcParamActivity.class);
		addTab("线路", RouteParamActivity.class);
		addTab("站点", StationParamActivity.class);
		addTab("我的", MeActivity.class);
		addTab("设置", SettingActivity.class);
		addTab("更多", MoreActivity.class);
		addTab(getCardName(this), JxECardHostActivity.class);
		showTab(0);
		registerReceiver(cityReceiver, new IntentFilter(AppConfig.refreshAction));
	}

	/** 返回键交给当前页签的页面（各页面的退出确认） */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && current != null)
			return current.dispatchKeyEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/** 页签页面经本界面启动的界面（站点的历史记录）的结果，转交当前页签的页面 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current instanceof StationParamActivity)
			((StationParamActivity) current).onActivityResult(requestCode, resultCode, data);
	}

	private void addTab(String label, final Class<? extends Activity> page) {
		final int index = tabBar.getChildCount();
		TextView tab = new TextView(this);
		tab.setText(label);
		tab.setTextSize(16);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, 20, 0, 20);
		tab.setTag(page);
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showTab(index);
			}
		});
		tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	/** Shows the page of tab index, started the first time it is shown. */
	void showTab(int index) {
		Class<?> page = (Class<?>) tabBar.getChildAt(index).getTag();
		View view = getLocalActivityManager().startActivity(page.getName(),
				new Intent(this, page).putExtra("IsInActivityGroup", 1)).getDecorView();
		content.removeAllViews();
		content.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			TextView tab = (TextView) tabBar.getChildAt(i);
			tab.setTextColor(i == index ? 0xffffffff : 0xff9e9e9e);
			tab.setBackgroundColor(i == index ? 0xff1f6fb2 : 0);
		}
		Activity current = getLocalActivityManager().getActivity(page.getName());
		if (current instanceof BaseActivity)
			((BaseActivity) current).setTabNewTip();
	}

	@Override
	protected void onDestroy() {
		if (instance == this)
			instance = null;
		unregisterReceiver(cityReceiver);
		super.onDestroy();
	}

	/** 本市公交卡的名称 */
	public static String getCardName(Context context) {
		return AppConfig.cityName.replace("市", "") + "公交卡";
	}

	/** 单次充值的最低金额（元） */
	public static int getMinRechargeAmount(Context context) {
		return 10;
	}
}
