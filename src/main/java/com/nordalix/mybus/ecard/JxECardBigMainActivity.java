/*
 * Drives an NFC card recharge screen. onCreate wires the buttons and the amount radio group, then
 * passes its own launch intent through onNewIntent, so a card tag already present at launch is
 * read at once. Each readable tag shows the card number and a balance converted from cents, is
 * kept in currentIntent, and starts a background OrderListThread request built from the server
 * URL, phone and card id. The recharge and missing-credit buttons re-read the card from
 * currentIntent, and setSelectedListArray later forwards that same intent to a payment activity
 * with cost and payType extras. A registered broadcast receiver rewrites the balance whenever a
 * balance action arrives.
 */
package com.nordalix.mybus.ecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.GeneralHelpActivity;
import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HistorySelectCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxECardBigMainActivity extends BaseActivity implements
		View.OnClickListener, HistorySelectCallback {

	/**
	 * Checked only when menu item 2 is chosen: while false, a toast is shown instead of opening
	 * JxNotesActivity.
	 */
	private static boolean nfcSimSupported = false;
	/**
	 * Shown in the waiting dialog when a button press finds no card in currentIntent.
	 */
	public static String tipText = "请将卡片紧贴手机背面勿移动，以确保充值成功";

	private TextView nfcHelpView;
	private Button goFailButton, recordsButton, rechargeButton, receiveButton;
	/**
	 * Static, so it can be reached without an instance; onDestroy clears it together with
	 * instance.
	 */
	static EditText amountInput;
	private TextView titleView;
	private LinearLayout cardNumberLayout;
	private TextView cardNumberView;

	private RadioGroup rechargeGroup;
	private TextView balanceView;
	LinearLayout moneyLayout;
	HttpURLConnection connection;
	/**
	 * Sent as the cost extra to the payment activity whenever chargeType is not 3.
	 */
	String defaultCost = "50";
	/**
	 * 1 and 2 select the fixed amounts of 50 and 100 in showChargeConfirm; 3 means the typed
	 * amount in amountInput, which onClick checks against the minimum.
	 */
	int chargeType = 1;
	private String cardType = "01";
	/**
	 * setSelectedListArray acts only while this is 0; it starts at -1.
	 */
	int pendingAction = -1;
	boolean loading = false;
	String lastCardNo = "";
	String balanceText = "";
	/**
	 * Last intent that carried a readable tag, or the launch intent. Buttons re-read the card from
	 * it, and it is retargeted with setClass and forwarded, so the tag extra reaches the next
	 * activity.
	 */
	Intent currentIntent = null;
	private boolean displayTopBar = false;
	/**
	 * Set to 1 by the recharge button and 2 by the missing-credit button; 0 until either is
	 * pressed.
	 */
	public int chargeAction = 0;
	private BroadcastReceiverHelper receiver =null;

	/**
	 * Cleared by either button press and set again only when onNewIntent reads a card.
	 */
	boolean cardReady = true;

	Handler handler = new MainMessageHandler(this);
	/**
	 * Set in onCreate; onDestroy clears it only while it still points at the activity being
	 * destroyed, so a newer instance keeps its reference.
	 */
	public static JxECardBigMainActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jx_ecard_mainlayout);
		super.onCreate(savedInstanceState);
		this.showMenuButton();
		this.setBottomBarVisible(View.GONE);
		this.setBusCollectionMenuVisibility(false);
		instance = this;
		// When true, this extra also makes onResume set up NFC reading and makes the top-right
		// menu open ECardSearchActivity.
		displayTopBar = getIntent().getBooleanExtra("DisplayTopBar", false);
		if (displayTopBar) {
			this.setBottomBarVisible(View.VISIBLE);
			setTopRightMenuString("查询");
			setTitle(MainTabHostActivity.getCardName(JxECardBigMainActivity.this)+"充值");
		}

		nfcHelpView = (TextView) findViewById(R.id.tv_nfchelp);
		nfcHelpView.setVisibility(View.VISIBLE);
		nfcHelpView.setText("温馨提示：\n1：请打开手机NFC功能，并将卡片紧贴手机背面，以便查询、充值；\n2：如充值未到账，可点击“未到账补充”，详询12580。");
		
		goFailButton = (Button) findViewById(R.id.btn_gofail);
		goFailButton.setOnClickListener(this);

		receiveButton = (Button) findViewById(R.id.btn_receive);
		receiveButton.setVisibility(View.GONE);

		cardNumberLayout = (LinearLayout) findViewById(R.id.ll_cardnumber);
		cardNumberView = (TextView) findViewById(R.id.tv_cardnumber);

		recordsButton = (Button) findViewById(R.id.btn_records);
		moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
		amountInput = (EditText) findViewById(R.id.edt_money);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		titleView = (TextView) findViewById(R.id.text1);

		rechargeGroup = (RadioGroup) findViewById(R.id.recharge_group);
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeGroup.setOnCheckedChangeListener(new RechargeAmountChangeListener(this));
		rechargeButton.setOnClickListener(this);
		recordsButton.setOnClickListener(this);
		try {
			// Stored before onNewIntent runs, so currentIntent is non-null even without a tag; a
			// tagless launch intent makes onNewIntent throw internally and change nothing else.
			currentIntent = getIntent();
			
			onNewIntent(getIntent());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try{
			// Registers on this activity's context; onDestroy unregisters it, and failures in
			// either place are ignored.
			receiver = new BroadcastReceiverHelper(this);
			receiver.registerAction(AppConfig.balanceAction);
		} catch (Exception ex) {

		}
	}

	@Override
	public void menuClickHandle()
	{
		if (displayTopBar)
		{
			Intent intent = new Intent();
			intent.setClass(this, ECardSearchActivity.class);
			intent.putExtra("DisplayTopBar", true);
			intent.putExtra("DisplayGreenChuXing", true);
			startActivity(intent);
		}
		else{
			super.menuClickHandle();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
			amountInput = null;
		}
		try
		{
			this.unregisterReceiver(receiver);
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Calls onResume directly, which repeats the NFC setup when displayTopBar is set.
	 */
	public void refresh(Context context) {
		onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_records:
			try {
				// If the card is found, currentIntent itself is retargeted so the notes screen
				// gets the tag and can read records; otherwise, or on any exception, a plain
				// intent opens the notes screen without a tag.
				if (currentIntent != null)
					EcardCardUtil.readCardNumber(currentIntent);
				if (EcardCardUtil.cardFound) {
					currentIntent.setClass(this, JxECardBigNotesActivity.class);
					this.startActivity(currentIntent);
				} else {
					Intent intent = new Intent(this, JxECardBigNotesActivity.class);
					this.startActivity(intent);
				}
			} catch (Exception ex) {
				Intent intent = new Intent(this, JxECardBigNotesActivity.class);
				this.startActivity(intent);
			}

			break;
		case R.id.btn_recharge:
			chargeAction = 1;
			super.bHasCancel = false;
			cardReady = false;
			try {
				// Only custom amounts are validated. A value below the minimum, or an empty field,
				// shows a toast and returns before the card is read. For example, with a minimum
				// of 10, typing 5 stops here and 20 goes on. Non-numeric text throws in
				// parseDouble and ends in the catch below.
				if (chargeType == 3) {
					if (!"".equals(amountInput.getText().toString().trim())
							&& Double.parseDouble(amountInput.getText()
									.toString().trim()) < MainTabHostActivity
									.getMinRechargeAmount(JxECardBigMainActivity.this)) {
						Toast.makeText(
								instance,
								"单次充值金额不能低于"
										+ MainTabHostActivity
												.getMinRechargeAmount(JxECardBigMainActivity.this)
										+ "元", Toast.LENGTH_LONG).show();
						return;
					} else if ("".equals(amountInput.getText().toString()
							.trim())) {
						Toast.makeText(
								instance,
								"请输入不低于"
										+ MainTabHostActivity
												.getMinRechargeAmount(JxECardBigMainActivity.this)
										+ "元的金额", Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
				// With no card in currentIntent, the waiting dialog asks for the card; onNewIntent
				// closes it and sends the request once a card is tapped.
				EcardCardUtil.readCardNumber(currentIntent);
				if (!EcardCardUtil.cardFound) {
					this.displayWaitingDialog(false, tipText);
				} else {
					// Only card type 01 triggers the server request; any other type gets the
					// cardnosell toast.
					if ("01".equals(EcardCardUtil.cardInfo.getCardType())) {
						String url = AppConfig.serverUrl
								+ "/api?optype=04&mobile="
								+ UserAccount.phone
								+ "&cardid="
								+ EcardCardUtil.cardInfo.getCardId();
						displayWaitingDialog(false,
								this.getResources().getString(R.string.is_reading_data));
						requestUrl(url, 1);
					} else {
						Toast.makeText(
								this,
								this.getResources().getString(R.string.cardnosell),
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this,
						"请将"+MainTabHostActivity.getCardName(JxECardBigMainActivity.this)+"紧贴于手机背面", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.btn_gofail:
			// Same card check and request as the recharge button, without any amount validation.
			chargeAction = 2;
			cardReady = false;
			super.bHasCancel = false;
			try {
				EcardCardUtil.readCardNumber(currentIntent);
				if (!EcardCardUtil.cardFound) {
					this.displayWaitingDialog(false, tipText);
				} else {
					if ("01".equals(EcardCardUtil.cardInfo.getCardType())) {
						String url = AppConfig.serverUrl
								+ "/api?optype=04&mobile="
								+ UserAccount.phone
								+ "&cardid="
								+ EcardCardUtil.cardInfo.getCardId();
						displayWaitingDialog(false,
								this.getResources().getString(R.string.is_reading_data));
						requestUrl(url, 1);
					} else {
						Toast.makeText(
								this,
								this.getResources().getString(R.string.cardnosell),
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this,
						"请将"+MainTabHostActivity.getCardName(JxECardBigMainActivity.this)+"紧贴于手机背面", Toast.LENGTH_LONG).show();
			}
			break;

		}
	}
	/**
	 * Starts a new OrderListThread on each call; the URL and buyType are passed through, and the
	 * response is handled in that thread class.
	 */
	public void requestUrl(String url, int buyType) {
		final String bUrl = url;

		final OrderListThread orderListThread = new OrderListThread(this, bUrl, buyType);
		orderListThread.start();
	}

	/**
	 * The \A delimiter matches only the start of input, so next() returns the whole stream as one
	 * token; an empty stream yields "".
	 */
	static String readStream(InputStream inputStream) {
		java.util.Scanner s = new java.util.Scanner(inputStream)
				.useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	// 显示充值确认对话框
	public void showChargeConfirm(Context context) {
		// The typed text is overridden by the fixed amount for chargeType 1 or 2, so only
		// chargeType 3 shows what the user entered.
		String cost = amountInput.getText().toString();
		if (chargeType ==1) cost ="50";
		if (chargeType ==2) cost ="100";
		
		
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.jx_charge_confirm, null);
		CheckBox confirmCheckBox = (CheckBox) v.findViewById(R.id.checkBox1);
		confirmCheckBox
				.setOnCheckedChangeListener(new EnrollCheckListener(this));
		TextView chargeTip = (TextView) v.findViewById(R.id.chargetip);
		chargeTip.setText("您确认要充值" + "  "+cost+ "（元）" + "  " + "到这张卡吗？");

		// The checkbox keeps its EnrollCheckListener but is hidden, so the dialog shows only the
		// amount question with the ConfirmPayClickListener and NoOpClickListener buttons.
		confirmCheckBox.setVisibility(View.GONE);
		new DialogHelper.DialogBuilder(
				context)
				.setTitle("提示")
				.setView(v)
				.setPositiveButton("是",
						new ConfirmPayClickListener(this))
				.setNegativeButton("否", new NoOpClickListener(this))
				.setCancelable(true).create().show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1, handled in onOptionsItemSelected, is added only when tipsConfig is non-null.
		if (MainTabHostActivity.tipsConfig != null)
		{
			menu.add(0, 1, 0, "小贴士");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 2) {
			if (!nfcSimSupported) {
				Toast.makeText(this,
						this.getResources().getString(R.string.notsupport_nfcsim),
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, JxNotesActivity.class);
				startActivity(intent);
			}

		}
		else if (item.getItemId()==1)
		{
			Intent intent = new Intent();
			// The help texts and help icons are parallel three-entry arrays matched by index.
			intent.putExtra("HelpInfo", buildHelpTexts());
			intent.putExtra("HelpIcon", helpIcons());
			intent.setClass(this,
					GeneralHelpActivity.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	private String[] buildHelpTexts() {
		String cardName = MainTabHostActivity.getCardName(JxECardBigMainActivity.this);
		return new String[] {
				getResources().getString(R.string.local_nfcsim_card)
						+ "：是指手机中的NFCSim卡，该卡也可以同时作为"
						+ cardName
						+ "，可在手机上直接对其充值或查询",
				getResources().getString(R.string.outside_nfcsim_card)
						+ "：是指支持NFC的"
						+ cardName
						+ "，将其靠近手机，可通过手机对其充值或查询",
				"可输入"
						+ cardName
						+ "卡号查询其交易记录及余额等信息；或当手机NFC处于开启状态时，将手机靠近支持NFC的"
						+ cardName + "卡片，系统将自动显示该卡的交易记录及余额等信息" };
	}

	private int[] helpIcons() {
		return new int[] { R.drawable.icon_route_list_distance,
				R.drawable.icon_route_list_time, R.drawable.icon_class_hospital };
	}

	@Override
	public void setSelectedListArray(List<Map<String, Object>> dataList) {
		// Uses only the first entry whose itemselected is "1". Index 0 opens
		// JxECardBigHePayActivity with payType 2, index 1 opens JxECardBigWebRechargeActivity with
		// payType 1, and any other selected index does nothing.
		if (pendingAction == 0) {
			for (int i = 0; i < dataList.size(); i++) {
				HashMap w = (HashMap) dataList.get(i);
				if (w.get("itemselected").toString().equals("1")) {
					if (i == 0)
					{
						try{
							if (currentIntent != null)
								EcardCardUtil.readCardNumber(currentIntent);
							Intent payIntent;
							if (EcardCardUtil.cardFound) {
								// Reusing currentIntent carries the NFC tag extras to the payment
								// screen but also leaves currentIntent targeted at that class
								// until the next setClass.
								payIntent = currentIntent;
								payIntent.setClass(this, JxECardBigHePayActivity.class);
								
							} else {
								payIntent = new Intent(this, JxECardBigHePayActivity.class);
							}
							// Fixed amounts send defaultCost; custom amounts send the raw typed
							// text, unvalidated at this point.
							if (chargeType !=3)
								payIntent.putExtra("cost", defaultCost);
							else
								payIntent.putExtra("cost", amountInput.getText().toString());
							payIntent.putExtra("payType", "2");
							this.startActivity(payIntent);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if (i == 1)
					{
						try{
							if (currentIntent != null)
								EcardCardUtil.readCardNumber(currentIntent);
							Intent payIntent;
							if (EcardCardUtil.cardFound) {
								payIntent = currentIntent;
								payIntent.setClass(this, JxECardBigWebRechargeActivity.class);
								
							} else {
								payIntent = new Intent(this, JxECardBigWebRechargeActivity.class);
							}
							if (chargeType !=3)
								payIntent.putExtra("cost", defaultCost);
							else
								payIntent.putExtra("cost", amountInput.getText().toString());
							payIntent.putExtra("payType", "1");
							this.startActivity(payIntent);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		try {
			// NFC setup runs only when displayTopBar is set, and any exception is ignored.
			if(displayTopBar)
			{
				EcardCardUtil.setup(this);
				EcardCardUtil.resume(this);
			}
		} catch (Exception ex) {
		
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		try{
			// A missing tag makes getTechList throw, which the empty catch swallows, so intents
			// without a tag leave the screen unchanged.
			Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag.getTechList()!=null&&tag.getTechList().length>0)
			{
				// Closes the waiting dialog a button press may have opened when no card was
				// present.
				closeWaitingDialog();
				currentIntent = intent;
				EcardCardUtil.readCardNumber(currentIntent);
				if (EcardCardUtil.cardFound) { // 有这卡
					cardNumberView.setText(EcardCardUtil.readCardNumber(intent));
					cardNumberLayout.setVisibility(View.VISIBLE);
					balanceText = EcardCardUtil.readBalance(intent);
					// The balance string is parsed as decimal cents, e.g. "1250" becomes 12.50
					// shown as "12.50"; a non-numeric value throws and skips the rest, including
					// the request.
					int aa = Integer.parseInt(balanceText); // 1分
					double bb = (double) aa / 100.0; // 保留2位小数
					DecimalFormat df = new DecimalFormat("0.00");
					balanceView.setText(df.format(bb));
					cardReady = true;
					String url = AppConfig.serverUrl
							+ "/api?optype=04&mobile="
							+ UserAccount.phone
							+ "&cardid="
							+ EcardCardUtil.cardInfo.getCardId();
					// A card tap sends the same request as the two buttons, without setting
					// chargeAction.
					requestUrl(url, 1);
				}
			}
		}
		catch (Exception e) {
			
		}
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	/**
	 * Public entry that feeds an intent through onNewIntent.
	 */
	public void handleIntent(Intent intent)
	{
		onNewIntent(intent);
	}
	/**
	 * Inner class, so onReceive can write straight to the activity's balanceView.
	 */
	public class BroadcastReceiverHelper extends BroadcastReceiver
	{
		Context context = null;
		public BroadcastReceiverHelper(Context c)
		{
			context = c;
		}
		public void registerAction(String action)
		{
			IntentFilter filter=new IntentFilter();
			filter.addAction(action);
			context.registerReceiver(this , filter);
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// The Balance extra is decimal cents, e.g. "300" is shown as "3.00"; a missing or
			// malformed value is ignored.
			if (intent.getAction().equals(AppConfig.balanceAction)) {
				try{
					String balanceText = intent.getStringExtra("Balance");
					int aa = Integer.parseInt(balanceText); // 1分
					double bb = (double) aa / 100.0; // 保留2位小数
					DecimalFormat df = new DecimalFormat("0.00");
					balanceView.setText(df.format(bb));
				}
				catch (Exception ex)
				{
					
				}
			}
		}
	}
}
