/*
 * Shows and extends the comment list for one work, identified by a channel id and a work id taken
 * from the launching intent's extras. Each request is an action registered under a numeric id:
 * InitAction loads a page, MoreAction loads more, and SendCommentAction posts a comment behind a
 * login wrapper. Each action builds a parameter array from the stored ids, runs it through
 * LoadDataComment asynchronously, and hands the ResponseBean to CommentView in actionBack. A
 * broadcast receiver also tells the view when a login is cancelled.
 */
package com.brinevik.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.model.logic.LoadDataComment;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.CommentView;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseActivity
{
    boolean isTopic = false;
    private String mChannelId;
    private String mOpusId;
    private LoginCancelReceiver mLoginCancelReceiver;
    
    /**
     * Held weakly so this static lookup does not keep a finished screen in memory; getInstance
     * returns null before the first creation or after the activity has been collected.
     */
    private static WeakReference<CommentActivity> sInstance;

    public static CommentActivity getInstance()
    {
        return sInstance != null ? sInstance.get() : null;
    }
    
    @Override
	protected void onAfterBaseCreate(Bundle savedInstanceState) {
    	// Set before the base class finishes creating, so anything that runs inside
    	// super.onAfterBaseCreate can already reach this screen through getInstance.
    	sInstance = new WeakReference<CommentActivity>(this);
		super.onAfterBaseCreate(savedInstanceState);	
		
		// Initial load: InitAction reads offset "1" and isUp "1", so the logic receives
		// {channelId, opusId, "1", "12", "1"}.
		viewAction(10000, new String[]{"1","1"});
	}
    
    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        register(new InitAction(10000));
        register(new MoreAction(10002));
		// Sending a comment is wrapped by the login proxy, so SendCommentAction.action is reached
		// only through that wrapper.
		register(LoginActionProxyFactory.createLoginAction(getContext(),this, new SendCommentAction(40010)));
		//注册登陆取消广播
		mLoginCancelReceiver = new LoginCancelReceiver();
		IntentFilter intentFilter = new IntentFilter("com.brinevik.cmdm.ACTION_LOGIN_CANCEL");
		// Registered on the context returned by AppUtil.getRootContext, and onDestroy unregisters
		// it from that same context, so the two calls must keep using the same context.
		AppUtil.getRootContext(this).registerReceiver(mLoginCancelReceiver, intentFilter);
    }
    
	@Override
	protected void onDestroy() {
		//取消注册
		AppUtil.getRootContext(this).unregisterReceiver(mLoginCancelReceiver);
		super.onDestroy();
	}

	private class LoginCancelReceiver  extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A cancelled login reaches the view as id 10037 with a null bean, which lets the view
			// undo any state it set for the pending send.
			baseView.response(10037, null);
		}
		
	}

    @Override
	protected BaseView getBaseView() {
		Intent intent = getIntent();
		Bundle bund = intent.getExtras();
		// Precondition: the intent must carry extras, because the bundle is read without a null
		// check. The ids stored here are what every getParams and getCommentParams call reads
		// later.
		isTopic = bund.getBoolean("isTopic");
		mChannelId = bund.getString("channelId");
		mOpusId = bund.getString("opusId");
		return new CommentView(getContext(), this, this, intent);
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new LoadDataComment(this);
	}

	@Override
	protected String getActivityName() {
		return "comment";
	}
	
    private String[] getParams(String offset,String isUp)
    {
        String[] params = null;
        // 12 is the page size sent with every list request; this overload adds the up/down flag
        // that the initial load passes.
        params = new String[]{mChannelId,mOpusId,offset,String.valueOf(12),isUp};
        return params;
    }
	
	private String[] getParams(String offset)
	{
		String[] params = null;
		params = new String[]{mChannelId,mOpusId,offset,String.valueOf(12)};
		return params;
	}
	
	private String[] getCommentParams(String content)
	{
		return new String[]{mChannelId, mOpusId, content};
	}
	
	public class InitAction extends ActionBase<Object, List<Map<String,Object>>>
	{
		public InitAction(int id) {
			super(id);
		}

		@Override
		public void actionBack(ResponseBean<List<Map<String, Object>>> ret) {
			baseView.response(getActionId(), ret);
		}

		@Override
		public void action(Object t) {
			// A null parameter sends no request.
			if(t!=null)
			{
				String[] params = (String[])t;
                String offset = params[0];
                String isUp = params[1];
                
				baseLogic.excuteAsync(getActionId(),getParams(offset,isUp));
			}
		}
	}
	
	public class MoreAction extends ActionBase<Object, List<Map<String,Object>>>
    {
        public MoreAction(int id)
        {
            super(id);
        }

        @Override
        public void actionBack(ResponseBean<List<Map<String, Object>>> ret)
        {
            baseView.response(getActionId(), ret);
        }

        @Override
        public void action(Object t)
        {
            if(t!=null)
            {
                // Unlike InitAction, the parameter here is a single offset string, and it goes out
                // without an isUp element.
                String params = (String)t;
                baseLogic.excuteAsync(getActionId(),getParams(params));
            }
        }
    }
	
	public class SendCommentAction extends ActionBase<Object, Object>
	{
		public SendCommentAction(int id)
		{
			super(id);
		}

		@Override
		public void actionBack(ResponseBean<Object> ret)
		{
			// The dialog opened in action is closed before the view sees the result, whether the
			// send succeeded or not.
			ProgressDialogHelp.dismissProgressDialog();
			baseView.response(getActionId(), ret);
		}

		@Override
		public void action(Object t)
		{
		    ProgressDialogHelp.showProgressDialogWithCustomString(CommentActivity.this.getContext(), StringHelp.getResourcesString(R.string.dialog_comment_sumbmit_tip));
			String comment = (String)(((ViewActionParam)t).getParam());
	        ProgressDialogHelp.showProgressDialog(CommentActivity.this.getContext(), true);
			// The statistics event is recorded before the request is sent, using the channel id
			// parsed to an int.
			BaseStaticstics.getInstance().userCommentEvent(CommentActivity.this.getContext(), CheckParamHelp.parseInt(mChannelId), comment, mOpusId, "01");
			baseLogic.excuteAsync(getActionId(),getCommentParams(comment));
		}
	}
	
}
