/*
 * Drives a bus-card screen that reads a card held in the phone's secure element through the Open
 * Mobile API, then opens recharge, records and campaign screens. onResume creates a new SEService
 * each time. Its serviceConnected callback first checks the reader with connectReader, then calls
 * readBalance and readCardInfo. Only when readCardInfo succeeds does it send the card query, plus
 * a one-time enrollment query, through loadData on a background thread. Each card access opens a
 * session on the first reader and a logical channel selected by the card AID, sends hex command
 * APDUs, and closes both only when it succeeds. Card fields are kept in static cardInfo, so the
 * button handlers depend on an earlier successful read.
 */
package com.nordalix.mybus.ecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import com.nordalix.mybus.utils.PaddingUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class JxECardMainActivity extends BaseActivity implements View.OnClickListener, HistorySelectCallback, SEService.CallBack {
	private LinearLayout cardNumberLayout;
	private TextView cardNumberText;
	private Button tsmCardButton;// TSM卡
	private Button goFailButton;// 未到账
	private TextView nfcHelpText;// 帮助
	private RadioGroup rechargeGroup; // 充值
	private Button rechargeButton;
	private Button receiveButton;// 领取积分
	private Button recordsButton; // 查询
	private TextView balanceText;// 余额
	private TextView titleText;// 小标
	LinearLayout moneyLayout;
	/**
	 * Static, so code outside this instance can read the typed amount; showChargeConfirm and
	 * setSelectedListArray use it only when no preset amount applies.
	 */
	static EditText amountInput;// 充值金额
	private SEService seService;
	/**
	 * Set in onCreate to the latest created instance.
	 */
	static JxECardMainActivity instance;
	/**
	 * Shared by every card-access method: each method opens a new session only when this is null
	 * or closed, so nulling it in onResume, onBackPressed or the receive button forces a fresh
	 * session.
	 */
	private static Session seSession;
	/**
	 * Replaced with an empty CardInfo in onCreate and filled only by a successful readCardInfo;
	 * onClick checks its sell flag and card number.
	 */
	static CardInfo cardInfo;
	private static Channel logicalChannel;
	private byte[] selectAidBytes;
	private String ecardAid = "031345465131";// TSM卡AID
	private String selectFileCmd = "00A40000023F01";// 选择TSM文件
	private String balanceCmd = "805C000204";// 读取TSM卡的余额
	/**
	 * Result of the last connectReader probe in serviceConnected; the option item with id 2
	 * refuses to open records while it is false.
	 */
	static boolean seConnected = false;
	HttpURLConnection connection;
	String defaultAmount = "50";
	/**
	 * Preset choice: 1 means 50 and 2 means 100 in showChargeConfirm, while 3 makes
	 * setSelectedListArray use the typed amount instead of defaultAmount.
	 */
	int rechargeType = 1;
	private String cardTypeCode = "01";
	private String selectMfCmd = "00A40000023F00";// 选择主文件
	private String readRecordCmd = "00B0850000";// 读取数据文件
	/**
	 * setSelectedListArray acts only when this equals 0; it starts at -1.
	 */
	int selectionMode = -1;
	boolean busy = false;
	boolean pending = false;
	/**
	 * Keeps the enrollment query in serviceConnected to the first successful card read of this
	 * instance, even though onResume reconnects many times.
	 */
	private boolean firstLoad = true;
	/**
	 * Balance in currency units (cents divided by 100), set by readBalance and passed to the
	 * campaign screen as a string.
	 */
	double balance;
	String lastMessage = "";
	public int rechargeMode = 0; // 0:默认，1：充值，2：未到账
	boolean needRefresh = true;
	/**
	 * Receives results of the request threads started by loadData.
	 */
	Handler handler = new MainResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jx_ecard_mainlayout);
		super.onCreate(savedInstanceState);
		showMenuButton();
		setBottomBarVisible(View.GONE);
		setBusCollectionMenuVisibility(false);
		instance = this;
		cardInfo = new CardInfo();
		cardNumberLayout = (LinearLayout) this.findViewById(R.id.ll_cardnumber);
		cardNumberText = (TextView) this.findViewById(R.id.tv_cardnumber);
		tsmCardButton = (Button) this.findViewById(R.id.btn_tsmcard);
		tsmCardButton.setOnClickListener(this);
		goFailButton = (Button) this.findViewById(R.id.btn_gofail);
		receiveButton = (Button) this.findViewById(R.id.btn_receive);
		recordsButton = (Button) this.findViewById(R.id.btn_records);
		moneyLayout = (LinearLayout) this.findViewById(R.id.ll_money);
		amountInput = (EditText) this.findViewById(R.id.edt_money);
		balanceText = (TextView) this.findViewById(R.id.tv_balance);
		titleText = (TextView) this.findViewById(R.id.text1);
		rechargeGroup = (RadioGroup) this.findViewById(R.id.recharge_group);
		rechargeButton = (Button) this.findViewById(R.id.btn_recharge);
		rechargeGroup.setOnCheckedChangeListener(new MainRechargeAmountCheckedListener(this));
		rechargeButton.setOnClickListener(this);
		receiveButton.setOnClickListener(this);
		recordsButton.setOnClickListener(this);
		goFailButton.setOnClickListener(this);
		nfcHelpText = (TextView) this.findViewById(R.id.tv_nfchelp);
		nfcHelpText.setVisibility(View.VISIBLE);
		nfcHelpText.setText("温馨提示：\n如充值未到账，可点击“未到账补充”，详询12580。");
	}
	
	/**
	 * Re-runs the resume path so the secure-element service reconnects and the card is read again.
	 */
	public void refresh(Context context){
		onResume();
	}

	@Override
	public void onClick(View v) {
		// Recharge and unpaid-recharge share the same steps and differ only in rechargeMode: probe
		// the reader, require sell flag "01", then send the card query with request code 1.
		switch (v.getId()) {
		case R.id.btn_recharge:// 充值
			// needRefresh is set only by the automatic query of serviceConnected.
			needRefresh = false;
			rechargeMode = 1;
			// Cleared before each new request that shows the waiting dialog.
			bHasCancel = false;
			if (!connectReader()) {
				Toast.makeText(this, getResources().getString(R.string.notsupport_nfcsim), Toast.LENGTH_LONG).show();
				return;
			}

			// The sell flag comes from the last successful readCardInfo; if no read succeeded, the
			// flag is still whatever a new CardInfo holds, and the card is refused.
			if (!"01".equals(cardInfo.getSellFlag())) {
				Toast.makeText(this, getResources().getString(R.string.cardnosell), Toast.LENGTH_LONG).show();
				return;
			}
			String url = AppConfig.serverUrl + "/api?optype=04&mobile=" + UserAccount.phone + "&cardid="
					+ cardInfo.getCardNo();
			// The dialog is not cancelable, so it stays until whatever handles request code 1
			// dismisses it.
			displayWaitingDialog(false, getResources().getString(R.string.is_reading_data));// 显示读取卡信息的进度条，暂不能取消
			loadData(url, 1);
			break;
		case R.id.btn_gofail:// 未到账申请
			needRefresh = false;
			rechargeMode = 2;
			bHasCancel = false;
			if (!connectReader()) {
				Toast.makeText(this, getResources().getString(R.string.notsupport_nfcsim), Toast.LENGTH_LONG).show();
				return;
			}

			if (!"01".equals(cardInfo.getSellFlag())) {
				Toast.makeText(this, getResources().getString(R.string.cardnosell), Toast.LENGTH_LONG).show();
				return;
			}
			url = AppConfig.serverUrl + "/api?optype=04&mobile=" + UserAccount.phone + "&cardid="
					+ cardInfo.getCardNo();
			displayWaitingDialog(false, getResources().getString(R.string.is_reading_data));// 显示读取卡信息的进度条，暂不能取消
			loadData(url, 1);
			break;
		case R.id.btn_records:
			// Only the reader probe is required; the records screen does its own reading.
			if (!connectReader()) {
				Toast.makeText(this, getResources().getString(R.string.notsupport_nfcsim), Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(this, JxNotesActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_receive:// 领取积分
			bHasCancel = false;
			// Shuts down the service and drops the session before leaving; onResume builds a new
			// service when the user returns.
			if (seService != null) {
				if (seService.isConnected()) {
					try {
						seService.shutdown();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			seSession = null;
			intent = new Intent(this, JxCampaignActivity.class);
			intent.putExtra("balance", String.valueOf(balance));
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	/**
	 * Runs the HTTP request on a CardRequestThread; what tags the request so its result can be
	 * told apart (1 for the card query, 2 for the enrollment query).
	 */
	public void loadData(String url, int what) {
		new CardRequestThread(this, url, what).start();
	}

	/**
	 * The \A delimiter matches only at input start, so the first token is the whole stream; an
	 * empty stream yields "".
	 */
	static String readStream(InputStream is) {
		Scanner s = new Scanner(is).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	/**
	 * Returns 0 only when the master-file select, the record read and the TSM file select all
	 * return long enough responses; any other path returns 1 and leaves the session and channel
	 * open for the next call to reuse.
	 */
	public int readCardInfo() {
		int resultCode = 1;
		try {
			// Reuses an open session; otherwise opens one on the first reader only and selects the
			// card application by AID on a logical channel.
			if (seSession == null || seSession.isClosed()) {
				Reader[] readers;
				try {
					readers = seService.getReaders();
					if (readers.length < 1)
						return resultCode;
				} catch (Exception e2) {
					return resultCode;
				}
				try {
					seSession = readers[0].openSession();
					selectAidBytes = PaddingUtil.hexToBytes(ecardAid);
					logicalChannel = seSession.openLogicalChannel(selectAidBytes);
				} catch (Exception e) {
					e.printStackTrace();
					return resultCode;
				}

			}
			if (seSession != null && !seSession.isClosed()) {
				if (logicalChannel != null) {
					byte[] selectMfBytes = PaddingUtil.hexToBytes(selectMfCmd);// 选择主文件
					byte[] selectResultBytes = null;
					String selectResult = null;
					try {
						selectResultBytes = logicalChannel.transmit(selectMfBytes);
					} catch (Exception e1) {
						e1.printStackTrace();
						return resultCode;
					}
					selectResult = PaddingUtil.bytesToHex(selectResultBytes);
					// The response must be at least 10 hex characters (5 bytes) before the record
					// file is read.
					if (selectResult.length() >= 10) {
						byte[] readRecordBytes = PaddingUtil.hexToBytes(readRecordCmd);// 读记录文件
						byte[] readResultBytes = null;
						try {
							readResultBytes = logicalChannel.transmit(readRecordBytes);
						} catch (Exception e1) {
							e1.printStackTrace();
							return resultCode;
						}
						String readResult = PaddingUtil.bytesToHex(readResultBytes);
						// A record of at least 60 hex characters (30 bytes) is cut into fixed hex
						// slices, and characters 12–14 are skipped.
						if (readResult.length() >= 60) {
							cardInfo.setRecord0To4(readResult.substring(0, 4));
							cardInfo.setRecord4To8(readResult.substring(4, 8));
							cardInfo.setRecord8To12(readResult.substring(8, 12));
							cardInfo.setRecord14To16(readResult.substring(14, 16));
							// Card number is the hex text at 16–24 followed by the decimal value
							// of the hex at 24–32 passed through PaddingUtil.pad with length 8;
							// for example "000004D2" gives 1234. A value above 7FFFFFFF makes
							// parseInt throw, and the outer catch returns 1.
							cardInfo.setCardNo(readResult.substring(16, 24)
									+ PaddingUtil.pad(
											String.valueOf(Integer.parseInt(readResult.substring(24, 32), 16)), 8));
							cardInfo.setRecord32To34(readResult.substring(32, 34));
							cardInfo.setRecord34To36(readResult.substring(34, 36));
							cardInfo.setRecord36To44(readResult.substring(36, 44));
							cardInfo.setRecord44To56(readResult.substring(44, 56));
							cardInfo.setRecord56To60(readResult.substring(56, 60));
							byte[] selectFileBytes = PaddingUtil.hexToBytes(selectFileCmd);// 选择TSM文件
							byte[] selectFileResultBytes = null;
							try {
								if (cardInfo.getCardNo().equals("")) {
								} else {
									// Shows characters 8–16 of the card number, the part taken
									// from the decimal conversion. Any exception here is logged
									// and the read continues.
									cardNumberText.setText(cardInfo.getCardNo().substring(8, 16));
									cardNumberLayout.setVisibility(View.VISIBLE);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							try {
								selectFileResultBytes = logicalChannel.transmit(selectFileBytes);
							} catch (Exception e1) {
								e1.printStackTrace();
								return resultCode;

							}
							String selectFileResult = PaddingUtil.bytesToHex(selectFileResultBytes);
							if (selectFileResult.length() >= 60) {
								cardInfo.setAppData92To100(selectFileResult.substring(92, 100));
								cardInfo.setAppData84To92(selectFileResult.substring(84, 92));
								// The sell flag checked by onClick is taken from characters 60–62
								// of the TSM file select response.
								cardInfo.setSellFlag(selectFileResult.substring(60, 62));
								// Both are closed on success, so the next access finds the session
								// closed and opens a new one.
								seSession.close();
								logicalChannel.close();
								resultCode = 0;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return resultCode;
		}
		return resultCode;
	}

	public void showChargeConfirm(Context context) {
		String amountStr = amountInput.getText().toString();
		// A preset choice overrides whatever was typed; any other rechargeType shows the typed
		// text as is.
		if (rechargeType == 1) {
			amountStr = "50";
		} else if (rechargeType == 2) {
			amountStr = "100";
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.jx_charge_confirm, null);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
		checkBox.setOnCheckedChangeListener(new ChargeConfirmCheckedListener(this));
		TextView m = (TextView) view.findViewById(R.id.chargetip);
		m.setText("您确认要充值" + "  " + amountStr + "（元）" + "  到本机卡吗？");
		// The agreement checkbox gets a listener but is hidden, so confirming depends only on the
		// "是" button.
		checkBox.setVisibility(View.GONE);
		DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context).setTitle("提示").setView(view)
				.setPositiveButton("是", new ChargeConfirmClickListener(this)).setNegativeButton("否", new NoOpClickListener(this))
				.setCancelable(true);
		builder.create().show();
	}

	@Override
	public void serviceConnected(SEService service) {
		seService = service;
		if (connectReader()) {
			seConnected = true;
			readBalance();
			if (readCardInfo() != 0) {
				return;
			}
			if (firstLoad) {
				firstLoad = false;
				String url = AppConfig.serverUrl + "/MyBusActivityInterface?isdo=isenro&phone=" + UserAccount.phone
						+ "&cardno=" + cardInfo.getCardNo();
				loadData(url, 2);
			}
			// Set true only on this automatic path; button-started queries set it false, so
			// whatever handles request 1 can tell the two apart.
			needRefresh = true;
			String url = AppConfig.serverUrl + "/api?optype=04&mobile=" + UserAccount.phone + "&cardid="
					+ cardInfo.getCardNo();
			loadData(url, 1);
		} else {
			seConnected = false;
		}
	}

	/**
	 * Same session handling as readCardInfo: returns 0 only when the TSM file select returns at
	 * least 60 hex characters and the balance command returns at least 10.
	 */
	public int readBalance() {
		int resultCode = 1;
		try {
			if (seSession == null || seSession.isClosed()) {
				Reader[] readers;
				try {
					readers = seService.getReaders();
					if (readers.length < 1)
						return resultCode;
				} catch (Exception e2) {
					return resultCode;
				}
				try {
					seSession = readers[0].openSession();
					selectAidBytes = PaddingUtil.hexToBytes(ecardAid);
					logicalChannel = seSession.openLogicalChannel(selectAidBytes);
				} catch (Exception e) {
					e.printStackTrace();
					return resultCode;
				}

			}

			if (seSession != null && !seSession.isClosed()) {
				if (logicalChannel != null) {
					byte[] selectFileBytes = PaddingUtil.hexToBytes(selectFileCmd);// 选择TSM文件
					byte[] selectFileResultBytes = null;
					try {
						selectFileResultBytes = logicalChannel.transmit(selectFileBytes);
					} catch (Exception e1) {
						e1.printStackTrace();
						return resultCode;
					}
					String selectFileResult = PaddingUtil.bytesToHex(selectFileResultBytes);
					if (selectFileResult.length() >= 60) {
						// 读余额
						byte[] readBalanceBytes = PaddingUtil.hexToBytes(balanceCmd);
						byte[] readBalanceResultBytes = null;
						try {
							readBalanceResultBytes = logicalChannel.transmit(readBalanceBytes);
						} catch (Exception e1) {
							e1.printStackTrace();
							return resultCode;
						}
						String readBalanceResult = PaddingUtil.bytesToHex(readBalanceResultBytes);
						if (readBalanceResult.length() >= 10) {
							// The first 8 hex characters are the balance in cents; for example
							// "00001388" is 5000, shown as "50.00" and stored as 50.0.
							readBalanceResult = readBalanceResult.substring(0, 8);
							double balanceMoney = Integer.parseInt(readBalanceResult, 16) / 100d;
							DecimalFormat df = new DecimalFormat("0.00");
							balanceText.setText(df.format(balanceMoney));
							balance = (Integer.parseInt(readBalanceResult, 16) / 100d);
							seSession.close();
							logicalChannel.close();
							resultCode = 0;
						}
					}
				}
			}
		} catch (Exception e) {
			return resultCode;
		}
		return resultCode;
	}

	@Override
	protected void onDestroy() {
		if (seService != null) {
			if (seService.isConnected()) {
				try {
					seService.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * Checks that a reader and the card application can be reached. It opens a session and channel
	 * if none is open, then closes both either way, so a true result leaves nothing open.
	 */
	public boolean connectReader() {
		try {
			if (seSession == null || seSession.isClosed()) {
				Reader[] readers;
				try {
					// A null seService, before serviceConnected has run, throws here and is logged
					// like any other reader failure.
					readers = seService.getReaders();
					if (readers.length < 1)
						return false;
				} catch (Exception e2) {
					// 记录异常到日志文件
					try {
						// Appends the stack trace to a per-month file named yyyyMM.log under the
						// app's log directory on external storage; failures while logging are
						// ignored so the method still returns false.
						String root = Environment.getExternalStorageDirectory() + "";
						String pathStr = root + "/" + AppConfig.logDirName + "/"
								+ new SimpleDateFormat("yyyyMM").format(new Date()) + ".log";
						PrintStream ps = new PrintStream(new FileOutputStream(pathStr, true));
						e2.printStackTrace(ps);
						ps.close();
					} catch (Exception e1) {
					}
					return false;
				}
				try {
					seSession = readers[0].openSession();
					selectAidBytes = PaddingUtil.hexToBytes(ecardAid);
					logicalChannel = seSession.openLogicalChannel(selectAidBytes);
				} catch (Exception e) {
					e.printStackTrace();
					// 记录异常到日志文件
					try {
						String root = Environment.getExternalStorageDirectory() + "";
						String pathStr = root + "/" + AppConfig.logDirName + "/"
								+ new SimpleDateFormat("yyyyMM").format(new Date()) + ".log";
						PrintStream ps = new PrintStream(new FileOutputStream(pathStr, true));
						e.printStackTrace(ps);
						ps.close();
					} catch (Exception e1) {
					}
					return false;
				}

			}

			// Runs also when a session was already open, closing the one left by an earlier failed
			// read.
			seSession.close();
			logicalChannel.close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forces the next card access to open a new session, and reads the card again once the
		// service connects. refresh calls this directly.
		seSession = null;
		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each resume binds a fresh service; its serviceConnected callback then reads the card
		// again.
		seService = new SEService(this, this);
	}

	@Override
	public void onBackPressed() {
		// Shuts the service down and drops the session before finishing, instead of calling the
		// superclass handler.
		if (seService != null) {
			if (seService.isConnected()) {
				try {
					seService.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		seSession = null;
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the tips item (id 1) only when the tab host activity has an instance.
		if (MainTabHostActivity.instance != null) {
			menu.add(Menu.NONE, 1, Menu.NONE, "小贴士");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			// Item id 2 opens the records screen only after a successful reader probe.
			if (!seConnected) {
				Toast.makeText(this, getResources().getString(R.string.notsupport_nfcsim), Toast.LENGTH_LONG).show();
				return super.onOptionsItemSelected(item);
			}
			Intent intent1 = new Intent(this, JxNotesActivity.class);
			startActivity(intent1);
			break;
		case 1:// 小贴士
			Intent intent = new Intent();
			// The help texts and icons are index-aligned arrays of three entries each.
			intent.putExtra("HelpInfo", buildHelpTexts());
			intent.putExtra("HelpIcon", buildHelpIcons());
			intent.setClass(this, GeneralHelpActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private String[] buildHelpTexts() {
		String[] sAssistants = new String[3];
		int i = 0;
		// Each tip embeds the card name that MainTabHostActivity returns for this context.
		String appName = MainTabHostActivity.getCardName(this);
		sAssistants[i++] = getResources().getString(R.string.local_nfcsim_card) + "：" + "是指手机中的NFCSim卡，该卡也可以同时作为"
				+ appName + "，可在手机上直接对其充值或查询";
		sAssistants[i++] = getResources().getString(R.string.outside_nfcsim_card) + "：" + "是指支持NFC的" + appName
				+ "，将其靠近手机，可通过手机对其充值或查询";
		sAssistants[i++] = "可输入" + appName + "卡号查询其交易记录及余额等信息；或当手机NFC处于开启状态时，将手机靠近支持NFC的" + appName
				+ "卡片，系统将自动显示该卡的交易记录及余额等信息";
		return sAssistants;
	}

	private int[] buildHelpIcons() {
		return new int[] { R.drawable.icon_route_list_distance, R.drawable.icon_route_list_time,
				R.drawable.icon_class_hospital };
	}

	@Override
	public void setSelectedListArray(List<Map<String, Object>> listSelectedItems) {
		if (selectionMode == 0) {
			int selectedItem = -1;
			for (int i = 0; i < listSelectedItems.size(); i++) {
				if (((HashMap<String, Object>) listSelectedItems.get(i)).get("itemselected").toString().equals("1")) {
					selectedItem = i;
					break;
				}
			}
			if (0 == selectedItem) {
				Intent intent = new Intent(this, JxECardHePayActivity.class);
				// Type 3 pays the typed amount, while every other type pays defaultAmount, which
				// is always "50", even for type 2.
				if (rechargeType == 3) {
					intent.putExtra("cost", amountInput.getText().toString());
				} else {
					intent.putExtra("cost", defaultAmount);
				}
				intent.putExtra("payType", "2");
				startActivity(intent);
			} else if (1 == selectedItem) {
				Intent intent = new Intent(this, JxECardHePayActivity.class);
				if (rechargeType == 3) {
					intent.putExtra("cost", amountInput.getText().toString());
				} else {
					intent.putExtra("cost", defaultAmount);
				}
				intent.putExtra("payType", "1");
				startActivity(intent);
			}
		}
	}
}
