/*
 * Asks the server whether a content item may be watched or downloaded, then routes the outcome to
 * callbacks. purchase calls PurchaseBiz.auth, keeps the OrderInfo, order list or error message in
 * fields and returns a status code. onPostExecute reads those fields to report success, start
 * login or an order dialog, or report an error, and finally dismisses the progress dialog if one
 * was given. A class-wide flag, reset by each constructor and cleared by hidPurchaseDialog,
 * decides whether the order dialog may appear.
 */
package com.melvenia.business.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.biz.DownloadingBiz;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.WatchTypeEnum;
import com.melvenia.common.util.DataUtil;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

public class PurchaseAsyncTask extends AsyncTask<Void, Process, Integer> {

    /**
     * Must be the name of a WatchTypeEnum constant, because purchase passes it to valueOf, which
     * throws for any other string once authorization succeeds.
     */
    String mWatchType = "";

    String mOpusId = "";

    int mChannelId = 0;

    String mContentId = "";

    private String mUrl = "";

    int mQuality = 1;

    int mOpertionType = -1;

    IPurchaseCallback ipc = null;

    Context mContext;

    IUpdatePluginCalllback iupc = null;

    IProgressDialog ipd = null;

    public PurchaseAsyncTask(Context mContext, String mWatchType, int mChannelId, String mOpusId, String mContentId,
            int mQuality, int mOpertionType, boolean isShowPurchaseDialog, IPurchaseCallback ipc,
            IUpdatePluginCalllback iupc, IProgressDialog ipd) {
        super();
        // Resets the flag shared by all instances, so each new task starts with the order dialog
        // allowed until hidPurchaseDialog runs again.
        this.isShowPurchaseDialog = true;
        this.mContext = mContext;
        this.mWatchType = mWatchType;
        this.mChannelId = mChannelId;
        this.mOpusId = mOpusId;
        this.mContentId = mContentId;
        this.mQuality = mQuality;
        this.mOpertionType = mOpertionType;
        this.ipc = ipc;
        this.iupc = iupc;
        this.ipd = ipd;
    }

    public static final int STATUS_EXCEPTION = 0;

    public static final int STATUS_ORDERED = 1;

    public static final int STATUS_UNORDER = 2;

    public static final int STATUS_FAILED = 3;

    private String errorMsg = "";

    private OrderInfo mOrderInfo = null;

    private AuthResult mAuthResult = null;

    private ArrayList<Order> mOrderList;

    /**
     * Static, so a hidPurchaseDialog call affects every task that reaches onPostExecute before
     * another task is constructed.
     */
    static boolean isShowPurchaseDialog = true;

    public static void hidPurchaseDialog() {
        isShowPurchaseDialog = false;
    }

    private int mPluginType = -1;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return this.purchase();
    }

    private int purchase() {
        // 创建Biz
        PurchaseBiz biz = new PurchaseBiz();

        ResponseBean responseBean = biz.auth(mWatchType, mChannelId, mOpusId, mContentId, mQuality);
        // A null response, and also a successful response carrying no OrderInfo (which falls
        // through to the last return), both give STATUS_EXCEPTION; only the null case sets a
        // message.
        if (null == responseBean) {
            errorMsg = "获取信息失败";
            return STATUS_EXCEPTION;
        }

        if (responseBean.isSuccess == 0) {
            mOrderInfo = (OrderInfo) responseBean.result;
            if (mOrderInfo != null) {
                mPluginType = mOrderInfo.pluginType;
                if (mOrderInfo.isCanUse()) {
                    // 如果点击的是下载才去一次重定向获取url
                    if (WatchTypeEnum.comicDownload == WatchTypeEnum.valueOf(mWatchType)
                            || WatchTypeEnum.videoDownload == WatchTypeEnum.valueOf(mWatchType)
                            || WatchTypeEnum.qxsDownload == WatchTypeEnum.valueOf(mWatchType)) {
                        // An empty resolved url leaves OrderInfo.url and the download record
                        // untouched.
                        String url = SettingConfigDP.getRedirectUrlFull(((OrderInfo) responseBean.result).url);
                        if (!TextUtils.isEmpty(url)) {
                            // 更新下载地址
                            final DownloadingBiz downloadBiz = new DownloadingBiz();
                            String contentId = DataUtil.format("" + mChannelId, mOpusId, mContentId);
                            // Receives the url as the server returned it, since the next line
                            // overwrites it with the redirected one; mOrderInfo is the same
                            // object, so later readers see the redirected url.
                            downloadBiz.updateDownloadUrl(contentId, ((OrderInfo) responseBean.result).url);
                            ((OrderInfo) responseBean.result).url = url;
                        }
                    }
                    // Built after the url swap, so the result handed to onAuthSucceed comes from
                    // the updated OrderInfo.
                    mAuthResult = new AuthResult(mOrderInfo);
                    if (mOpertionType == 509) {
                        // 下载埋点
                        String pluginType = "";
                        if (!mOrderInfo.isFree()) {
                            // 订购下载
                            pluginType = "4";
                        } else {
                            // 下载
                            pluginType = "3";
                        }
                        // Sends "1" on this authorized path and "0" on the failed path below, each
                        // with "4" for paid and "3" for free content.
                        BaseStaticstics.getInstance().keyOperationEvent(mContext, pluginType, "1");
                    }
                    // 直接下载
                    return STATUS_ORDERED;
                } else {
                    // The list is kept for onPostExecute, which needs it non-null to offer login
                    // or the order dialog.
                    mOrderList = mOrderInfo.orderList;
                    return STATUS_UNORDER;
                }
            }
        } else {
            mOrderInfo = (OrderInfo) responseBean.result;
            if (mOrderInfo != null && mOpertionType == 509) {
                // 下载埋点
                String pluginType = "";
                if (!mOrderInfo.isFree()) {
                    // 订购下载
                    pluginType = "4";
                } else {
                    // 下载
                    pluginType = "3";
                }
                BaseStaticstics.getInstance().keyOperationEvent(mContext, pluginType, "0");
            }
            // 错误信息
            errorMsg = responseBean.message;
        }
        return STATUS_EXCEPTION;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == STATUS_ORDERED) {

            if (ipc != null && mOrderInfo != null) {
                ipc.onAuthSucceed(mAuthResult);
            }

        } else if (result == STATUS_UNORDER) {
            PurchaseUtil pu = new PurchaseUtil();

            // A null order list, or a dialog hidden by hidPurchaseDialog, skips both login and
            // ordering and only dismisses any open dialog and progress.
            if (mOrderList != null && isShowPurchaseDialog) {
                // mOrderInfo is non-null here because STATUS_UNORDER is returned only after its
                // null check. The login listener does nothing on success, so the purchase is not
                // retried after login.
                if (!mOrderInfo.isFree() && !UserInfoDP.getUserInfo().isUserLogin()) {
                    // 跳转到登录
                    ViewActionParam viewParam = new ViewActionParam(null, false);
                    LoginProxyAction.getInstance().getAction(HdmManager.getCurrentActivityContext(), new OnLoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                        }
                    }, null, viewParam, false).action(null);
                } else {
                    // No order dialog is opened while HdmManager reports an order activity
                    // present.
                    if (!HdmManager.sIsHaveOrderActivity) {
                        pu.orderDialog(mChannelId, mOpusId, mContentId, mQuality, mOpertionType, mOrderInfo, ipc, iupc);
                    }
                }
            } else {
                pu.dismissDialogAndProgress();
            }
            // Cancelled on every unordered outcome, whether or not a dialog was shown.
            if (iupc != null) {
                iupc.cancel();
            }

        } else {
            // Any status other than ordered or unordered lands here; only STATUS_EXCEPTION reaches
            // the purchase callback, with the saved message, which may be empty.
            if (result == STATUS_EXCEPTION) {
                if (ipc != null) {
                    ipc.onErrCallback(result, errorMsg);
                }
            }
            if (iupc != null) {
                iupc.errCallback();
            }
        }

        // Runs for every status, so the progress dialog closes whatever the outcome.
        if (ipd != null) {
            ipd.dismiss();
        }

    }
}
