/*
 * Builds a purchase screen from the order list in the launching intent, lets the user pick one
 * order and a payment route (phone bill or manbi coins), and dispatches the purchase when the pay
 * button is pressed. Selecting an order copies its price, ids, product type and spending type into
 * fields. updatePayOptionViews then derives mSpendingType from those fields and the manbi balance,
 * and the confirm handler reads all of them. Telecom and Unicom purchases run background tasks
 * that request charge info and then poll the server for a result for up to 50 s. Every finished
 * purchase path reports to OrderActivity.sIStartPaymentCallBack when it is set, then closes the
 * activity.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.bean.purchase.TelecomOrderBean;
import com.melvenia.android.model.bean.purchase.UnicomOrderBean;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.app.view.BaseBtmDialog;
import com.melvenia.app.view.CustomImageVerificationView;
import com.melvenia.app.view.CustomListViewInScrollView;
import com.melvenia.app.iface.IUnicomPaymentCallBack;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ListUtil;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.List;

public class OrderView extends BaseView {
	
	/**
	 * Milliseconds compared against wall-clock time since polling began, so polling stops once 50
	 * s have passed.
	 */
	private static final long TIME_OUT_MAX_VALUE = 50000L;

	/**当前正在支付的资源**/
	public static Order sCurrentOrder;
	
	/**
	 * Values of the workType intent extra; the confirm handler treats values below
	 * WORK_TYPE_COLOR_COMIC as eligible for the operator-specific phone-bill routes when the user
	 * lacks an effective login.
	 */
	private static final int WORK_TYPE_THEME = 2;
	
	private static final int WORK_TYPE_CARTOON_COMIC = 1;
	
	private static final int WORK_TYPE_COLOR_COMIC = 3;
	
	private static final int WORK_TYPE_CAIYIN = 5;
	
	private Button 	mButtonPaySure;
	
	TextView	mTextviewMoney;
	
	private TextView	mTextViewRemainManbi;
	private View 		mManbiOption;
	private View		mCallsOption;
	
	private LinearLayout mLayoutVerification;
	
	/**当前选中的支持的支付类型*/
	int		mSpendingType = 0;
	
	/**外部传入的原始支付类型*/
	int 	mOriginalSpendingType;
	
	String	mContentId;
	
	String 	mProductId;
	
	int		mProductType;
	
	float 	mPrice;
	
	int	mWorkType = WORK_TYPE_CARTOON_COMIC;
	
	/**
	 * Given by the caller; for users without effective login, 1 runs the telecom SMS order, 2 runs
	 * the Unicom order and 0 checks the user type first; any other value does nothing on confirm.
	 */
	int			mOperatorType = 0;
	/**货币提示信息*/
	String	mCoinsTip;
	
	/**
	 * True selects the phone-bill branch of the confirm handler. Set by selectPayOption, forced
	 * false for the ad entry and forced true when the price is zero.
	 */
	boolean mIsCallsPayOption = true;
	
	OrderListAdapter mAdapter = null;
	CustomImageVerificationView mCustomImageVerificationView;
	
	/**
	 * When only one order exists, rows hide their radio button and always show the order's desc as
	 * the tip.
	 */
	private boolean isOneItem = false;

	/**
	 * The intent's own list, so the ad entry inserted by initOrderList is also seen by the
	 * adapter; it may be null, which the helpers in ListUtil are used to tolerate.
	 */
	final List<Order> mOrderList;
	
	private CustomListViewInScrollView mListViewOrderList;
	
	private String mCPId;
	
	private String mOpusName;
	
	private String mContentName;
	
	private boolean mWholeOrder;

	/**作品操作类型*/
	private int mOpusOpertionType;
	
	private boolean mForAdPlay;

	/**
	 * Lets the first onResume skip a refresh, because initOrderList already ran
	 * updatePayOptionViews during findViews.
	 */
	private boolean mOnCreate;

	/**
	 * cpId is kept only for work types other than WORK_TYPE_CAIYIN and is forwarded to both
	 * charge-info requests.
	 */
	public OrderView(OrderActivity activity, ICallBack iCallBack,int operatorType) {
		super(activity, iCallBack);
		sCurrentOrder = null;
		Intent intent = activity.getIntent();
		mOrderList = (List<Order>) intent.getSerializableExtra("order_list");
		mOperatorType = operatorType;
		if(intent != null){
			mWorkType = intent.getIntExtra("workType", WORK_TYPE_CARTOON_COMIC);
			if(mWorkType != WORK_TYPE_CAIYIN){
				mCPId = intent.getStringExtra("cpId");
			}
			mOpusName = intent.getStringExtra("opusName");
			mContentName = intent.getStringExtra("contentName");
			mWholeOrder = intent.getBooleanExtra("wholeOrder", false);
			mOpusOpertionType = intent.getIntExtra("opusOpertionType", 0);
			mForAdPlay = intent.getBooleanExtra("forAdPlay", false);
		}		
		mOnCreate = true;
	}
	
	 @Override
	 public void onResume() {
	 	super.onResume();		
	 	// On returning to the page the balance and option states are refreshed, but with false so
	 	// the user's chosen payment option is not reselected.
	 	if(!mOnCreate){
	 		updatePayOptionViews(false);
	 	}
	 	if(mOnCreate){
	 		mOnCreate = false;
	 	}
	 }

	@Override
	protected int getLayoutId() {
		return R.layout.order_view;
	}

	@Override
	protected void findViews() {
		mManbiOption = findViewById(R.id.layout_manbi_option);
		mCallsOption = findViewById(R.id.layout_calls_option);
		mTextviewMoney = (TextView) findViewById(R.id.textview_money);
		mTextViewRemainManbi = (TextView) findViewById(R.id.textview_remain_manbi);
		mButtonPaySure = (Button) findViewById(R.id.button_pay_sure);
		mListViewOrderList = (CustomListViewInScrollView) findViewById(R.id.order_listview);
		mLayoutVerification = (LinearLayout) findViewById(R.id.layout_verification);
		mCustomImageVerificationView = (CustomImageVerificationView)findViewById(R.id.layout_image_verification);
		// The verification view needs the callback before it can report results through response.
		mCustomImageVerificationView.setCallBack(iCallBack);

		//彩色漫画不显示话费支付
		if(mWorkType == WORK_TYPE_COLOR_COMIC){
			findViewById(R.id.linearLayout_pay).setVisibility(View.GONE);
			findViewById(R.id.textview_pay_type_suffix).setVisibility(View.GONE);
		}
		// Must follow the findViewById calls because it updates those views, and must precede the
		// adapter so the first render sees any inserted ad entry and isOneItem.
		initOrderList();
		mAdapter = new OrderListAdapter();
		mListViewOrderList.setAdapter(mAdapter);
	}

	@Override
	protected void setListensers() {
		mListViewOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the order that is already current returns at once, leaving fields and
				// views untouched.
				Order order = ListUtil.getItemSafely(mOrderList, position);
				if(order == sCurrentOrder){
					return;
				}else{
					sCurrentOrder = order;
				}
				int size = ListUtil.getSize(mOrderList);
				// Only the tapped index gets isCheck true. For example, tapping position 2 of
				// three orders unchecks 0 and 1 and copies order 2's price, ids, product type and
				// spending type into the fields.
				for(int i = 0; i<size; i++){
					Order o = mOrderList.get(i);
					o.isCheck = position == i;
					
					if(o.isCheck)
					{
						mTextviewMoney.setText(o.price+"元");
						mPrice = o.price;
						mCoinsTip = o.coinsTip;
						mProductId = o.id;
						mContentId = o.hwContentId;
						mProductType = o.productType;
						mOriginalSpendingType = o.spendingType;
						updatePayOptionViews(true);
						// Product type 10 is the ad entry built in initOrderList; it hides the
						// payment radio layout.
						updateViewsForAd(10 == o.productType);
					}
				}
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
			}
			
		});
		
		mButtonPaySure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens until the image verification reports success.
				if(mCustomImageVerificationView.isVerificationSucess()){
					//广告段，
					if(10 == mProductType){
						// The ad entry skips payment entirely and reports "ad" before closing.
						if (OrderActivity.sIStartPaymentCallBack != null) {
							OrderActivity.sIStartPaymentCallBack.paySure("ad");
						}
						finishOrder();
					}else{
						if(mIsCallsPayOption){
							UserInfo userInfo = UserInfoDP.getUserInfo();
							if(userInfo != null){
								// With effective login, a WORK_TYPE_CAIYIN order posts action
								// 40013 only for product type 9, and its result arrives in
								// response; other work types report "ColoredComic" or "0" and
								// close at once.
								if(userInfo.isEffectiveLogin()){
									//已登录的才执行
									if(WORK_TYPE_CAIYIN == mWorkType){
										//彩音彩铃，直接订购
										if(9 == mProductType){
											String[] info = {mProductId, String.valueOf(mProductType), "0"};
											// The array holds the product id, the product type as
											// text and "0".
											iCallBack.viewAction(40013, info);
										}
									}else{
										if(mWorkType == WORK_TYPE_COLOR_COMIC){
											if (OrderActivity.sIStartPaymentCallBack != null) {
												OrderActivity.sIStartPaymentCallBack.paySure("ColoredComic");
											}
										}else{
											if (OrderActivity.sIStartPaymentCallBack != null) {
												OrderActivity.sIStartPaymentCallBack.paySure("0");
											}
										}
										finishOrder();
										
									}
								}else{
									//没登录，询问商品能否能换机购买
									if(mWorkType < WORK_TYPE_COLOR_COMIC){
										// In each operator zone a product type above 2 opens the
										// binding dialog; in zone 0 that dialog opens only for
										// users whose type is not 14.
										switch(mOperatorType){
											case 0:
												// User type 14 gets a toast instead, with the
												// monthly-package message when the product type is
												// above 2.
												if(userInfo.getUserType() == 14){
													int resId = R.string.buy_unsupport_virtual;
													if(mProductType > 2){
														resId = R.string.baoyue_unsupport_virtual;
													}
													ToastUtil.displayToast(getString(resId));
												}else{
													showBindingConfirmDialog(mProductType);
												}
												break;
											case 1:
												//天翼专区
												if(mProductType > 2){
													showBindingConfirmDialog(mProductType);
												}else{
													// The order is placed under the email, except for
													// user type 14, which uses the mobile number.
													String name = userInfo.email;
													if(userInfo.getUserType() == 14){
														name = userInfo.mobileNum;
													}
													showPayingMessageSureDialog(name);
												}
												break;
											case 2:
												//联通专区
												if(mProductType > 2){
													showBindingConfirmDialog(mProductType);
												}else{
													String name = userInfo.email;
													if(userInfo.getUserType() == 14){
														name = userInfo.mobileNum;
													}
													new UnicomOrderTask(name).execute();
												}
												break;
										}
									}else{
										// Work types from WORK_TYPE_COLOR_COMIC upward always get
										// the binding dialog here.
										showBindingConfirmDialog(mProductType);
									}
								}
							}
						}else{
							//漫币看
							if(mWorkType == WORK_TYPE_COLOR_COMIC){
								// Coin payments report "1", or "ColoredComic" for coloured comics,
								// then close; the charge itself is left to the callback's owner.
								if (OrderActivity.sIStartPaymentCallBack != null) {
									OrderActivity.sIStartPaymentCallBack.paySure("ColoredComic");
								}			
							}else{
								if (OrderActivity.sIStartPaymentCallBack != null) {
									OrderActivity.sIStartPaymentCallBack.paySure("1");
								}
							}
							finishOrder();
						}
					}
				}
			}
		});
		mManbiOption.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The coin option reacts only when the current order permits coins;
				// selectPayOption checks the same condition again.
				if(1 == mSpendingType){
					selectPayOption(1);
				}
			}
		});
		mCallsOption.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectPayOption(0);
			}
		});
	}
	
	@Override
	public void response(int actionId, ResponseBean bean) {
		switch(actionId){
		// Verification result, passed on with kind 0.
		case 10045:
			mCustomImageVerificationView.getVerifyComplete(0, bean);
			break;
		case 10046:
			// Shown while the CAIYIN order of action 40013 is in progress; 40013 dismisses it.
			ProgressDialogHelp.showProgressDialog(mContext);
			break;
		// Both outcomes end the page; only a failure reports an error.
		case 40013:
			ProgressDialogHelp.dismissProgressDialog();
			// Passed with a null server message, so the failure toast always uses this resource
			// string.
			int resId = R.string.txt_get_charge_info_fail;
			if(bean.isSuccess()){
				ToastUtil.displayToast(R.string.ordered_sucess);
				finishOrder();
				break;
			}
			closeOrderAndPlayer(resId, null);
			break;
		case 40031:
			// The view is looked up again if the field is still null, so the callback is set
			// before the result is delivered.
			if (mCustomImageVerificationView == null) {
				mCustomImageVerificationView = (CustomImageVerificationView) findViewById(R.id.layout_image_verification);
				mCustomImageVerificationView.setCallBack(iCallBack);
			}
			mCustomImageVerificationView.getVerifyComplete(1, bean);	
			 // The verification layout is shown only while the view says verification is needed.
			 if (mCustomImageVerificationView.getIsNeedVerification()) {
				 mLayoutVerification.setVisibility(View.VISIBLE);
			 }else{
				 mLayoutVerification.setVisibility(View.GONE);
			 }
			break;
		
		}
	}

	@Override
	protected View.OnClickListener getReloadListener() {
		
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
	}
	/**
	 * 根据作品操作类型标记是否从订购页面发起
	 */
	private void setIsFromOrderAcivity() {
		// Operation types 501, 503 and 509 mark the purchase as started from this page; 502, 504,
		// 510 and every other value clear the mark.
		switch(mOpusOpertionType){
			case 501:
			case 503:
			case 509:
				HdmManager.sIsFromOrderActivity = true;
				break;
			case 502:
			case 504:
			case 510:
				HdmManager.sIsFromOrderActivity = false;
				break;
			default:
				HdmManager.sIsFromOrderActivity = false;
				break;
		}
		PrintLog.e("down", "IsFromOrderActivity:" + HdmManager.sIsFromOrderActivity);
		
	}
	
	@Override
	protected void setTitle() {
		// A whole-work purchase uses the default back handling; otherwise back goes through
		// cancelAndCloseOrder so the callback hears orderCancel.
		if(mWholeOrder){
			setTitleItemsWithBack("整部购买" + getTitleName(mWorkType));
		}else{
			setTitleItemsWithBack(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelAndCloseOrder();
				}
			}, getString(R.string.dialog_title_order) + getTitleName(mWorkType));
			if(!ListUtil.isEmpty(mOrderList)){
			    Order order = mOrderList.get(0);
	            if(order.isFree()){
	            }
			}
		}
	}
	/**
	 * For work type 1, opus "A" and content "B" give "《A》B"; a null opus name gives ""; types
	 * without a case, such as 4, also give "".
	 */
	private String getTitleName(int opusType) {
		String title = "";
		switch (opusType) {
			case 1:
				title = mOpusName != null
						? String.format("《%s》", mOpusName) + (mContentName != null ? mContentName : "")
						: "";
		        break;
			case 2:
				title = getString(R.string.txt_mian_bottom_tab_theme);
		        break;
			case 3:
				title = getString(R.string.txt_main_bottom_tab_coloredcomic);
		        break; 
			case WORK_TYPE_CAIYIN:
				title = getString(R.string.exit_dialog_caixiang);
				break;
			default:
		        break;
		}
		return title;
	}

	/**
	 * 取消并关闭订单
	 */
	final void cancelAndCloseOrder()
	{
		// The cancel notice is sent before the activity closes, so the callback still runs while
		// the page exists.
		if (OrderActivity.sIStartPaymentCallBack != null) {
			OrderActivity.sIStartPaymentCallBack.orderCancel();
		}
		finishOrder();
	}

	/**
	 * The server message wins when it is non-empty; null or "" falls back to resId. Either way
	 * orderError is reported before closing.
	 */
	final void closeOrderAndPlayer(int resId ,String responseMessage)
	{
		String toastString = responseMessage;
		if(toastString == null || "".equals(toastString)){
			toastString = getString(resId);
		}
		if (OrderActivity.sIStartPaymentCallBack != null)
		{
			OrderActivity.sIStartPaymentCallBack.orderError(toastString);
		}
		finishOrder();
	}

	/**
	 * 初始化订购列表
	 */
	private void initOrderList()
	{
		List<Order> orderList = mOrderList;
		if(orderList != null && orderList.size() > 0){
			// For ad play, an ad entry is put in front unless the first order already is one. For
			// example [A] becomes [ad, A], where the ad entry reuses A's id, has spending type 1
			// and product type 10.
			if(mForAdPlay){
				Order first = orderList.get(0);
				if(10 != first.productType){
					Order order = new Order();
					order.name = "看完广告，本集免费呦";
					order.spendingType = 1;
					order.id = first.id;
					order.productType = 10;
					orderList.add(0, order);
				}
			}
			// The first entry is preselected and its values copied into the fields; a null or
			// empty list leaves every field at its default.
			Order order = orderList.get(0);
			sCurrentOrder = order;
			order.isCheck = true;
			mCoinsTip = order.coinsTip;
			mProductId = order.id;
			mContentId = order.hwContentId;
			mPrice = order.price;
			mOriginalSpendingType = order.spendingType;
			mProductType = order.productType;
			updateViewsForAd(10 == order.productType);
			updatePayOptionViews(true);
			// Computed after any insertion, so a single order plus the ad entry counts as two
			// items and shows radio buttons.
			isOneItem = orderList.size() == 1;
		}
	}
	
	/**
	 * 关闭订购页面
	 */
	final void finishOrder()
	{
		getActivity().finish();
	}
	
	/**
	 * 重新设置订购方式布局的显示
	 */
	final void selectPayOption(int order_money)
	{
		// 0 selects the phone-bill option; 1 selects coins only when mSpendingType is 1; any other
		// value changes nothing.
		switch(order_money){
		case 0:
			mCallsOption.setSelected(true);
			mManbiOption.setSelected(false);	
			mIsCallsPayOption = true;
			break;
		case 1:
			if(1 == mSpendingType){
				mCallsOption.setSelected(false);
				mManbiOption.setSelected(true);
				mIsCallsPayOption = false;
			}
			break;
		}
	}
	
	/**
	 * Only the ad case touches mIsCallsPayOption; for other orders the flag is set by the
	 * selectPayOption call in updatePayOptionViews.
	 */
	final void updateViewsForAd(boolean isAd){
		findViewById(R.id.layout_radio).setVisibility(isAd ? View.GONE : View.VISIBLE);
		if(isAd){
			mIsCallsPayOption = false;
		}
	}
	
	
	public void updatePayOptionViews(boolean isUpdateSelectedOption){
		float manbi = UserInfoDP.getManBi();
		// Coins are offered only when the balance covers the price, the work type is not
		// WORK_TYPE_CAIYIN, the product type is at most 1 and the order itself allows coins. For
		// example, balance 5 and price 3 with product type 1 and spending type 1 give 1; a price
		// of 6 gives 0.
		if(manbi < mPrice || mWorkType == WORK_TYPE_CAIYIN){
			mSpendingType = 0;
		}else{
			if(mProductType <= 1 && mOriginalSpendingType == 1){
				mSpendingType = 1;
			}else{
				mSpendingType = 0;
			}
		}
		
		// The order's own coin tip replaces the balance text. Because both branches call setText,
		// the link below is appended only once per refresh.
		if(StringHelp.isNotEmpty(mCoinsTip)){
			mTextViewRemainManbi.setText(mCoinsTip);
		}else{
			mTextViewRemainManbi.setText(manbi > 0 ?
					 StringHelp.getResourcesString(R.string.txt_my_remain_manbi, manbi) : 
							StringHelp.getResourcesString(R.string.txt_my_remain_manbi_zero));
		}
		
		// The link appears only when the order allows coins but the balance is below the price;
		// tapping it goes through NoLineClickSpan.
		if(1 == mOriginalSpendingType && manbi < mPrice){
			SpannableString islink = new SpannableString(getString(R.string.txt_manbi_no_enough_link));
			islink.setSpan(new NoLineClickSpan(), 0, islink.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mTextViewRemainManbi.append(islink);
			mTextViewRemainManbi.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		// Clears the shared refresh request once the balance has been read and shown.
		if(HdmManager.REQUEST_UPDATE_MANBI){
			HdmManager.REQUEST_UPDATE_MANBI = false;
		}
		mTextviewMoney.setText(mPrice+ "元");
		//价格为0时，不显示支付方式
		if(0.0F == mPrice){
			findViewById(R.id.textview_pay_type_suffix).setVisibility(View.GONE);
			findViewById(R.id.layout_remain_manb).setVisibility(View.GONE);
			findViewById(R.id.linearLayout_pay).setVisibility(View.GONE);
			// A free order hides all payment views and takes the phone-bill branch on confirm.
			mIsCallsPayOption = true;
		}else{
			findViewById(R.id.layout_remain_manb).setVisibility(View.VISIBLE);

			// For a coloured comic, product id "1" hides the payment choices even at a non-zero
			// price.
			if(mWorkType == WORK_TYPE_COLOR_COMIC && "1".equals(mProductId)){
				findViewById(R.id.linearLayout_pay).setVisibility(View.GONE);
				findViewById(R.id.textview_pay_type_suffix).setVisibility(View.GONE);
			}else{
				findViewById(R.id.linearLayout_pay).setVisibility(View.VISIBLE);
				findViewById(R.id.textview_pay_type_suffix).setVisibility(View.VISIBLE);
			}
		}
		if(mSpendingType == 1){
			// With false, as from onResume, only the enabled state of the coin option changes and
			// the current selection stays.
			if(isUpdateSelectedOption){
				selectPayOption(1);
			}
			mManbiOption.setEnabled(true);
		}else{
			mManbiOption.setEnabled(false);
			if(isUpdateSelectedOption){
				selectPayOption(0);
			}
		}
	}
	
	/**
	 * 话费支付前的短信确认提示
	 */
	final void showPayingMessageSureDialog(final String phoneNumberOrEmail){
		// When the tip is turned off, the telecom order starts at once without a dialog.
		if (!SharedPreferencesHelp.getShowTelecomMessageTipsStatus()) {
			new TelecomOrderTask(phoneNumberOrEmail).execute();
		}
		else {
			final BaseBtmDialog dialog = new BaseBtmDialog(mContext);
			dialog.setTitle(R.string.dialog_title_confirm);
			SpannableString tips = new SpannableString(getString(R.string.txt_pay_message_sure_tips));
			tips.setSpan(new ForegroundColorSpan(getColor(R.color.tips_color)), 35,
					tips.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setMessage(tips);
			dialog.setCheckText(getString(R.string.txt_btn_not_prompt));

			dialog.setPositiveButton(R.string.dialog_btn_OK, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A ticked box turns the tip off for later purchases before the order starts.
					SharedPreferencesHelp.setShowTelecomMessageTipsStatus(!dialog.isChecked());
					dialog.dismiss();
					new TelecomOrderTask(phoneNumberOrEmail).execute();
				}

			});
			dialog.setNegativeButton(R.string.dialog_btn_cancel, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * 提示需要绑定账号的确认对话框
	 */
	final void showBindingConfirmDialog(int productType){
		// Product types above 2 use the monthly-package message. The OK button only dismisses the
		// dialog and sets the order-page flag; it does not close the page.
		int message = R.string.calls_buy_unsupport_email;
		if(productType > 2){
			message = R.string.baoyue_unsupport_email;
		}
		final BaseBtmDialog dialog = new BaseBtmDialog(mContext);
		dialog.setTitle(R.string.dialog_title_confirm);
		dialog.setMessage(message);

		dialog.setPositiveButton(R.string.dialog_btn_OK, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setIsFromOrderAcivity();
			}
		});
		dialog.setNegativeButton(R.string.dialog_btn_cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	/**
	 * Sends through the default SmsManager with null sent and delivery intents, so no send or
	 * delivery report comes back.
	 */
	private static void sendOrderMessage(final Context context, final String port, final String text)
			throws Exception
	{
		SmsManager.getDefault().sendTextMessage(port, null, text, null, null);
	}

	/**
	 * For example, a start of t and a current time of t + 50000 give true, because the check uses
	 * greater-or-equal.
	 */
	private static boolean isOrderTimeOut(long orderingStartTime){
		return (System.currentTimeMillis() - orderingStartTime) >= TIME_OUT_MAX_VALUE;
	}

	/**
	 * mStatus codes mapped in onPostExecute: 0 paid, 1 charge info failed, 2 payment failed, 3
	 * timed out.
	 */
	class TelecomOrderTask extends AsyncTask<Integer, Integer, Integer>{

		private int mStatus = 0;
		private boolean mIsOrdering = true;
		/**订购时，服务器返回的提示语句**/
		private String responseMessage = null;
		private String mEmail;

		public TelecomOrderTask( String phoneNumberOrEmail){
			mEmail = phoneNumberOrEmail;
		}

		@Override
		protected Integer doInBackground(Integer ... params) {
			PurchaseBiz purchaseBiz = new PurchaseBiz();
			// The price travels as text, so 2.0f is sent as "2.0".
			ResponseBean<TelecomOrderBean> responseBean = purchaseBiz.postTelecomChargeInfo(mEmail, mProductId,mContentId, mPrice+"",mCPId);
					
			// A null response or a non-zero isSuccess ends with status 1, keeping the server
			// message when there is one.
			if (responseBean == null || responseBean.isSuccess != 0){
				if(responseBean != null){
					responseMessage = responseBean.message;
				}
				mIsOrdering = false;
				
				mStatus = 1;
			}else{
				responseMessage = responseBean.message;
				TelecomOrderBean telecomOrderBean = responseBean.result;
				if (telecomOrderBean != null)
				{
					try{
						// The access code is the SMS destination and the charge code its body; the
						// same charge code then identifies the polling requests.
						sendOrderMessage(mContext, telecomOrderBean.accessCode, telecomOrderBean.chargeCode);
					}catch (Exception e){
						e.printStackTrace();
						mIsOrdering = false;
						
						mStatus = 1;
						return null;
					}

					// The timeout is measured from after the SMS is sent, not from the start of
					// the task.
					long orderingStartTime = System.currentTimeMillis();
					// Status polling. isSuccess 0 means success, 1 or any other status means
					// failure, and 2 means pending, which sleeps 2 s and polls again until the
					// timeout. A null result polls again at once.
					while(mIsOrdering){
						ResponseBean<String> chargeResultBean = purchaseBiz.postTelecomChargeResult(mEmail ,telecomOrderBean.chargeCode);
						if(chargeResultBean == null){
							if(isOrderTimeOut(orderingStartTime)){
								mIsOrdering = false;
								mStatus = 3;
								break;
							}else{
								continue;
							}
						}else{
							int resultStatus = chargeResultBean.isSuccess;
							switch(resultStatus){
								case 0:
									mIsOrdering = false;
									mStatus = 0;
									break;
								case 1:
								default:
									mIsOrdering = false;
									
									mStatus = 2;
									break;
								case 2:
									if(isOrderTimeOut(orderingStartTime)){
										mIsOrdering = false;
										mStatus = 3;
									}else{
										mIsOrdering = true;
									}
									try
									{
										Thread.sleep(2000);
									} catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									break;
							}
							// The server message is kept only when polling ends on a response; a
							// timeout from null responses is reported with the resource text
							// anyway.
							if(!mIsOrdering){
								responseMessage = chargeResultBean.message;
								break;
							}
						}
					}	
				}
				else
				{
					mIsOrdering = false;
					mStatus = 1;
				}
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			ProgressDialogHelp.showProgressDialog(mContext);
		}

		@Override
		protected void onPostExecute(Integer values) {
			// Dismisses the dialog opened in onPreExecute before any outcome closes the page.
			ProgressDialogHelp.dismissProgressDialog();
			switch(mStatus){
				case 0:
					if (OrderActivity.sIStartPaymentCallBack != null) {
						// "2" reports a phone-bill payment completed through the operator.
						OrderActivity.sIStartPaymentCallBack.paySure("2");
					}
					finishOrder();
					break;
				case 1:
					closeOrderAndPlayer(R.string.txt_get_charge_info_fail, responseMessage);
					break;
				case 2:
					closeOrderAndPlayer(R.string.txt_pay_fail, responseMessage);
					break;
				case 3:
					closeOrderAndPlayer(R.string.txt_pay_fail, null);
					break;
			}
		}				
	}
	
	/**
	 * Fetches Unicom charge info; on success it hands the charge code and order number to
	 * OrderActivity and waits for its payment callback.
	 */
	class UnicomOrderTask extends AsyncTask<Integer, Integer, ResponseBean<UnicomOrderBean> >{

		String mEmail;

		public UnicomOrderTask(String phoneNumberOrEmail) {
			mEmail = phoneNumberOrEmail;
		}

		@Override
		protected ResponseBean<UnicomOrderBean> doInBackground(Integer ... params) {
			PurchaseBiz purchaseBiz = new PurchaseBiz();
			return purchaseBiz.postUnicomChargeInfo(mEmail, mProductId, mContentId,mPrice+"",mCPId);
		}
		
		@Override
		protected void onPreExecute() {
			ProgressDialogHelp.showProgressDialog(mContext);
		}

		@Override
		protected void onPostExecute(ResponseBean<UnicomOrderBean> responseBean) {
			// The failure paths dismiss the progress dialog here; on success it stays open until
			// paymentResult or the result task closes it.
			if (responseBean == null){
				ProgressDialogHelp.dismissProgressDialog();
				ToastUtil.displayToast(R.string.txt_get_charge_info_fail);
			} else if (responseBean.isSuccess != 0){	
				ProgressDialogHelp.dismissProgressDialog();
				displayToast(getString(R.string.txt_get_charge_info_fail), responseBean.message);
			} else {
				final UnicomOrderBean orderBean = responseBean.result;
				if (orderBean != null &&StringHelp.isNotEmpty(orderBean.chargeCode)  && StringHelp.isNotEmpty(orderBean.orderNo)
						&& getActivity() != null){
					
					((OrderActivity)getActivity()).setUnicomPaymentCallBack(new IUnicomPaymentCallBack() {
        				@Override
        				public void paymentResult(final String orderId, final String payStatus) {
        					if (StringHelp.isNotEmpty(payStatus) && getActivity() != null)
        					{
        						// A status whose first six characters match AB0062, ignoring case,
        						// starts result polling. Any other non-empty status is shown as a
        						// toast and closes the page. An empty status only closes the progress dialog.
        						if (payStatus.length() >= 6 && payStatus.substring(0, 6).equalsIgnoreCase("AB0062"))
		      					 {
        							// The result task's onPostExecute dismisses the progress
        							// dialog and closes the page.
        							new UnicomOrderResultTask(mEmail, orderBean.orderNo).execute();
									return;
		      					 }
        						displayToast(getString(R.string.txt_pay_fail), payStatus) ;
        						ProgressDialogHelp.dismissProgressDialog();
        						getActivity().finish();
        						return;
        					}
        					ProgressDialogHelp.dismissProgressDialog();
        				}
        			});
                	// Posting to a Handler made on this thread runs order on a later pass of its
                	// message loop, after onPostExecute has returned.
                	new Handler().post(new Runnable()
                	{	
                		@Override
						public void run()
						{
							((OrderActivity)getActivity()).order(orderBean.chargeCode, orderBean.orderNo);
							PrintLog.e("orders", "chargeCode is:" + orderBean.chargeCode);
						}
                	});
				}else{
					ProgressDialogHelp.dismissProgressDialog();
					displayToast(getString(R.string.txt_get_charge_info_fail), responseBean.message);
				}
			}
		}
	}
	
	/**
	 * Polls the Unicom result by order number, using the same status codes and the same 50 s limit
	 * as TelecomOrderTask.
	 */
	class UnicomOrderResultTask extends AsyncTask<Integer, Integer , Integer >	{
		private int mStatus = 0;
		private boolean mIsOrdering = true;
		/**订购时，服务器返回的提示语句**/
		private String responseMessage = null;
		private String mEmail;
		private String mOrderNo;
		
		public UnicomOrderResultTask( String email, String orderNo){
			mEmail = email;
			mOrderNo = orderNo;
		}

		@Override
		protected Integer doInBackground(Integer ... arg0) {
			PurchaseBiz purchaseBiz = new PurchaseBiz();
			// The timeout counts from the start of polling, which begins only after the payment
			// callback.
			long orderingStartTime = System.currentTimeMillis();

			while(mIsOrdering){
				ResponseBean<String> chargeResultBean = purchaseBiz.postUnicomChargeResult(mEmail ,mOrderNo);
				if(chargeResultBean == null){
					if(isOrderTimeOut(orderingStartTime)){
						mIsOrdering = false;
						mStatus = 3;
						break;
					}else{
						continue;
					}
				}else{
					int resultStatus = chargeResultBean.isSuccess;
					switch(resultStatus){
						case 0:
							mIsOrdering = false;
							mStatus = 0;
							break;
						case 1:
						default:
							mIsOrdering = false;
							mStatus = 2;
							break;
						case 2:
							if(isOrderTimeOut(orderingStartTime)){
								mIsOrdering = false;
								mStatus = 3;
							}else{
								mIsOrdering = true;
							}
							try
							{
								Thread.sleep(2000);
							} catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							break;
					}
					// A pending status polls again after the 2 s sleep; any final status records
					// the server message and leaves the loop.
					if(mIsOrdering){
						continue;
					}

					responseMessage = chargeResultBean.message;
					break;
				}
			}	
			return null;
		}

		@Override
		protected void onPostExecute(Integer values) {
			ProgressDialogHelp.dismissProgressDialog();
			switch(mStatus){
				case 0:
					if (OrderActivity.sIStartPaymentCallBack != null) {
						OrderActivity.sIStartPaymentCallBack.paySure("2");
					}
					finishOrder();	
					break;
				case 1:
					closeOrderAndPlayer(R.string.txt_get_charge_info_fail, responseMessage);
					break;
				case 2:
					closeOrderAndPlayer(R.string.txt_pay_fail, responseMessage);
					break;
				case 3:
					// A timeout ignores any server message and shows the payment-failed resource
					// text.
					closeOrderAndPlayer(R.string.txt_pay_fail, null);
					break;
			}
		}									
	}

	final String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	private int getColor(int resId) {
		return mContext.getResources().getColor(resId);
	}
	
	/**
	 * A null or empty server message falls back to the default text.
	 */
	private static void displayToast(String defaultMessage, String optionMessage) {
		if(optionMessage != null && !"".equals(optionMessage)){
			ToastUtil.displayToast(optionMessage);
		}else{
			ToastUtil.displayToast(defaultMessage);
		}
	}

	/**
	 * Draws the link text in orange without an underline; a tap forwards the balance view's id to
	 * the callback with null data.
	 */
	private class NoLineClickSpan extends ClickableSpan{

		@Override
		public void updateDrawState(TextPaint paramTextPaint)
		{
			paramTextPaint.setColor(getColor(R.color.dialog_btn_orange));
			paramTextPaint.setUnderlineText(false);
		}

		@Override
		public void onClick(View paramView)
		{
			iCallBack.viewAction(R.id.textview_remain_manbi, null);
		}
	}
	
	/**
	 * Reads mOrderList on each call, so changes to the list show after notifyDataSetChanged.
	 */
	class OrderListAdapter extends BaseAdapter{

		public OrderListAdapter() {
		}

		@Override
		public int getCount() {
			return ListUtil.getSize(mOrderList);
		}

		@Override
		public Object getItem(int position) {
			return ListUtil.getItemSafely(mOrderList, position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void updateView(Order item, View itemView) {
			LinearLayout wrapText = (LinearLayout)itemView.findViewById(R.id.wrap_text);
			TextView info = (TextView)itemView.findViewById(R.id.info);
			RadioButton rb = (RadioButton)itemView.findViewById(R.id.rb);
			TextView tips = (TextView)itemView.findViewById(R.id.tips);
			if(item != null){
				// The tag holds whether the row is a "more" row; such rows hide their text and
				// radio button.
				itemView.setTag(item.isMore);
				if(item.isMore){
					wrapText.setVisibility(View.GONE);
					rb.setVisibility(View.GONE);
				}else{
					wrapText.setVisibility(View.VISIBLE);
					info.setText(item.name);
					rb.setVisibility(isOneItem ? View.GONE : View.VISIBLE);
					rb.setChecked(item.isCheck);
					String tip = "";
					// The tip is desc for a single order, desc for the checked row when it is
					// non-empty, and tips otherwise.
					if(isOneItem){
						tip = item.desc;
					}else if(item.isCheck && !TextUtils.isEmpty(item.desc)){
						tip = item.desc;
					}else{
						tip = item.tips;
					}
					// Tips appear only for coloured comics, WORK_TYPE_CAIYIN works or product
					// types above 1, so a cartoon order with product type 1 never shows one.
					if(!TextUtils.isEmpty(tip) && 
							(mWorkType == WORK_TYPE_COLOR_COMIC ||mWorkType == WORK_TYPE_CAIYIN || item.productType > 1)){
						tips.setText(tip);
						tips.setVisibility(View.VISIBLE);
					}else{
						tips.setVisibility(View.GONE);
					}
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and updateView resets every visibility so no state carries
			// over from an earlier row.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.order_dialog_list_item, parent,false);
			}
			Order item = (Order) getItem(position);
			updateView(item,convertView);
			return convertView;
		}
		
	}

	public void showTextViewRemainManbi() {
		// Appends the link when the order allows coins but the phone bill is selected and the
		// product type is at most 1. It appends to the text already present, so each call adds
		// another link.
		if(1 == mOriginalSpendingType && mSpendingType == 0 && mProductType <= 1){
			SpannableString islink = new SpannableString(getString(R.string.txt_manbi_no_enough_link));
			islink.setSpan(new NoLineClickSpan(), 0, islink.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mTextViewRemainManbi.append(islink);
			mTextViewRemainManbi.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Lets the owner redraw the rows after changing orders in the shared list.
	 */
	public void notifyAdapterChange() {
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}

}
