/*
 * Shows a full-screen grid of eleven image tiles and turns each tap into a browser page, a local
 * screen, or a toast when there is nothing to open. The grid is built in onResume rather than
 * onCreate, so the tiles and their click handling are rebuilt each time the screen comes back to
 * the front. Each tile's map stores its position in the image array as ItemIndex.
 * GridItemClickListener reads that index back to pick a destination, so the array order and the
 * if-chain must stay in step. The back key is caught so the user confirms before leaving.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.DialogHelper.DialogBuilder;
import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.history.MapCollectionSelectorActivity;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.NearByActivity;
import com.nordalix.mybus.utils.EventLogger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class MeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws; the grid itself
		// is filled later, in onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
	}

	/**
	 * Runs on every resume, so each call builds a new adapter and a new click listener in place of
	 * the old ones.
	 */
	private void setupGridView() {
		GridView gridView = (GridView) findViewById(R.id.gridview);
		ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
		// One entry per destination of GridItemClickListener, in the order of its indexes.
		int[] images = { R.drawable.me_portal, R.drawable.me_map_fav, R.drawable.me_url_fav, R.drawable.me_weibo,
				R.drawable.me_wireless_city, R.drawable.me_statistic, R.drawable.me_weather, R.drawable.me_weibo_wap,
				R.drawable.me_nearby, R.drawable.me_zhanpai, R.drawable.me_lukuang };
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", images[i]);
			// ItemIndex is bound to no view; it rides in the map so the click handler can recover
			// the tile's index. For example, the sixth tile stores 5 and opens the statistics
			// screen.
			item.put("ItemIndex", i);
			itemList.add(item);
		}
		SimpleAdapter saItems = new SimpleAdapter(this, itemList,
				R.layout.night_item, new String[] { "ItemImage" },
				new int[] { R.id.ItemImage });
		gridView.setAdapter(saItems);
		gridView.setOnItemClickListener(new GridItemClickListener());

	}

	class GridItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The index comes from the clicked row's own map and goes through toString and
			// parseInt; an index with no branch below does nothing.
			String sIndex = ((HashMap) parent.getItemAtPosition(position))
					.get("ItemIndex").toString();
			int nIndex = Integer.parseInt(sIndex);
			
			if (nIndex == 0) {
				Uri uri = Uri.parse(AppConfig.portalUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} else if (nIndex == 1) {
				// The map-collection screen opens only when the stored collection has at least one
				// item; otherwise a short toast reports that there are no map favourites.
				if (HistoryStore.loadCollection(MeActivity.this).getItems().size() > 0) {
					Intent intent = new Intent();
					intent.setClass(MeActivity.this,
							MapCollectionSelectorActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(MeActivity.this, "没有地图收藏",
							Toast.LENGTH_SHORT).show();;
				}
			} else if (nIndex == 2) {
				showUrlFavorites();
			} else if (nIndex == 3) {
				Uri uri = Uri.parse(AppConfig.weiboUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} else if (nIndex == 4) {
				new EventLogger().logEvent(MeActivity.this,"无线城市");
				
				Uri uri = Uri.parse(AppConfig.wirelessCityUrl);
				// Cities whose code starts with "059" get the URL from AppConfig.buildUri instead
				// of a plain parse. For example, "0592" takes buildUri and "0571" keeps Uri.parse.
				if (AppConfig.cityCode.startsWith("059"))
					uri = AppConfig.buildUri(AppConfig.wirelessCityUrl);
				
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} else if (nIndex == 5) {
				// Without a phone number the statistics screen stays closed. The toast mentions
				// not being logged in only when login is enabled; otherwise it reports just the
				// missing number.
				if (UserAccount.hasPhoneNumber()) {
					Intent intent = new Intent();
					intent.setClass(MeActivity.this, UseStatisticActivity.class);
					startActivity(intent);
				} else {
					if (RegisterActivity.isLoginEnabled())
						Toast.makeText(MeActivity.this, "您未登录或系统未获取到您的号码信息",
								Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(MeActivity.this, "系统未获取到您的号码信息",
								Toast.LENGTH_SHORT).show();
				}
			} else if (nIndex == 6) {
				String strName = AppConfig.cityName;
				if (strName.equals("常熟市") || strName.equals("吴江市")
						|| strName.equals("昆山市") || strName.equals("太仓市")
						|| strName.equals("张家港市")) {
					strName = "苏州市"; // 这几个城市的天气统一按苏州查询
				}
				// The one-argument URLEncoder.encode uses the platform default charset, and the
				// whole URL then goes through AppConfig.buildUri.
				String strUrl = "http://weather.ompfj.com.cn/cw_wap.do?cityName="
						+ URLEncoder.encode(strName);
				Uri uri = AppConfig.buildUri(strUrl);
				Intent it  = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} else if (nIndex == 7) {
				Uri uri = Uri.parse(AppConfig.weiboWapUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} else if (nIndex == 8) {
				new EventLogger().logEvent(MeActivity.this,"周边生活");
				
				Intent intent = new Intent(MeActivity.this, NearByActivity.class);
				startActivity(intent);
			} else if (nIndex == 9) {
				new EventLogger().logEvent(MeActivity.this, getResources().getString(R.string.dianzizhanpai));
				
				Intent intent = new Intent();
				intent.setClass(MeActivity.this, ZhanZhanParamActivity.class);
				startActivity(intent);
			} else if (nIndex == 10) {
				new EventLogger().logEvent(MeActivity.this,"实时路况");
				
				Intent intent = new Intent();
				intent.setClass(MeActivity.this, MapSearchActivity.class);
				intent.putExtra("EnterLuKuang", true);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed (true is returned) and replaced by the exit prompt, so this
		// method never finishes the activity itself; every other key gets default handling.
		boolean bHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bHandled = true;
			confirmExit();
		} else {
			bHandled = super.onKeyDown(keyCode, event);
		}
		return bHandled;
	}

	private void confirmExit() {
		// The prompt names the app from R.string.app_name; ExitYesListener and ExitNoListener
		// decide what each answer does.
		new DialogBuilder(this).setMessage("是否退出" + this.getResources().getString(R.string.app_name) + "？")
				.setPositiveButton("是", new ExitYesListener(this)).setNegativeButton("否", new ExitNoListener(this))
				.create()
				.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupGridView();
	}

	private void showUrlFavorites() {
		// Matches the map-favourite check: an empty web-URL history gives only a toast. Otherwise
		// HistorySelectorActivity gets a fixed title and TYPE_WEB_URL in its extras.
		if (HistoryStore.loadHistory(this, HistoryStore.TYPE_WEB_URL).getItems().size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this, HistorySelectorActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Title", "网址收藏");
			bundle.putInt("HistoryType", HistoryStore.TYPE_WEB_URL);
			intent.putExtras(bundle);
			
			this.startActivity(intent);

		} else
			Toast.makeText(this, "没有网址收藏",
					Toast.LENGTH_SHORT).show();;
	}
}
