/*
 * Drives the retry of unfinished recharge orders on the handler's thread, reacting to messages
 * from FailNoteFetchThread. Message 2 starts with the first order of a freshly loaded list.
 * Message 1 writes the server's authorisation to the card and reports the outcome. Message 7
 * retries the same order or moves on to the next. Progress lives in the activity's orderIndex and
 * retryCount, plus the static orders list, orderId, posSeq and requestUrl; each step sets orderId
 * before fetching, because the later reports read it. Moving to an order means initRecharge with
 * its cost, then an optype 01 request fetched as type "1"; after the card write comes an optype 02
 * or 03 report.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.utils.MessageUtil;
import com.nordalix.mybus.utils.PaddingUtil;

final class FailNoteHandler extends Handler {
    /**
     * Owning activity.
     */
    final JxECardBigFailNoteActivity activity;

    /**
     * Creates the handler.
     *
     * @param activity owning activity
     */
    FailNoteHandler(JxECardBigFailNoteActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The mac2 and reqTime saved by the fetch thread are written to the card; a status of
            // 1 is the value treated as success here.
            int ecardStatus = EcardCardUtil.writeCard(JxECardBigFailNoteActivity.mac2, JxECardBigFailNoteActivity.reqTime);
            if (ecardStatus == 1) {
                final StringBuilder temp = new StringBuilder();
                // The cardseq parameter carries a fixed-width run with no separators: the sequence
                // padded to 6, the card's hex value parsed as base 16 and padded to 8 (for example
                // "1F4" becomes "500" before padding), amount and terminalNo padded to 8 each,
                // then tradeType, keyVersion and algorithmId.
                temp.append(AppConfig.serverUrl).append("/api?optype=02&cardid=");
                temp.append(EcardCardUtil.cardInfo.getCardId()).append("&cardseq=");
                temp.append(PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)).append("");
                temp.append(PaddingUtil.pad(String.valueOf(Integer.parseInt((EcardCardUtil.cardInfo.getHexValue()),16)), 8));// 十六进制转为十进制
                temp.append(PaddingUtil.pad(EcardCardUtil.amount, 8));
                temp.append(PaddingUtil.pad(EcardCardUtil.terminalNo, 8));
                temp.append(EcardCardUtil.tradeType).append("");
                temp.append(EcardCardUtil.loadInfo.getKeyVersion()).append(EcardCardUtil.loadInfo.getAlgorithmId());
                temp.append("&rand=").append(EcardCardUtil.loadInfo.getRandom());
                temp.append("&mac1=").append(EcardCardUtil.loadInfo.getMac1()).append("&cardvaldate=");
                temp.append(EcardCardUtil.cardInfo.getValidDate()).append("&orderid=");
                // orderId and posSeq are the statics set when this order's request was built and
                // answered, which ties the report to that order.
                temp.append(JxECardBigFailNoteActivity.orderId).append("&posseq=");
                temp.append(JxECardBigFailNoteActivity.posSeq);

                JxECardBigFailNoteActivity.requestUrl = temp.toString();
                // 写卡结果提交到服务器

                JxECardBigFailNoteActivity.sendReport(JxECardBigFailNoteActivity.requestUrl, "02");
                // More orders remain when orderIndex is below the last index. With three orders,
                // indexes 0 and 1 advance to the next order and index 2 ends the batch.
                if (activity.orderIndex < JxECardBigFailNoteActivity.orders.size() - 1) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {}

                    // retryCount is reset here and then raised by one after the fetch, so each
                    // order starts with one attempt counted.
                    activity.retryCount = 0;
                    activity.orderIndex = activity.orderIndex + 1;
                    // The new order's cost is handed to initRecharge before the URL below reads
                    // EcardCardUtil's amount and loadInfo values.
                    EcardCardUtil.initRecharge(JxECardBigFailNoteActivity.orders.get(
                        activity.orderIndex).getCost(), activity.intent);

                    final StringBuilder sb = new StringBuilder();
                    sb.append(AppConfig.serverUrl).append("/api?optype=01&cardid=");
                    sb.append(EcardCardUtil.cardInfo.getCardId()).append("&cardseq=");
                    sb.append(PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)).append("");
                    sb.append(PaddingUtil.pad(String.valueOf(Integer.parseInt((EcardCardUtil.cardInfo.getHexValue()),16)), 8));// 十六进制转为十进制
                    sb.append(PaddingUtil.pad(EcardCardUtil.amount, 8));
                    sb.append(PaddingUtil.pad(EcardCardUtil.terminalNo, 8));
                    sb.append(EcardCardUtil.tradeType).append("");
                    sb.append(EcardCardUtil.loadInfo.getKeyVersion()).append(EcardCardUtil.loadInfo.getAlgorithmId());
                    sb.append("&rand=").append(EcardCardUtil.loadInfo.getRandom());
                    sb.append("&mac1=").append(EcardCardUtil.loadInfo.getMac1()).append("&cardvaldate=");
                    sb.append(EcardCardUtil.cardInfo.getValidDate()).append("&orderid=");
                    sb.append(JxECardBigFailNoteActivity.orders.get(activity.orderIndex).getOrderId());

                    JxECardBigFailNoteActivity.requestUrl = sb.toString();
                    JxECardBigFailNoteActivity.orderId =
                        JxECardBigFailNoteActivity.orders.get(activity.orderIndex).getOrderId();

                    activity.fetch(JxECardBigFailNoteActivity.requestUrl, "1");
                    activity.retryCount = activity.retryCount + 1;
                } else {
                    // After the last order succeeds, the waiting dialog is replaced by a final one
                    // with empty text.
                    activity.closeWaitingDialog();
                    activity.displayWaitingDialog(true, "");
                }
            } else {
                // A failed write is reported as optype 03, with EcardCardUtil.failCode appended
                // straight after the padded sequence in cardseq.
                JxECardBigFailNoteActivity.sendReport(AppConfig.serverUrl
                        + "/api?optype=03&orderid="
                        + JxECardBigFailNoteActivity.orderId + "&posseq="
                        + JxECardBigFailNoteActivity.posSeq + "&cardid="
                        + EcardCardUtil.cardInfo.getCardId() + "&cardseq="
                        + PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6) + ""
                        + EcardCardUtil.failCode, "03");
                Toast.makeText(JxECardBigFailNoteActivity.context, "", Toast.LENGTH_LONG)
                        .show();
                final String url = AppConfig.serverUrl
                        + "/api?optype=04&mobile=" + UserAccount.phone
                        + "&cardid=" + EcardCardUtil.cardInfo.getCardId();
                // Fetching the list again as type "2" leads to message 2, which restarts from
                // order 0 on whatever the server now returns.
                activity.fetch(url, "2");
                activity.closeWaitingDialog();

                // The card balance is read again and broadcast on AppConfig.balanceAction under
                // the "Balance" extra.
                final String Balance = EcardCardUtil.readBalance(activity.intent);
                final Intent intent = new Intent(AppConfig.balanceAction);
                intent.putExtra("Balance", Balance);
                activity.sendBroadcast(intent);
            }
        } else if (msg.what == 2) {
            activity.closeWaitingDialog();
            // An empty list closes the card and finishes the screen. This happens whether the
            // server had no orders or the parse failed.
            if (JxECardBigFailNoteActivity.orders.size() == 0) {
                Toast.makeText(JxECardBigFailNoteActivity.context,
                    "尚未找到未完成订单，请稍后再试",
                    Toast.LENGTH_SHORT).show();
                EcardCardUtil.closeCard(activity);
                activity.finish();
                return;
            }
            // Refreshes the list view now that the fetch thread has refilled orders.
            JxECardBigFailNoteActivity.adapter.notifyDataSetChanged();

            activity.displayWaitingDialog(false,
                activity.getResources().getString(R.string.is_reading_data));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {}
            // Processing begins with the first order; index 0 is valid because the list is not
            // empty at this point.
            activity.retryCount = 0;
            activity.orderIndex = 0;
            EcardCardUtil.initRecharge(JxECardBigFailNoteActivity.orders.get(
                activity.orderIndex).getCost(), activity.intent);

            final StringBuilder sb = new StringBuilder();
            sb.append(AppConfig.serverUrl).append("/api?optype=01&cardid=");
            sb.append(EcardCardUtil.cardInfo.getCardId()).append("&cardseq=");
            sb.append(PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)).append("");
            sb.append(PaddingUtil.pad(String.valueOf(Integer.parseInt((EcardCardUtil.cardInfo.getHexValue()),16)), 8));// 十六进制转为十进制
            sb.append(PaddingUtil.pad(EcardCardUtil.amount, 8));
            sb.append(PaddingUtil.pad(EcardCardUtil.terminalNo, 8));
            sb.append(EcardCardUtil.tradeType).append("");
            sb.append(EcardCardUtil.loadInfo.getKeyVersion()).append(EcardCardUtil.loadInfo.getAlgorithmId());
            sb.append("&rand=").append(EcardCardUtil.loadInfo.getRandom());
            sb.append("&mac1=").append(EcardCardUtil.loadInfo.getMac1()).append("&cardvaldate=");
            sb.append(EcardCardUtil.cardInfo.getValidDate()).append("&orderid=");
            sb.append(JxECardBigFailNoteActivity.orders.get(activity.orderIndex).getOrderId());

            JxECardBigFailNoteActivity.requestUrl = sb.toString();
            JxECardBigFailNoteActivity.orderId =
                JxECardBigFailNoteActivity.orders.get(activity.orderIndex).getOrderId();

            activity.fetch(JxECardBigFailNoteActivity.requestUrl, "1");
            activity.retryCount = activity.retryCount + 1;
        } else if (msg.what == 6) {
            // A network failure closes the dialog and ends the flow without retrying.
            activity.closeWaitingDialog();
            MessageUtil.showMessage(activity, "");
            return;
        } else if (msg.what == 7) {
            // The same order is retried while retryCount is below maxRetry. With maxRetry of 3,
            // failures seen at counts 1 and 2 each trigger another request, for three requests in
            // all.
            if (activity.retryCount < activity.maxRetry && activity.orderIndex < JxECardBigFailNoteActivity.orders.size()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {}

                // The same order is requested again without calling initRecharge, so the amount
                // and loadInfo values from the last setup are reused.
                final StringBuilder sb = new StringBuilder();
                sb.append(AppConfig.serverUrl).append("/api?optype=01&cardid=");
                sb.append(EcardCardUtil.cardInfo.getCardId()).append("&cardseq=");
                sb.append(PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)).append("");
                sb.append(PaddingUtil.pad(String.valueOf(Integer.parseInt((EcardCardUtil.cardInfo.getHexValue()),16)), 8));// 十六进制转为十进制
                sb.append(PaddingUtil.pad(EcardCardUtil.amount, 8));
                sb.append(PaddingUtil.pad(EcardCardUtil.terminalNo, 8));
                sb.append(EcardCardUtil.tradeType).append("");
                sb.append(EcardCardUtil.loadInfo.getKeyVersion()).append(EcardCardUtil.loadInfo.getAlgorithmId());
                sb.append("&rand=").append(EcardCardUtil.loadInfo.getRandom());
                sb.append("&mac1=").append(EcardCardUtil.loadInfo.getMac1()).append("&cardvaldate=");
                sb.append(EcardCardUtil.cardInfo.getValidDate()).append("&orderid=");
                sb.append(JxECardBigFailNoteActivity.orders.get(activity.orderIndex).getOrderId());
                JxECardBigFailNoteActivity.requestUrl = sb.toString();
                JxECardBigFailNoteActivity.orderId = JxECardBigFailNoteActivity.orders.get(
                    activity.orderIndex).getOrderId();

                activity.fetch(JxECardBigFailNoteActivity.requestUrl, "1");
                activity.retryCount = activity.retryCount + 1;
            } else if (activity.retryCount == activity.maxRetry
                && activity.orderIndex < JxECardBigFailNoteActivity.orders.size() - 1) {
                // When the retries for this order are used up and another order follows, writeCard
                // is called with empty values before moving on.
                EcardCardUtil.writeCard("", "");

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {}

                activity.retryCount = 0;
                activity.orderIndex = activity.orderIndex + 1;
                EcardCardUtil.initRecharge(JxECardBigFailNoteActivity.orders.get(
                    activity.orderIndex).getCost(), activity.intent);

                final StringBuilder sb = new StringBuilder();
                sb.append(AppConfig.serverUrl).append("/api?optype=01&cardid=");
                sb.append(EcardCardUtil.cardInfo.getCardId()).append("&cardseq=");
                sb.append(PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)).append("");
                sb.append(PaddingUtil.pad(String.valueOf(Integer.parseInt((EcardCardUtil.cardInfo.getHexValue()),16)), 8));// 十六进制转为十进制
                sb.append(PaddingUtil.pad(EcardCardUtil.amount, 8));
                sb.append(PaddingUtil.pad(EcardCardUtil.terminalNo, 8));
                sb.append(EcardCardUtil.tradeType).append("");
                sb.append(EcardCardUtil.loadInfo.getKeyVersion()).append(EcardCardUtil.loadInfo.getAlgorithmId());
                sb.append("&rand=").append(EcardCardUtil.loadInfo.getRandom());
                sb.append("&mac1=").append(EcardCardUtil.loadInfo.getMac1()).append("&cardvaldate=");
                sb.append(EcardCardUtil.cardInfo.getValidDate()).append("&orderid=");
                sb.append(JxECardBigFailNoteActivity.orders.get(activity.orderIndex).getOrderId());
                JxECardBigFailNoteActivity.requestUrl = sb.toString();
                JxECardBigFailNoteActivity.orderId = JxECardBigFailNoteActivity.orders.get(
                    activity.orderIndex).getOrderId();

                activity.fetch(JxECardBigFailNoteActivity.requestUrl, "1");
                activity.retryCount = activity.retryCount + 1;
            } else {
                // This branch is reached when neither branch above applies, for example when
                // retries are used up on the last order. The saved server msg is shown in the
                // final dialog.
                activity.closeWaitingDialog();
                activity.displayWaitingDialog(true, activity.failMessage + "");
            }
        } else if (msg.what == 8) {
            // Shows the fixed message that the card's total amount cannot exceed 1000 yuan.
            activity.closeWaitingDialog();
            activity.displayWaitingDialog(true,
                "一卡通总金额不能超过1000元");
        }
    }
}
