/*
 * Turns a request to play one episode of an opus into a background job that finds the playable
 * content, checks the user's right to it and reports back to one registered screen. Each start
 * call builds a PlayRequest and hands a PlayWork to a shared executor. A newer job replaces the
 * current one, and results reach the main thread only while the bound activity is alive and the
 * job's request still equals the latest one. A job resolves the next or previous id if asked,
 * loads the content from a finished download or the server, restores the watch position and saves
 * history. It then runs authorization, which may lead to login, an ad or a purchase dialog and
 * then a fresh auth job.
 */
package com.melvenia.business.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.biz.DownloadingBiz;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.android.model.biz.PluginBiz;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.android.model.biz.SettingConfigBiz;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.business.purchase.IPurchaseCallback;
import com.melvenia.business.purchase.IPurchaseCallbackFoAd;
import com.melvenia.business.purchase.PurchaseUtil;
import com.melvenia.common.FileManager;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OpertionTypeDP;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.WatchTypeEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.ad.AdBiz;
import com.brinevik.ad.AdCallback;
import com.brinevik.ad.AdHelper;
import com.brinevik.ad.AdPlayer;
import com.brinevik.ad.entity.AdResponse;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.net.NetworkUtils;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.AutoCheckInAction;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.model.WatchOpusInfo;

import java.lang.ref.WeakReference;

public class PlayHelper {

	/**
	 * Shared instance. getInstance drops it once the bound activity has been collected. Before
	 * setPlayer is called the activity is null, so each getInstance call builds a new instance
	 * until one is bound.
	 */
	private static PlayHelper sPlayerHelper;

	/**
	 * Purchase helper shared by every job of this instance: authContent calls finishAll on it
	 * before each server auth, and startPurchase opens its order dialog.
	 */
	PurchaseUtil authUtil = new PurchaseUtil();
	
	/**
	 * Request of the most recently posted job. Unlike mCurrentPlayWork it is not cleared when a
	 * job finishes, so results the latest job has queued on the UI thread still pass
	 * checkCurrentWork after its run returns.
	 */
	private PlayRequest mCurrentRequest;



	/**
	 * Running job, guarded by the PlayHelper class lock. postPlayWork sets it, and the job clears
	 * it at the end of run only if no newer job has replaced it.
	 */
	private PlayWork mCurrentPlayWork;

	private Handler mHandler;
	
	/**
	 * Both references are weak, so the helper does not keep the screen or its listener alive. Once
	 * either is collected, results are dropped and the content lookups return null.
	 */
	private WeakReference<Activity> mActivityRef;
	private WeakReference<PlayCallback> mPlayCallbackRef;
	
	/**
	 * Synchronized on the class, the same lock postPlayWork and isAuthing use.
	 */
	public static synchronized PlayHelper getInstance() {
		if (null != sPlayerHelper && null == sPlayerHelper.getActivity()) {
			sPlayerHelper = null;
		}
		
		if (null == sPlayerHelper) {
			sPlayerHelper = new PlayHelper();
		}
		
		return sPlayerHelper;
	}
	
	private PlayHelper() {
	}

	/**
	 * Binds the helper to a screen. It must run before any job posts results, because mHandler is
	 * created only here and runOnUi uses it directly. The callback is held weakly, so the caller
	 * must keep its own strong reference to it.
	 */
	public void setPlayer(Activity activity, PlayCallback callback) {
		mHandler = new Handler(Looper.getMainLooper());
		mActivityRef = new WeakReference<Activity>(activity);
		mPlayCallbackRef = new WeakReference<PlayHelper.PlayCallback>(callback);
	}
	
	/**
	 * Plays the episode after contentId: the job first loads contentId's info and replaces
	 * request.contentId with its nextContentId. Channel 2 always uses quality 1; other channels
	 * use the stored watch quality.
	 */
	public void startPlayNext(int channelId, String opusId, String contentId, boolean requestAuth) {
		PlayRequest request = new PlayRequest();
		request.channelId = channelId;
		request.opusId = opusId;
		request.contentId = contentId;
		request.quality = 2 == channelId ? 1 : SharedPreferencesHelp.getAnimeWatchQuality();
		request.setNextOrPrevValue = 1;
		request.requestAuth = requestAuth;
		postPlayWork(new PlayWork(request));
	}
	
	/**
	 * Same as startPlayNext, but steps to prevContentId because setNextOrPrevValue is -1.
	 */
	public void startPlayPrev(int channelId, String opusId, String contentId, boolean requestAuth) {
		PlayRequest request = new PlayRequest();
		request.channelId = channelId;
		request.opusId = opusId;
		request.contentId = contentId;
		request.quality = 2 == channelId ? 1 : SharedPreferencesHelp.getAnimeWatchQuality();
		request.setNextOrPrevValue = -1;
		request.requestAuth = requestAuth;
		postPlayWork(new PlayWork(request));
	}
	
	/**
	 * Plays contentId itself, picking quality as startPlayNext does. For example, channel 2 gives
	 * quality 1 whatever the saved preference is.
	 */
	public void startPlay(int channelId, String opusId, String contentId, boolean requestAuth) {
		int quality = 2 == channelId ? 1 : SharedPreferencesHelp.getAnimeWatchQuality();
		startPlay(channelId, opusId, contentId, quality, requestAuth);
	}
	
	/**
	 * The caller chooses the quality. setNextOrPrevValue stays 0, so the job does no next or
	 * previous lookup.
	 */
	public void startPlay(int channelId, String opusId, String contentId, int quality, boolean requestAuth) {
		PlayRequest request = new PlayRequest();
		request.channelId = channelId;
		request.opusId = opusId;
		request.contentId = contentId;
		request.quality = quality;
		request.requestAuth = requestAuth;
		postPlayWork(new PlayWork(request));
	}
    
	/**
	 * Like startPlay, but the job takes the start position from markValue instead of the saved
	 * watch history.
	 */
	public void startPlayFromBookMark(int channelId, String opusId, String contentId, int quality, String markValue, boolean requestAuth) {
		PlayRequest request = new PlayRequest();
		request.channelId = channelId;
		request.opusId = opusId;
		request.contentId = contentId;
		request.quality = quality;
		request.isFromBookMark = true;
		request.markValue = markValue;
		request.requestAuth = requestAuth;
		postPlayWork(new PlayWork(request));
	}
	
	/**
	 * Starts an auth-only job for content that is already loaded; it is used after a login or a
	 * watched ad. The copy has setAuth true, so it is not equal to the old request, and
	 * checkCurrentWork drops the older job's results. Because contentInfo is supplied, run skips
	 * the lookup and goes straight to authContent.
	 */
	public void startAuth(PlayRequest req, WatchOpusInfo onlineItem) {
		PlayRequest request = new PlayRequest(req);
		request.setAuth = true;
		request.requestAuth = true;
		//防止重复使用原来的值
		postPlayWork(new PlayWork(request, new WatchOpusInfo(onlineItem)));
	}
	
	/**
	 * True while a job for the same opus and content is registered and not stopped. run clears the
	 * registration at its end, so this turns false once the job's own steps are done, even if a
	 * dialog it opened is still showing.
	 */
	public boolean isAuthing(String opusId, String contentId) {
		synchronized (PlayHelper.class) {
			PlayWork playWork = mCurrentPlayWork;
			if (null != playWork && opusId.equals(playWork.request.opusId) && contentId.equals(playWork.request.contentId) && !playWork.stopped) {
				return true;
			}
			
			return false;
		}
	}
	
	/**
	 * Stopping the old job only sets its stopped flag, which here is read only by isAuthing. The
	 * old job keeps running, and its results are filtered out because mCurrentRequest now points
	 * at the new request.
	 */
	private void postPlayWork(PlayWork playWork) {
		synchronized (PlayHelper.class) {
			if (null != mCurrentPlayWork && mCurrentPlayWork != playWork) {
				mCurrentPlayWork.stop();
			}
			
			mCurrentPlayWork = playWork;
			mCurrentRequest = playWork.request;
			ExecutorServiceHelp.baseLogicEexecute(playWork);
		}
	}
	
	private void runOnUi(Runnable r) {
		mHandler.post(r);
	}
	
	private PlayCallback getPlayCallback() {
		return null != mPlayCallbackRef ? mPlayCallbackRef.get() : null;
	}
	
	final Activity getActivity() {
		return null != mActivityRef ? mActivityRef.get() : null;
	}
	
	/**
	 * Counts a key operation success only for channels 2 and 4, using "3" for free content and "4"
	 * for paid content, with "1" as the outcome flag. Other channels record nothing.
	 */
	final void staticsticsKeyOperationSuccess(WatchOpusInfo contentInfo) {
		int channelId = contentInfo.channelId;
		boolean isFree = contentInfo.isFree();
		if (2 == channelId || 4 == channelId) {
			String per = isFree ? "3" : "4";
			BaseStaticstics.getInstance().keyOperationEvent(HdmManager.getAppcationContext(), per, "1");
		}
	}
	
	/**
	 * Failure counterpart with outcome flag "0". It records only when contentInfo is known, the
	 * error is AuthFailed or DataFailed, and the channel is 2 or 4, so login, cancel and URL
	 * errors are never counted.
	 */
	final void staticsticsKeyOperationFail(WatchOpusInfo contentInfo, PlayCallback.Error error) {
		if (null != contentInfo) {
			int channelId = contentInfo.channelId;
			if ((PlayCallback.Error.AuthFailed == error || PlayCallback.Error.DataFailed == error) && (2 == channelId || 4 == channelId)) {
				String per = contentInfo.isFree() ? "3" : "4";
				BaseStaticstics.getInstance().keyOperationEvent(HdmManager.getAppcationContext(), per, "0");
			}
		}
	}
	
	/**
	 * Called on the worker thread from invokePlay before the play result is posted; its return
	 * value is ignored.
	 */
	private void checkInIfLogin() {
		NetworkInfoDP.isUserOnline();
	}
	
	/**
	 * Receiver of job results. Every method runs on the main thread, and only while
	 * checkCurrentWork still holds for the job that produced the result.
	 */
	public interface PlayCallback {
		
		public static enum Error
		{
			LoginCancel,
			OrderCancel,
			DataFailed,
			UrlFalied,
			LoginFailed,
			AuthFailed
		}
		
		int ERR_DATA = 0;
		
		/**
		 * Called when a next or previous step finds no neighbor. request.contentId is then empty
		 * or null.
		 */
		void onReachBeginOrEnd(PlayRequest request);
		void onPlay(PlayRequest request, WatchOpusInfo contentInfo);
		void onAuthSuccess(PlayRequest request, WatchOpusInfo contentInfo);
		void onError(PlayRequest request, Error error, String message);
	}
	
	/**
	 * One play attempt for one request, run on the base logic executor. contentInfo is either
	 * passed in for auth-only jobs or filled by getContentInfo, and errorMsg keeps the last server
	 * message for error reports.
	 */
	class PlayWork implements Runnable
	{
		PlayRequest request;
		WatchOpusInfo contentInfo;
		String watchType;
		
		boolean stopped = false;
		String errorMsg;
		
		public PlayWork(PlayRequest request, WatchOpusInfo contentInfo) {
			this.request = request;
			this.contentInfo = contentInfo;
			watchType = WatchTypeEnum.getWorkTypeByChannelId(request.channelId);
		}
		
		public PlayWork(PlayRequest request) {
			this(request, null);
		}

		public void stop() {
			stopped = true;
		}
		
		/**
		 * Order matters: auth needs the content info, so a failed lookup skips auth, and
		 * getContentInfo has already posted the error. The final block clears the registration
		 * only if this job is still current, so a newer job posted in the meantime stays
		 * registered.
		 */
		@Override
		public void run() {
			if (null == contentInfo) {
				getContentInfo();
			}
			
			if (request.requestAuth && null != contentInfo) {
				authContent();
			}
			
			synchronized (PlayHelper.class) {
				if (mCurrentPlayWork == this) {
					mCurrentPlayWork = null;
				}
			}
		}
		
		/**
		 * Gate for every result: the activity must be alive and not finishing, and this job's
		 * request must equal the latest posted one. Equality ignores direction, bookmark and
		 * auth-request flags, so a newer request with the same channel, opus, content, quality and
		 * setAuth also passes.
		 */
		final boolean checkCurrentWork() {
			Activity activity = getActivity();
			return null != activity && !activity.isFinishing() && request.equals(mCurrentRequest);
		}
		
		/**
		 * Resolving next or previous first may change request.contentId, so the lookups below load
		 * the neighbor, not the starting episode. A finished download wins over the server, so
		 * offline playback needs no network. For setAuth requests, onPlay is skipped but history
		 * is still saved.
		 */
		private void getContentInfo() {
		    if (!getPrevOrNextContentInfoIfNeed()) {
		        return;
		    }
		    
		    contentInfo = getLocalContentInfo();
		    if (null == contentInfo) {
		        contentInfo = getOnlineContentInfo();
		    }
			
			if (null != contentInfo) {
				if (request.isFromBookMark) {
					contentInfo.current = request.markValue;
				} else {
				    // 取最新的观看记录
				    HistoryOpusInfoTableDto history = new LocalBiz().getWatchHistory(request.opusId, request.contentId);
				    if (null != history) {
				        contentInfo.current = history.current;
				    }
				}
				
				if (!request.setAuth) {
					invokePlay(request, contentInfo);
				}
				
				saveHistory();
			} else {
				// errorMsg is set only by a failed server lookup, so it can be null when the
				// lookup returned early because the screen or callback was gone.
				invokeError(request, PlayCallback.Error.UrlFalied, errorMsg);
			}
		}
		
		/**
		 * A pending record from PlayHacks is reused so that the fields not set here are kept, then
		 * cleared so the next job starts fresh. viewMode is 1 for online content and 0 for a local
		 * file.
		 */
		private void saveHistory() {
			HistoryOpusInfoTableDto history = PlayHacks.getHistoryInfo();
			if (null == history) {
				history = new HistoryOpusInfoTableDto();
				history.contentId = contentInfo.contentId;
			}
			
			history.opusId = contentInfo.opusId;
			history.opusName = contentInfo.opusName;
			history.contentId = contentInfo.contentId;
			history.contentName = contentInfo.contentName;
			history.channelId = contentInfo.channelId;
			history.indexId = contentInfo.indexId;
			history.current = contentInfo.current;
			history.isFree = contentInfo.isFree;
			
			history.preContentId = contentInfo.prevContentId;
			history.nextContentId = contentInfo.nextContentId;
			history.opusUrl = contentInfo.opusUrl;
			history.opusWapUrl = contentInfo.opusWapUrl;
			
			history.pluginType = contentInfo.pluginType;
			history.quality = contentInfo.quality;
			history.viewMode = contentInfo.isOnline ?  1 : 0;
			
			new LocalBiz().addHistoryOpusInfo(history);
			PlayHacks.clearHistoryInfo();
		}
		
		/**
		 * contentInfo is only logged; onReachBeginOrEnd receives just the request. The callback is
		 * captured before posting, so a later setPlayer does not redirect this result.
		 */
		private void invokeReachBeginOrEnd(PlayRequest request, WatchOpusInfo contentInfo) {
			PlayCallback playCallback = getPlayCallback();
			PrintLog.d("PlayHelper", contentInfo + "");
			if (null != playCallback) {
				runOnUi(new Runnable() {
					@Override
					public void run() {
						if (checkCurrentWork()) {
							playCallback.onReachBeginOrEnd(request);
						}
					}
				});
			}
		}
		
		/**
		 * Runs on the worker thread, so checkInIfLogin happens before the UI post. Success
		 * statistics are counted only when the result is actually delivered.
		 */
		private void invokePlay(PlayRequest request, WatchOpusInfo contentInfo) {
			PlayCallback playCallback = getPlayCallback();
			PrintLog.d("PlayHelper", contentInfo.toString());
			if (null != playCallback) {
				checkInIfLogin();
				runOnUi(new Runnable() {
					@Override
					public void run() {
						if (checkCurrentWork()) {
							staticsticsKeyOperationSuccess(contentInfo);
							playCallback.onPlay(request, contentInfo);
						}
					}
				});
			}
		}
		
		/**
		 * Several paths post auth success: a local order record, a server auth and the purchase
		 * callback. When the job is no longer current, the UI post only logs the content and does
		 * not call back.
		 */
		final void invokeAuthSuccess(PlayRequest request, WatchOpusInfo contentInfo) {
			PlayCallback playCallback = getPlayCallback();
			if (null != playCallback) {
				runOnUi(new Runnable() {
					@Override
					public void run() {
						if (checkCurrentWork()) {
							staticsticsKeyOperationSuccess(contentInfo);
							playCallback.onAuthSuccess(request, contentInfo);
						} else {
							PrintLog.d("PlayHelper", "invokeAuthSuccess 重复回调：");
							PrintLog.d("PlayHelper", "contentInfo = " + contentInfo);
							PrintLog.d("PlayHelper", "contentInfo.channelId = " + contentInfo.channelId);
							PrintLog.d("PlayHelper", "contentInfo.contentId =  " + contentInfo.contentId);
						}
					}
				});
			}
		}
		
		/**
		 * Statistics use this job's contentInfo field, not a parameter. That field is null after a
		 * failed lookup, so lookup failures are not counted.
		 */
		final void invokeError(PlayRequest request, PlayCallback.Error error, String message) {
			PlayCallback playCallback = getPlayCallback();
			if (null != playCallback) {
				runOnUi(new Runnable() {
					@Override
					public void run() {
						if (checkCurrentWork()) {
							staticsticsKeyOperationFail(contentInfo, error);
							playCallback.onError(request, error, message);
						}
					}});
			}
		}
		
		/**
		 * Returns false when the job must stop, after a result has been posted. Example cases:
		 * online with info found but nextContentId empty sends onReachBeginOrEnd. No info while
		 * online sends DataFailed. No info, offline and the episode downloaded is treated as the
		 * end. No info, offline and not downloaded returns true with contentId unchanged, so the
		 * starting episode itself is loaded.
		 */
		private boolean getPrevOrNextContentInfoIfNeed() {
			if (request.isPlayCurrent()) {
				return true;
			}
			
			boolean isNetworkAvaliable = NetworkUtils.isNetworkAvailable();
			DownloadingBiz downloadingBiz = new DownloadingBiz();
			
			// This local variable shadows the field, so the starting episode's info is used only
			// to read its neighbor id and is never kept as the job's content.
			WatchOpusInfo contentInfo = null;
			if (isNetworkAvaliable) {
				contentInfo = getOnlineContentInfo();
			} 
			
			if (null == contentInfo) {
				contentInfo = getLocalContentInfo();
			}
			
			if (null != contentInfo) {
				request.contentId = request.isPlayNext() ? contentInfo.nextContentId : contentInfo.prevContentId;
				if (TextUtils.isEmpty(request.contentId)) {
					invokeReachBeginOrEnd(request, null);
					return false;
				}
			} else {
				boolean isDownloaded = downloadingBiz.isDownloaded(request.contentId, request.opusId);
				if (isNetworkAvaliable) {
					request.contentId = null;
					invokeError(request, PlayCallback.Error.DataFailed, errorMsg);
					return false;
				} else {
					if (isDownloaded) {
						request.contentId = null;
						invokeReachBeginOrEnd(request, null);
						return false;
					}
				}
			}
			
			return true;
		}
		
		/**
		 * Builds play info from a completed download whose file still exists, with url set to the
		 * saved path. Next and previous ids come only from other downloaded episodes found by
		 * indexId; when there are none, they keep WatchOpusInfo's defaults. Returns null when the
		 * screen or callback is gone.
		 */
		private WatchOpusInfo getLocalContentInfo() {
		    PlayCallback playCallback = getPlayCallback();
            Activity activity = getActivity();
            if (null == playCallback || null == activity) {
                return null;
            }
            
		    DownloadingBiz downloadBiz = new DownloadingBiz();
		    DownloadingListTableDto entity = downloadBiz.getDownloadEntity(request.contentId, request.opusId);		    
		    // 5: 下载完成
		    if (null != entity && 5 == entity.status &&
		    		FileManager.isFileExist(entity.savePath)) {
		        WatchOpusInfo contentInfo = new WatchOpusInfo();

		        contentInfo.channelId = request.channelId;
		        contentInfo.opusId = request.opusId;
		        contentInfo.opusName = entity.opusName;
		        contentInfo.contentId = request.contentId;
		        contentInfo.contentName = entity.contentName;
		        contentInfo.indexId = entity.indexId;
		        contentInfo.isFree = entity.isFree;
		        contentInfo.opusUrl = entity.opusUrl;
                contentInfo.quality = entity.quality;
                contentInfo.sumCount = entity.sumCount;
                
                contentInfo.pluginType = entity.pluginType;
                contentInfo.isOnline = false;
		        contentInfo.url = entity.savePath;
                String[] infoNames =  new DownloadedBiz().getNextDownloadContentInfo(request.channelId, request.opusId, entity.indexId);                                  
                contentInfo.nextContentId = null == infoNames ? contentInfo.nextContentId : infoNames[0];
                String[] preContentInfo = new DownloadedBiz().getPrevDownloadContentInfo(request.channelId, request.opusId, entity.indexId);                
                contentInfo.prevContentId = null == preContentInfo ? contentInfo.prevContentId : preContentInfo[0];
               
                contentInfo.headTime = entity.headTime;
                contentInfo.tailTime = entity.tailTime;
                
                return contentInfo;		        
		    }
		    
		    return null;
		}
		
		/**
		 * Success needs both the response and the result inside it to report success. For every
		 * channel except 4, the URL goes through SettingConfigDP.getRedirectUrlFull, and an empty
		 * result counts as failure. On failure the response message is stored in errorMsg and null
		 * is returned.
		 */
		private WatchOpusInfo getOnlineContentInfo() {
		    
		    PlayCallback playCallback = getPlayCallback();
            Activity activity = getActivity();
            if (null == playCallback || null == activity) {
                return null;
            }
            
		    PluginBiz biz = new PluginBiz();
		    ResponseBean<WatchOpusInfo> responseBean = biz.queryWatchOpusInfo(request.channelId, request.opusId, request.contentId, request.quality, watchType);
		    boolean result = responseBean.isSuccessForResult() && responseBean.result.isSuccess();
		    PrintLog.d("resultValue", "success=" + result + ", " + responseBean.toString());

		    if (result && 4 != request.channelId) {
		        
		        String url = SettingConfigDP.getRedirectUrlFull(responseBean.result.url);
                if (!TextUtils.isEmpty(url)) {
                	responseBean.result.url = url;
                } else {
                    result = false;
                }
		    } 
		    
		    if (result) {
		    	PrintLog.w("resultValue", "url=" + responseBean.result.url);
                return responseBean.result;
            } else {
                errorMsg = responseBean.message;
            }
            
            return null;
		}
		
		/**
		 * Cheapest checks come first: a local order record grants access at once, and paid content
		 * without a login starts a login flow and ends this job. Otherwise the server is asked. An
		 * unusable order leads to an ad where eligible, or else to a purchase dialog.
		 */
		private void authContent() {
		    Activity activity = getActivity();
            PlayCallback playCallback = getPlayCallback();
            if (null == activity || null == playCallback) {
                return;
            }
            
		    PurchaseBiz authBiz = new PurchaseBiz();
		    LocalBiz localBiz = new LocalBiz();
		    if (localBiz.isContentOrdered(request.opusId, request.contentId)) {
		        invokeAuthSuccess(request, contentInfo);
		        return;
		    }
		    
		    // This job ends right after starting the action, so a successful login posts a new
		    // auth job through startAuth. The action itself is started on the main thread.
		    if (!contentInfo.isFree() && !UserInfoDP.getUserInfo().isUserLogin()) {
		    	// 收费内容需先登录，登录成功后重新鉴权
		    	AutoCheckInAction<Object, Object> action = new AutoCheckInAction<Object, Object>(0) {
                    @Override
                    public void action(Object args) {
                        super.action(args);

                        if (checkCurrentWork()) {
                            PlayHelper.this.startAuth(request, contentInfo);
                        }
                    }

                    @Override
                    public void actionBack(ResponseBean<Object> result) {
                        // A login failure whose message is exactly "cancel" is reported as
                        // LoginCancel; any other failure is reported as LoginFailed.
                        PlayCallback.Error error = PlayCallback.Error.LoginFailed;
                        if ("cancel".equals(result.message)) {
                            error = PlayCallback.Error.LoginCancel;
                        }

                        invokeError(request, error, result.message);
                    }

                    @Override
                    public int getActionId() {
                        return 0;
                    }
		    	};
		    	
		    	runOnUi(new Runnable() {
                    @Override
                    public void run() {
                    	action.start(null);
                    }
                });
                return;
		    }
		    
		    // Checked right before the network call, so a superseded job does not send a server
		    // auth.
		    if (!checkCurrentWork()) {
		        return;
		    }
		    
		    authUtil.finishAll();
            ResponseBean<OrderInfo> bean = authBiz.opusAuth(request.channelId, request.opusId, request.contentId, request.quality, watchType, request.authForAd);
            if (bean.isSuccessForResult()) {
                OrderInfo orderInfo = bean.result;
                
                if (orderInfo.isCanUse()) {
                    invokeAuthSuccess(request, contentInfo);
                } else {
                    // The names are copied onto the order so the ad and purchase steps receive
                    // them with orderInfo.
                    orderInfo.opusName = contentInfo.opusName;
                    orderInfo.contentName = contentInfo.contentName;
                    
                    if (!startAdPlayIfCan(orderInfo)) {
                        startPurchase(orderInfo, null, false);
                    }
                }
            } else {
                invokeError(request, PlayCallback.Error.DataFailed, bean.message);
            }
		    
        }

		/**
		 * Returns true once an ad is scheduled, leaving the outcome to the ad callback; false
		 * sends the caller to the plain purchase dialog. Only phone users on channel 4 qualify,
		 * and only when a first order exists and the ad list query succeeds.
		 */
		private boolean startAdPlayIfCan(final OrderInfo orderInfo) {
		    if (4 == request.channelId && UserInfoDP.getUserInfo().isPhoneUser()) {
		            Order order = orderInfo.getOrder(0);
		            if (null != order) {
		                SettingConfigBiz biz = new SettingConfigBiz();
		                biz.getSettingConfig(false);
		                
		                AdBiz adBiz = new AdBiz();
		                final AdResponse adResponse = adBiz.queryAdList(request.contentId, orderInfo.getContentPrice());
		                
		                if (null != adResponse && adResponse.isSuccessForAdList()) {
		                    AdCallback callback = new AdCallback.SimpleAdCallback() {
		                        @Override
		                        public void onAdFinished(String message, String adSeq) {
		                            // The subscription is a network call, so it runs on the
		                            // executor. If it succeeds, authForAd is set and a new auth
		                            // job passes that flag to opusAuth. Otherwise the purchase
		                            // dialog opens in ad mode with the player, so the dialog's
		                            // callback can close it.
		                            ExecutorServiceHelp.baseLogicEexecute(new Runnable() {
		                                @Override
		                                public void run() {
		                                    PurchaseBiz purchaseBiz = new PurchaseBiz();
		                                    if (purchaseBiz.subscribeForAdPlay(order.id, request.channelId, request.opusId, request.contentId, adSeq).isSuccess()) {
		                                        request.authForAd = true;
		                                        startAuth(request, contentInfo);
		                                    } else {
		                                        startPurchase(orderInfo, getAdPlayer(), true);
		                                    }
		                                }
		                            });
		                        }
		                        
		                        // A skipped ad also leads to the ad-mode purchase dialog.
		                        @Override
		                        public void onAdSkip(String message) {
		                            startPurchase(orderInfo, getAdPlayer(), true);
		                        }
		                        
		                        @Override
		                        public void onAdCancel() {
		                            invokeError(request, PlayCallback.Error.OrderCancel, "");
		                        }
		                        
		                        // Without a working ad, the plain purchase dialog opens with no
		                        // player and ad mode off.
		                        @Override
		                        public void onAdFailed(String message) {
		                            startPurchase(orderInfo, null, false);
		                        }
		                    };
		                    
		                    runOnUi(new Runnable() {
		                        @Override
		                        public void run() {
		                            // The ad starts only if the job is still current when the UI
		                            // thread runs this.
		                            if (checkCurrentWork()) {
		                                AdHelper.startAdPlay(getActivity(), callback, request.contentId, adResponse);
		                            }
		                        }
		                    });
		                    
		                    return true;
		                }				    
		            }
		    }
		    
		    return false;
		}
		
		/**
		 * Opens the order dialog on the main thread if the job is still current. When an ad player
		 * is given, it is closed on purchase or on error.
		 */
		final void startPurchase(final OrderInfo orderInfo, final AdPlayer adPlayer, final boolean playAdForUnsubscribe) {
		    final int operationType = OpertionTypeDP.getOpertionTypeByChannelId(request.channelId);
		    
		    IPurchaseCallback purchaseCallbackFoAd = new IPurchaseCallbackFoAd() {
                @Override
                public void onPurchased() {
                    if (null != adPlayer) {
                        adPlayer.close();
                    }
                }
                
                @Override
                public void onErrCallback(int errcode, String errMessage) {
                    if (null != adPlayer) {
                        adPlayer.close();
                    }
                    
                    invokeError(request, PlayCallback.Error.AuthFailed, errMessage);
                }

                @Override
                public void onCancel() {
                    // In ad mode (playAdForUnsubscribe true) a cancel is not reported as an error.
                    if (!playAdForUnsubscribe) {
                        invokeError(request, PlayCallback.Error.OrderCancel, "取消支付");
                    }
                }
                
                @Override
                public void onAuthSucceed(AuthResult authResult) {
                    // Checked here, and again on the UI thread inside invokeAuthSuccess.
                    if (checkCurrentWork()) {
                        invokeAuthSuccess(request, contentInfo);
                    }
                }

                @Override
                public boolean handleAdPlay() {
                    return true;
                }
            };
		    
		    runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (!checkCurrentWork()) {
                        return;
                    }
                    
                    authUtil.orderDialog(request.channelId, request.opusId, request.contentId, request.quality, operationType, orderInfo, 
                            playAdForUnsubscribe, purchaseCallbackFoAd, null);
                }
            });

		}
	}
	
	/**
	 * Mutable description of one play attempt. Jobs change contentId and authForAd in place, and
	 * this object is what checkCurrentWork compares against mCurrentRequest.
	 */
	public static class PlayRequest {
		public int channelId;
		public String opusId;
		public String contentId;
		public int quality;
		public boolean isFromBookMark = false;
		public String markValue = "";
		
		/**
		 * Marks auth-only requests and is part of equality, so an auth job never counts as the
		 * same request as the play job that preceded it.
		 */
		private boolean setAuth;
		private boolean requestAuth;
		
		/**
		 * Set after a successful ad subscription; the copy constructor carries it into the new
		 * auth job, which sends it to opusAuth.
		 */
		boolean authForAd;
		
		//0 for current, 1 for next and -1 for prev.
		private int setNextOrPrevValue = 0;
		
		public PlayRequest() {
		}
		
		/**
		 * Copies every field, including the private flags, so next or previous direction and auth
		 * state carry over.
		 */
		public PlayRequest(PlayRequest src) {
			channelId = src.channelId;
			opusId = src.opusId;
			contentId = src.contentId;
			quality = src.quality;
			setAuth = src.setAuth;
			requestAuth = src.requestAuth;
			
			isFromBookMark = src.isFromBookMark;
			markValue = src.markValue;
			
			authForAd = src.authForAd;
			
			setNextOrPrevValue = src.setNextOrPrevValue;
		}
		
		public boolean isPlayNext() {
			return 1 == setNextOrPrevValue;
		}
		
		public boolean isPlayPrev() {
			return -1 == setNextOrPrevValue;
		}
		
		public boolean isPlayCurrent() {
			return 0 == setNextOrPrevValue;
		}

		/**
		 * Built from the same five fields that equals compares, which keeps the hashCode contract;
		 * 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (setAuth ? 1231 : 1237);
			result = prime * result + channelId;
			result = prime * result
					+ ((contentId == null) ? 0 : contentId.hashCode());
			result = prime * result + ((opusId == null) ? 0 : opusId.hashCode());
			result = prime * result + quality;
			return result;
		}

		/**
		 * Equality covers only setAuth, channelId, contentId, opusId and quality. For example, a
		 * next request and a plain play request with the same ids and quality are equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PlayRequest other = (PlayRequest) obj;
			if (setAuth != other.setAuth)
				return false;
			if (channelId != other.channelId)
				return false;
			if (contentId == null) {
				if (other.contentId != null)
					return false;
			} else if (!contentId.equals(other.contentId))
				return false;
			if (opusId == null) {
				if (other.opusId != null)
					return false;
			} else if (!opusId.equals(other.opusId))
				return false;
			if (quality != other.quality)
				return false;
			return true;
		}
		
	}
	
}
