package com.nordalix.mybus.ecard;

import android.os.Bundle;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;

/**
 * 领取积分：活动页面，显示本机卡的余额（balance，元）。
 */
public class JxCampaignActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jx_campaign);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_balance)).setText(getIntent().getStringExtra("balance"));
	}
}
