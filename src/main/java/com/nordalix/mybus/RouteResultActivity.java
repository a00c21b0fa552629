package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusLineQueryParam;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.StationResponse;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The lines and directions that BusLineQueryParam asks for (command 141): those named like a
 * line, or with query type "1" those through a station. A pick shows the stops of that direction;
 * in AddZhanPaiFav mode it goes back to the caller as BusLineQueryParam.
 */
public class RouteResultActivity extends BaseActivity {
	Vector<RouteInfo> routes = new Vector<RouteInfo>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		setTitle(getIntent().getStringExtra("title"));
		listView = (ListView) findViewById(R.id.textLV);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(routes.elementAt(position));
			}
		});
		baseHp = new UserAccount(AppConfig.serverUrl, 141, BusLineQueryParam.fromBytes(getIntent().getByteArrayExtra("BusLineQueryParam")), this);
		sendCmd();
		displayWaitingDialog(true, getString(R.string.is_reading_data));
	}

	@Override
	public void dispatch(int code, byte[] data) {
		final Vector<RouteInfo> reply = StationResponse.fromBytes(data).getRoutes();
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				routes = reply;
				if (routes.isEmpty())
					MessageUtil.showMessage(RouteResultActivity.this, "没有找到相关线路");
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (RouteInfo route : routes) {
					Map<String, Object> row = new HashMap<String, Object>();
					row.put("Line", route.getRouteName() + "路 " + route.getDirection());
					row.put("Detail", route.getStations().firstElement() + " → " + route.getEndStation() + "  " + route.getBeginTime() + "-"
							+ route.getEndTime());
					rows.add(row);
				}
				listView.setAdapter(new SimpleAdapter(RouteResultActivity.this, rows, android.R.layout.simple_list_item_2, new String[] {
						"Line", "Detail" }, new int[] { android.R.id.text1, android.R.id.text2 }));
			}
		});
	}

	private void pick(RouteInfo route) {
		if (getIntent().getBooleanExtra("AddZhanPaiFav", false)) {
			BusLineQueryParam param = new BusLineQueryParam();
			param.setRouteName(route.getRouteName());
			param.setDirection(route.getDirection());
			setResult(RESULT_OK, new Intent().putExtra("BusLineQueryParam", param.toBytes()));
			finish();
		} else {
			RouteParamActivity.openStationsResult(this, route, true);
		}
	}
}
