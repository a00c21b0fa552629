/*
 * Runs on the main thread and turns result codes from worker threads such as OrderListThread into
 * UI feedback. Code 1 means recharging may go ahead: it checks the amount against the minimum and
 * a card total limit, and only then shows the charge confirmation. Codes 6, 7, 8, 10 and 12 only
 * show a toast or message.
 */
package com.nordalix.mybus.ecard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.utils.MessageUtil;

class MainMessageHandler extends Handler {
	MainMessageHandler(JxECardBigMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The waiting dialog is closed for every message before the cancel check, so a cancelled
		// wait still has its dialog dismissed.
		activity.closeWaitingDialog();
		if (activity.bHasCancel) {
			return;
		}
		if (msg.what == 1) {
			boolean doRecharge = true;
			if (activity.chargeType == 3) {
				if (!"".equals(JxECardBigMainActivity.amountInput.getText().toString()
						.trim())) {
					if (Double.parseDouble(JxECardBigMainActivity.amountInput
							.getText().toString().trim()) < MainTabHostActivity.getMinRechargeAmount(activity)) {
						Toast.makeText(
								JxECardBigMainActivity.instance,
								"单次充值金额不能低于"
										+ MainTabHostActivity.getMinRechargeAmount(activity)
										+ "", 1).show();
						return;
					}
					// balanceText is in cents, hence the division by 100. For example, a balance
					// of "95000" is 950.00; with 60 entered the total is 1010, which is over 999,
					// so the recharge is refused.
					if (((Integer.parseInt(activity.balanceText)) / 100d + Double
							.parseDouble(JxECardBigMainActivity.amountInput.getText()
									.toString().trim())) > 999) {
						Toast.makeText(JxECardBigMainActivity.instance, "本机卡总金额上限为1000元",
								1).show();
						return;
					}
				}
			} else {
				// For the fixed choices defaultCost is "50" or "100". With 900.00 on the card, 900
				// + 100 = 1000 exceeds 999 and blocks the 100 option, while 900 + 50 passes.
				if (((Integer.parseInt(activity.balanceText)) / 100d + Integer
						.parseInt(activity.defaultCost)) > 999) {
					Toast.makeText(JxECardBigMainActivity.instance, "本机卡总金额上限为1000元", 1).show();
					return;
				}
			}
			// Empty or zero custom input skips the checks above and is refused here, which leaves
			// doRecharge false.
			if (activity.chargeType == 3
					&& ("".equals(JxECardBigMainActivity.amountInput.getText().toString().trim()) || (Double
							.parseDouble(JxECardBigMainActivity.amountInput.getText()
									.toString().trim()) == 0))) {
				Toast.makeText(
						JxECardBigMainActivity.instance,
						"",
						1).show();
				doRecharge = false;
			}
			if (doRecharge) {
				activity.showChargeConfirm(JxECardBigMainActivity.instance);
			}
		} else if (msg.what == 6) {
			Toast.makeText(activity, "", 0).show();
		} else if (msg.what == 7) {
			MessageUtil.showMessage(activity, "请先处理之前未完成的充值");
		} else if (msg.what == 8) {
			Toast.makeText(activity, activity.lastCardNo, 1).show();
		} else if (msg.what == 10) {
			MessageUtil.showMessage(activity, "没有未到账清单");
		} else if(msg.what == 12){
			MessageUtil.showMessage(activity, "有未完成的订单，请点击“未到账补充”充值");
		}
	}

	final JxECardBigMainActivity activity;
}
