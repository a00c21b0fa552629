/*
 * Handles message codes for the main e-card screen on the UI thread, always closing the waiting
 * dialog first. Code 1 checks the chosen amount against the minimum and a balance ceiling of 999,
 * requires a connected secure element, and then opens the charge confirmation. Codes 6, 8, 10 and
 * 12 show messages. Code 9 either shows lastMessage or enrolls the card through loadData. Once
 * bHasCancel is set, every code is dropped.
 */
package com.nordalix.mybus.ecard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;

class MainResultHandler extends Handler {
	final JxECardMainActivity activity;

	MainResultHandler(final JxECardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		activity.closeWaitingDialog();
		if (activity.bHasCancel) {
			return;
		}
		if (msg.what == 1) {
			boolean RechargeFlag = true;
			// 0x3 is rechargeType 3, the typed-amount choice. An empty field skips these checks
			// and is caught further down.
			if (activity.rechargeType == 0x3) {
				if (!"".equals(JxECardMainActivity.amountInput.getText().toString().trim())) {
					double inputAmount;
					try {
						inputAmount = Double.parseDouble(JxECardMainActivity.amountInput.getText().toString().trim());
					} catch (NumberFormatException e) {
						Toast.makeText(JxECardMainActivity.instance, "请输入金额", Toast.LENGTH_LONG).show();
						return;
					}
					if (inputAmount< MainTabHostActivity.getMinRechargeAmount(activity)) {
						Toast.makeText(JxECardMainActivity.instance,"单次充值金额最低额度不能低于" + MainTabHostActivity.getMinRechargeAmount(activity)+ "元", Toast.LENGTH_LONG).show();
						return;
					}
					// A total above 999 is refused. For example, balance 950 plus 50 gives 1000
					// and stops here, while 949.5 plus 49.5 gives 999 and passes.
					if (activity.balance + Double.parseDouble(JxECardMainActivity.amountInput.getText().toString().trim()) > 999) {
						Toast.makeText(JxECardMainActivity.instance, "本机卡总金额上限为1000元",Toast.LENGTH_LONG).show();
						return;
					}
				}
			} else if (activity.balance + Integer.parseInt(activity.defaultAmount) > 999) {
				Toast.makeText(JxECardMainActivity.instance, "本机卡总金额上限为1000元",Toast.LENGTH_LONG).show();
				return;
			}
			if (JxECardMainActivity.seConnected) {
				if (activity.rechargeType == 3) {
					// Only an empty field or 0 can reach this parse, because any other non-empty
					// text was already parsed or rejected above, so this call cannot throw.
					if ("".equals(JxECardMainActivity.amountInput.getText().toString().trim())|| Double.parseDouble(JxECardMainActivity.amountInput.getText()
														.toString().trim()) == 0) 
					{
						Toast.makeText(JxECardMainActivity.instance, "请输入金额", Toast.LENGTH_LONG).show();
						RechargeFlag = false;
					}
				}
			} else {
				RechargeFlag = false;
				Toast.makeText(JxECardMainActivity.instance,activity.getResources().getString(R.string.notsupport_nfcsim),
								Toast.LENGTH_LONG).show();
				return;
			}
			if (RechargeFlag) {
				activity.showChargeConfirm(JxECardMainActivity.instance);
			}
		}  else if (msg.what == 7) {
		} else if (msg.what == 6) {
			MessageUtil.showMessage(activity, "连接超时");
		} else if (msg.what == 8) {
			Toast.makeText(activity, activity.lastMessage,Toast.LENGTH_LONG).show();
		} else if (msg.what == 9) {
			// When pending is false, the enroll URL joins UserAccount.phone with the number from
			// cardInfo, so cardInfo must already be loaded.
			if (activity.pending) {
				if (!"".equals(activity.lastMessage)) {
					Toast.makeText(activity,activity.lastMessage, Toast.LENGTH_LONG).show();
				}
			} else {
				final String enrolMeUrl = AppConfig.serverUrl
						+ "/MyBusActivityInterface?isdo=enroll&phone="
						+ UserAccount.phone + "&cardno="+ JxECardMainActivity.cardInfo.getCardNo();
				activity.loadData(enrolMeUrl, 3);
			}
		} else if (msg.what == 10) {
			MessageUtil.showMessage(activity, "没有未到账清单");
		} else if (msg.what == 12) {
			MessageUtil.showMessage(activity, "有未完成的订单，请点击“未到账补充”充值");
		}
	}
}
