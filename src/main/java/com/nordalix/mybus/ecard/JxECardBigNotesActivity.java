/*
 * Lists transaction records read from an NFC card. onCreate and onNewIntent pass any intent whose
 * tag has a non-empty tech list to loadNotes, which replaces notes with EcardCardUtil.readRecords
 * and attaches a new NotesAdapter. onResume and onPause call EcardCardUtil resume and pause while
 * the screen is in front. The adapter turns each record's hex amount into yuan, maps type codes to
 * labels and splits the date and time strings into a readable timestamp.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表
 */
public class JxECardBigNotesActivity extends BaseActivity {
	private TextView emptyView;
	private ListView listView;
	private List<NoteRecord> notes = new ArrayList<NoteRecord>();
	private Intent intent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ecard_activity_notes);
		super.onCreate(savedInstanceState);
		// Set up before onResume calls EcardCardUtil.resume.
		EcardCardUtil.setup(this);
		emptyView = (TextView) findViewById(R.id.tv_nodata);
		listView = (ListView) findViewById(R.id.listview_note);
		try {
			intent = getIntent();
			// Without a tag, getTechList throws, the exception is printed, and the list stays
			// empty.
			Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag.getTechList()!=null&&tag.getTechList().length>0)
			{
				loadNotes(intent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		try{
			Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag.getTechList()!=null&&tag.getTechList().length>0)
			{
				loadNotes(intent);
			}
		}
		catch (Exception e) {
			
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		
		EcardCardUtil.resume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		EcardCardUtil.pause(this);
	}
	public void loadNotes(Intent intent){
		try {
			notes = EcardCardUtil.readRecords(intent);
			// A new adapter is attached on every load; the empty view is shown when readRecords
			// returns zero records.
			listView.setAdapter(new NotesAdapter());
			if (notes.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private class NotesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return notes.size();
		}

		@Override
		public Object getItem(int position) {
			// No row data comes from here; getView reads notes directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = LayoutInflater.from(JxECardBigNotesActivity.this);
			View v = convertView;
			if (v == null) {
				// A recycled row is reused, but its child views are looked up again on every call.
				v = mInflater.inflate(R.layout.ecard_item_notes, null);
			}
	
			TextView no = (TextView) v.findViewById(R.id.tv_no);
			TextView type = (TextView) v.findViewById(R.id.tv_type);
			TextView price = (TextView) v.findViewById(R.id.tv_money);
			TextView time = (TextView) v.findViewById(R.id.tv_time);
		
			// The amount is hexadecimal cents, e.g. "1F4" is 500 and shows as "5.00".
			int aa =Integer.parseInt( notes.get(position).getAmount(), 16); // 1分
			double bb = (double) aa / 100.0; 
			DecimalFormat df = new DecimalFormat("0.00"); 
			price.setText(df.format(bb));
			no.setText((position+1)+"：");
		
			// "02" is labelled as a recharge, "06" as a purchase, and any other code as a
			// composite purchase.
			if ("02".equals(notes.get(position).getType())) {
				type.setText("充值：");
			} else if ("06".equals(notes.get(position).getType())){
				type.setText("消费：");
			}else{
				type.setText("复合消费：");
			}
			// Assumes the date holds year, month and day in its first 8 characters and the time
			// holds hour and minute in its first 4; shorter strings make substring throw.
			String dateString = notes.get(position).getDate().substring(0,4) +"年"
				+notes.get(position).getDate().substring(4,6) +"月"+
				notes.get(position).getDate().substring(6,8) +"日"+
				notes.get(position).getTime().substring(0,2) +"时" +
				notes.get(position).getTime().substring(2,4) +"分";
			time.setText(dateString);
		
			return v;
		}
	}
}
