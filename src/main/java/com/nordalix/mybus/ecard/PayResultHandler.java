/*
 * Reacts on the handler's thread to each stage of a recharge payment on JxECardBigHePayActivity.
 * Message 8 passes the order session to payClient.iPay along with this handler and the number
 * 622890. The branch for that what value checks the card, prepares the recharge in cents, and
 * posts PayPollRunnable to call requestMac2 three seconds later. Message 1 writes the returned
 * mac2 to the card and reports optype 02 or 03. Messages 2 and 6 send the user to
 * JxECardBigFailNoteActivity. The waiting dialog is closed at the start of every message.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.utils.PaddingUtil;

final class PayResultHandler extends Handler {
    /**
     * Owning activity.
     */
    final JxECardBigHePayActivity activity;

    /**
     * Creates the handler.
     *
     * @param activity owning activity
     */
    PayResultHandler(JxECardBigHePayActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Because of this close, a dialog opened while handling one message stays up until the
        // next message arrives.
        activity.closeWaitingDialog();
        if (msg.what == 1) {
            int statusInt;

            try {
                // An exception here queues message 2 and sets statusInt to 1, so the success
                // branch below runs as well.
                statusInt = EcardCardUtil.writeCard(activity.mac2, activity.reqTime);
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(2);
                statusInt = 1;
            }
            if (statusInt == 1) {

                final StringBuilder temp = new StringBuilder();
                temp.append(AppConfig.serverUrl).append("/api?optype=02&cardid=");
                temp.append(EcardCardUtil.cardInfo.getCardId()).append("&cardseq=");
                temp.append(PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)).append("");
                temp.append(PaddingUtil.pad(String.valueOf(Integer.parseInt(EcardCardUtil.cardInfo.getHexValue(), 16)), 8));// 十六进制转为十进制
                temp.append(PaddingUtil.pad(EcardCardUtil.amount, 8));
                temp.append(PaddingUtil.pad(EcardCardUtil.terminalNo, 8));
                temp.append(EcardCardUtil.tradeType).append("");
                temp.append(EcardCardUtil.loadInfo.getKeyVersion()).append(EcardCardUtil.loadInfo.getAlgorithmId());
                temp.append("&rand=").append(EcardCardUtil.loadInfo.getRandom());
                temp.append("&mac1=").append(EcardCardUtil.loadInfo.getMac1()).append("&cardvaldate=");
                temp.append(EcardCardUtil.cardInfo.getValidDate()).append("&orderid=");
                // orderId is a static of the pay activity, while posSeq comes from the reply that
                // the request thread stored.
                temp.append(JxECardBigHePayActivity.orderId).append("&posseq=");
                temp.append(activity.posSeq);
                activity.requestUrl = temp.toString();

                activity.sendReport(activity.requestUrl, "02");//再次请求，更新记录

                Toast.makeText(activity, "已扣款成功,将在三分钟内为您到账",
                    Toast.LENGTH_LONG).show();
                // The activity's own intent is reused, so its extras are kept while it is
                // redirected to JxECardBigFailNoteActivity.
                activity.intent.setClass(activity,
                    JxECardBigFailNoteActivity.class);
                activity.startActivity(activity.intent);
                activity.finish();
            } else {
                // A failed write is reported as optype 03, with failCode appended directly after
                // the sequence padded to 6.
                final String url = AppConfig.serverUrl
                        + "/api?optype=03&orderid="
                        + JxECardBigHePayActivity.orderId + "&posseq="
                        + activity.posSeq + "&cardid="
                        + EcardCardUtil.cardInfo.getCardId() + "&cardseq="
                        + PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6) + ""
                        + EcardCardUtil.failCode;
                activity.sendReport(url, "03");
                Toast.makeText(activity, "", Toast.LENGTH_LONG)
                        .show();

                final String Balance = EcardCardUtil.readBalance(activity.intent);
                final Intent intent = new Intent(AppConfig.balanceAction);
                intent.putExtra("Balance", Balance);
                activity.sendBroadcast(intent);
            }
            // Both branches end here; the success branch has already called finish once.
            activity.finish();
        } else if (msg.what == 2) {
            // Reached from the request thread, from the card checks below, or from a writeCard
            // exception. The user is told the charge went through, and after writeCard runs with
            // empty values the pending-order screen is opened.
            Toast.makeText(activity, "已扣款成功,将在三分钟内为您到账",
                Toast.LENGTH_LONG).show();
            EcardCardUtil.writeCard("", "");
            activity.intent.setClass(activity, JxECardBigFailNoteActivity.class);
            activity.startActivity(activity.intent);
            activity.finish();
        } else if (msg.what == 6) {
            activity.closeWaitingDialog();
            Toast.makeText(activity, "已扣款成功,将在三分钟内为您到账",
                Toast.LENGTH_LONG).show();
            EcardCardUtil.writeCard("", "");
            activity.intent.setClass(activity,
                JxECardBigFailNoteActivity.class);
            activity.startActivity(activity.intent);
            activity.finish();
        } else if (msg.what == 7) {
            // Shows an empty toast and closes the screen without touching the card.
            Toast.makeText(activity, "",
                Toast.LENGTH_LONG).show();

            activity.finish();
        } else if (msg.what == 8) {
            activity.closeWaitingDialog();
            try {
                // The session id is wrapped in ORDERSESSION tags. 622890 is the same number that a
                // later branch tests against msg.what.
                String sb = "<ORDERSESSION>" + activity.sessionId +
                    "</ORDERSESSION>";
                activity.payClient.iPay(sb, 622890, activity.handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 622890) {
            // A callback text starting with INFO ends the payment with an error toast.
            if (msg.obj.toString().startsWith("INFO")) {
                activity.closeWaitingDialog();
                Toast.makeText(activity, "支付过程出错，请重试",
                    Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            } else if (msg.obj.toString().startsWith("URL") && activity.firstPayCallback) {
                activity.firstPayCallback = false;
                activity.displayWaitingDialog(false, "正在进行充值操作。。。");
                // The amount string is turned into cents with rounding so that binary fractions do
                // not lose a cent: "0.29" gives 28.999999999999996 before rounding and 29 after.
                final long charge = Math.round(Double.parseDouble(activity.amount) * 100);

                EcardCardUtil.checkCard(activity.intent);
                // If the card is not ready, or initRecharge returns 1, the flow goes to message 2
                // and the pending-order screen instead of requesting authorisation.
                if (!EcardCardUtil.cardReady) {
                    activity.handler.sendEmptyMessage(2);
                    return;
                } else {
                    final int ecardNeedFailNote =
                        EcardCardUtil.initRecharge(String.valueOf(charge), activity.intent);

                    if (ecardNeedFailNote == 1) {

                        activity.handler.sendEmptyMessage(2);
                        return;
                    } else {

                        final StringBuilder temp = new StringBuilder();
                        temp.append(AppConfig.serverUrl).append("/api?optype=01&cardid=");
                        temp.append(EcardCardUtil.cardInfo.getCardId()).append("&cardseq=");
                        temp.append(PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)).append("");
                        temp.append(PaddingUtil.pad(
                            String.valueOf(Integer.parseInt(EcardCardUtil.cardInfo.getHexValue(), 16)), 8));// 十六进制转为十进制

                        temp.append(PaddingUtil.pad(EcardCardUtil.amount, 8));
                        temp.append(PaddingUtil.pad(EcardCardUtil.terminalNo, 8));
                        temp.append(EcardCardUtil.tradeType).append("");
                        temp.append(EcardCardUtil.loadInfo.getKeyVersion()).append(EcardCardUtil.loadInfo.getAlgorithmId());
                        temp.append("&rand=").append(EcardCardUtil.loadInfo.getRandom());
                        temp.append("&mac1=").append(EcardCardUtil.loadInfo.getMac1()).append("&cardvaldate=");
                        temp.append(EcardCardUtil.cardInfo.getValidDate()).append("&orderid=");
                        temp.append(JxECardBigHePayActivity.orderId);
                        activity.requestUrl = temp.toString();
                        // PayPollRunnable reads activity.requestUrl when it runs, three seconds
                        // from now, so the field must still hold this URL at that time.
                        activity.handler.postDelayed(new PayPollRunnable(this), 3000);
                    }
                }
            }
        }
    }
}
