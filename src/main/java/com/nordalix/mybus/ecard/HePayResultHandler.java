/*
 * Turns the HePay threads' message codes into UI steps on the main thread. Code 8 from
 * HePayOrderThread starts payment through payClient. The client's code 622890 reply starting with
 * URL calls activity.recharge once. Code 1 or 2 from HePayMacThread then writes the card, reports
 * where needed and finishes the activity. Codes 6 and 7 are the timeout and failure paths. Most of
 * the data comes from JxECardHePayActivity's static fields, so the threads must fill them before
 * they post the matching code.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.utils.MessageUtil;
import com.nordalix.mybus.utils.PaddingUtil;

class HePayResultHandler extends Handler {
	final JxECardHePayActivity activity;

	HePayResultHandler(final JxECardHePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// The waiting dialog is closed for every code, including codes that no branch handles.
		activity.closeWaitingDialog();
		if (msg.what == 1) {
			// If writeCard returns 1, the optype=02 report is sent and JxFailNoteActivity opens.
			// Any other return sends the optype=03 report with the TAC and shows a toast.
			if (JxECardHePayActivity.writeCard(JxECardHePayActivity.mac2, JxECardHePayActivity.reqTime) == 1) {
				// The amt value joins four parts: the card balance converted from hex to decimal
				// and padded with width 8, then loadAmount and newBalance each padded with 8, then
				// terminalId. For example, a balance of "64" in hex becomes "100" before padding.
				JxECardHePayActivity.reportUrl = AppConfig.serverUrl + "/api?optype=02&cardid=" + JxECardHePayActivity.cardInfo.getCardNo() + "&cardseq=" + PaddingUtil.pad(JxECardHePayActivity.loadInfo.getSequence(), 6) + "&amt=" + PaddingUtil.pad(String.valueOf(Integer.parseInt(JxECardHePayActivity.cardInfo.getBalance(), 16)), 8) + PaddingUtil.pad(JxECardHePayActivity.loadAmount, 8) + PaddingUtil.pad(JxECardHePayActivity.newBalance, 8) + JxECardHePayActivity.terminalId + "&ka="
						+ JxECardHePayActivity.loadInfo.getKeyVersion() + JxECardHePayActivity.loadInfo.getAlgorithmId() + "&rand=" + JxECardHePayActivity.loadInfo.getRandom() + "&mac1=" + JxECardHePayActivity.loadInfo.getMac1() + "&cardvaldate=" + JxECardHePayActivity.cardInfo.getValidDate() + "&orderid=" + JxECardHePayActivity.orderId + "&posseq="+ JxECardHePayActivity.posSeq;
				JxECardHePayActivity.sendReport(JxECardHePayActivity.reportUrl, "02");
				Toast.makeText(JxECardHePayActivity.instance, "已扣款成功,将在三分钟内为您到账", Toast.LENGTH_LONG).show();
				final Intent newintent = new Intent(JxECardHePayActivity.instance, JxFailNoteActivity.class);
				newintent.putExtra("cardid", JxECardHePayActivity.cardInfo.getCardNo());
				JxECardHePayActivity.instance.startActivity(newintent);
			} else {
				String end_url = AppConfig.serverUrl + "/api?optype=03&orderid=" + JxECardHePayActivity.orderId + "&posseq=" + JxECardHePayActivity.posSeq + "&cardid=" + JxECardHePayActivity.cardInfo.getCardNo() + "&cardseq=" + PaddingUtil.pad(JxECardHePayActivity.loadInfo.getSequence(), 6) + "&tac=" + JxECardHePayActivity.tac;
				JxECardHePayActivity.sendReport(end_url, "03");
				Toast.makeText(JxECardHePayActivity.instance, "充值成功", Toast.LENGTH_LONG).show();
			}
			// The secure element service is shut down only when it exists and is connected. An
			// exception there is printed, and the activity still finishes.
			if (JxECardHePayActivity.seService != null && JxECardHePayActivity.seService.isConnected()) {
				try {
					JxECardHePayActivity.seService.shutdown();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			// Only the code 1 path clears the static cardChannel before it finishes.
			JxECardHePayActivity.cardChannel = null;
			JxECardHePayActivity.instance.finish();
		} else if (msg.what == 2) {
			Toast.makeText(JxECardHePayActivity.instance, "已扣款成功,将在三分钟内为您到账", Toast.LENGTH_LONG).show();
			// Code 2 still calls writeCard, but with fixed arguments instead of the server's mac2
			// and reqTime, and it ignores the return value.
			JxECardHePayActivity.writeCard("11111111", "20141216101332");
			final Intent newintent = new Intent(JxECardHePayActivity.instance, JxFailNoteActivity.class);
			newintent.putExtra("cardid", JxECardHePayActivity.cardInfo.getCardNo());
			JxECardHePayActivity.instance.startActivity(newintent);
			if (JxECardHePayActivity.seService != null && JxECardHePayActivity.seService.isConnected()) {
				try {
					JxECardHePayActivity.seService.shutdown();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			JxECardHePayActivity.instance.finish();
		} else if (msg.what == 6) {
			MessageUtil.showMessage(activity, "连接超时");
		} else if (msg.what == 7) {
			Toast.makeText(activity, "充值请求异常，请重试", Toast.LENGTH_LONG).show();
			activity.finish();
		} else if (msg.what == 8) {
			try {
				String sessionid = "<ORDERSESSION>" + activity.sessionId + "</ORDERSESSION>";
				// The handler and the code 622890 passed here match the branch below, which reads
				// the reply text from msg.obj. If iPay throws, the exception is only printed.
				activity.payClient.iPay(sessionid, 622890, activity.handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 622890) {
			// A reply starting with INFO ends payment and closes the activity. Replies that start
			// with neither INFO nor URL are ignored.
			if (msg.obj.toString().startsWith("INFO")) {
				activity.closeWaitingDialog();
				Toast.makeText(activity, "支付过程出错，请重试", Toast.LENGTH_LONG).show();
				activity.finish();
			} else if (msg.obj.toString().startsWith("URL")) {
				// The flag lets only the first URL reply start the recharge, so repeated callbacks
				// do nothing.
				if (activity.firstPayCallback) {
					activity.firstPayCallback = false;
					activity.displayWaitingDialog(false, "正在进行充值操作。。。");
					// amount is multiplied by 100 and rounded, not truncated. For example, "19.99"
					// gives 1998.9999999999998, which rounds to 1999.
					long fen = Math.round(Double.parseDouble(activity.amount) * 100);
					activity.recharge(String.valueOf(fen), JxECardHePayActivity.orderId);
				}
			}
		}

	}
}
