/*
 * Finishes a web recharge on the main thread. Message 1 writes the load to the card: on success it
 * reports the load with optype 02 and opens the failed-order screen; on failure it reports a
 * rollback with optype 03 and broadcasts the card balance. Messages 2 and 6 show the
 * deducted-and-arriving notice, call writeCard with empty arguments and open the same screen.
 * Codes 1, 2 and 6 all finish the activity.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.utils.PaddingUtil;

class WebRechargeHandler extends Handler {
	WebRechargeHandler(JxECardBigWebRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.closeWaitingDialog();
		if (msg.what == 1) {
			int ret;
			try {
				// A return of 1 counts as success. If writeCard throws, message 2 is queued and
				// ret is forced to 1, so the 02 report below is still sent.
				ret = EcardCardUtil.writeCard(activity.mac2, activity.reqTime);
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(2);
				ret = 1;
			}
			if (ret == 1) { // 扣款成功
				// cardseq packs fixed-width fields: the sequence padded to 6, the card hex value
				// converted to decimal and padded to 8, and amount and terminal number padded to 8
				// each. Trade type, key version and algorithm id are then appended as they are.
				// For example, hex "3E8" becomes "1000" before padding.
				activity.rechargeUrl = AppConfig.serverUrl
						+ "/api?optype=02&cardid=" + EcardCardUtil.cardInfo.getCardId() + "&cardseq="
						+ PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6) + ""
						+ PaddingUtil.pad(String.valueOf(Integer.parseInt(EcardCardUtil.cardInfo.getHexValue(), 16)), 8)
						+ PaddingUtil.pad(EcardCardUtil.amount, 8)
						+ PaddingUtil.pad(EcardCardUtil.terminalNo, 8) + EcardCardUtil.tradeType + ""
						+ EcardCardUtil.loadInfo.getKeyVersion() + EcardCardUtil.loadInfo.getAlgorithmId()
						+ "&rand=" + EcardCardUtil.loadInfo.getRandom() + "&mac1="
						+ EcardCardUtil.loadInfo.getMac1() + "&cardvaldate="
						+ EcardCardUtil.cardInfo.getValidDate() + "&orderid="
						+ JxECardBigWebRechargeActivity.orderId + "&posseq=" + activity.posSeq;
				activity.sendRechargeRequest(activity.rechargeUrl, "02");
				Toast.makeText(
						activity,
						"已扣款成功,将在三分钟内为您到账", 1).show();
				// failIntent is reused so its extras reach the failed-order screen.
				activity.failIntent.setClass(activity,
						JxECardBigFailNoteActivity.class);
				activity.startActivity(activity.failIntent);
				activity.finish();
			} else { // 扣款失败
				// Here cardseq is just the padded sequence followed directly by failCode.
				String rollbackUrl = AppConfig.serverUrl
						+ "/api?optype=03&orderid="
						+ JxECardBigWebRechargeActivity.orderId
						+ "&posseq="
						+ activity.posSeq
						+ "&cardid="
						+ EcardCardUtil.cardInfo.getCardId()
						+ "&cardseq="
						+ PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)
						+ ""
						+ EcardCardUtil.failCode;
				activity.sendRechargeRequest(rollbackUrl, "03");
				Toast.makeText(activity, "", 1)
						.show();
				// The balance read through failIntent is broadcast under balanceAction with the
				// key "Balance".
				String balance = EcardCardUtil.readBalance(activity.failIntent);
				Intent intent = new Intent(AppConfig.balanceAction);
				intent.putExtra("Balance", balance);
				activity.sendBroadcast(intent);
			}
			activity.finish();
		} else if (msg.what == 2) {
			Toast.makeText(activity,
					"已扣款成功,将在三分钟内为您到账", 1)
					.show();
			EcardCardUtil.writeCard("", "");
			activity.failIntent.setClass(activity,
					JxECardBigFailNoteActivity.class);
			activity.startActivity(activity.failIntent);
			activity.finish();
		} else if (msg.what == 6) {
			Toast.makeText(activity,
					"已扣款成功,将在三分钟内为您到账", 1)
					.show();
			EcardCardUtil.writeCard("", "");
			activity.failIntent.setClass(activity,
					JxECardBigFailNoteActivity.class);
			activity.startActivity(activity.failIntent);
			activity.finish();
		}
	}

	final JxECardBigWebRechargeActivity activity;
}
