package com.nordalix.mybus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusProposal;
import com.nordalix.mybus.defines.BusProposalList;
import com.nordalix.mybus.defines.RouteInfo;
import com.nordalix.mybus.defines.StationSearchParam;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryStore;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;
import com.nordalix.mybus.utils.SortPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The transfer plans between the two stations of ZhanZhanSearchParam (command 140), in the order
 * that the sort popup of the top-right button sets.
 */
public class HcResultActivity extends BaseActivity {
	/** 0 shortest ride first, 1 direct first, 2 least walking first, 3 latest last bus first. */
	public static int sortType = 0;

	Vector<BusProposal> proposals = new Vector<BusProposal>();
	SortPopupWindow sortPopup;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		StationSearchParam param = StationSearchParam.fromBytes(getIntent().getByteArrayExtra("ZhanZhanSearchParam"));
		setTitle(param.getStartStation() + " → " + param.getEndStation());
		showMenuButton();
		setTopRightMenuString("排序");
		listView = (ListView) findViewById(R.id.textLV);
		addCollectButton();
		baseHp = new UserAccount(AppConfig.serverUrl, 140, param, this);
		sendCmd();
		displayWaitingDialog(true, getString(R.string.is_reading_data));
	}

	@Override
	public void dispatch(int code, byte[] data) {
		final Vector<BusProposal> reply = BusProposalList.fromBytes(data).getProposals();
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				proposals = reply;
				if (proposals.isEmpty())
					MessageUtil.showMessage(HcResultActivity.this, "没有找到换乘方案");
				showProposals();
			}
		});
	}

	/** 收藏, below the plans, keeps the two stations in the transfer favourites. */
	private void addCollectButton() {
		Button collect = new Button(this);
		collect.setText("收藏");
		collect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StationSearchParam param = StationSearchParam.fromBytes(getIntent().getByteArrayExtra("ZhanZhanSearchParam"));
				HistoryItem favourite = new HistoryItem();
				favourite.setStartStation(param.getStartStation());
				favourite.setEndStation(param.getEndStation());
				HistoryStore.addHistoryItem(HcResultActivity.this, favourite, HistoryStore.TYPE_HC_COLLECTION);
				MessageUtil.showMessage(HcResultActivity.this, "收藏成功");
			}
		});
		listView.addFooterView(collect);
	}

	@Override
	public void menuClickHandle() {
		sortPopup = new SortPopupWindow(this);
		sortPopup.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/** Lists the plans in the order of sortType: the lines, then each leg, the distances and the last bus. */
	public void showProposals() {
		sort(proposals, sortType);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (BusProposal plan : proposals) {
			StringBuilder lines = new StringBuilder(), legs = new StringBuilder();
			for (RouteInfo leg : plan.getLegs()) {
				lines.append(lines.length() > 0 ? " → " : "").append(leg.getRouteName()).append("路");
				legs.append(leg.getStations().firstElement()).append(" 乘").append(leg.getRouteName()).append("路 ")
						.append(leg.getStations().size() - 1).append("站 到").append(leg.getStations().lastElement()).append("，");
			}
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("Lines", plan.getLegs().size() == 1 ? lines + " 直达" : lines.toString());
			row.put("Detail", legs + "乘车" + AppConfig.round(plan.getMetres() / 1000.0, 1) + "公里，步行" + plan.getWalkMetres()
					+ "米，末班" + plan.getLastBus());
			rows.add(row);
		}
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "Lines", "Detail" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/** Orders plans by type as sortType tells; ties go to the shorter ride. */
	static void sort(List<BusProposal> plans, final int type) {
		Collections.sort(plans, new Comparator<BusProposal>() {
			public int compare(BusProposal a, BusProposal b) {
				int order = 0;
				if (type == 1)
					order = a.getLegs().size() - b.getLegs().size();
				else if (type == 2)
					order = a.getWalkMetres() - b.getWalkMetres();
				else if (type == 3)
					order = b.getLastBus().compareTo(a.getLastBus());
				return order != 0 ? order : a.getMetres() - b.getMetres();
			}
		});
	}
}
