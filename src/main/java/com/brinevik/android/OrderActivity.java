/*
 * Order screen that wires view-triggered actions to the PackageBagBll logic and sends the results
 * back to OrderView by action id. It also picks a carrier type from the SIM's IMSI before the base
 * class builds the screen; for type 2 it sets up an extra billing component with an IAPListener.
 * Static state ties it to the rest of the app: a weak reference lets finishOrderActivity close it
 * from elsewhere, a static payment callback is told when the user backs out, and HdmManager flags
 * are set on create and cleared on destroy.
 */
package com.brinevik.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.logic.PackageBagBll;
import com.melvenia.android.unicomBilling.IAPListener;
import com.melvenia.android.view.OrderView;
import com.melvenia.app.iface.IStartPaymentCallBack;
import com.melvenia.app.iface.IUnicomPaymentCallBack;
import com.melvenia.common.UrlConfig;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.ShareHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ActionJump;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

import java.lang.ref.WeakReference;

import sms.purchasesdk.cartoon.c_2;

public class OrderActivity extends BaseActivity{

    /**
     * Shared across instances; onKeyDown calls its orderCancel when the user presses back, and it
     * stays set until replaced through setStartPaymentCallBack.
     */
    public static IStartPaymentCallBack sIStartPaymentCallBack = null;

    /**
     * Weak, so the static field does not keep a finished activity reachable; set in
     * onBeforeBaseCreate and cleared by finishOrderActivity.
     */
    private static WeakReference<OrderActivity> sActivityRef;
    public final static String EXTRA_CHANNEL_ID = "channel_id";
    public final static String EXTRA_ORDER_LIST = "order_list";
    public final static int GET_TELECOM_CHARGE_ACTION = 1;
    /**
     * 购买验证码
     */
    public static ResponseBean<ImageVerification> sImageVerificationBean = null;
    public static void start(Context context, int channelId){
    }
    
    @Override
    protected BaseView getBaseView(){
        // Passes mOperatorType, which onBeforeBaseCreate computes before the base create step
        // runs.
        return new OrderView(this, this, mOperatorType);
    }
    
    @Override
    protected BaseLogic getBaseLogic() {
        return new PackageBagBll(this);
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        // View触发Logic
        this.register(new SubmitOrderAction(40013));
     // View触发Logic
        this.register(new GetVerificationCodeAction(40031));
        // View触发Logic
        this.register(new ResetVerificationCodeAction(R.id.get_consume_verification));
        // 漫币不足时的充值链接
        this.register(new ActionJump<Object, Object>(R.id.textview_remain_manbi) {
            @Override
            public void action(Object c) {
                ShareHelp.turn2Wap(OrderActivity.this, UrlConfig.JFMB_URL);
            }
        });
    }
    
    private class SubmitOrderAction extends ActionBase<String[], BaseBean>{

        public SubmitOrderAction(int actionId) {
            super(actionId);
        }

        @Override
        public void action(String[] c) {
            sendOrder(c);
        }

        @Override
        public void actionBack(ResponseBean<BaseBean> bean) {
            baseView.response(this.getActionId(), bean);
        }
        
        /**
         * The view gets 10046 with a null bean right after the async request starts, before any
         * result exists; the real result arrives later through actionBack under 40013.
         */
        public void sendOrder(String []c){
            baseLogic.excuteAsync(this.getActionId(), c);
            baseView.response(10046, null);
        }
    }
    
    protected class GetVerificationCodeAction extends ActionBase<Object, Object>{

        public GetVerificationCodeAction(int actionId) {
            super(actionId);
        }

        @Override
        public void action(Object c) {
            // No request is made; this replays sImageVerificationBean as it is.
            baseView.response(this.getActionId(), sImageVerificationBean);
        }

        @Override
        public void actionBack(ResponseBean<Object> bean) {
        }
        
    }
    
    protected class ResetVerificationCodeAction extends ActionBase<String[], Object>{

        public ResetVerificationCodeAction(int actionId) {
            super(actionId);
        }

        @Override
        public void action(String[] c) {
            // The result comes back in actionBack and goes to the view as 10045.
            baseLogic.excuteAsync(this.getActionId(), c);
            
        }

        @Override
        public void actionBack(ResponseBean<Object> bean) {
            // The reset result goes to the view under 10045 rather than under this action's own
            // id.
            baseView.response(10045, bean);
        }
        
    }
    
    @Override
    protected void onBeforeBaseCreate(Bundle savedInstanceState){
    	super.onBeforeBaseCreate(savedInstanceState);
    	// Stored before anything else so finishOrderActivity can reach this instance for as long
    	// as it is alive.
    	sActivityRef = new WeakReference<OrderActivity>(this);
    	
        // mOperatorType's field initializer runs in the constructor, so this value is not
        // overwritten later; no SIM or an empty IMSI gives 0.
        mOperatorType = OrderActivity.getPayOperatorType();//获取运营商类型
        if (2 == mOperatorType) {
            initUnicomBilling();//联通
        } 
    }

    
    @Override
    protected void onAfterBaseCreate(Bundle savedInstanceState){
    	super.onAfterBaseCreate(savedInstanceState);
    	// Clears the success flag for this new order and marks the screen as open; onDestroy
    	// resets the open flag.
    	HdmManager.sIsOrderSucess = false;
    	HdmManager.sIsHaveOrderActivity = true;
        Intent intent=getIntent();
        // The workType extra defaults to 1, so the verification action 40031 runs unless the
        // intent explicitly passes 5; a null intent skips it too.
        if(intent!=null&&intent.getIntExtra("workType", 1)!=5)
        {
            viewAction(40031, null);
        }
    }
    
    // 运营商类型
    private int mOperatorType = 0;

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        // Back is consumed here (returns true) after cancelling the payment callback and
        // dismissing any progress dialog; every other key goes to the base class.
        boolean resulet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (sIStartPaymentCallBack != null){
                sIStartPaymentCallBack.orderCancel();
            }
            ProgressDialogHelp.dismissProgressDialog();
            this.finish();
            resulet = true;
        }else{
            resulet = super.onKeyDown(keyCode, event);
        }
        return resulet;
    }
    
    @Override
    protected void onDestroy(){
        super.onDestroy();
        ProgressDialogHelp.dismissProgressDialog();
        // Clears the HdmManager flags that this screen set, even when it is closed through
        // finishOrderActivity.
        HdmManager.REQUEST_UPDATE_MANBI = false;
        HdmManager.sIsHaveOrderActivity = false;
    }

    public static void finishOrderActivity(){
        // Does nothing if no instance was created or it has already been collected; the reference
        // is dropped after finishing, so a second call is a no-op.
        if (sActivityRef != null && sActivityRef.get() != null){
            sActivityRef.get().finish();
            sActivityRef = null;
        }
    }

    @Override
    protected String getActivityName(){
        return "order";
    }

    public static void setStartPaymentCallBack(IStartPaymentCallBack iStartPaymentCallBack){
        sIStartPaymentCallBack = iStartPaymentCallBack;
    }

    // 获取支付运营商类型
    private static int getPayOperatorType() {
        // Starts at 0, so no SIM, an empty IMSI or an unknown prefix all fall to type 0; for
        // example an IMSI starting 46001 returns 2, which makes onBeforeBaseCreate call
        // initUnicomBilling.
        int reVal = 0;
        if (DeviceHelp.haveSIMCard()) {
            String imsind = DeviceHelp.getIMSI();
            if (StringHelp.isNotEmpty(imsind)) {
                if (imsind.startsWith("46000") || imsind.startsWith("46002")) {
                    reVal = 0;// 移动
                } else if (imsind.startsWith("46001")) {
                    reVal = 2;// 联通
                } else if (imsind.startsWith("46003") || imsind.startsWith("20404")) {
                    reVal = 1;// 电信
                } else { // 其他默认设置未移动
                    reVal = 0;
                }
            }
        }
        return reVal;
    }
    
    /**--------------------------联通需要的相关信息-----------------------------------**/
    private IAPListener mListener;
    public c_2 msmsPaycode;

    /**
     * 初始化计费中心
     */
    public void initUnicomBilling() {
        /**
         * 步骤1：获取初始化对象
         * 步骤2：初始化计费中心
         */
        PrintLog.i("order", "billing is init...");
        // mListener is created only here, so setUnicomPaymentCallBack depends on this having run,
        // which happens only for operator type 2.
        mListener = new IAPListener();
        msmsPaycode = c_2.a();
        // Failures are printed and not rethrown, so the screen still opens; msmsPaycode stays set
        // even when this call fails.
        try {
            msmsPaycode.a(this, mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订购的请求
     * 
     * @param flag
     *            支付类型
     * @param orderNo
     *            订单号
     */
    public void order(String flag, String orderNo) {
        // If this first call throws, the trace is printed and the method still goes on to the
        // second call; the inner return is reached only if printing the trace itself throws.
        try {
            PrintLog.e("orders", "orderNo is:" + orderNo);
            // 生成上行
            msmsPaycode.a(orderNo);
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        /**
         * 步骤1：初始化CP的activity和传递业务代码给计费中心<br>
         * 步骤2: 获取初始化对象<br>
         * 步骤3：CP调用用户订购接口进行订购（订购方式一）
         */
        try {
            // Uses the same mListener as initUnicomBilling, so replies for this order reach the
            // callback set through setUnicomPaymentCallBack.
            msmsPaycode.a(this, flag, mListener, "0123456789abcdef");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUnicomPaymentCallBack(IUnicomPaymentCallBack iUnicomPaymentCallBack){
        mListener.setUnicomPaymentCallBack(iUnicomPaymentCallBack);
    }
}
