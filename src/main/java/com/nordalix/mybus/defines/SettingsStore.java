package com.nordalix.mybus.defines;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nordalix.mybus.account.UserAccount;

/**
 * 保存和读取用户设置、所选城市和登录帐号，并由城市得出服务器地址。
 */
public class SettingsStore {

	/** 首次启动时的城市 */
	public static final String DEFAULT_CITY = "厦门市";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
	}

	public static void load(Context context) {
		SharedPreferences p = prefs(context);
		AppConfig.refreshInterval = p.getInt("RefreshInterval", AppConfig.refreshInterval);
		AppConfig.alertDistance = Double.parseDouble(p.getString("AlertDistance", "" + AppConfig.alertDistance));
		AppConfig.alertModeIndex = p.getInt("AlertMode", AppConfig.alertModeIndex);
		AppConfig.ringtoneUri = p.getString("Ringtone", AppConfig.ringtoneUri);
		AppConfig.drawConnectionLine = p.getBoolean("DrawConnectionLine", AppConfig.drawConnectionLine);
		AppConfig.notifyGpsOff = p.getBoolean("NotifyGpsOff", AppConfig.notifyGpsOff);
		AppConfig.autoSyncStations = p.getBoolean("AutoSyncStations", AppConfig.autoSyncStations);
		AppConfig.loginState = p.getInt("LoginState", AppConfig.loginState);
		UserAccount.phone = p.getString("Phone", UserAccount.phone);
		UserAccount.userName = p.getString("UserName", UserAccount.userName);
		UserAccount.sex = p.getString("Sex", UserAccount.sex);
		UserAccount.password = p.getString("Password", UserAccount.password);
		UserAccount.sessionId = p.getString("SessionId", UserAccount.sessionId);
		if (!CitySettings.selectCity(context, p.getString("City", DEFAULT_CITY)))
			CitySettings.selectCity(context, DEFAULT_CITY);
	}

	public static void save(Context context) {
		prefs(context).edit().putString("City", AppConfig.cityName)
				.putInt("RefreshInterval", AppConfig.refreshInterval)
				.putString("AlertDistance", "" + AppConfig.alertDistance)
				.putInt("AlertMode", AppConfig.alertModeIndex)
				.putString("Ringtone", AppConfig.ringtoneUri)
				.putBoolean("DrawConnectionLine", AppConfig.drawConnectionLine)
				.putBoolean("NotifyGpsOff", AppConfig.notifyGpsOff)
				.putBoolean("AutoSyncStations", AppConfig.autoSyncStations)
				.putInt("LoginState", AppConfig.loginState)
				.putString("Phone", UserAccount.phone)
				.putString("UserName", UserAccount.userName)
				.putString("Sex", UserAccount.sex)
				.putString("Password", UserAccount.password)
				.putString("SessionId", UserAccount.sessionId).commit();
	}

	/** Derives the server addresses from the selected city and tells the open pages. */
	public static void applySettings(Context context) {
		AppConfig.serverUrl = "http://" + AppConfig.selectedDomain1 + ":" + AppConfig.port + "/" + AppConfig.selectedServer;
		AppConfig.userServiceUrl = AppConfig.serverUrl + "/user/";
		AppConfig.registerUrl = AppConfig.userServiceUrl;
		AppConfig.randCodeUrl = AppConfig.userServiceUrl + "sendCode";
		AppConfig.codeLoginUrl = AppConfig.userServiceUrl + "codeLogin";
		AppConfig.routeQueryUrl = AppConfig.serverUrl + "/route";
		AppConfig.defaultServerKey = AppConfig.serverUrl;
		AppConfig.specialServerKey = AppConfig.serverUrl + "/ad";
		AppConfig.portalUrl = AppConfig.selectedWapDomain1;
		AppConfig.wirelessCityUrl = AppConfig.selectedWapDomain1B + AppConfig.selectedWapPath2;
		AppConfig.weiboWapUrl = AppConfig.weiboUrl.replace("://www.", "://m.");
		AppConfig.tableTag = AppConfig.selectedPinyin;
		AppConfig.stationData = AppConfig.routeNames = null;
		AppConfig.routesAdapter = null;
		AppConfig.hotPoiData = new PoiSearchResult();
		context.sendBroadcast(new Intent(AppConfig.refreshAction));
	}
}
