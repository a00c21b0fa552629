/*
 * Home screen for the custom bus features. onCreate wires five entries to onClick and sends a
 * driver check, and the driver entry and its line show only when that check returns status 1.
 * Every entry needs a signed-in user and otherwise asks for login. Ordering and sign-up open the
 * same list screen and differ only in the static CarNumberStytle set just before starting it.
 * onStop stops the floating view service.
 */
package com.nordalix.mybus.custombus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.nordalix.mybus.R;
import com.nordalix.mybus.ZhanZhanParamActivity;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;

public class Custombus_MainActivity extends BaseActivityCustomBusNew implements View.OnClickListener{
	private RelativeLayout ry_dinggou;
	private  RelativeLayout ry_baoming;
	private  RelativeLayout ry_xuqiu;
	private  RelativeLayout ry_dingdang;
	/**
	 * Made visible only by a successful driver check; its click listener is set regardless.
	 */
	private  View ry_driver; //司机入口
	private Button btn_order,btn_orderline;
	private TextView tv_drive_line;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initUI();
		// Sent on every creation after the views exist, because the callback changes ry_driver and
		// tv_drive_line visibility.
		checkDriver();
	}
	private void initUI() {
		ry_driver = findViewById(R.id.ry_driver);
		ry_dinggou = (RelativeLayout) findViewById(R.id.ry_dinggou);
		ry_baoming = (RelativeLayout) findViewById(R.id.ry_baoming);
		ry_xuqiu = (RelativeLayout) findViewById(R.id.ry_xuqiu);
		ry_dingdang = (RelativeLayout) findViewById(R.id.ry_dingdang);
		tv_drive_line = (TextView) findViewById(R.id.tv_drive_line);
		ry_driver.setOnClickListener(this);
		ry_dingdang.setOnClickListener(this);
		ry_baoming.setOnClickListener(this);
		ry_xuqiu.setOnClickListener(this);
		ry_dinggou.setOnClickListener(this);
		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs whenever another screen fully covers this one, including the screens opened below.
		stopService(new Intent(Custombus_MainActivity.this,
				FloatViewServiceCustomBusNew.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 定制公交定购
		case R.id.ry_dinggou:
			if (UserAccount.isLoggedIn()) {
				Intent intent = new Intent(Custombus_MainActivity.this,CarNumberListActivityCustomBusNew.class);
				// Set before startActivity because the list screen reads it in onCreate to choose
				// the kind of list.
				CommomFunctionsForCustombus.CarNumberStytle = "1";
				startActivity(intent);
			} else {
				AppConfig.promptLogin(this);
			}
			break;
		// 定制公交报名
		case R.id.ry_baoming:
			if (UserAccount.isLoggedIn()) {
				Intent intent1 = new Intent(Custombus_MainActivity.this,CarNumberListActivityCustomBusNew.class);
				CommomFunctionsForCustombus.CarNumberStytle = "2";
				startActivity(intent1);
			} else {
				AppConfig.promptLogin(this);
			}
			break;
		// 定制公交需求申请
			case R.id.ry_xuqiu:{
				if (UserAccount.isLoggedIn()) {
				Intent intent = new Intent();
				intent.setClass(this, ZhanZhanParamActivity.class);
				// Reuses ZhanZhanParamActivity for the demand request, marked by the CustomBus
				// extra.
				intent.putExtra("CustomBus", true);
				startActivity(intent);
			} else {
				AppConfig.promptLogin(this);
			}
				break;
			}
			case R.id.ry_dingdang:{
				if (UserAccount.isLoggedIn()) {
					Intent orderintent = new Intent(Custombus_MainActivity.this,OrderActivityCustomBusNew.class);
					startActivity(orderintent);
					
				} else {
					AppConfig.promptLogin(this);
				}
			}
			 // This break is outside the braced block, and control still leaves the switch after
			 // this case.
			 break;
			case R.id.ry_driver:{
				if (UserAccount.isLoggedIn()) {
					Intent orderintent = new Intent(Custombus_MainActivity.this,DriverChooseCarNumActivityCustomBusNew.class);
					startActivity(orderintent);
				}else {
					AppConfig.promptLogin(this);
				}
			}
			 break;
			 default:
		}
	}
	/**
	 * 验证是否有司机权限
	 */
	private void checkDriver(){
		displayWaitingDialog(true, getResources().getString(R.string.is_reading_data));
		String url = CommomFunctionsForCustombus.SERVICE_ADDRESS;
		paramInit();
		// cmd is the int 114 here, and the phone comes from the account without a login check
		// before this request.
		params.put("cmd", CommomFunctionsForCustombus.DRIVERCLASSESACTION);
		params.put("cityCode", AppConfig.cityCode);
		params.put("phone", UserAccount.getPhone());
		params.put("Identify","1");
		ajax(url, params, GeneralParam_Custombus.class, this, "checkDriverCallBack");
	}
	public void checkDriverCallBack(String url, GeneralParam_Custombus result, AjaxStatus status){
		closeWaitingDialog();
		// Any status other than 1, or a null result, leaves the driver entry as the layout set it,
		// with no message.
		if(result!=null){
			if(result.getStatus()==1){
				ry_driver.setVisibility(View.VISIBLE);
				tv_drive_line.setVisibility(View.VISIBLE);
			}
		}
	}
}
