package com.nordalix.mybus.defines;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.GuangGaoReadService;
import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;
import com.nordalix.mybus.utils.WebPageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 各页面的基类：标题栏（标题及右上角菜单按钮）、底栏、等待对话框、语音输入，以及主界面各页签调用的钩子。
 */
public class BaseActivity extends Activity implements BusDataListener {

	private static final int VOICE_REQUEST = 400;
	private static final int MENU_VOICE = 400;
	private static final int MENU_DEL_HISTORY = 401;
	private static final int MENU_BUS_COLLECTION = 402;
	private static boolean syncing;
	/** The ad keyword type of a page: its class name. */
	private static final int AD_PAGE = 1;

	private View topBar, bottomBar;
	private BroadcastReceiver adReceiver;
	private TextView titleView;
	private Button menuButton;
	private DialogHelper.DialogBuilder waitingDialog;

	/** The command that sendCmd sends; its reply comes to dispatch or exception. */
	public UserAccount baseHp;
	/** Set when the user pressed cancel on the waiting dialog; the reply is then ignored. */
	public boolean bHasCancel = false;
	public boolean mIsListening = false;
	private boolean voiceMenuVisible = false;
	private String voiceText = "";
	private boolean voiceAppend;
	protected boolean busCollectionMenuVisible = true;
	protected boolean delAllHistoryMenuVisible = false;
	/** A search page's history list, its type in HistoryStore and the entries it shows. */
	public ListView history_listView;
	public int historytype;
	public List<HistoryItem> historyDataList;

	/** Runs init on the main thread once onCreate has returned. */
	protected void onCreate(Bundle savedInstanceState, Runnable init) {
		super.onCreate(savedInstanceState);
		new Handler().post(init);
	}

	/** The layout goes between the title bar and the bottom bar. */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout top = new LinearLayout(this);
		top.setGravity(Gravity.CENTER_VERTICAL);
		top.setBackgroundColor(0xff1f6fb2);
		titleView = new TextView(this);
		titleView.setTextColor(0xffffffff);
		titleView.setTextSize(18);
		titleView.setPadding(16, 12, 16, 12);
		titleView.setText(getTitle());
		top.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		menuButton = new Button(this);
		menuButton.setVisibility(View.GONE);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menuClickHandle();
			}
		});
		top.addView(menuButton);
		topBar = top;
		bottomBar = new LinearLayout(this);
		root.addView(topBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.addView(getLayoutInflater().inflate(layoutResID, root, false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(bottomBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		super.setContentView(root);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleView != null)
			titleView.setText(title);
	}

	public void setTopBarVisible(int visibility) {
		if (topBar != null)
			topBar.setVisibility(visibility);
	}

	public void setBottomBarVisible(int visibility) {
		if (bottomBar != null)
			bottomBar.setVisibility(visibility);
	}

	public void showMenuButton() {
		menuButton.setVisibility(View.VISIBLE);
	}

	public void setTopRightMenuString(String text) {
		menuButton.setText(text);
	}

	/** The top-right button opens the options menu unless a page handles it. */
	public void menuClickHandle() {
		openOptionsMenu();
	}

	/** Sets the title of the window around this page: the tab host's when the page is a tab. */
	public void setOutSideTitle(String title) {
		(AppConfig.isOutsideMode(this) ? MainTabHostActivity.instance : this).setTitle(title);
	}

	/** Called by the tab host whenever this page's tab is shown, to refresh its "new" marks. */
	public void setTabNewTip() {
	}

	/** Back on a tab page ends the program, through this method that a page may turn into a question. */
	public void exitAppConfirm() {
		finish();
	}

	@Override
	public void onBackPressed() {
		if (AppConfig.isOutsideMode(this))
			exitAppConfirm();
		else
			super.onBackPressed();
	}

	public void displayWaitingDialog(boolean hasCancel, String message) {
		closeWaitingDialog();
		waitingDialog = new DialogHelper.DialogBuilder(this).setMessage(message).setCancelable(false);
		if (hasCancel)
			waitingDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					bHasCancel = true;
				}
			});
		waitingDialog.show();
	}

	public void closeWaitingDialog() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
			waitingDialog = null;
		}
	}

	public void sendCmd() {
		new Thread(baseHp).start();
	}

	/** A reply to baseHp, on the sending thread; pages that send commands take it over. */
	public void dispatch(int code, byte[] data) {
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
			}
		});
	}

	public void exception(int code) {
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				MessageUtil.showMessage(BaseActivity.this, getString(R.string.network_exception));
			}
		});
	}

	/** Asks the ad service for this page's ads and shows them in the bottom bar, again whenever it has read some. */
	public void displayGuangGao() {
		final ParamVector params = new ParamVector();
		params.getEntries().addElement(new ParamEntry(AD_PAGE, getClass().getSimpleName()));
		showAds(params);
		adReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				showAds(params);
			}
		};
		registerReceiver(adReceiver, new IntentFilter(AppConfig.paramsAction));
		startService(new Intent(this, GuangGaoReadService.class).putExtra("GeneralParamVector", params.toBytes())
				.putExtra("ReadServerFlag", "1"));
	}

	/** Each ad as its image, or its text when it has none; a tap opens its page. */
	private void showAds(ParamVector params) {
		LinearLayout bar = (LinearLayout) bottomBar;
		bar.removeAllViews();
		for (AdEntry entry : GuangGaoReadService.matchAds(params)) {
			final AdItem ad = (AdItem) entry;
			View view;
			if (ad.getBitmap() == null) {
				view = new TextView(this);
				((TextView) view).setText(ad.getText());
			} else {
				view = new ImageView(this);
				((ImageView) view).setImageBitmap(ad.getBitmap());
				((ImageView) view).setAdjustViewBounds(true);
			}
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(BaseActivity.this, WebPageActivity.class).setData(Uri.parse(ad.getLink())));
				}
			});
			bar.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onDestroy() {
		if (adReceiver != null)
			unregisterReceiver(adReceiver);
		super.onDestroy();
	}

	public void setBusCollectionMenuVisibility(boolean visible) {
		busCollectionMenuVisible = visible;
	}

	public void setDelAllHistoryMenuVisible() {
		delAllHistoryMenuVisible = true;
	}

	/** Called when the station list has been loaded for the input suggestions. */
	public void StationsAdapterOk_CallBack() {
	}

	/** Called when the line list has been loaded for the input suggestions. */
	public void RoutesAdapterOk_CallBack() {
	}

	/** Without station data, a page that comes up loads it when the settings let it. */
	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.autoSyncStations && AppConfig.stationData == null && AppConfig.serverUrl != null)
			syncStations();
	}

	/** Asks whether to load the stations from the server now. */
	public void syncStationFromRemoteDialog(String message) {
		new DialogHelper.DialogBuilder(this).setMessage(message).setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				syncStations();
			}
		}).setNegativeButton("否", null).show();
	}

	/**
	 * Loads the city's stations and hot places (commands 142, 144) and its lines (150); this page
	 * hears of them through StationsAdapterOk_CallBack and RoutesAdapterOk_CallBack.
	 */
	public void syncStations() {
		if (syncing)
			return;
		syncing = true;
		new Thread() {
			public void run() {
				final byte[] stations = new UserAccount(AppConfig.serverUrl, 142, new ParamEntry(), null).execute();
				final byte[] hotPois = new UserAccount(AppConfig.serverUrl, 144, new ParamEntry(), null).execute();
				final byte[] lines = new UserAccount(AppConfig.routeQueryUrl, 150, new ParamEntry(), null).execute();
				syncing = false;
				runOnUiThread(new Runnable() {
					public void run() {
						if (stations != null) {
							Vector<HotPoi> list = PoiSearchResult.fromBytes(stations).getPoiList();
							AppConfig.stationData = new String[list.size()];
							for (int i = 0; i < list.size(); i++)
								AppConfig.stationData[i] = list.elementAt(i).getName();
							if (hotPois != null)
								AppConfig.hotPoiData = PoiSearchResult.fromBytes(hotPois);
							StationsAdapterOk_CallBack();
						}
						if (lines != null) {
							Vector<Route> routes = RouteList.parse(lines).getRoutes();
							AppConfig.routeNames = new String[routes.size()];
							for (int i = 0; i < routes.size(); i++)
								AppConfig.routeNames[i] = routes.elementAt(i).getName();
							AppConfig.routesAdapter = new ArrayAdapter<String>(BaseActivity.this, R.layout.simple_dropdown_item_line,
									AppConfig.routeNames);
							RoutesAdapterOk_CallBack();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Finds the station nearest to the device's last known location (command 146) and the lines
	 * through it (141); both callbacks hear of them, with "" and no lines when there is none.
	 */
	public void getNearestStation() {
		final Location here = MapSearchActivity.locate(this);
		new Thread() {
			public void run() {
				String name = "";
				Vector<RouteInfo> routes = new Vector<RouteInfo>();
				byte[] reply = here == null ? null : new UserAccount(AppConfig.serverUrl, 146,
						new HotPoi(0, "", String.valueOf(here.getLatitude()), here.getLongitude(), 0), null).execute();
				if (reply != null && PoiSearchResult.fromBytes(reply).getPoiList().size() > 0) {
					name = PoiSearchResult.fromBytes(reply).getPoiList().firstElement().getName();
					BusLineQueryParam param = new BusLineQueryParam();
					param.setQueryType("1");
					param.setStationName(name);
					byte[] lines = new UserAccount(AppConfig.serverUrl, 141, param, null).execute();
					if (lines != null)
						routes = StationResponse.fromBytes(lines).getRoutes();
				}
				final String station = name;
				final Vector<RouteInfo> stationRoutes = routes;
				runOnUiThread(new Runnable() {
					public void run() {
						closeWaitingDialog();
						getNearestStation_CallBack(station);
						getNearestStationRoutes_CallBack(station, stationRoutes);
					}
				});
			}
		}.start();
	}

	public void getNearestStation_CallBack(String stationName) {
	}

	public void getNearestStationRoutes_CallBack(String stationName, Vector<RouteInfo> routes) {
	}

	/** A long press on a history row offers to delete that entry. */
	public void setOnHistoryItemLongClickListener() {
		history_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new DialogHelper.DialogBuilder(BaseActivity.this).setMessage("删除这条历史记录？")
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								HistoryStore.removeHistoryItemAt(BaseActivity.this, historytype, position);
								refreshHistoryList();
							}
						}).setNegativeButton(R.string.cancel, null).show();
				return true;
			}
		});
	}

	/** Shows the page's history as it is stored now. */
	public void refreshHistoryList() {
		historyDataList = HistorySelectorActivity.loadHistoryItems(this, historytype);
		HistorySelectorActivity.bindListAdapter(this, historyDataList, history_listView);
	}

	public void setCursorLastPos(AutoCompleteTextView view) {
		view.setSelection(view.getText().length());
	}

	public void setVoiceMenuVisible() {
		voiceMenuVisible = true;
	}

	/** Starts speech input; the words come back to getVoiceSpeakInput, after text when append is set. */
	public void speakVoiceInput(String text, boolean append) {
		voiceText = text;
		voiceAppend = append;
		try {
			startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(
					RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), VOICE_REQUEST);
			mIsListening = true;
		} catch (ActivityNotFoundException e) {
			MessageUtil.showMessage(this, "本机不支持语音输入");
		}
	}

	/** Receives the spoken words; pages put them into their input. */
	public void getVoiceSpeakInput(String text) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != VOICE_REQUEST)
			return;
		mIsListening = false;
		ArrayList<String> words = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		if (resultCode == RESULT_OK && words != null && words.size() > 0)
			getVoiceSpeakInput(voiceAppend ? voiceText + words.get(0) : words.get(0));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (voiceMenuVisible)
			menu.add(0, MENU_VOICE, 0, "语音输入");
		if (delAllHistoryMenuVisible)
			menu.add(0, MENU_DEL_HISTORY, 0, "清空历史记录");
		if (busCollectionMenuVisible)
			menu.add(0, MENU_BUS_COLLECTION, 0, R.string.dianzizhanpai);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_VOICE)
			speakVoiceInput("", false);
		if (item.getItemId() == MENU_DEL_HISTORY) {
			HistoryStore.clearHistory(this, historytype);
			refreshHistoryList();
		}
		if (item.getItemId() == MENU_BUS_COLLECTION)
			startActivity(new Intent(this, ZhanPaiCollectionActivity.class));
		return super.onOptionsItemSelected(item);
	}
}
