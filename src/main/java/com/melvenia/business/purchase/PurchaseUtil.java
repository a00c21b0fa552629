/*
 * Drives the paid-content order flow. orderDialog stores the requested channel, opus, content,
 * quality and operation in instance fields, registers payment callbacks with OrderActivity, then
 * fetches verification data in an AsyncTask whose completion launches OrderActivity. When the user
 * confirms, paySure either hands ad orders to the callback, posts a success message at once for
 * spend type "2", or runs purchase on an executor. purchase calls the subscription service and
 * reports back through myHandler, with what 1 on success and 2 on failure; myHandler either
 * reports an error or re-enters orderDialog with the stored callbacks. Static helpers map a
 * channel and operation to watch-type strings and numeric codes, toggle the progress dialog and
 * queue history records for background storage.
 */
package com.melvenia.business.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.bean.purchase.OrderValue;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.OrderView;
import com.melvenia.app.iface.IStartPaymentCallBack;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.OpertionEnum;
import com.melvenia.common.enums.WatchTypeEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

/**
 * 购买业务和窗口弹出业务处理类
 */

public class PurchaseUtil {

    /**
     * Request state copied from the latest orderDialog call. watchRightNow reposts these values,
     * and the verification task reads the name, operation and ad flag when it builds the
     * OrderActivity intent.
     */
    private int mChannelId;

    private String mOpusId;

    private String mContentId;

    private int mQuality;

    /**
     * Null when orderDialog received no order info; it is sent to OrderActivity as the contentName
     * extra.
     */
    private String mContentName;

    /**
     * Sent to OrderActivity as opusOpertionType and echoed in the what-1 message that
     * watchRightNow builds.
     */
    private int mOpertionType;

    private boolean mForAdPlay; // 是否用于广告播放

    /**
     * Replaced on every orderDialog call, so myHandler and purchase report to the callbacks from
     * the most recent request. Either may be null, and each use of purchaseCallback here is
     * null-checked or guarded by instanceof.
     */
    IPurchaseCallback purchaseCallback = null;
    /**
     * Only passed back into orderDialog when the handler re-enters it.
     */
    IUpdatePluginCalllback updatePluginCallback = null;

    /**
     * Maps a channel and operation to a WatchTypeEnum name. Cartoon with DOWNLOAD gives
     * comicDownload, animation and story share the video names, and theme has only a download
     * type. Any pair not listed, such as THEME with PLAY or an unlisted channel, returns the empty
     * string.
     */
    public static String getWatchType(int channelId, OpertionEnum opertionType) {
        String watchType = "";
        if (channelId == ChannelEnum.CARTOON.toInt()) {
            if (opertionType == OpertionEnum.DOWNLOAD) {
                watchType = WatchTypeEnum.comicDownload.toString();
            } else if (opertionType == OpertionEnum.PLAY) {
                watchType = WatchTypeEnum.comicOnlinePlay.toString();
            }
        } else if (channelId == ChannelEnum.ANIMATION.toInt()
                || channelId == ChannelEnum.STORY.toInt()) {
            if (opertionType == OpertionEnum.DOWNLOAD) {
                watchType = WatchTypeEnum.videoDownload.toString();
            } else if (opertionType == OpertionEnum.PLAY) {
                watchType = WatchTypeEnum.videoOnlinePlay.toString();
            }
        } else if (channelId == ChannelEnum.THEME.toInt()) {
            if (opertionType == OpertionEnum.DOWNLOAD) {
                watchType = WatchTypeEnum.themeDownload.toString();
            }
        } else if (channelId == ChannelEnum.QBOOK.toInt()) {
            if (opertionType == OpertionEnum.DOWNLOAD) {
                watchType = WatchTypeEnum.qxsDownload.toString();
            } else if (opertionType == OpertionEnum.PLAY) {
                watchType = WatchTypeEnum.qxsOnlinePlay.toString();
            }
        }
        return watchType;
    }

    /**
     * Same branch layout as getWatchType but yields numeric codes: cartoon play 501 and download
     * 502, animation or story play 503 and download 504, theme download 505, QBOOK play 509 and
     * download 510. Unmatched pairs return 0; for example ORIGINAL with DOWNLOAD yields 0.
     */
    public static int getOpertionType(int channelId, OpertionEnum opertionType) {
        int opertionValue = 0;
        if (channelId == ChannelEnum.CARTOON.toInt()) {
            if (opertionType == OpertionEnum.DOWNLOAD) {
                opertionValue = 502;
            } else if (opertionType == OpertionEnum.PLAY) {
                opertionValue = 501;
            }
        } else if (channelId == ChannelEnum.ANIMATION.toInt()
                || channelId == ChannelEnum.STORY.toInt()) {
            if (opertionType == OpertionEnum.DOWNLOAD) {
                opertionValue = 504;
            } else if (opertionType == OpertionEnum.PLAY) {
                opertionValue = 503;
            }
        } else if (channelId == ChannelEnum.THEME.toInt()) {
            if (opertionType == OpertionEnum.DOWNLOAD) {
                opertionValue = 505;
            }
        } else if (channelId == ChannelEnum.QBOOK.toInt()) {
            if (opertionType == OpertionEnum.DOWNLOAD) {
                opertionValue = 510;
            } else if (opertionType == OpertionEnum.PLAY) {
                opertionValue = 509;
            }
        }

        return opertionValue;
    }

    /**
     * Convenience overload that passes forAdPlay as false.
     */
    public void orderDialog(int channelId, String opusId, String contentId,
            int quality, int opertionType, OrderInfo orderInfo,
            IPurchaseCallback purchaseCallback,
            IUpdatePluginCalllback updatePluginCallback) {
        orderDialog(channelId, opusId, contentId, quality, opertionType,
                orderInfo, false, purchaseCallback, updatePluginCallback);
    }

    /**
     * When orderInfo is null, only the stored fields and callbacks change; no dialog appears and
     * no task starts. The handler's re-entry passes null and so only refreshes this state.
     */
    public void orderDialog(final int channelId, final String opusId, final String contentId,
            final int quality, final int opertionType, OrderInfo orderInfo,
            boolean forAdPlay, final IPurchaseCallback purchaseCallback,
            IUpdatePluginCalllback updatePluginCallback) {

        // Written before anything else, so the verification task and watchRightNow, which run
        // later, read this request's values.
        this.mChannelId = channelId;
        this.mOpusId = opusId;
        this.mContentId = contentId;
        this.mQuality = quality;
        this.mOpertionType = opertionType;
        this.mContentName = orderInfo != null ? orderInfo.contentName : null;
        this.mForAdPlay = forAdPlay;

        this.purchaseCallback = purchaseCallback;
        this.updatePluginCallback = updatePluginCallback;

        // Captured once here and handed to the verification task, which shows its progress dialog
        // on it and starts OrderActivity from it. paySure instead looks up the current activity
        // again at click time.
        Context context = HdmManager.getCurrentActivityContext();

        if (orderInfo != null) {
            // 弹出购买框
            final ArrayList<Order> order_list = new ArrayList<Order>(
                    orderInfo.orderList);

            // Registered before OrderActivity is launched. The anonymous class closes over this
            // call's final parameters, so paySure uses those, while onPackageOrdered goes through
            // watchRightNow and the fields.
            OrderActivity.setStartPaymentCallBack(new IStartPaymentCallBack() {
                @Override
                public void paySure(final String spendType) {
                    // An "ad" spend type does nothing unless the callback implements
                    // IPurchaseCallbackFoAd; no purchase, progress dialog or message follows.
                    if ("ad".equals(spendType)) {
                        // 广告销售点，进入广告流程
                        if (purchaseCallback instanceof IPurchaseCallbackFoAd) {
                            ((IPurchaseCallbackFoAd) purchaseCallback)
                                    .handleAdPlay();
                        }

                    } else {
                        // 点击确定后继续
                        final Order orderCurrent = OrderView.sCurrentOrder;
                        // With no selected order, the confirmation is dropped silently, without a
                        // toast or callback.
                        if (orderCurrent == null) {
                            return;

                        }
                        // clickOperator runs first and the button's order value is read from
                        // OrderValueDP afterwards, so the product id below comes from that store
                        // rather than from orderCurrent.
                        OrderCombo comb = new OrderCombo();
                        Context mContext = HdmManager
                                .getCurrentActivityContext();
                        comb.clickOperator(mContext, orderCurrent.id,
                                orderCurrent.productType,
                                orderCurrent.isPackage(), true);

                        final OrderValue orderValue = OrderValueDP
                                .getOrderValueForButton();
                        if (orderValue != null) {
                            final String productId = orderValue.id;
                            // A null or empty id ends with a toast and error code 3, and no
                            // progress dialog is shown in that case.
                            if (!TextUtils.isEmpty(productId)) {

                                // Shown before either branch; purchase dismisses it on its failure
                                // paths, as do dismissDialogAndProgress and finishAll.
                                ProgressDialogHelp
                                        .showProgressDialog(HdmManager
                                                .getCurrentActivityContext());
                                // Spend type "2" skips the subscription call and posts the same
                                // what-1 message that a successful purchase posts, built from this
                                // call's parameters.
                                if ("2".equals(spendType)) {
                                    // 组装处理信息
                                    Message msg = new Message();
                                    Bundle data = new Bundle();
                                    data.putInt("channelId", channelId);
                                    data.putString("opusId", opusId);
                                    data.putString("contentId", contentId);
                                    data.putInt("quality", quality);
                                    data.putInt("opertionType", opertionType);
                                    msg.setData(data);
                                    msg.what = 1;
                                    // 发送到主线程进行窗口处理
                                    myHandler.sendMessage(msg);
                                } else {
                                    // purchase calls subscribeProduct synchronously, so it runs on
                                    // the shared executor instead of the click thread.
                                    // orderCurrent.price becomes the fee used for the balance
                                    // deduction.
                                    ExecutorServiceHelp
                                            .normalEexecute(new Runnable() {

                                                @Override
                                                public void run() {
                                                    // 定购
                                                    purchase(channelId,
                                                            opusId, contentId,
                                                            quality,
                                                            productId,
                                                            opertionType,
                                                            spendType,
                                                            orderCurrent.price);

                                                }
                                            });
                                }

                            } else {
                                // Error code 3 is the same code purchase reports for a failed
                                // subscription.
                                String error = StringHelp
                                        .getResourcesString(R.string.ordered_fail);
                                ToastUtil.displayToast(error);
                                if (purchaseCallback != null) {
                                    purchaseCallback.onErrCallback(3, error);
                                }
                            }

                        }
                    }

                }

                @Override
                public void orderCancel() {
                    // Nothing is logged when no callback was supplied.
                    if (purchaseCallback != null) {
                        purchaseCallback.onCancel();
                        PrintLog.i("order", "onCancel");
                    }
                }

                @Override
                public void orderError(String error) {
                    // Reports code 0, which differs from the 3 used for purchase failures.
                    if (purchaseCallback != null) {
                        purchaseCallback.onErrCallback(0, error);
                        PrintLog.i("order", "orderError");
                    }
                }

                // Closes OrderActivity only when the static HdmManager flags show a successful
                // order that did not start from OrderActivity; the progress dialog is dismissed
                // either way.
                @Override
                public void jump2MorePackageBag() {

                    // 切断关系时，把订购框和等待框取消
                    dismissDialogAndProgress();

                }

                // isBefore is ignored; playback handling reuses the fields stored by orderDialog
                // through watchRightNow.
                @Override
                public void onPackageOrdered(boolean isBefore) {
                    // 切断关系时，开始播放
                    watchRightNow();
                }

            });

            // Work type sent to OrderActivity: 2 for THEME, 3 for ORIGINAL, otherwise 1, so a
            // cartoon channel gives 1.
            int workType = 1;

            if (channelId == ChannelEnum.THEME.toInt()) {
                workType = 2;
            }

            if (channelId == ChannelEnum.ORIGINAL.toInt()) {
                workType = 3;
            }

            // 获取验证码信息
            new GetImageVerificationTask(context, String.valueOf(channelId),
                    opusId, orderInfo.opusName, workType, orderInfo.cpId,
                    order_list).execute();
        }
    }

    /**
     * 解除关系，弹出播放窗口处理
     */
    final void watchRightNow() {
        // 显示顶层加载窗口,资源加载中
        ProgressDialogHelp.showProgressDialog(HdmManager
                .getCurrentActivityContext());

        // 组装处理信息
        Message msg = new Message();
        // Builds the same payload as a successful purchase, but from the stored fields, so it
        // reflects the most recent orderDialog call.
        Bundle data = new Bundle();
        data.putInt("channelId", mChannelId);
        data.putString("opusId", mOpusId);
        data.putString("contentId", mContentId);
        data.putInt("quality", mQuality);
        data.putInt("opertionType", mOpertionType);
        msg.setData(data);
        // what 1 marks the success path. purchase's failures use 2, with the message in obj
        // instead of a Bundle.
        msg.what = 1;

        // 发送到主线程进行窗口处理
        myHandler.sendMessage(msg);
    }

    /**
     * 定购
     */
    final void purchase(int channelId, String opusId, String contentId,
            int quality, String productId, int opertionType, String spendType,
            float productFee) {
        // Runs on an executor thread. Any exception is printed and the progress dialog dismissed,
        // and no callback or message follows.
        try {
            PurchaseBiz mBiz = new PurchaseBiz();

            // The product type comes from OrderValueDP rather than a parameter and is turned into
            // a string by concatenation.
            ResponseBean<?> responseBeanTmp = mBiz.subscribeProduct(productId,
                    opertionType, "" + OrderValueDP.getProductTypeForButton(),
                    channelId, opusId, contentId, spendType);

            if (responseBeanTmp != null) {
                // isSuccess 0 means success here. Any other value takes the failure branch, even
                // though a response bean was returned.
                if (responseBeanTmp.isSuccess == 0) {

                    // The local balance is reduced only for spend type "1" and only when it is
                    // strictly greater than the fee. A balance of 10 with a fee of 3 leaves 7,
                    // while a balance of 3 with a fee of 3 stays 3.
                    if ("1".equals(spendType)
                            && UserInfoDP.getManBi() > productFee) {
                        UserInfoDP.setManBi(UserInfoDP.getManBi() - productFee);
                    }
                    // 定购成功
                    // 购买成功埋点
                    BaseStaticstics.getInstance().keyOperationEvent(
                            HdmManager.getAppcationContext(), "7", "1");
                    // 组装处理信息
                    Message msg = new Message();
                    // Posted through myHandler so that handling happens on the handler's Looper
                    // thread rather than on this executor thread.
                    Bundle data = new Bundle();
                    data.putInt("channelId", channelId);
                    data.putString("opusId", opusId);
                    data.putString("contentId", contentId);
                    data.putInt("quality", quality);
                    data.putInt("opertionType", opertionType);
                    msg.setData(data);
                    msg.what = 1;

                    // 发送到主线程进行窗口处理
                    myHandler.sendMessage(msg);
                } else {
                    // 定购失败
                    // 购买失败埋点
                    BaseStaticstics.getInstance().keyOperationEvent(
                            HdmManager.getAppcationContext(), "7", "0");
                    // 组装处理信息
                    Message msg = new Message();
                    // On failure the server message travels in obj and the Bundle stays empty, so
                    // the handler reads channel 0 and null ids for it.
                    msg.obj = responseBeanTmp.message;
                    msg.what = 2;

                    // 发送到主线程进行窗口处理
                    myHandler.sendMessage(msg);

                    if (purchaseCallback != null) {

                        ProgressDialogHelp.dismissProgressDialog();
                        purchaseCallback.onErrCallback(3,
                                responseBeanTmp.message);
                    }
                    ProgressDialogHelp.dismissProgressDialog();
                }
            } else {
                // 定购失败
                // 购买失败埋点
                BaseStaticstics.getInstance().keyOperationEvent(
                        HdmManager.getAppcationContext(), "7", "0");
                // A null response falls back to the localized ordered_fail text, reported with the
                // same what 2 and code 3 as a server-side failure.
                String errorInfo = StringHelp
                        .getResourcesString(R.string.ordered_fail);

                // 组装处理信息
                Message msg = new Message();
                msg.obj = errorInfo;
                msg.what = 2;

                // 发送到主线程进行窗口处理
                myHandler.sendMessage(msg);
                if (purchaseCallback != null) {
                    ProgressDialogHelp.dismissProgressDialog();
                    purchaseCallback.onErrCallback(3, errorInfo);
                }
                ProgressDialogHelp.dismissProgressDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ProgressDialogHelp.dismissProgressDialog();
        }
    }

    /**
     * 主线程处理
     */
    Handler myHandler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // PurchaseUtil. Instances must therefore be created on a thread with a Looper for executor
        // posts to land there.
        public void handleMessage(Message msg) {

            // Failure messages carry no Bundle data, so these reads give 0 and null; only messages
            // built with a Bundle carry real values.
            Bundle data = msg.getData();
            int chanId = data.getInt("channelId");
            String cntId = data.getString("contentId");
            String oId = data.getString("opusId");
            int qlt = data.getInt("quality");
            int opType = data.getInt("opertionType");

            String errorStr = "";
            // obj is cast to String, so any poster must put a String or null there; a null obj
            // leaves errorStr empty.
            if (msg.obj != null) {
                errorStr = (String) msg.obj;
            }

            int mOperAction = msg.what;

            // what is compared with NetErrorEnum constants, and a message matching neither case is
            // ignored.
            switch (mOperAction) {
            case NetErrorEnum.netPurchaseFail:
                if (purchaseCallback != null) {
                    purchaseCallback.onErrCallback(3, errorStr);
                }
                break;

            case NetErrorEnum.resourceDamage:

                // Re-entering with null order info only resets the stored request fields and
                // callbacks; no dialog is shown and no task starts.
                orderDialog(chanId, oId, cntId, qlt, opType, null, false,
                        purchaseCallback, updatePluginCallback);

                break;

            default:
                break;
            }

        }
    };

    /**
     * Fetches image-verification data before the order screen opens. mChannelId here is a String
     * that hides the outer int field, while the content name, operation type and ad flag in the
     * intent come from the outer fields as they stand when onPostExecute runs.
     */
    private class GetImageVerificationTask extends
            AsyncTask<Integer, Integer, ResponseBean<ImageVerification>> {
        private Context mContext = null;
        private String mChannelId = "";
        private String mOpusId = "";
        private String mOpusName = "";
        private int mWorkType = 0;
        private String mCPId = "";
        private ArrayList<Order> mOrderList = null;

        public GetImageVerificationTask(Context pContext,
                String pChannelId, String pOpusId, String pOpusName,
                int pWorkType, String pCPId, ArrayList<Order> pOrderList) {
            mContext = pContext;
            mChannelId = pChannelId;
            mOpusId = pOpusId;
            mOpusName = pOpusName;
            mWorkType = pWorkType;
            mCPId = pCPId;
            mOrderList = pOrderList;
        }

        @Override
        protected ResponseBean<ImageVerification> doInBackground(
                Integer... params) {
            PurchaseBiz biz = new PurchaseBiz();
            // Only the channel and opus id vary between calls; the opus name, work type and CP id
            // are forwarded to OrderActivity instead of being sent here.
            return biz.getExceptionImageVerification("1",
                    mChannelId, mOpusId, "");
        }

        @Override
        protected void onPreExecute() {
            // Shows a progress dialog on the captured context; onPostExecute dismisses it before
            // starting the activity.
            ProgressDialogHelp.showProgressDialog(mContext);
        }

        @Override
        protected void onPostExecute(
                ResponseBean<ImageVerification> pImageVerificationBean) {
            // A null result leaves any earlier OrderActivity.sImageVerificationBean in place, and
            // OrderActivity still opens.
            if (pImageVerificationBean != null) {
                OrderActivity.sImageVerificationBean = pImageVerificationBean;
            }

            // 取消加载
            ProgressDialogHelp.dismissProgressDialog();

            // 跳转到定购页面
            Intent i = new Intent(mContext, OrderActivity.class);
            i.putExtra("opusName", mOpusName);
            i.putExtra("workType", mWorkType);
            i.putExtra("cpId", mCPId);
            i.putExtra("channelId", mChannelId);
            i.putExtra("opusId", mOpusId);

            i.putExtra("contentName", mContentName);

            i.putExtra("opusOpertionType", mOpertionType);

            i.putExtra("forAdPlay", mForAdPlay);

            i.putExtra("order_list", mOrderList);

            // 启动Activity
            mContext.startActivity(i);
        }

    }

    /**
     * 当产品包包订购完成重新获取包包列表后，关闭当前订购界面和进度对话框
     */
    public void dismissDialogAndProgress() {

        // The order screen is closed only when the flow did not start from OrderActivity and the
        // order succeeded, both read from static HdmManager flags.
        if (!HdmManager.sIsFromOrderActivity && HdmManager.sIsOrderSucess) {

            // 如果不是从定购页面进入的点播
            // 如果订购成功，关闭订购页面
            OrderActivity.finishOrderActivity();
        }

        ProgressDialogHelp.dismissProgressDialog();
    }

    /**
     * 关闭订购页面
     */
    public void finishAll() {
        // Unlike dismissDialogAndProgress, this closes the order screen unconditionally.
        OrderActivity.finishOrderActivity();

        ProgressDialogHelp.dismissProgressDialog();
    }

    /**
     * 加载对话框显示
     */
    public static void showProgressDialog(Context pContext) {
        ProgressDialogHelp.showProgressDialogWithContext(pContext);
    }

    public static void showProgressDialog(boolean pHasWaiting) {
        // False does nothing. True shows the dialog on the current activity context rather than on
        // a supplied one.
        if (pHasWaiting) {
            ProgressDialogHelp.showProgressDialog(HdmManager
                    .getCurrentActivityContext());
        }
    }

    /**
     * 保存节目的基本信息，用于记录播放历史
     * 
     * @param channelId
     * @param opusId
     * @param opusName
     * @param opusUrl
     * @param opusWapUrl
     * @param lastContentName
     * @param lastIndex
     * @param firstContentId
     */
    public static void addHistoryOpusInfo(int channelId, String opusId,
            String opusName, String opusUrl, String opusWapUrl,
            String lastContentName, int lastIndex, String firstContentId) {

        // Only these eight fields are set; contentId, quality, viewMode and the rest keep whatever
        // defaults HistoryOpusInfoTableDto gives them.
        HistoryOpusInfoTableDto bundleDto = new HistoryOpusInfoTableDto();

        bundleDto.channelId = channelId;
        bundleDto.opusId = opusId;
        bundleDto.opusName = opusName;
        bundleDto.opusUrl = opusUrl;
        bundleDto.opusWapUrl = opusWapUrl;
        bundleDto.lastContentName = lastContentName;
        bundleDto.lastIndex = lastIndex;
        bundleDto.firstContentId = firstContentId;

        addHistoryOpusInfo(bundleDto);
    }

    /**
     * 保存作品信息，用于记录历史对点播单集的记录
     */
    public static void updateHistoryOpusInfo(int channelId, String opusId,
            String opusName, String opusUrl, String opusWapUrl,
            String lastContentName, String currentContentId,
            String currentContentName, String nextContentId, int viewMode,
            int pluginType, int currentQuality, int currentIndex,
            int lastIndex, int isFree) {

        // Fills the per-episode fields as well, but leaves firstContentId unset, unlike the
        // shorter overload.
        HistoryOpusInfoTableDto bundleDto = new HistoryOpusInfoTableDto();

        bundleDto.channelId = channelId;
        bundleDto.opusId = opusId;
        bundleDto.opusName = opusName;
        bundleDto.opusUrl = opusUrl;
        bundleDto.opusWapUrl = opusWapUrl;
        bundleDto.lastContentName = lastContentName;
        bundleDto.contentId = currentContentId;
        bundleDto.contentName = currentContentName;
        bundleDto.nextContentId = nextContentId;
        bundleDto.viewMode = viewMode;
        bundleDto.pluginType = pluginType;
        PrintLog.i("plugin", "hot.pluginType:" + bundleDto.pluginType);
        bundleDto.quality = currentQuality;
        bundleDto.indexId = currentIndex;
        bundleDto.lastIndex = lastIndex;
        bundleDto.isFree = isFree;
        addHistoryOpusInfo(bundleDto);
    }

    /**
     * 保存入库
     */
    public static void addHistoryOpusInfo(HistoryOpusInfoTableDto bundleDto) {
        // The record is written on the shared executor, so this returns before the write finishes
        // and exceptions from the write never reach the caller.
        final HistoryOpusInfoTableDto bundle = bundleDto;
        ExecutorServiceHelp.normalEexecute(new Runnable() {

            @Override
            public void run() {
                // A new HistoryOpusOperImpl is created for each write.
                HistoryOpusOper oper = new HistoryOpusOperImpl();
                oper.addNewHistoryOpusInfo(bundle);

            }
        });

    }

}
