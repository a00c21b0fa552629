package com.melvenia.business.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.app.iface.IStartPaymentCallBack;
import com.melvenia.common.dataprovider.OpertionTypeDP;
import com.melvenia.factory.ExecutorServiceHelp;

import java.util.ArrayList;

/**
 * 整本订购：取验证码后打开订购页（整部购买），确认支付后订购整本的产品，结果以提示告知。
 * productMoney 不为空时也可以用漫币支付
 */
public class WholeOrderHelp {
	public static void order(final Context context, final Handler handler, final String productId,
			final String channelId, final String opusId, final String opusName, String productMoney,
			final String hwContentId, String wholeOrderId, String productPrice, String productDiscount) {
		final ArrayList<Order> orders = new ArrayList<Order>();
		final Order order = new Order();
		order.id = productId;
		order.name = opusName;
		order.productType = 1;
		order.price = Float.parseFloat(productPrice);
		order.productDiscount = productDiscount;
		order.hwContentId = hwContentId;
		order.spendingType = TextUtils.isEmpty(productMoney) ? 0 : 1;
		orders.add(order);
		OrderActivity.setStartPaymentCallBack(new IStartPaymentCallBack() {
			@Override
			public void paySure(final String spendType) {
				ExecutorServiceHelp.normalEexecute(new Runnable() {
					@Override
					public void run() {
						int ch = Integer.parseInt(channelId);
						ResponseBean<BaseBean> bean = new PurchaseBiz().subscribeProduct(productId,
								OpertionTypeDP.getOpertionTypeByChannelId(ch), String.valueOf(order.productType), ch,
								opusId, hwContentId, spendType);
						ToastUtil.displayToast(bean.isSuccess() ? context.getString(R.string.ordered_sucess) : bean.message);
					}
				});
			}

			@Override
			public void orderCancel() {
			}

			@Override
			public void orderError(String error) {
				ToastUtil.displayToast(error);
			}

			@Override
			public void jump2MorePackageBag() {
			}

			@Override
			public void onPackageOrdered(boolean isBefore) {
			}
		});
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {
				final ResponseBean<ImageVerification> verification = new PurchaseBiz().getExceptionImageVerification("1",
						channelId, opusId, "");
				handler.post(new Runnable() {
					@Override
					public void run() {
						OrderActivity.sImageVerificationBean = verification;
						context.startActivity(new Intent(context, OrderActivity.class).putExtra("opusName", opusName)
								.putExtra("channelId", channelId).putExtra("opusId", opusId)
								.putExtra("wholeOrder", true).putExtra("order_list", orders));
					}
				});
			}
		});
	}
}
