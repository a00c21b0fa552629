/*
 * Runs a payment request off the UI thread. It prepares a Looper, builds an AliPay client bound to
 * the activity's handler and calls pay with the order string given at construction. It then posts
 * the returned result to that same handler as a message whose what is 1.
 */
package com.nordalix.mybus.custombus;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;

class BuyTicketAliPayThread extends Thread
{
	final BuyTicketActivityCustomBusNew activity;
	
	private final String payOrder;
	
	BuyTicketAliPayThread(BuyTicketActivityCustomBusNew mActivity, String mPayOrder)
	{
		this.activity = mActivity;
		this.payOrder = mPayOrder;
	}

	@Override
	public void run()
	{
		// The Looper must be prepared before the client and the Toast are created, because a Toast
		// needs a message queue on the thread that shows it.
		Looper.prepare();
		AliPay alipay = new AliPay(activity, activity.mHandler);
		System.out.println("支付宝进入成功");
		String result = "";
		Message msg = new Message();
		try
		{
			result = alipay.pay(payOrder);
		} catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(activity, "支付宝插件调用失败", Toast.LENGTH_SHORT).show();
			Looper.loop();// 进入loop中的循环，查看消息队列
		}
		msg.what = 1;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
	}
}
