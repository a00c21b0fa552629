/*
 * Shows the app's settings as a list of rows and writes the user's choices into the shared values
 * in AppConfig and SettingFlags, persisting them with SettingsStore.save. Each row is a map whose
 * keys the adapter binds to views. The list is rebuilt on every resume and after every change so
 * that the titles show current values. For the refresh interval, showRefreshIntervalDialog sets
 * m_m_nType and opens a popup with this activity as its callback, and setSelectedListArray then
 * applies the choice. Ringtone picks come back through onActivityResult under three request codes.
 */
package com.nordalix.mybus;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HistorySelectCallback;
import com.nordalix.mybus.defines.RequestCodes;
import com.nordalix.mybus.defines.SettingFlags;
import com.nordalix.mybus.defines.SettingsStore;
import com.nordalix.mybus.utils.CityTipChecker;
import com.nordalix.mybus.custombus.MyListPopup_Custombus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity implements HistorySelectCallback {

	ListView settingListView = null;
	
    private Dialog dialog;	
	
    private final static int CHANGE_DEFAULT_REFRESH_INTERVAL = 0;
    /**
     * Stays -1 until showRefreshIntervalDialog sets it; setSelectedListArray switches on it, and
     * with any other value it only saves and refreshes.
     */
    private int m_m_nType = -1;	
	
	/**
	 * Built once with this activity and run directly, on the calling thread, whenever the station
	 * sync callback fires.
	 */
	Runnable refreshRunnable = new RefreshRunnable(this);
	CityTipChecker cityTipChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);

		settingListView = (ListView) findViewById(R.id.textLV);
		initItemClick();
		// The title is set up only in outside mode.
		if (AppConfig.isOutsideMode(this)) {
			setOutSideTitle(getTitle().toString());
			
			// In outside mode the shared top bar is hidden and the layout's own title view is
			// filled in instead.
			setTopBarVisible(View.GONE);
			
			initTitle();
		}
	}

	private void initTitle() {
		TextView title = (TextView)this.findViewById(R.id.title);
		title.setText("工具设置");		
	}

	@Override
	public void setTabNewTip() {
	}	

	/** The stations have come from the server after a sync from this page. */
	@Override
	public void StationsAdapterOk_CallBack() {
		refreshRunnable.run();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Rebuilding here makes titles such as the sync version text or the NFC on/off state
		// reflect changes made while the activity was away.
		refreshSettingList();
	}
	
	/**
	 * A new adapter is created on each call. The from-keys pair with the view ids by position, and
	 * "SettingItem" is not among them, so it is never bound to a view.
	 */
	void refreshSettingList() {
		List<Map<String, Object>> listItems = buildSettingItems(); 
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.settinglist_item,
				new String[] { "Title", "Help", "SettingValue", "RightIcon", "NewTipIcon" }, 
				new int[] { R.id.ItemText, R.id.ItemExtraText, R.id.setting_CheckBox, R.id.icon_list_btn_right,
						R.id.new_tip_setting});
		simpleAdapter.setViewBinder(new SettingViewBinder(this));
		settingListView.setAdapter(simpleAdapter);
	}	
	
	private void initItemClick() {
		settingListView.setOnItemClickListener(new SettingItemClickListener(SettingActivity.this));
	}

	/**
	 * Rows are added in a fixed order, but the NFC row is present only with an NFC adapter: 7 rows
	 * with it, 6 without, so the rows after it shift by one position.
	 */
	private List<Map<String, Object>> buildSettingItems() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();

		HashMap<String, Object> map;

		// 设置实时数据刷新的速度
		map = new HashMap<String, Object>();
		map.put("SettingItem", "RTRefreshInterval");
		// Integer division of milliseconds, e.g. 10000 shows as 10 and 12500 would show as 12.
		map.put("Title", "实时数据刷新速度（当前：" + AppConfig.refreshInterval/1000 + "秒）");
		map.put("Help", "实时数据刷新速度涉及到的功能模块：实时站牌、实时地图、实时换乘、实时直达等");
		// Action rows carry 0 here, while the toggle rows below carry the current flag value; the
		// view binder decides how each is drawn.
		map.put("SettingValue", 0);
		map.put("RightIcon", R.drawable.ico_down_more);
		map.put("NewTipIcon", null);
		listItems.add(map);		
		
		// 同步最新站点及线路数据
		map = new HashMap<String, Object>();
		map.put("SettingItem", "DownLoadStation");
		map.put("Title", getSyncTitle());
		map.put("Help", "可从服务端同步站点及线路数据并保存在手机上");
		map.put("SettingValue", 0);
		map.put("RightIcon", R.drawable.ico_down_more);
		map.put("NewTipIcon", null);
		listItems.add(map);
		
		// 设置铃声
		map = new HashMap<String, Object>();
		map.put("SettingItem", "RingSetting");
		map.put("Title", "设置到站提醒铃声");
		map.put("Help", "选择并设置公交到站提醒的铃声类型");
		map.put("SettingValue", 0);
		map.put("RightIcon", R.drawable.ico_down_more);
		map.put("NewTipIcon", null);
		listItems.add(map);	
		
		// NFC设置（仅在设备支持NFC时显示）
		if (MainTabHostActivity.nfcAdapter != null) {
			map = new HashMap<String, Object>();
			map.put("SettingItem", "NFCSetting");
			map.put("Title", !(MainTabHostActivity.nfcAdapter.isEnabled()) ?
							"NFC设置（当前：已关闭）":"NFC设置（当前：已开启）");
			map.put("Help", "一：" + getResources().getString(R.string.nfc_station)
					+ "\n" + "二：可将支持NFC的手机紧贴NFC公交一卡通，对其充值或查询（目前只支持部分城市）。");
			map.put("SettingValue", 0);
			map.put("RightIcon", R.drawable.ico_down_more);
			map.put("NewTipIcon", null);
			listItems.add(map);				
		}
		
		map = new HashMap<String, Object>();
		map.put("SettingItem", "DrawConnectionLine");
		map.put("Title", "在实时地图中显示心跳线");
		map.put("Help", "在实时地图中显示：连接车辆与您的蓝色心跳线、连接车辆与车站的红色心跳线，以便您实时掌握车辆的行驶方位");
		map.put("SettingValue", AppConfig.drawConnectionLine);
		map.put("RightIcon", null);
		map.put("NewTipIcon", null);
		listItems.add(map);
		
		map = new HashMap<String, Object>();
		map.put("SettingItem", "NeedTipNotOpenGPS");
		map.put("Title", "GPS处于关闭状态时提示");
		map.put("Help", "如选择该项，当检测到GPS处于关闭状态时则提示");
		map.put("SettingValue", AppConfig.notifyGpsOff);
		map.put("RightIcon", null);
		map.put("NewTipIcon", null);
		listItems.add(map);			
		
		map = new HashMap<String, Object>();
		map.put("SettingItem", "DisplaySmallGallery");
		map.put("Title", "允许弹出资讯图");
		map.put("Help", "设置是否允许弹出资讯图（温馨提示：设置只适用于本次启动的程序）");
		map.put("SettingValue", SettingFlags.displaySmallGallery);
		map.put("RightIcon", null);
		map.put("NewTipIcon", null);
		listItems.add(map);		
		
		return listItems;
	}
	
	/**
	 * Returns the "new version" title only when both current versions are non-empty and the stored
	 * station or line version differs from them. Example: stored station "3" against current "4"
	 * gives the new-version text.
	 */
	public String getSyncTitle() {
		String slocStation = AppConfig.readPref(this, AppConfig.prefsName, 
				AppConfig.stationVersionKey, AppConfig.stationVersionDefault);
		String slocLine = AppConfig.readPref(this, AppConfig.prefsName, 
				AppConfig.lineVersionKey, AppConfig.lineVersionDefault);	
		 
		String scurStation = AppConfig.getCurrentStationVersion(this);
		String scurLine = AppConfig.getCurrentLineVersion(this);
			
		// An empty current version is treated as unknown, so the plain re-sync title is shown.
		if (!scurStation.equals("") && !scurLine.equals("")) {
			if (! (slocStation.equals(scurStation) && slocLine.equals(scurLine))) {
				return "同步站点及线路数据（发现新版本）";

			} else {
				return "重新同步站点及线路数据";
			}

		} else {
			return "重新同步站点及线路数据";
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Three request codes are handled: RINGTONE for the system picker, and RINGTONE+1 and
		// RINGTONE+2 for content chosen by URI.
		if (requestCode == RequestCodes.RINGTONE) {
			if (resultCode == RESULT_OK) {
				try {
					// Any exception in this block is only printed, and the stored ringtone stays
					// as it was.
					Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);					
					AppConfig.ringtoneUri = uri.toString();
					SettingsStore.save(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		} else if (requestCode == (RequestCodes.RINGTONE + 1)) {
			if (resultCode == RESULT_OK) {
				try {
					Uri uri = data.getData();
					ContentResolver resolver = getContentResolver();
					Cursor cursor = resolver.query(uri, null, null, null, null);
					try {
						cursor.moveToFirst();
						// Takes column index 1 of the first result row as the value stored in
						// ringtoneUri, so it relies on the provider's column order.
						String path = cursor.getString(1);
						AppConfig.ringtoneUri = path;
						SettingsStore.save(this);
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		} else if (requestCode == (RequestCodes.RINGTONE + 2)) {
			if (resultCode == RESULT_OK) {
				try {
					Uri uri = data.getData();
					ContentResolver resolver = getContentResolver();
					Cursor cursor = resolver.query(uri, null, null, null, null);
					try {
						cursor.moveToFirst();
						String path = cursor.getString(1);
						AppConfig.ringtoneUri = path;
						SettingsStore.save(this);
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Preselects the entry that matches the current interval. A value not in the table, such as
	 * 20000, falls back to index 0.
	 */
	public void showRefreshIntervalDialog() {
		m_m_nType = CHANGE_DEFAULT_REFRESH_INTERVAL;

		// 定时刷新菜单
		boolean radio = false;
		String[] _textArr = new String[] {
				"5秒(默认)",
				"10秒",
				"15秒",
				"30秒",};	
		
		int indexSelected = 0;
		// Example: 15000 ms matches the third branch, so "15秒" is shown as selected.
		if (AppConfig.refreshInterval == 5*1000) {
			indexSelected = 0;
		} else if (AppConfig.refreshInterval == 10*1000) {
			indexSelected = 1;
		} else if (AppConfig.refreshInterval == 15*1000) {
			indexSelected = 2;
		} else if (AppConfig.refreshInterval == 30*1000) {
			indexSelected = 3;
		}
		
		List<Integer> selectedList = new ArrayList<Integer>();
		selectedList.add(Integer.valueOf(indexSelected));

		List<Map<String, Object>> choices = AppConfig.buildChoiceList(_textArr,
				selectedList, radio);
		// The activity is passed both as the context and as the callback, so the user's choice
		// returns through setSelectedListArray.
		MyListPopup_Custombus popWind = new MyListPopup_Custombus(this, this, choices, "实时数据刷新速度",
				false, "", "", 0x10);
		popWind.showAtLocation((View) this.findViewById(R.id.ll_setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
    /**
     * Safe to call repeatedly; clearing the field makes a second call do nothing.
     */
    final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
    
	/**
	 * 显示，选择方式 对话框.
	 */
	final void showRingSourceDialog() {
		// The dialog is shown before its list gets an adapter. The click listener receives the
		// builder along with this activity.
		final Context cContext = this;
		//创建对话框.
		final View selectWayView = LayoutInflater.from(cContext).inflate(R.layout.select_way, null);
		final DialogHelper.DialogBuilder selectWayBuilder = new DialogHelper.DialogBuilder
		(cContext).setView(selectWayView).setTitle("选择铃声来源").setNegativeButton("取消", null).show();
		 ListView selectWayLV = (ListView)selectWayView.findViewById(R.id.lv_select_way);

		 // The names and icons are parallel arrays indexed by list position, and the loop walks
		 // itemName, so both must keep the same length.
		 String itemName[] ={"来源于手机铃声","来源于SD卡音频","使用默认提醒音"};
		 int itemLogo[] = {R.drawable.menu_channel_audio_on,R.drawable.menu_channel_txt_on,R.drawable.menu_channel_keep_online};
		 
		 List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();
		 for (int i=0 ;i<itemName.length;i++) {
			 Map<String, Object> showItem = new HashMap<String, Object>();
			 showItem.put("tvApplicationName", itemName[i]);
			 showItem.put("ivLogo", itemLogo[i]);
	         listItems.add(showItem);
		 }
			 
		 SimpleAdapter SimAdapt = new SimpleAdapter(cContext, listItems, 
										            R.layout.select_way_listitem,
											        new String[]{"tvApplicationName","ivLogo"} , 
													new int[] {R.id.tvApplicationName, R.id.ivLogo}); 
		 
		selectWayLV.setAdapter(SimAdapt);
		selectWayLV.setOnItemClickListener(new WaySelectClickListener(this,selectWayBuilder));
	}	
	
	@Override
	public void setSelectedListArray(List<Map<String, Object>> selectedList) {
		switch (m_m_nType) {
		case CHANGE_DEFAULT_REFRESH_INTERVAL:
			for (int i = 0; i < selectedList.size(); i++) {
				String selected = ((HashMap<String, Object>) selectedList.get(i))
						.get("itemselected").toString();
				if (selected.equals("1")) {
					if (i == 0) {
						AppConfig.refreshInterval = 5*1000;
						break;
					} else if (i == 1) {
						AppConfig.refreshInterval = 10*1000;
						break;					
					} else if (i == 2) {
						AppConfig.refreshInterval = 15*1000;
						break;					
					} else if (i == 3) {
						AppConfig.refreshInterval = 30*1000;
						break;					
					}
					// Any selected entry ends the scan, so positions beyond 3 leave the interval
					// unchanged.
					break;
				}
			}
			break;
		default:
			break;
		}
		
		// Runs for every m_m_nType value, including the default case.
		SettingsStore.save(this);
		
		refreshSettingList();		
	}	
}
