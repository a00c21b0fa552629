package com.nordalix.mybus.ecard;

import android.os.Bundle;
import android.os.Handler;

import com.hepay.sdk.PayClient;
import com.nordalix.mybus.R;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.utils.PaddingUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;

/**
 * 本机卡的和包充值：向服务器下单取得支付会话，和包支付完成后对卡做圈存初始化，以 MAC1 向服务器换取 MAC2
 * 写卡（HePayResultHandler），并上报写卡结果。
 */
public class JxECardHePayActivity extends BaseActivity implements SEService.CallBack {
	static final String ECARD_AID = "031345465131";
	static HttpURLConnection connection;
	static JxECardHePayActivity instance;
	static SEService seService;
	static Channel cardChannel;
	static CardInfo cardInfo;
	static LoadInfo loadInfo;
	static String mac2, macResult, reqTime, posSeq, orderId, tac, reportUrl, loadAmount, newBalance;
	/** 终端编号，6 字节 */
	static String terminalId = "000000000001";
	Handler handler = new HePayResultHandler(this);
	PayClient payClient;
	String sessionId;
	/** 充值金额（元） */
	String amount;
	boolean firstPayCallback = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		cardInfo = JxECardMainActivity.cardInfo;
		amount = getIntent().getStringExtra("cost");
		payClient = new PayClient(this);
		seService = new SEService(this, this);
		displayWaitingDialog(false, getString(R.string.is_reading_data));
		new HePayOrderThread(this, AppConfig.serverUrl + "/HePayOrder?mobile=" + UserAccount.phone + "&cardid="
				+ cardInfo.getCardNo() + "&cost=" + amount).start();
	}

	@Override
	public void serviceConnected(SEService service) {
	}

	@Override
	protected void onDestroy() {
		if (seService != null && seService.isConnected())
			seService.shutdown();
		super.onDestroy();
	}

	/** 支付完成后：读余额、圈存初始化，再向服务器申请 MAC2（HePayMacThread） */
	void recharge(String fen, String orderId) {
		loadAmount = fen;
		try {
			cardChannel = seService.getReaders()[0].openSession().openLogicalChannel(PaddingUtil.hexToBytes(ECARD_AID));
			transmit("00A40000023F01");
			cardInfo.setBalance(transmit("805C000204").substring(0, 8));
			loadInfo = new LoadInfo(transmit("805000020B01" + PaddingUtil.pad(Integer.toHexString(Integer.parseInt(fen)), 8)
					+ terminalId + "10"));
			newBalance = String.valueOf(Integer.parseInt(cardInfo.getBalance(), 16) + Integer.parseInt(fen));
			new HePayMacThread(this, AppConfig.serverUrl + "/api?optype=01&cardid=" + cardInfo.getCardNo() + "&cardseq="
					+ PaddingUtil.pad(loadInfo.getSequence(), 6) + "&amt="
					+ PaddingUtil.pad(String.valueOf(Integer.parseInt(cardInfo.getBalance(), 16)), 8)
					+ PaddingUtil.pad(loadAmount, 8) + PaddingUtil.pad(newBalance, 8) + terminalId + "&ka="
					+ loadInfo.getKeyVersion() + loadInfo.getAlgorithmId() + "&rand=" + loadInfo.getRandom() + "&mac1="
					+ loadInfo.getMac1() + "&cardvaldate=" + cardInfo.getValidDate() + "&orderid=" + orderId).start();
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}

	private static String transmit(String apdu) throws IOException {
		String reply = PaddingUtil.bytesToHex(cardChannel.transmit(PaddingUtil.hexToBytes(apdu)));
		if (!reply.endsWith("9000"))
			throw new IOException(apdu + ": " + reply);
		return reply;
	}

	/** 圈存：写入 MAC2，成功返回 0 并记下 TAC，失败返回 1 */
	static int writeCard(String mac2, String reqTime) {
		try {
			tac = transmit("805200000B" + reqTime + mac2 + "04").substring(0, 8);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	static void sendReport(String url, String type) {
		new HePayConnectThread(url).start();
	}
}
