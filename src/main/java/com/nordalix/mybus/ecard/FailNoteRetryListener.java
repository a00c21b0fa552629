/*
 * Restarts the recharge cycle from one row of the pending-order list when that row is clicked. It
 * points orderIndex at the row and resets retryCount. It then prepares the card with that order's
 * cost and sends the optype 01 request as type "1", so FailNoteHandler carries on from this order
 * to the ones after it.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.utils.PaddingUtil;

final class FailNoteRetryListener implements View.OnClickListener {

    /**
     * Position of the row the listener is for.
     */
    private final int position;

    /**
     * Owning row holder.
     */
    final JxECardBigFailNoteActivity.FailNoteRowHolder holder;

    /**
     * Creates the listener.
     *
     * @param holder owning row holder
     * @param position position of the row the listener is for
     */
    FailNoteRetryListener(JxECardBigFailNoteActivity.FailNoteRowHolder holder, final int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // orderIndex is set first because FailNoteHandler advances from it after a success and
        // uses it to pick the order for retries.
        holder.activity.orderIndex = position;
        holder.activity.retryCount = 0;
        holder.activity.displayWaitingDialog(false,
            holder.activity.getResources().getString(R.string.is_reading_data));

        // position is used as an index into the static orders list as that list stands at click
        // time.
        EcardCardUtil.initRecharge(JxECardBigFailNoteActivity.orders.get(position).getCost(),
            holder.activity.intent);

        final StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.serverUrl).append("/api?optype=01&cardid=");
        sb.append(EcardCardUtil.cardInfo.getCardId()).append("&cardseq=");
        // cardseq gets the same fixed-width run that FailNoteHandler builds: the padded sequence,
        // the decimal of the hex value, amount, terminalNo, tradeType, keyVersion and algorithmId.
        sb.append(PaddingUtil.pad(EcardCardUtil.loadInfo.getSequence(), 6)).append("");
        sb.append(PaddingUtil.pad(String.valueOf(Integer.parseInt((EcardCardUtil.cardInfo.getHexValue()),16)), 8));// 十六进制转为十进制

        sb.append(PaddingUtil.pad(EcardCardUtil.amount, 8));
        sb.append(PaddingUtil.pad(EcardCardUtil.terminalNo, 8));
        sb.append(EcardCardUtil.tradeType).append("");
        sb.append(EcardCardUtil.loadInfo.getKeyVersion()).append(EcardCardUtil.loadInfo.getAlgorithmId());
        sb.append("&rand=").append(EcardCardUtil.loadInfo.getRandom());
        sb.append("&mac1=").append(EcardCardUtil.loadInfo.getMac1()).append("&cardvaldate=");
        sb.append(EcardCardUtil.cardInfo.getValidDate()).append("&orderid=");
        sb.append(JxECardBigFailNoteActivity.orders.get(holder.activity.orderIndex).getOrderId());

        JxECardBigFailNoteActivity.requestUrl = sb.toString();
        JxECardBigFailNoteActivity.orderId =
            JxECardBigFailNoteActivity.orders.get(holder.activity.orderIndex).getOrderId();

        // Counts this request as the first attempt, which matches how FailNoteHandler compares
        // retryCount with maxRetry.
        holder.activity.fetch(JxECardBigFailNoteActivity.requestUrl, "1");
        holder.activity.retryCount = holder.activity.retryCount + 1;
    }
}
