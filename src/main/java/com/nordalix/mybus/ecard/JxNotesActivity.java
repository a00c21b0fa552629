package com.nordalix.mybus.ecard;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.utils.PaddingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;

/**
 * 本机卡的交易记录：经 Open Mobile API 读出 SIM 卡中最近的交易明细。
 */
public class JxNotesActivity extends BaseActivity implements SEService.CallBack {
	private static final String[] COLUMNS = { "no", "type", "money", "time" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ecard_activity_notes);
		super.onCreate(savedInstanceState);
		new SEService(this, this);
	}

	@Override
	public void serviceConnected(SEService service) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		boolean failed = false;
		try {
			Channel channel = service.getReaders()[0].openSession()
					.openLogicalChannel(PaddingUtil.hexToBytes(JxECardHePayActivity.ECARD_AID));
			channel.transmit(PaddingUtil.hexToBytes("00A40000023F01"));
			for (int i = 1; i <= 10; i++) {
				String reply = PaddingUtil.bytesToHex(channel.transmit(PaddingUtil.hexToBytes(String.format("00B2%02XC400", i))));
				if (!reply.endsWith("9000"))
					break;
				NoteRecord note = new NoteRecord(reply);
				String type = "02".equals(note.getType()) ? "充值：" : "06".equals(note.getType()) ? "消费：" : "复合消费：";
				rows.add(row(i + "：", type, String.format("%.2f", Integer.parseInt(note.getAmount(), 16) / 100d),
						note.getDate().substring(0, 4) + "年" + note.getDate().substring(4, 6) + "月" + note.getDate().substring(6, 8)
								+ "日" + note.getTime().substring(0, 2) + "时" + note.getTime().substring(2, 4) + "分"));
			}
			channel.close();
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}
		service.shutdown();
		showRows(this, rows);
		if (failed) {
			findViewById(R.id.tv_nodata).setVisibility(View.GONE);
			Toast.makeText(this, "读取交易记录失败", Toast.LENGTH_SHORT).show();
		}
	}

	static Map<String, Object> row(String... values) {
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < values.length; i++)
			row.put(COLUMNS[i], values[i]);
		return row;
	}

	/** 以 ecard_item_notes 列出各行，没有时显示暂无记录 */
	static void showRows(BaseActivity activity, List<Map<String, Object>> rows) {
		((ListView) activity.findViewById(R.id.listview_note)).setAdapter(new SimpleAdapter(activity, rows,
				R.layout.ecard_item_notes, COLUMNS, new int[] { R.id.tv_no, R.id.tv_type, R.id.tv_money, R.id.tv_time }));
		activity.findViewById(R.id.tv_nodata).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
