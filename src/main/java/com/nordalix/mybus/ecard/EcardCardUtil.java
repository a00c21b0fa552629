package com.nordalix.mybus.ecard;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.nordalix.mybus.utils.PaddingUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 外部公交卡（NFC）的读写：经 IsoDep 向卡片的电子钱包发送 APDU，读卡号、余额、交易记录，圈存初始化及圈存写卡。
 * 卡号、余额等放在 cardInfo，圈存初始化的应答放在 loadInfo，供上报服务器。
 */
public class EcardCardUtil {
	/** 卡片信息：卡号（16 位）、卡类型（01 可充值）、余额（十六进制的分）、有效日期 */
	public static class CardData {
		private final String cardId, cardType, hexValue, validDate;

		CardData(String cardId, String cardType, String hexValue, String validDate) {
			this.cardId = cardId;
			this.cardType = cardType;
			this.hexValue = hexValue;
			this.validDate = validDate;
		}

		public String getCardId() { return cardId; }
		public String getCardType() { return cardType; }
		public String getHexValue() { return hexValue; }
		public String getValidDate() { return validDate; }
	}

	/** readCardNumber 读到了卡 */
	public static boolean cardFound;
	/** checkCard 确认卡仍在 */
	public static boolean cardReady;
	/** prepareIntent 所给的意图带有卡片，可直接转给充值界面 */
	public static boolean useCachedIntent;
	public static CardData cardInfo;
	static LoadInfo loadInfo;
	/** 圈存金额（分）、终端编号、交易类型（02 圈存） */
	public static String amount = "", terminalNo = "00000001", tradeType = "02";
	/** 圈存成功后上报的 TAC 参数 */
	public static String failCode = "";

	private static NfcAdapter adapter;
	private static PendingIntent dispatch;
	private static IsoDep isoDep;

	public static boolean isSupported(Context context) {
		return NfcAdapter.getDefaultAdapter(context) != null;
	}

	/** 卡片靠近时由本界面接收（前台分发），见 resume、pause */
	public static void setup(Activity activity) {
		adapter = NfcAdapter.getDefaultAdapter(activity);
		dispatch = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass())
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
	}

	public static void resume(Activity activity) {
		if (adapter != null)
			adapter.enableForegroundDispatch(activity, dispatch, null, new String[][] { { IsoDep.class.getName() } });
	}

	public static void pause(Activity activity) {
		if (adapter != null)
			adapter.disableForegroundDispatch(activity);
	}

	public static boolean isMatchingIntent(Intent intent) {
		Tag tag = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		return tag != null && Arrays.asList(tag.getTechList()).contains(IsoDep.class.getName());
	}

	public static void prepareIntent(Intent intent) {
		useCachedIntent = isMatchingIntent(intent);
	}

	/** 读卡号、卡类型、有效日期及余额；返回显示的卡号（后 8 位），读不到时为 "" */
	public static String readCardNumber(Intent intent) {
		cardFound = false;
		try {
			open(intent);
			String file = transceive("00B0850000");
			String fci = transceive("00A40000023F01");
			cardInfo = new CardData(file.substring(16, 24)
					+ PaddingUtil.pad(String.valueOf(Long.parseLong(file.substring(24, 32), 16)), 8), fci.substring(60, 62),
					transceive("805C000204").substring(0, 8), fci.substring(92, 100));
			cardFound = true;
			return cardInfo.getCardId().substring(8);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 余额，十进制的分 */
	public static String readBalance(Intent intent) {
		readCardNumber(intent);
		return cardFound ? String.valueOf(Integer.parseInt(cardInfo.getHexValue(), 16)) : "";
	}

	public static void checkCard(Intent intent) {
		readCardNumber(intent);
		cardReady = cardFound;
	}

	/** 最近的交易记录，新的在前 */
	public static List<NoteRecord> readRecords(Intent intent) {
		List<NoteRecord> notes = new ArrayList<NoteRecord>();
		try {
			open(intent);
			transceive("00A40000023F01");
			for (int i = 1; i <= 10; i++)
				notes.add(new NoteRecord(transceive(String.format("00B2%02XC400", i))));
		} catch (Exception e) {
			// 记录读完或卡已离开
		}
		return notes;
	}

	/** 圈存初始化：成功返回 0，loadInfo 为卡片应答；失败返回 1 */
	public static int initRecharge(String fen, Intent intent) {
		try {
			readCardNumber(intent);
			loadInfo = new LoadInfo(transceive("805000020B01" + PaddingUtil.pad(Integer.toHexString(Integer.parseInt(fen)), 8)
					+ "0000" + terminalNo + "10"));
			amount = fen;
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/** 圈存写卡：以服务器的 MAC2 及时间写入，成功返回 0（failCode 带上 TAC），失败返回 1 */
	public static int writeCard(String mac2, String time) {
		try {
			failCode = "&tac=" + transceive("805200000B" + time + mac2 + "04").substring(0, 8);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	public static void closeCard(Activity activity) {
		try {
			if (isoDep != null)
				isoDep.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		isoDep = null;
	}

	/** 连上卡片并选择电子钱包应用 */
	private static void open(Intent intent) throws IOException {
		Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (isoDep == null || isoDep.getTag() != tag) {
			closeCard(null);
			isoDep = IsoDep.get(tag);
		}
		if (!isoDep.isConnected())
			isoDep.connect();
		transceive("00A4040006031345465131");
	}

	private static String transceive(String apdu) throws IOException {
		String reply = PaddingUtil.bytesToHex(isoDep.transceive(PaddingUtil.hexToBytes(apdu)));
		if (!reply.endsWith("9000"))
			throw new IOException(apdu + ": " + reply);
		return reply;
	}
}
