/*
 * Drives the detail page for one work (channel id plus work id): it loads the work's info,
 * favourite state, catalogue and downloads through OpusDetailViewNew and OpusDetailLogic. Ids come
 * from the intent in onBeforeCreate, before any action is set up. setUpViewAction registers
 * numbered actions, and the view and activity trigger them with viewAction. Most actions run the
 * logic asynchronously and pass the ResponseBean back to the view. Several are wrapped by the
 * login proxy, and the info action also goes through the operator-log proxy. The base info cached
 * from the info response is later used to build download items, and onDestroy clears the view and
 * static page state.
 */
package com.brinevik.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.IDownloadHelp;
import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.download.DownloadItem;
import com.melvenia.android.model.logic.OpusDetailLogic;
import com.melvenia.android.proxy.log.LogChannelSecondEnum;
import com.melvenia.android.proxy.log.LogMoveAction;
import com.melvenia.android.proxy.log.LogMoveActionEnum;
import com.melvenia.android.proxy.log.LogPage;
import com.melvenia.android.proxy.log.OperatorLogActionFactory;
import com.melvenia.android.proxy.log.OperatorLogKey;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.OpusDetailViewNew;
import com.melvenia.common.QualityConfig;
import com.brinevik.android.help.AuthParameterConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.ShareHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ActionJump;
import com.brinevik.framwork.BaseFragmentActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;
import java.util.List;

@LogPage(SecondPage = LogChannelSecondEnum.DETAILPAGE)
public class OpusDetailActivity extends BaseFragmentActivity {
	String mChannelId = "";
	String mOpusId = "";

	@Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        // Runs before creation so that setUpViewAction and onAfterCreate already see the channel
        // and work ids.
        initIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // The ids are read only during creation, so a new intent is handled by finishing this
        // instance and starting a fresh one with it.
        finish();
        startActivity(intent);
    }

	private void initIntent() {
		Intent intent = getIntent();
		mChannelId = intent.getStringExtra("channelId");
		mOpusId = intent.getStringExtra("opusId");
		mIsPlay = intent.getBooleanExtra("isPlay", false);
		// Stored in a static config field, not on this instance; onDestroy resets the related work
		// info through AuthParameterConfig.resetOpusInfo.
		AuthParameterConfig.pkg = intent.getStringExtra("pkgId");
		intent.getBooleanExtra("addDownload", false);
		// If either string extra is missing or empty, both ids are re-read from the extras bundle.
		if (mChannelId == null || mChannelId.length() == 0 || mOpusId == null
				|| mOpusId.length() == 0) {
			Bundle bund = intent.getExtras();
			if (bund != null) {
				mChannelId = bund.getString("channelId");
				mOpusId = bund.getString("opusId");
			}
		}
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
	    // Starts the first info load (page 1 with "0" from the view) and the 40023 request for the
	    // same channel and work pair.
	    viewAction(10000, baseView.getPageParams(1, "0"));
	    viewAction(40023, new String[]{mChannelId, mOpusId});
	}
	
	@Override
	public void onAttachedToWindow()
	{
	    super.onAttachedToWindow();
	}

	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        ShareHelp.deleteShareCache();
        // Static page state is reset here, so a later detail screen does not inherit this work's
        // values.
        AuthParameterConfig.resetOpusInfo();
        if(baseView!=null)
        {
            baseView.clear();
            // Nulling the view is why most callbacks below check baseView first, because async
            // results can arrive after destruction.
            baseView = null;
        }
        HdmManager.sIsActivityExist = false;
    }
    
	@Override
	protected String getActivityName() {
		return "opusdetail";
	}

	/**
	 * Typed as OpusDetailViewNew so the actions can call view-specific methods such as needSync,
	 * getDirectoryList and backPressed. It is assigned in getBaseView.
	 */
	private OpusDetailViewNew baseView;
	@Override
	protected BaseView getBaseView() {
		baseView = new OpusDetailViewNew(this, this);
		return baseView;
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new OpusDetailLogic(this);
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        // LifeCycleAction echoes the value straight back, so the view gets id 40018 with result
        // 40019 on resume and 40020 on pause.
        viewAction(40018, 40019);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        viewAction(40018, 40020);
    }
    
	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		// A null or empty channel id becomes 0 for the log proxy; any other value must be numeric
		// for parseInt.
		int channelIdInt = 0;
		if (mChannelId != null && !mChannelId.equals("")) {
			channelIdInt = Integer.parseInt(mChannelId);
		}
		// The info action is wrapped for operator logging, keyed on this class and the numeric
		// channel.
		register(OperatorLogActionFactory.createAction(new OpusInfoAction(10000, mOpusId) , getClass(),channelIdInt));
		register(new PageParamsAction(40005));
        register(new BaseFragmentActivity.ActionDefault(40003));
        register(new BaseFragmentActivity.ActionDefault(40004));
		// Seven actions go through the login proxy (40007, 40006, 40015, 40014, 40022, 40017,
		// 40033); the ActionDefault registrations have no custom behaviour here.
		register(LoginActionProxyFactory.createLoginAction(getContext(),this, new FavorAction(40007)));
		register(LoginActionProxyFactory.createLoginAction(getContext(),this, new FavorStatusAction(40006)));
        register(new BaseFragmentActivity.ActionDefault(40002));
        register(new CatalogueDelayAction(40012));
        register(new BaseFragmentActivity.ActionDefault(40013));
        register(LoginActionProxyFactory.createLoginAction(getContext(),this, new SyncLoginAction(40015)));
        register(new BaseFragmentActivity.ActionDefault(40001));
        register(LoginActionProxyFactory.createLoginAction(getContext(), this,new ClickResetAction(40014)));
        
        register(new BaseFragmentActivity.ActionDefault(40016));
        register(new LifeCycleAction(40018));
		register(LoginActionProxyFactory.createLoginAction(getContext(), this,new SyncAction(40022)));
		register(new BaseFragmentActivity.ActionDefault(40023));
		register(new IntentJumpAction(10016));
		register(LoginActionProxyFactory.createLoginAction(getContext(),this, new MultiDownloadAction(40017)));
		register(new BaseFragmentActivity.ActionDefault(40021));
		register(LoginActionProxyFactory.createLoginAction(getContext(),this, new ActionForLogin(40033)));
	}
	
	/**
	 * Turns the catalogue items chosen in the view into download entries and queues them all in
	 * one call.
	 */
	public class MultiDownloadAction extends ActionBase<Object, Object> {
		public MultiDownloadAction(int id) {
			super(id);
		}

		@Override
		public void actionBack(ResponseBean<Object> ret) {
			baseView.response(getActionId(), ret);
		}

		@Override
		public void action(Object t) {
				try {
				    // Also sends the view's current directory list to CatalogueDelayAction, which
				    // reloads it after a short delay.
				    viewAction(40012, baseView.getDirectoryList());
				    int animeDefaultQuality = QualityConfig.getAnimeDownloadQuality ();
					IDownloadHelp mDownloadHelp = DownloadHelp.getInstance();
					List<CartoonCatalogueItem> links = (List<CartoonCatalogueItem>) ((ViewActionParam) t)
							.getParam();
					List<DownloadItem> list = new ArrayList<DownloadItem>();
					for (CartoonCatalogueItem cartoonCatalogueItemD : links) {
						DownloadItem downItem = new DownloadItem();
						// The ids and work fields come from this screen; mBaseInfo is set only
						// after a successful info response from OpusInfoAction.
						downItem.channelId = Integer.valueOf(mChannelId);
						downItem.opusId = mOpusId;
						downItem.opusName = mBaseInfo.opusName;
						downItem.authorName = mBaseInfo.authorName;
						// The rating is always 5 for queued downloads.
						downItem.star = 5;
						downItem.opusDesc = mBaseInfo.opusDesc;
						downItem.opusUrl = mBaseInfo.opusUrl;
						downItem.contentId = cartoonCatalogueItemD.contentId;
						downItem.contentName = cartoonCatalogueItemD.contentName;
						// 频道2使用目录项自带的质量，其他频道使用设置的下载质量
                        if(mChannelId.equals("2")){
                            downItem.quality = cartoonCatalogueItemD.quality;
                        }else{
                            downItem.quality = animeDefaultQuality;
                        }
						downItem.indexId = cartoonCatalogueItemD.indexId;
						downItem.pluginType = cartoonCatalogueItemD.pluginType;
						downItem.sumCount = mBaseInfo.sum_count;
						// The size is always looked up with the configured quality, even when
						// channel "2" keeps the item's own quality.
						downItem.contentLength = cartoonCatalogueItemD.getPkgSize(Integer.valueOf(mChannelId), animeDefaultQuality);
						downItem.isFree = cartoonCatalogueItemD.isFreeValue;
						downItem.headTime = cartoonCatalogueItemD.headTime;
						downItem.tailTime = cartoonCatalogueItemD.tailTime;
						list.add(downItem);
					}

					mDownloadHelp.addDownloadInfo(list);
					// Code 0 with a null result tells the view that the items were queued.
					actionBack(new ResponseBean<Object>(0,
							null));
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.displayToast("添加下载的过程中遇到了一个未知问题，添加失败");
				}
		}
	}
	
	private CartoonBaseInfo mBaseInfo;
	/**
	 * Loads the work's detail. On success it caches the base info that favourites and downloads
	 * rely on.
	 */
	private class OpusInfoAction extends ActionBase<Object, Object> {
        @OperatorLogKey
        public String opusId;
		public OpusInfoAction(int id, String opusId) {
			super(id);
			this.opusId = opusId;
		}

		@Override
		public void actionBack(ResponseBean<Object> ret) {
		    if(ret!=null && ret.isSuccess())
		    {
		        CartoonDetailInfoWithDirc detail = (CartoonDetailInfoWithDirc)ret.result;	
	                // Only a successful response replaces the cached info; a failure leaves any
	                // earlier value in place.
	                mBaseInfo = detail.baseInfo;
		    }
            if(baseView != null)
            {
                // The response is forwarded whether or not it succeeded, so the view can show
                // errors.
                baseView.response(getActionId(), ret);
            }
		}

        @Override
        @LogMoveAction(moveAction = LogMoveActionEnum.JUMPTOPAGEEND)
        public void action(Object t) {
            String[] params = (String[]) t;
            opusId = mOpusId;
            if (baseLogic != null) {
                // Records the click time for this work before the request starts.
                BaseStaticstics.getInstance().setLastDateForContentClickEvent(mChannelId, mOpusId);
                baseLogic.excuteAsync(getActionId(), params);
            }
        }
	}

	private class FavorAction extends ActionBase<Object, Object> {
		public FavorAction(int id) {
			super(id);
		}

		@Override
		public void actionBack(ResponseBean<Object> ret) {
            if (baseView != null) {
                ResponseBean<Integer> response = new ResponseBean<Integer>(
                        0, Integer.valueOf(1));
                // The view gets 40008 with 1 after the request returns, matching the 0 sent before
                // it in action, and only then the real result.
                baseView.response(40008,
                        response);

                baseView.response(getActionId(), ret);
            }
		}

		@Override
		public void action(Object t) {
			CartoonBaseInfo baseInfo = (CartoonBaseInfo) (((ViewActionParam) t)
					.getParam());
			ResponseBean<Integer> rb = new ResponseBean<Integer>(
					0, Integer.valueOf(0));
			baseView.response(40008, rb);
			// Sends the opposite of the current state: a work already marked as a favourite sends
			// "0", otherwise "1".
			String[] params = new String[] {
					mChannelId,
					mOpusId,
					(baseInfo.isFavor() ? "0"
							: "1") };

			PrintLog.i("myfav", "baseInfo.isFavor() :" + baseInfo.isFavor());
			if (baseLogic != null) {
				baseLogic.excuteAsync(getActionId(), params);
			}
		}
	}

	private class FavorStatusAction extends ActionBase<Object, Object> {
		public FavorStatusAction(int id) {
			super(id);
		}

		@Override
		public void actionBack(ResponseBean<Object> ret) {
			ResponseBean<Integer> rb = new ResponseBean<Integer>(
					0, Integer.valueOf(1));
			if (baseView != null) {
				baseView.response(40008, rb);
				baseView.response(40009, rb);
			}
			String msg = ret.message;
			// In effect, the result reaches the view only if it succeeded and its message is not
			// "cancel", so a cancelled result is dropped.
			if ((msg.equals("") || !msg.equals("cancel")) && ret.isSuccess()) {
				// 等于“”或者不等于cancel为正常流程
				if (baseView != null) {
					baseView.response(getActionId(), ret);
				}
			}
		}

		@Override
		public void action(Object t) {
			String[] params = new String[] { mChannelId, mOpusId };
			if (baseView != null) {
				ResponseBean<Integer> rb = new ResponseBean<Integer>(
						0, Integer.valueOf(0));
				baseView.response(40008, rb);
				baseView.response(40009, rb);
			}
			if (baseLogic != null) {
				baseLogic.excuteAsync(getActionId(), params);
			}
		}
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is offered to the view; if the view handles it, the key is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (baseView != null) {
				boolean abort = baseView.backPressed();
				if (abort) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class PageParamsAction extends ActionBase<Object, Object>{
		public PageParamsAction(int id) {
			super(id);
		}
	
		@Override
		public void actionBack(ResponseBean<Object> ret) {
			baseView.response(getActionId(), ret);
		}
	
		@Override
		public void action(Object t) {
			// The view turns the page number string into the full request parameters.
			String[] result = baseView.getPageParams(Integer.parseInt((String)t));
			baseLogic.excuteAsync(getActionId(), result);
		}
	}
	
    public boolean mIsPlay = false;

    /**
     * Handles a tap on a catalogue item: it can refresh the favourite state first, then passes the
     * item to the view.
     */
    private class ClickResetAction extends ActionJump<Object,CartoonCatalogueItem>
    {
        public ClickResetAction(int id) {
            super(id);
        }

        @Override
        public void actionBack(ResponseBean<CartoonCatalogueItem> rb)
        {
            String msg = rb.message;
            // On "cancel" or failure, the view's isClick flag is cleared so the item can be tapped
            // again.
            if(baseView!=null && ((!msg.equals("") && msg.equals("cancel")) || !rb.isSuccess()))
            {
                baseView.isClick = false;
            }
        }

        @Override
        public void action(Object t)
        {
            if(baseView!=null && baseView.needSync())
            {
                // The flag is cleared before the 40006 status request is started, so the refresh
                // runs only once until the view asks again.
                baseView.setNeedSync(false);
                viewAction(40006, ViewActionParam.getInstance(null, false));
            }
            
            CartoonCatalogueItem item = (CartoonCatalogueItem)(((ViewActionParam)t).getParam());
            if(baseView != null)
            {
                baseView.response(getActionId(), new ResponseBean<CartoonCatalogueItem>(0, item));
            }
        }
    }
    
    private class SyncAction extends ActionJump<Object,CartoonCatalogueItem>
    {
        public SyncAction(int id) {
            super(id);
        }

        @Override
        public void action(Object t) {
            if(baseView != null && baseView.needSync())
            {
                baseView.setNeedSync(false);
                viewAction(40006, ViewActionParam.getInstance(null, false));
            }
            if(baseView != null)
            {
                // Answers with code 0 and no item, after any pending favourite refresh has been
                // started.
                baseView.response(getActionId(), new ResponseBean<CartoonCatalogueItem>(0, null)); 
            }
        }
    }
    
    private class SyncLoginAction extends ActionBase<Object,CartoonCatalogueItem>
    {
        public SyncLoginAction(int id) {
            super(id);
        }

        @Override
        public void actionBack(ResponseBean<CartoonCatalogueItem> rb)
        {
            if(baseView != null)
            {
                baseView.response(getActionId(), rb);
            }
        }

        @Override
        public void action(Object t)
        {
            if(baseView != null && baseView.needSync())
            {
                baseView.setNeedSync(false);
                viewAction(40006, ViewActionParam.getInstance(null, false));
            }
            if(baseLogic!=null)
            {
                // The login-wrapped parameter is a ViewActionParam whose payload must be a String
                // array for the logic.
                String[] args  = (String[])(((ViewActionParam)t).getParam());
                baseLogic.excuteAsync(getActionId(), args);
            }
        }
    }
    

    class CatalogueDelayAction extends ActionBase<Object,CartoonCatalogueItem>
    {
        final OpusDetailActivity opusDetailActivity = OpusDetailActivity.this;

        public CatalogueDelayAction(int id)
        {
            super(id);
        }
        
        @Override
        public void action(Object t)
        {
            // The parameter must be an ArrayList of catalogue items; the view's directory list is
            // passed here from MultiDownloadAction.
            final ArrayList<CartoonCatalogueItem> infos = (ArrayList<CartoonCatalogueItem>)t;
            // A Handler created here posts to the calling thread's looper, so this must run on a
            // thread that has one.
            Handler handler = new Handler();
            DirectoryLoader directoryLoadertask = new DirectoryLoader(this,infos);
            // DirectoryLoader runs 400 ms later with this action and the list.
            handler.postDelayed(directoryLoadertask, 400L);
        }

        @Override
        public void actionBack(ResponseBean<CartoonCatalogueItem> rb)
        {
            if(baseView!=null)
            {
                baseView.response(getActionId(), rb);
            }
        }
    }
    
    Handler mHandler = new ActivityHandler(this);
    
    private class IntentJumpAction extends ActionJump
    {
        public IntentJumpAction(int id) {
            super(id);
        }
        public void jumpTo(Intent intent) {
            OpusDetailActivity.this.getActivity().startActivity(intent);
        }

        @Override
        public void action(Object t)
        {
            // The parameter must be an Intent; it is started from this activity.
            jumpTo((Intent)t);
        }
    }

    /**
     * 登录后整本订购：由界面的 40033 开始订购
     */
    private class ActionForLogin extends ActionJump<Object, Object> {
        public ActionForLogin(int id) {
            super(id);
        }

        @Override
        public void action(Object t) {
            if (baseView != null) {
                // Answers with an empty success under its own id, after the login wrapper has let
                // the call through.
                baseView.response(getActionId(), new ResponseBean<Object>(0, null));
            }
        }
    }

    public class LifeCycleAction extends ActionBase<Integer, Integer> {
        public LifeCycleAction(int id) {
            super(id);
        }

        @Override
        public void actionBack(ResponseBean<Integer> rb) {
            baseView.response(getActionId(), rb);
        }

        @Override
        public void action(Integer t) {
            // Sends the given value back at once with code 0; no logic call is made.
            actionBack(new ResponseBean<Integer>(0, t));
        }
    }
}
