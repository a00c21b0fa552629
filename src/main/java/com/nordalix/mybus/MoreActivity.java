/*
 * Builds the More tab: entry rows for city switching, account, settings, feedback, sharing and
 * other screens, plus badge icons that flag new content. onResume first runs refreshPage. It looks
 * up every row, hides rows the configuration turns off, and fills the city and account texts;
 * bindClickListeners then gives each row a new listener object. A BroadcastReceiverHelper
 * registered in onCreate for AppConfig.refreshAction runs refreshPage again while the activity is
 * alive, and onDestroy unregisters it. The account and weibo choices open list dialogs built on
 * the shared select_way layouts.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.custombus.Custombus_MainActivity;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.DialogHelper.DialogBuilder;
import com.nordalix.mybus.utils.CityTipChecker;
import com.nordalix.mybus.utils.TipChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 更多页面：切换城市、帐号管理、设置等入口
 */
public class MoreActivity extends BaseActivity {
	/** 切换城市 */
	RelativeLayout switchCityLayout;
	/** 帐号管理 */
	RelativeLayout accountLayout;
	/** 高级设置 */
	RelativeLayout settingsLayout;
	/** 活动中心 */
	RelativeLayout activityLayout;
	/** 意见反馈 */
	RelativeLayout feedbackLayout;
	/** 好友分享 */
	RelativeLayout shareLayout;
	/** 官方微博 */
	RelativeLayout weiboLayout;
	/** 新增功能 */
	RelativeLayout functionLayout;
	RelativeLayout checkUpdateLayout;
	RelativeLayout serviceLayout;
	/** 关于我们 */
	RelativeLayout aboutLayout;

	/** 切换城市文字 */
	TextView switchCityText;
	/** 帐号管理文字 */
	TextView accountText;
	/** 帐号管理状态文字 */
	TextView accountStatusText;

	/**
	 * Created and registered in onCreate; onDestroy must unregister this same instance.
	 */
	private BroadcastReceiverHelper receiverHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.more);

		receiverHelper = new BroadcastReceiverHelper(this);
		// Listens for one action only; a refreshAction broadcast redraws the page through
		// refreshPage.
		receiverHelper.registerAction(AppConfig.refreshAction);
	}
	
	@Override
	public void setTabNewTip() {
		ImageView toolTip = (ImageView) findViewById(R.id.new_tip_tool);
		if (TipChecker.hasNewTool())
			toolTip.setVisibility(View.VISIBLE);
		else
			toolTip.setVisibility(View.GONE);

	
		// The reply badge reads the static AdviceActivity.newReplyCount and shows whenever that
		// count is above zero.
		ImageView replyTip = (ImageView) findViewById(R.id.new_tip_reply);
		if (AdviceActivity.newReplyCount > 0) // 有回复
			replyTip.setVisibility(View.VISIBLE);
		else
			replyTip.setVisibility(View.GONE);

		ImageView newsTip = (ImageView) findViewById(R.id.new_tip_news);
		// Unread news is checked per key set: the latest-news key plus AppConfig's current city,
		// type and user keys.
		if (AppConfig.hasUnreadNews(this,NewsTitleService.latestNewsKey , AppConfig.getNewsCityKey(), AppConfig.getNewsTypeKey(), AppConfig.getNewsUserKey()))
			newsTip.setVisibility(View.VISIBLE);
		else
			newsTip.setVisibility(View.GONE);
		
		ImageView cityTip = (ImageView) findViewById(R.id.new_tip_city);
		if (CityTipChecker.hasNewCity())
			cityTip.setVisibility(View.VISIBLE);
		else
			cityTip.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshPage must run first, because its bindViews call fills the fields that
		// bindClickListeners dereferences.
		refreshPage();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		if (receiverHelper != null) {
			unregisterReceiver(receiverHelper);
		}
		super.onDestroy();
	}

	/**
	 * All views are looked up again on each call, so this is safe to run from the broadcast
	 * receiver as well as from onResume.
	 */
	final void refreshPage() {
		bindViews();

		switchCityText.setText(AppConfig.cityName);

		updateAccountView();
		setTabNewTip();
	}

	public void bindViews() {
		switchCityText = (TextView) findViewById(R.id.qhcs_txt_ex);
		accountText = (TextView) findViewById(R.id.zhgl_txt);
		accountStatusText = (TextView) findViewById(R.id.zhgl_txt_ex);

		switchCityLayout = (RelativeLayout) findViewById(R.id.qhcs);
		accountLayout = (RelativeLayout) findViewById(R.id.zhgl);
		settingsLayout = (RelativeLayout) findViewById(R.id.gjsz);
		activityLayout = (RelativeLayout) findViewById(R.id.hdzx);
		feedbackLayout = (RelativeLayout) findViewById(R.id.yjfk);
		shareLayout = (RelativeLayout) findViewById(R.id.hyfx);
		weiboLayout = (RelativeLayout) findViewById(R.id.gfwb);
		functionLayout = (RelativeLayout) findViewById(R.id.xzgn);
		// The new-features row is hidden when showNewFeatures is false, but it is still looked up
		// and still gets a listener.
		if (!AppConfig.showNewFeatures)
			functionLayout.setVisibility(View.GONE);
		
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.zxbz);
		serviceLayout = (RelativeLayout) findViewById(R.id.swhz);
		// The service row shows only for city code "0592", compared ignoring case; any other code,
		// "0591" for example, hides it. Both branches set visibility, so a changed city shows up
		// on the next refresh.
		if(!"0592".equalsIgnoreCase(AppConfig.cityCode)){
			serviceLayout.setVisibility(View.GONE);
		}else{
			serviceLayout.setVisibility(View.VISIBLE);
		}
		aboutLayout = (RelativeLayout) findViewById(R.id.gywm);
	}

	private void updateAccountView() {		
		// The whole account row is hidden when login is disabled.
		if (RegisterActivity.isLoginEnabled())
			accountLayout.setVisibility(View.VISIBLE);
		else            
			accountLayout.setVisibility(View.GONE);
		
		// A logged-out user sees a login prompt. A logged-in user sees the user name, or, when the
		// name is empty, the phone masked by AppConfig.maskText with 4 and "*".
		if (!UserAccount.isLoggedIn()) {
			accountText.setText("登录系统");
			accountStatusText.setText("您尚未登录");
		} else {
			accountText.setText("帐号管理");
			String strPhone = AppConfig.maskText(UserAccount.phone, 4, "*");
			String strDisplay = UserAccount.userName.equals("") ? strPhone
					: UserAccount.userName;
			accountStatusText.setText(strDisplay);
		}
	}

	@Override
	public void exitAppConfirm() {
		new DialogBuilder(this).setMessage("是否退出"
				+ this.getResources().getString(R.string.app_name) + "？")
				.setPositiveButton("是", new MoreExitYesListener(this))
				.setNegativeButton("否", new MoreExitNoListener(this))
				.create()
				.show();
	}

	public void bindClickListeners() {
		// Runs on every resume, so each call replaces the earlier listeners with new instances;
		// bindViews must already have set the fields.
		switchCityLayout.setOnClickListener(new SwitchCityClickListener(this));
		accountLayout.setOnClickListener(new AccountClickListener(this));
		settingsLayout.setOnClickListener(new SettingsClickListener(this));
		activityLayout.setOnClickListener(new ActivityClickListener(this));
		feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
		shareLayout.setOnClickListener(new ShareClickListener(this));
		weiboLayout.setOnClickListener(new WeiboClickListener(this));
		functionLayout.setOnClickListener(new FunctionClickListener(this));
		checkUpdateLayout.setOnClickListener(new UpdateClickListener(this));
		serviceLayout.setOnClickListener(new ServiceClickListener(this));
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		// The custom-bus row is looked up here directly, not in bindViews, and opens
		// Custombus_MainActivity.
		findViewById(R.id.dzgj).setOnClickListener(v -> startActivity(new Intent(this, Custombus_MainActivity.class)));
	}

	/**
	 * The dialog is created but shown only after the list is filled and WeiboSelectListener, which
	 * receives the dialog, is attached.
	 */
	final void showWeiboDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.select_way, null);
		DialogHelper dialog = new DialogBuilder(this)
				.setView(v)
				.setTitle("选择微博").setNegativeButton("取消", null).create();
		ListView listView = (ListView) v.findViewById(R.id.lv_select_way);

		// names and icons are parallel arrays, and the rows appear in array order, so the first
		// name is row 0 for the listener.
		String[] names = { "掌上公交官方微博", "无线城市官方微博" };
		int[] icons = { R.drawable.xlwb_logo, R.drawable.xlwb_logo };

		ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tvApplicationName", names[i]);
			map.put("ivLogo", icons[i]);
			listItem.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, listItem,
				R.layout.select_way_listitem, new String[] { "tvApplicationName",
						"ivLogo" }, new int[] { R.id.tvApplicationName,
						R.id.ivLogo });
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new WeiboSelectListener(this, dialog));

		dialog.show();
	}

	final void showAccountDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.select_way, null);
		// Unlike the weibo dialog, show() displays the dialog at once, and the list is
		// filled afterwards.
		DialogBuilder dialog = new DialogBuilder(this)
				.setView(v)
				.setTitle("帐号管理").setNegativeButton("取消", null).show();
		ListView listView = (ListView) v.findViewById(R.id.lv_select_way);

		// Four rows in this order: log out, log in again, the settings title from AppConfig, and
		// account info. AccountSelectListener receives the already-shown dialog.
		String[] names = { "注销登录", "重新登录", AppConfig.getAccountSettingTitle(), "帐号信息" };
		int[] icons = { R.drawable.huancheng, R.drawable.relogin,
				R.drawable.setting, R.drawable.info };

		ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tvApplicationName", names[i]);
			map.put("ivLogo", icons[i]);
			listItem.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, listItem,
				R.layout.select_way_listitem, new String[] { "tvApplicationName",
						"ivLogo" }, new int[] { R.id.tvApplicationName,
						R.id.ivLogo });
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AccountSelectListener(this, dialog));
	}

	final void showLogoutDialog() {
		String strPhone = AppConfig.maskText(UserAccount.phone, 4, "*");
		// The text warns that logging out clears the saved login data; this method only asks, and
		// LogoutYesListener and LogoutNoListener handle the answer.
		new DialogBuilder(this).setTitle("提示").setMessage("注销登录之后，程序还会自动清除掉手机中保存的登录信息，下次您可以手动进行登录，确认要注销登录吗？")
				.setPositiveButton("是", new LogoutYesListener(this))
				.setNegativeButton("否", new LogoutNoListener(this))
				.create().show();
	}

	final void showReloginDialog() {
		// The masked phone lets the user see which number is already logged in before choosing to
		// log in again.
		String strPhone = AppConfig.maskText(UserAccount.phone, 4, "*");
		new DialogBuilder(this).setTitle("提示").setMessage("您当前已使用" + strPhone + "登录了系统，是否要重新登录？")
				.setPositiveButton("是", new ReloginYesListener(this))
				.setNegativeButton("否", new ReloginNoListener(this)).create().show();
	}
	
	/**
	 * Keeps the context it registers on, which in onCreate is the activity itself; on a matching
	 * broadcast it calls the enclosing activity's refreshPage.
	 */
	public class BroadcastReceiverHelper extends BroadcastReceiver {
		Context context = null;

		public BroadcastReceiverHelper(Context context) {
			this.context = context;
		}

		public void registerAction(String action) {
			IntentFilter f = new IntentFilter();
			f.addAction(action);
			context.registerReceiver(this, f);
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again even though refreshAction is the only action registered.
			if (intent.getAction().equals(
					AppConfig.refreshAction)) {
				refreshPage();
			}
		}
	}
}
