package com.nordalix.mybus;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusLineQueryParam;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.StationResponse;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops in order of the line that BusLineQueryParam names (command 141), by its direction or
 * with query type "1" by a station on it; BeginEndTime, when given, goes into the title. A stop
 * shows its real time.
 */
public class StationsResultActivity extends BaseActivity {
	RouteInfo route;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		BusLineQueryParam param = BusLineQueryParam.fromBytes(getIntent().getByteArrayExtra("BusLineQueryParam"));
		String time = getIntent().getStringExtra("BeginEndTime");
		setTitle(param.getRouteName() + "路 " + param.getDirection() + (time == null ? "" : " " + time));
		((ListView) findViewById(R.id.textLV)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RTimeActivity.start(StationsResultActivity.this, route.getRouteName(), route.getDirection(), route.getStations().elementAt(position),
						"" + (position + 1), "");
			}
		});
		baseHp = new UserAccount(AppConfig.serverUrl, 141, param, this);
		sendCmd();
		displayWaitingDialog(true, getString(R.string.is_reading_data));
	}

	@Override
	public void dispatch(int code, byte[] data) {
		final StationResponse reply = StationResponse.fromBytes(data);
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				if (reply.getRoutes().isEmpty()) {
					MessageUtil.showMessage(StationsResultActivity.this, "没有找到该线路的站点");
					return;
				}
				route = reply.getRoutes().firstElement();
				List<String> rows = new ArrayList<String>();
				for (int i = 0; i < route.getStations().size(); i++)
					rows.add((i + 1) + " " + route.getStations().elementAt(i));
				((ListView) findViewById(R.id.textLV)).setAdapter(new ArrayAdapter<String>(StationsResultActivity.this,
						R.layout.simple_dropdown_item_line, rows));
			}
		});
	}
}
