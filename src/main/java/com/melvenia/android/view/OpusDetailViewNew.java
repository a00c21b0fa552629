/*
 * Runs the screen that shows one work: its header, a three-page pager, and a paged chapter
 * catalogue that can be read from or selected for download. The constructor reads the channel id,
 * work id, name and chapter id from the launching intent. Data requests go out through
 * iCallBack.viewAction with a request code, and results come back through response, which switches
 * on a code. The catalogue list mCatalogItems is the shared state: pages are appended to it,
 * download callbacks update its items' orderAndDownloaded records, and download-selection mode
 * counts checked items in it to drive the bottom bar. Every chapter play passes through a login
 * proxy before the player starts.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.cache2sd.CacheHelper;
import com.melvenia.android.controller.local.ChapterManagerActivity;
import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.IDownLoadStateChange;
import com.melvenia.android.download.IDownloadAdded;
import com.melvenia.android.download.IDownloadHelp;
import com.melvenia.android.download.IInfoChanged;
import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.cartoon.CartoonWholeSubscription;
import com.melvenia.android.model.bean.cartoon.CoverPinFlag;
import com.melvenia.android.model.bean.purchase.ContentOrderInfo;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.CartoonBiz;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.biz.ShareBiz;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.adapter.OpusDetailDirectoryGridAdapter;
import com.melvenia.app.view.CustomScrollLoadListView;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.business.plugin.PlayHacks;
import com.melvenia.business.purchase.AuthHelp;
import com.melvenia.business.purchase.IPurchasedProcess;
import com.melvenia.business.purchase.PurchaseUtil;
import com.melvenia.business.purchase.WholeOrderHelp;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.QualityConfig;
import com.melvenia.common.ShowTipViewHelp;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.DialogTypeEnum;
import com.melvenia.common.enums.DirectoryOrderEnum;
import com.melvenia.common.enums.ViewModeEnum;
import com.melvenia.common.util.DataUtil;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.CommentActivity;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.ShareHelp;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StartPlayerHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.titlebar.ToggleTitleItem;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.android.utils.ListUtil;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.BaseViewPager;
import com.brinevik.framwork.FragmentAndActivityPagerAdapter;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.image.ImageFetcher;
import com.brinevik.framwork.widget.PinnedScrollView;
import com.brinevik.framwork.widget.ViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpusDetailViewNew extends BaseView implements IDownLoadStateChange, IDownloadAdded,
        IInfoChanged, IUpdatePluginCalllback, IPurchasedProcess {

    /**
     * Copied from the intent in the constructor. mChannelId is parsed with Integer.parseInt or
     * Integer.valueOf when a chapter is played, downloaded, sized or its cover pin is drawn, so
     * those paths need it to hold a decimal number.
     */
    String mChannelId;
    String mOpusId;
    String mOpusName;
    /**
     * Both are set together in initView from a successful detail reply. Until then the favourite,
     * share and whole-order handlers return early, and the setters that redraw the header guard on
     * null.
     */
    CartoonBaseInfo mBaseInfo;
    CartoonDetailInfoWithDirc mDetailInfo;

    /**
     * Set only by getPageParams. The 40005 branch treats a reply as a fresh first page when this
     * is 1 and as an appended page otherwise. updateCache also uses it in its cache key.
     */
    int mCurrentPageIndex;

    /**
     * Built in playItemClickOld and reused by startPlugin and the 40014 branch. These authorise
     * online viewing of the chapter that ci describes.
     */
    private AuthHelp authHelp;
    private CartoonItem ci;

    /**
     * Filled by the 40001 reply. getHistoryItem turns it into a resume chapter, and it decides
     * whether the read button says continue or start.
     */
    HistoryOpusInfoTableDto historyOpusData;

    // catalog views
    ArrayList<CartoonCatalogueItem> mCatalogItems;

    /**
     * Read from the intent. When a chapter is auto-played from mContentId, true becomes
     * isFreeValue 0 and false becomes 1.
     */
    private boolean isContentFree = false;

    /**
     * Copied from mBaseInfo in initView. A value of 0 hides the read button in the 40001 branch
     * and makes playItemClickOld show a can-not-view toast.
     */
    private int viewType;

    private DownloadedBiz mDownloadedBiz;

    /**
     * The last chapter tapped outside download mode. softbankLocalView opens this item once the
     * purchase check comes back.
     */
    CartoonCatalogueItem mClickItem;

    /** 目录排序项 */
    DirectoryOrderEnum mCurOrderEnum = CacheHelp.getCache("catalog_order", DirectoryOrderEnum.ASC);

    /** 防止重复点击 */
    public boolean isClick = false;

    private boolean isCatalogViewFail = true;

    /**
     * Mirrors mBaseInfo.isForeign() after each setupForeignUsers call. While it is true, the read,
     * whole-order, chapter-tap and row-download handlers return without acting.
     */
    boolean mIsForeign = false;

    /**
     * Records which control started an action that may wait for login. When the 40006 branch finds
     * R.id.detail_fav here, it resets the value to -1 before finishing the favourite, so that
     * follow-up runs only once.
     */
    protected int mLastClickId;

    /**
     * Created with the view and handed to WholeOrderHelp.order.
     */
    private Handler mHandler = new Handler();

    /** 是否处于下载选择模式 */
    boolean mIsDownloadMode;

    /**
     * Page and chapter totals from the first detail reply. They go to the list view only when
     * setupCatalogViews first creates the adapter; later first-page replies set the list totals
     * from their own counts.
     */
    private int mSumCount, mSumPage;
    /** 已选择下载数量 */
    private int mSelectedCount = 0;
    /**
     * Chapters whose record reports isDownload, recounted only in download mode; it starts at -1
     * before any count. isAllSelect adds it to the selection count, and the 40017 branch adds each
     * queued batch to it.
     */
    private int mDownloadCount = -1;
    /**
     * Chapters whose record reports isDownloading. It feeds the badge on the download manager
     * button.
     */
    private int mDownloadingCount = 0;
    /**
     * Sum of getPkgSize over the checked chapters at mAnimeQuality. updateDownloadInfoViews
     * divides it by 1024*1024 and shows it as MB.
     */
    private long mSelectedSize = 0L;
    /** Items sent with the most recent add-to-queue request. */
    private List<CartoonCatalogueItem> mPendingDownloadItems = new ArrayList<CartoonCatalogueItem>();

    /**
     * Chapter id from the intent. When it is non-empty and the activity's mIsPlay flag is set, the
     * first 40001 reply plays it at once and clears that flag.
     */
    private String mContentId;

    /**
     * The tab strip's children carry tags "0", "1" and "2", matched to pager positions by both the
     * page listener and the tab click handler.
     */
    ViewGroup mTabWidget;
    BaseViewPager mViewPager;
    /**
     * The outer scroll view. smoothScrollToHeader brings the tab row to the top after a tab tap
     * and when download mode is entered.
     */
    PinnedScrollView mScrollView;

    // action bar
    private RelativeLayout actionBar;

    // 外国人提示
    private LinearLayout llForeignTip;
    private TextView tvForeignTip;

    // download bar
    private View mDownloadBar;
    /**
     * The bottom download bar: a text line for selection count and size, the select-all toggle,
     * and the start button.
     */
    private TextView mSizeInfoView, mSelectAllBtn, mStartDownloadBtn;

    //detail title view
    private ImageView mCoverView;

    private TextView mFavView, mFavNumView;
    private ImageView mFavIconView;
    private TextView mReadNowView, mWholeOrderBtn;
    /**
     * mDownloadView and mExitDownloadView are the two items of the title toggle made in setTitle.
     * The other views come from the header layout in setupTitleView.
     */
    private View mFavParentView, mShareParentView, mDownloadView, mHdmDownloadView, mExitDownloadView;

    private TextView mCommentNumView;

    private TextView backToMM, mOrderView;

    /**
     * Holds whichever confirm dialog was last built, so its button handlers can dismiss it.
     */
    ConfirmDialog onlineDialog;

    private View mEbookDividerView;

    /**
     * Created on the first successful detail load and reused afterwards through setDatas. It is
     * null before then, which is why notifyAdapter and several response branches check it.
     */
    private OpusDetailDirectoryGridAdapter mCatalogAdapter;

    CustomScrollLoadListView mCatalogListView;

    private View mCatalogLoadingView;

    private View mCatalogReloadView;

    /**
     * The shared download helper. This view registers as its progress, added and info observer
     * when a 40018 reply carries 40019, and clears those observers on 40020.
     */
    private IDownloadHelp iDownloadHelp;

    private View mDownloadManagerView;
    private TextView mDownloadingNumView;

    /**
     * The download quality read once in the constructor. It is passed to getPkgSize for every
     * selection size sum.
     */
    private int mAnimeQuality;

    private boolean mOnCreate;

    /**
     * Set when a paid or online play starts while NetworkInfoDP reports the user offline. Outside
     * code reads and resets it through needSync and setNeedSync.
     */
    private boolean needSync;

    /**
     * Set by startPlugin. On the next onResume it causes one full detail reload and is then
     * cleared.
     */
    private boolean startPlugin; // 插件加载中标志

    /**
     * The host activity must carry these extras. Missing strings stay null, and the two flags
     * default to false.
     */
    public OpusDetailViewNew(Activity activity, ICallBack iCallBack) {
        super(activity, iCallBack);
        Intent intent = activity.getIntent();
        mChannelId = intent.getStringExtra("channelId");
        mOpusId = intent.getStringExtra("opusId");
        mOpusName = intent.getStringExtra("opusName");
        mContentId = intent.getStringExtra("contentId");
        isContentFree = intent.getBooleanExtra("isContentFree", false);
        mIsDownloadMode = intent.getBooleanExtra("addDownload", false);
        iDownloadHelp = DownloadHelp.getInstance();
        mDownloadedBiz = new DownloadedBiz();
        mAnimeQuality = QualityConfig.getAnimeDownloadQuality();

    }

    /**
     * 返回键处理：下载模式下退出下载模式
     * @return 是否已处理
     */
    public boolean backPressed() {
        boolean handled = false;
        // Only download-selection mode consumes the back key; in every other case false is
        // returned so the caller handles it.
        if (mIsDownloadMode) {
            setDownloadMode(false);
            handled = true;
        }
        return handled;
    }

    @Override
    protected View.OnClickListener getReloadListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Puts the view back into state 1, the same state findViews sets before the first
                // load. It then resends the page-1 detail request with cache flag "1".
                setState(1);
                // 进入详情页面
                iCallBack.viewAction(40016, getPageParams(1, "1"));
            }
        };
    }

    @Override
    protected void setTitle() {
        // Item 0 of the toggle is the download icon and item 1 is the cancel text. The end of this
        // method reads them back by index into mDownloadView and mExitDownloadView, so the addItem
        // order matters.
        ToggleTitleItem toggle = (ToggleTitleItem) createToggleTitleItem().width(56);
        toggle.addItem(createImageItem().image(R.drawable.ic_download_white));
        toggle.addItem(createTextItem().text("取消").style(R.style.colorffffffsp18));
        setTitleNavs(createTextItem()
                .text("返回")
                .style(R.style.colorffffffsp18)
                .drawables(R.drawable.ic_back_inverse_selector, 0, 0, 0)
                .drawablesPadding(14)
                .padding(10, 0)
                .click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }));
        setTitleCenter(createTextItem().text("作品详情").style(R.style.colorffffffsp20));
        setTitleMenus(toggle);
        getTitleView().setBackgroundResource(R.drawable.bar_top);
        mDownloadView = toggle.getItem(0).getView();
        mExitDownloadView = toggle.getItem(1).getView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.opus_detail_new;
    }

    @Override
    protected void findViews() {
        // Header and download-bar lookups come first. setDownloadMode at the end of this method
        // uses mDownloadBar, mDownloadManagerView and the title toggle views, so all of them must
        // already be assigned.
        mOnCreate = true;
        setupTitleView();
        setupDownloadViews();
        mScrollView = (PinnedScrollView) findViewById(R.id.main);
        mTabWidget = (ViewGroup) findViewById(R.id.tabs);
        mViewPager = (BaseViewPager) findViewById(R.id.viewpager);
        mViewPager.setPageMargin(20);
        mCatalogListView = (CustomScrollLoadListView) findViewById(R.id.gridview);
        mOrderView = (TextView) findViewById(R.id.order_type);
        actionBar = (RelativeLayout) findViewById(R.id.action_bar);
        llForeignTip = (LinearLayout) findViewById(R.id.llForeignTip);
        tvForeignTip = (TextView) findViewById(R.id.tvForeignTip);
        mCatalogLoadingView = findViewById(R.id.catalog_loading);
        mCatalogReloadView = findViewById(R.id.catalog_reload);
        // The action bar, download bar and catalogue stay hidden with the loading view shown.
        // setupCatalogViews swaps them once the detail reply arrives.
        actionBar.setVisibility(View.GONE);
        if (mDownloadBar != null) {
            mDownloadBar.setVisibility(View.GONE);
        }
        mCatalogListView.setVisibility(View.GONE);
        mCatalogLoadingView.setVisibility(View.VISIBLE);

        //comment
        mCommentNumView = (TextView) findViewById(R.id.comment_num);
        mDownloadManagerView = findViewById(R.id.btn_manager);
        mDownloadingNumView = (TextView) findViewById(R.id.download_num);
        mRecmdGuessView = (OpusRecmdGuessView) findViewById(R.id.opus_recmd);

        setState(1);

        // Applies the intent's addDownload flag, so the screen can open straight into selection
        // mode. The adapter is still null here, so only the bars and title items change.
        setDownloadMode(mIsDownloadMode);
    }

    /**
     * The recommendation page view. initDetailView asks it to load its data after each successful
     * detail reply.
     */
    private OpusRecmdGuessView mRecmdGuessView;

    private void setupTitleView() {
        // All header controls are children of detail_title_bar. The title text comes from the
        // intent name, so it shows before any network data arrives.
        View v = findViewById(R.id.detail_title_bar);
        ((TextView) v.findViewById(R.id.detail_title)).setText(
                getActivity().getString(R.string.detail_opus_name, mOpusName));
        mCoverView = (ImageView) v.findViewById(R.id.detail_cover);
        mFavParentView = v.findViewById(R.id.detail_fav_parent);
        mFavView = (TextView) v.findViewById(R.id.detail_fav);
        mFavIconView = (ImageView) v.findViewById(R.id.detail_fav_icon);
        mFavNumView = (TextView) v.findViewById(R.id.detail_fav_num);
        mShareParentView = v.findViewById(R.id.detail_share_parent);
        mReadNowView = (TextView) v.findViewById(R.id.detail_read_now);
        mWholeOrderBtn = (TextView) v.findViewById(R.id.detail_whole_order);
        mHdmDownloadView = v.findViewById(R.id.detail_hdm_parent);
        mEbookDividerView = v.findViewById(R.id.detail_ebook_divider);
    }

    private void setupDownloadViews() {
        // The null check keeps the first lookup if this method is called again.
        if (mDownloadBar == null) {
            mDownloadBar = findViewById(R.id.btm_bar);
            mSizeInfoView = (TextView) findViewById(R.id.info);
            mSelectAllBtn = (TextView) findViewById(R.id.all);
            mStartDownloadBtn = (TextView) findViewById(R.id.confirm);
        }
    }

    private void setupForeignUsers() {
        // Runs after each detail, subscription or 40006 refresh. The else branch only hides the
        // tip and does not re-enable the controls switched off in the foreign branch.
        mIsForeign = mBaseInfo.isForeign();
        if (mIsForeign) {
            llForeignTip.setVisibility(View.VISIBLE);
            tvForeignTip.setText(mBaseInfo.foreign_tip);
            mWholeOrderBtn.setEnabled(false);
            mReadNowView.setEnabled(false);
            mDownloadManagerView.setEnabled(false);
            mDownloadView.setEnabled(false);
            // Removing the item listener blocks chapter taps; select-all loses both its colour and
            // its listener.
            mCatalogListView.setOnItemClickListener(null);
            mSelectAllBtn.setEnabled(false);
            mSelectAllBtn.setTextColor(mContext.getResources().getColor(R.color.text_light));
            mSelectAllBtn.setOnClickListener(null);
        } else {
            llForeignTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListensers() {
        // Request 40007 carries the base info. Its reply redraws the favourite views, shows any
        // points hint and toasts the server message.
        mFavParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseInfo == null) {
                    return;
                }
                iCallBack.viewAction(40007,
                        ViewActionParam.getInstance(mBaseInfo, false));
            }
        });
        mShareParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseInfo == null) {
                    return;
                }
                showShareDialog();
            }
        });
        mWholeOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLastClickId is recorded before the guards, so it changes even when the tap is
                // then ignored. The login proxy's action callback runs startWholeOrder.
                mLastClickId = R.id.detail_whole_order;
                if (mBaseInfo == null || mIsForeign) {
                    return;
                }
                LoginProxyAction.getInstance().getAction(getActivity(), new IAction<Object, Object>() {
                    @Override
                    public int getActionId() {
                        return 0;
                    }

                    @Override
                    public void action(Object param) {
                        startWholeOrder();
                    }

                    @Override
                    public void actionBack(ResponseBean<Object> bean) {
                    }
                }, null, new ViewActionParam(null, true), false).action(null);
            }
        });
        mReadNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while choosing or playing a chapter is printed and swallowed, so a
                // bad catalogue or history record does not end the click with a crash.
                try {
                    if (mIsForeign) {
                        return;
                    }
                    // A logged-in user resumes from the history chapter. With no history, an empty
                    // catalogue or a logged-out user, the first catalogue item in the current
                    // order is played. If both come back null, nothing happens.
                    CartoonCatalogueItem item = null;
                    if (UserInfoDP.getUserInfo().isUserLogin()) {
                        item = getHistoryItem();
                    }
                    if (item == null) {
                        item = getWatchItem();
                    }
                    if (item != null) {
                        playItemClick(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrder();
            }
        });

        //滑动时，处理Tab的显示
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Clears the selection on every tab, then selects the one whose tag equals the new
            // position, so swipes keep the highlight in step.
            @Override public void onPageSelected(int position) {
                AppUtil.hideSofeKeyBoard(getActivity());
                mTabWidget.dispatchSetSelected(false);
                mTabWidget.findViewWithTag("" + position).setSelected(true);
            }
        });
        mDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 进入选择下载模式
                if (mCatalogItems != null) {
                    setDownloadMode(true);
                }
            }
        });
        mSelectAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Acts as a toggle. If selected plus downloaded chapters already cover the
                // catalogue, everything is cleared; otherwise the remaining selectable chapters
                // are checked. Counters change inside setAllDownloadSelect before the rows and bar
                // are redrawn.
                setAllDownloadSelect(!isAllSelect());
                notifyAdapter();
                updateDownloadInfoViews();
            }
        });
        mStartDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startDownloadSelectItems();
            }
        });
        mDownloadManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chapter manager with the ids and cover URL. It reads
                // mBaseInfo.opusUrl, so it expects the detail to have loaded.
                final Intent intent = new Intent(mContext, ChapterManagerActivity.class);
                intent.putExtra("channelId", mChannelId);
                intent.putExtra("opusId", mOpusId);
                intent.putExtra("opusName", mOpusName);
                intent.putExtra("opusUrl", mBaseInfo.opusUrl);
                intent.putExtra("fromDetail", true);
                mContext.startActivity(intent);
            }
        });

        mExitDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setDownloadMode(false);
            }
        });

        mCatalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside download mode a tap stores the item in mClickItem and plays it. Inside
                // download mode it flips the chapter's check state instead.
                if (!mIsForeign) {
                    CartoonCatalogueItem item = (CartoonCatalogueItem)parent.getItemAtPosition(position);
                    if (item != null) {
                        if (!mIsDownloadMode) {
                            mClickItem = item;
                            playItemClick(item);
                        } else {
                            // 选择目录
                            toggleDownloadSelect(item);
                        }
                    }
                }
            }
        });
        mCatalogReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries whichever page getPageParams last recorded.
                getPageCatalog(mCurrentPageIndex);
            }
        });

        // Tab 点击：已在当前页时回到顶部，否则切换页面
        View.OnClickListener tabOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = mViewPager.getCurrentItem();
                // Each tab holds its pager position as a string tag. The ids are overwritten below
                // with 10017 to 10019, and this switch matches those numbers.
                int position = Integer.parseInt((String)v.getTag());
                if (current == position) { //切换回顶部
                    switch (v.getId()) {
                    // Re-tapping the catalogue tab jumps the list to its first row.
                    case 10017:
                        mCatalogListView.setSelection(0);
                        break;
                    case 10019:
                        // Re-tapping the comment tab scrolls the comment activity's list to the
                        // top, but only if that activity instance and its list exist.
                        CommentActivity com = CommentActivity.getInstance();
                        if (com != null) {
                            ListView listView = (ListView) com.findViewById(R.id.comment_listview);
                            if (listView != null) {
                                listView.setSelection(0);
                            }
                        }
                        break;
                    default:
                        break;
                    }

                } else {
                    mViewPager.setCurrentItem(position, false);
                }
                // Runs whether or not the page changed, bringing the tab row to the top of the
                // outer scroll view.
                mScrollView.smoothScrollToHeader();
            }
        };
        // Each tab is found by its layout id twice: once to attach the listener and once to set
        // the numeric id. After setId the layout id no longer finds the view, so these lookups
        // must stay in this order and run once.
        findViewById(R.id.tab_catalog).setOnClickListener(tabOnClick);
        findViewById(R.id.tab_catalog).setId(10017);
        findViewById(R.id.tab_recmd).setOnClickListener(tabOnClick);
        findViewById(R.id.tab_recmd).setId(10018);
        findViewById(R.id.tab_comment).setOnClickListener(tabOnClick);
        findViewById(R.id.tab_comment).setId(10019);

        // Opens a fixed web page through AppUtil.openUrl.
        mHdmDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.openUrl(getActivity(), "http://wap.example/app/hdm");
            }

        });

    }

    /**
     * Lets onResume tell a return from another screen apart from the first resume after creation.
     * Only the return triggers the refresh.
     */
    private boolean mOnPause = false;
    @Override
    public void onPause() {
        super.onPause();
        if (!mOnPause) {
            mOnPause = true;
        }
    }

    @Override
    public void onResume() {
        // Releases any play attempt that isClick was blocking, every time the screen comes back.
        isClick = false;
        if (mOnPause) {
            mOnPause = false;
            // After a pause, this requeries catalogue download states (40012), refreshes
            // login-dependent details (40006) and rereads local history (40001). A catalogue order
            // saved to the "catalog_order" cache by another detail screen is then reapplied, which
            // reloads page 1.
            if (mCatalogItems != null) {
                iCallBack.viewAction(40012, mCatalogItems);
            }
            if (UserInfoDP.getUserInfo().isUserLogin()) {
                iCallBack.viewAction(40006,
                        ViewActionParam.getInstance(null, false));
            }
            if (mChannelId != null && mOpusId != null) {
                iCallBack.viewAction(40001,
                        new String[]{mChannelId, mOpusId});
            }
            DirectoryOrderEnum cache = CacheHelp.getCache("catalog_order", DirectoryOrderEnum.ASC);

            if (mCurOrderEnum != cache) {
                setCatalogOrder(cache);
            }
        }
        // After a play started through startPlugin, the whole detail is reloaded once. For the
        // QBOOK channel the cover is also redrawn from the already known URL.
        if (startPlugin) {
            startPlugin = false;
            iCallBack.viewAction(40016, getPageParams(1, "1"));
            if (mChannelId.equals(String.valueOf(ChannelEnum.QBOOK.toInt())) && mBaseInfo != null) {
                ImageFetcher.displayImage(mBaseInfo.opusUrl, mCoverView);
            }
        }
    }

    final void getPageCatalog(int page) {
        // Shows only the loading view, then asks for the given page with 40005. The reply is
        // handled by the 40005 branch of response.
        mCatalogListView.setVisibility(View.GONE);
        mCatalogReloadView.setVisibility(View.GONE);
        mCatalogLoadingView.setVisibility(View.VISIBLE);
        iCallBack.viewAction(40005, "" + page);
    }

    /**
     * Used only when page 1 fails: the list is swapped for the retry view. Failures on later pages
     * are handed to the list's own handleFailure.
     */
    private void setCatalogLoadFailed() {
        mCatalogListView.setVisibility(View.GONE);
        mCatalogLoadingView.setVisibility(View.GONE);
        mCatalogReloadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void response(int requestCode, ResponseBean<?> bean) {
        switch (requestCode) {

        case 10000:
            // 详情请求结果
            initDetailView(bean);
            break;

        case 40005:
             // Catalogue page reply. On page 1 it resets the list totals from sumPage and sumLine,
             // stores a new copy of the page in mDetailInfo and records the order in mBaseInfo.
             // Every successful page is then appended by the list view, followed by a recount and
             // redraw of the download bar.
             if (bean != null && bean.isSuccess()) {
                 BaseListBean<CartoonCatalogueItem> dirInfo =
                     (BaseListBean<CartoonCatalogueItem>) bean.result;
                 ArrayList<CartoonCatalogueItem> list = dirInfo.list;

                 PrintLog.e("hdm", "mCurrentPageIndex=" + mCurrentPageIndex);
                 if (mCurrentPageIndex == 1) {
                     mCatalogListView.setTotalPageNumber(dirInfo.sumPage);
                     mCatalogListView.setTotalNumber(dirInfo.sumLine);
                     // A new ArrayList, so mDetailInfo keeps its own list object for page 1 rather
                     // than the one handed to the list view.
                     mDetailInfo.list = new ArrayList<CartoonCatalogueItem>(list);
                     mBaseInfo.orderEnum = mCurOrderEnum;
                 }

                 updateCatalogViews(list);
                 updateDownloadCount();
                 updateDownloadingCount();
                 updateDownloadInfoViews();
             } else {
                 // A failed first page shows the retry view. A failure while paging further is
                 // reported to the list so it can handle its own retry.
                 if (mCurrentPageIndex == 1) {
                     setCatalogLoadFailed();
                 } else {
                     mCatalogListView.handleFailure();
                 }
             }
             break;

        case 40001:
            // 从本地查询此作品状态
            if (bean.isSuccess() && viewType != 0) {
                //根据作品ID获取本地观看历史记录
                historyOpusData = (HistoryOpusInfoTableDto) bean.result;
                // A history row with viewMode -1 counts as no history for the button text.
                if (null != historyOpusData && historyOpusData.viewMode != -1) {
                    PrintLog.d("opusdetail", "同步最后一话" + historyOpusData.contentName);
                    mReadNowView.setText("继续观看");
                } else {
                    mReadNowView.setText("立即观看");
                }

                // Auto-play requested by the activity. A minimal item is built from mContentId
                // with quality 1 and the history's plugin type, then played. mIsPlay is cleared so
                // the next 40001 reply does not play it again.
                if (((OpusDetailActivity)getActivity()).mIsPlay &&
                        mContentId != null && !"".equals(mContentId)) {
                    CartoonCatalogueItem item = new CartoonCatalogueItem();
                    item.contentId = mContentId;
                    item.isFreeValue = isContentFree ? 0 : 1;
                    item.quality = 1;
                    if (historyOpusData != null) {
                        item.pluginType = historyOpusData.pluginType;
                    }

                    playItemClick(item);
                    ((OpusDetailActivity)getActivity()).mIsPlay = false;
                }
            } else {
                // A failed lookup or a viewType of 0 hides the read button.
                mReadNowView.setVisibility(View.GONE);
            }
            break;

        case 40002:
            // Whole-order subscription refresh. It copies the ordered flag and price text into
            // mBaseInfo before redrawing the order button, the adapter and the foreign state.
            if (bean.isSuccess == 0) {
                CartoonWholeSubscription subscription = (CartoonWholeSubscription) bean.result;
                if (subscription != null) {
                    mBaseInfo.wholeOrdered = subscription.wholeOrdered;
                    mBaseInfo.productPriceDesc = subscription.productPriceDesc;
                    setWholeOrderView();
                    setupForeignUsers();
                }
            }
            break;

        case 40006:
            if (bean.isSuccess == 0) {
                CartoonDetailInfoWithDirc info = (CartoonDetailInfoWithDirc) bean.result;
                // The refresh below reads mBaseInfo, so it runs only once the detail has loaded.
                if (info != null && mBaseInfo != null) {
                    setFavoriteView();
                    setWholeOrderView();
                    setupForeignUsers();
                    // Finishes a favourite tap that was waiting for login. A work already in
                    // favourites only gets a toast; any other work sends the favourite request.
                    if (mLastClickId == R.id.detail_fav) {
                        mLastClickId = -1;
                        if (mBaseInfo.isFavor()) {
                            ToastUtil.displayToast("您已经收藏过本部作品");
                        } else {
                            iCallBack.viewAction(40007, ViewActionParam.getInstance(mBaseInfo, false));
                        }
                    }
                    // Only when the work is not whole-ordered, the catalogue download states are
                    // requeried with 40012.
                    if (!mBaseInfo.isWholeOrdered()) {
                        iCallBack.viewAction(40012, mCatalogItems);
                    }
                }
            }
            break;
        case 40014:
           // Chapter info for a paid play arrives here and goes to authHelp with ci. authHelp and
           // ci are created only in playItemClickOld, so this branch expects that path to have run
           // first.
           if (bean != null && bean.isSuccess == 0) {
                final CartoonCatalogueItem info = (CartoonCatalogueItem)bean.result;
                authHelp.auth(true, ci, info, ViewModeEnum.ONLINE, this, OpusDetailViewNew.this);
           }
            break;

        case 40015:
            softbankLocalView((ResponseBean<BaseInfoBean<ContentOrderInfo>>) bean);
            break;

        case 40007:
            // The favourite state is redrawn and the collect event logged only on success. The
            // server message is toasted in every case, success or not.
            if (bean.isSuccess == 0) {
                setFavoriteView();
                BaseJfBean jfBean = (BaseJfBean) bean.result;
                if (jfBean != null) {
                    ShowTipViewHelp.showView(2000L, true,
                            jfBean.jfHint);
                }
                if (null != mBaseInfo) {
                    BaseStaticstics.getInstance().contentCollectEvent(mContext, mOpusId, mBaseInfo.isFavorValue);
                }
            }
            ToastUtil.displayToast(bean.message);
            break;

        case 40008:
            // A result of 0 disables the favourite control, and any other value enables it.
            if (bean.isSuccess == 0) {
                int iFlag = (Integer) bean.result;
                mFavParentView.setEnabled(iFlag != 0);
            }
            break;

        case 40012:
            // The reply replaces mCatalogItems with a catalogue carrying fresh download states.
            // The counts and bar are recomputed, and the rows are redrawn if the adapter exists.
            if (bean.isSuccess == 0) {
                mCatalogItems = (ArrayList<CartoonCatalogueItem>) bean.result;
                updateDownloadCount();
                updateDownloadingCount();
                updateDownloadInfoViews();
                if (mCatalogAdapter != null) {
                    notifyAdapter();
                }
            }
            break;

        case 40017:
            // 加入下载队列的结果
            if (bean.isSuccess == 0) {
                // A "cancle" message leaves everything unchanged. Otherwise every catalogue item
                // that was in the pending batch is unchecked and marked not downloadable. The
                // batch was stored in mPendingDownloadItems by addAndStartDownloads and is matched
                // with contains, so it must hold the same item objects. The work is also written
                // to history with the first catalogue chapter's id.
                if (!"cancle".equals(bean.message)) {
                    for (CartoonCatalogueItem item : mCatalogItems ) {
                        if (mPendingDownloadItems.contains(item)) {
                            item.isCanDownload = false;
                            item.isChecked = false;
                        }
                    }

                    //添加作品到历史数据
                    PurchaseUtil.addHistoryOpusInfo(Integer.valueOf(mChannelId), mOpusId, mOpusName, mBaseInfo.opusUrl, mBaseInfo.opusWapUrl,
                            mBaseInfo.lastContentName, mBaseInfo.sum_count, mCatalogItems.get(0).contentId);
                    ToastUtil.displayToast("已添加到下载队列中...");
                    // Example: queuing 3 chapters when 10 were counted as downloaded makes
                    // mDownloadCount 13, and the selection counters drop to 0.
                    mDownloadCount += mPendingDownloadItems.size();
                    mSelectedCount = 0;
                    mSelectedSize = 0l;
                    updateDownloadInfoViews();
                    notifyAdapter();
                }
            }
            break;

        case 40018:
            // The result holds a nested code. 40019 registers this view for progress, added and
            // info callbacks; 40020 removes all three, so download callbacks stop after that.
            if (bean != null && bean.isSuccess == 0)
                switch ((Integer) bean.result) {
                    case 40019:
                        if (iDownloadHelp != null) {
                            iDownloadHelp.setDownLoadingListererObserver(this);
                            iDownloadHelp.setDownloadAddedObserver(this);
                            iDownloadHelp.setInfoChangedObserver(this);
                        }
                        break;

                    case 40020:
                        if (iDownloadHelp != null) {
                            iDownloadHelp.setDownLoadingListererObserver(null);
                            iDownloadHelp.setDownloadAddedObserver(null);
                            iDownloadHelp.setInfoChangedObserver(null);
                        }
                        break;

                    default:
                        break;
                }
            break;

        // Starts the whole-order flow directly, with the same already-ordered check as the button.
        case 40033:
            startWholeOrder();
            break;

        default:
            break;
        }
    }

    /**
     * Writes mDetailInfo on a background executor. The key is built from the channel, work,
     * current order, current page and a page size of 100, the same page size getPageParams sends.
     */
    private void updateCache() {
        ExecutorServiceHelp.baseLogicEexecute(new Runnable() {
            @Override public void run() {
                CacheHelper.addCache(
                        ParamConfig.getBaseInfoWithDirc(Integer.parseInt(mChannelId), mOpusId, mCurOrderEnum.toInt(),
                                mCurrentPageIndex, 100),
                        mDetailInfo);
            }
        });
    }

    /**
     * On success this builds the views, logs a content click, loads recommendations and queries
     * local history with 40001; that reply sets the read button. On failure it shows the error
     * state.
     */
    private void initDetailView(ResponseBean<?> bean) {
        if (bean.isSuccessForResult()) {
            initView(bean);
            BaseStaticstics.getInstance().contentClickEvent(mContext, mChannelId, mOpusId);
            mRecmdGuessView.loadDatas();
            // 查询本地观看记录
            iCallBack.viewAction(40001, new String[] {mChannelId, mOpusId});
        } else {
            setStateError();
            isCatalogViewFail = false;
        }
    }

    private void initView(ResponseBean<?> bean) {
        // The pager adapter is created only once. Its third page hosts the comment activity
        // through the activity's support FragmentManager and LocalActivityManager, so the host
        // must be OpusDetailActivity.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new MyPageAdapter(((OpusDetailActivity)getActivity()).getSupportFragmentManager(),
                    ((OpusDetailActivity)getActivity()).getLocalActivityManager()));
        }
        // Every detail load returns to the catalogue page and highlights tag "0".
        mViewPager.setCurrentItem(0);
        mTabWidget.findViewWithTag("0").setSelected(true);

        CartoonDetailInfoWithDirc info = (CartoonDetailInfoWithDirc) bean.result;

        if (info != null) {
            setStateCompleted();
            mDetailInfo = info;
            mBaseInfo = info.baseInfo;
            // mBaseInfo and the totals must be set before setupDetailViews and setupCatalogViews,
            // which read them. The catalogue gets its own copy of the reply's list.
            viewType = mBaseInfo.viewType;
            mSumPage = info.sumPage;
            mSumCount = info.baseInfo.sum_count;
            setupDetailViews(info);
            updateOrderViews(mCurOrderEnum);
            setupCatalogViews(new ArrayList<CartoonCatalogueItem>(info.list));
            updateDownloadCount();
            updateDownloadingCount();

            setIsInitEnd(true);

            // Posted so the scroll to the tab header runs after the newly filled content is laid
            // out.
            if (mIsDownloadMode) {
                mScrollView.post(new Runnable() {
                    @Override public void run() {
                        mScrollView.smoothScrollToHeader();
                    }
                });
            }

            // Logged-in users get a 40006 refresh of favourite and order state. Its reply also
            // finishes any favourite tap that was waiting.
            if (UserInfoDP.getUserInfo().isUserLogin()) {
                 iCallBack.viewAction(40006,
                         ViewActionParam.getInstance(null, false));
            }
        } else {
            setStateError();
        }
    }

    /**
     * Does nothing once the work is whole-ordered. Otherwise it passes the order id, prices,
     * discount and content data from mBaseInfo to WholeOrderHelp.order.
     */
    private void startWholeOrder() {
        if (!mBaseInfo.isWholeOrdered()) {
            WholeOrderHelp.order(mContext, mHandler, mBaseInfo.wholeOrderId,
                    mChannelId, mOpusId, mOpusName, mBaseInfo.product_money,
                    mBaseInfo.hw_content, mBaseInfo.wholeOrderId,
                    mBaseInfo.wholeProductPrice, mBaseInfo.wholeProductDiscount);
        }
    }

    /**
     * Every chapter play from the catalogue, the read button or an auto-play enters through this
     * method and goes to the login proxy.
     */
    final void playItemClick(CartoonCatalogueItem item) {
        playItemClickWithLogin(item);
    }

    /**
     * 登录之后再播放。
     * @param item
     */
    private void playItemClickWithLogin(final CartoonCatalogueItem item) {
        final ViewActionParam param = new ViewActionParam(null, true);
        // The proxy's action callback runs playItemClickAfterLogin; actionBack is left empty.
        LoginProxyAction.getInstance().getAction(getActivity(), new IAction<Object, Object>() {
            @Override
            public int getActionId() {
                return 0;
            }

            @Override
            public void action(Object param) {
                playItemClickAfterLogin(item);
            }

            @Override
            public void actionBack(ResponseBean<Object> bean) {
            }
        }, null, param, false).action(null);
    }

    /**
     * 登陆之后进行打开。
     * @param item
     */
    final void playItemClickAfterLogin(CartoonCatalogueItem item){
        // Hands history data to PlayHacks using the first catalogue item's content id and the last
        // item's index id, so mCatalogItems must be non-empty here. Plugin type 52 still sets this
        // history but skips the player.
        PlayHacks.setHistoryInfo(mBaseInfo, mOpusId, mCatalogItems.get(0).contentId,mCatalogItems.get(mCatalogItems.size() - 1).indexId);
        // 插件类型 52 不启动播放器
        if (item.pluginType != 52) {
            addOrUpdateOpusInfo();
            isClick = false;
            // Channel 4 plays at the user's saved anime watch quality; every other channel passes
            // quality 1. Work info is saved and isClick cleared before the player starts.
            StartPlayerHelp.startPlayer(mContext, Integer.parseInt(mChannelId),
                    mOpusId, item.contentId, Integer.parseInt(mChannelId) == 4 ? SharedPreferencesHelp
                            .getAnimeWatchQuality() : 1, item.pluginType);
        }


    }
    private void playItemClickOld(CartoonCatalogueItem item) {//这个是之前的逻辑，现在不再使用
        addOrUpdateOpusInfo();
        // isClick is set before any other step and cleared on every completion or cancel path, so
        // a second tap is ignored while one is in progress.
        if (!isClick) {
            isClick = true;
            authHelp = new AuthHelp(mContext);
            ci = new CartoonItem();
            ci.channelId = Integer.valueOf(mChannelId);
            ci.opusId = mOpusId;
            ci.opusName = mOpusName;
            ci.opusUrl = mBaseInfo.opusUrl;
            ci.opusWapUrl = mBaseInfo.opusWapUrl;
            ci.lastContentName = mBaseInfo.lastContentName;
            ci.sumCount = mBaseInfo.sum_count;
            // 判断是否已下载
            if (item.orderAndDownloaded != null && item.orderAndDownloaded.status == 5) {
                // A downloaded chapter with plugin type 99 plays online through watchSoftBank if
                // the user is online, or after a confirm dialog if not. Other downloaded chapters
                // go to localView.
                if (item.pluginType == 99) {
                    if (NetworkInfoDP.isUserOnline()) {
                        watchSoftBank(item.contentId);
                    } else {
                        showSoftBankDialog(item);
                    }
                } else {
                    localView(item);
                }
            } else {
                // 判断浏览模式
                if (viewType == 0) {
                    // Clearing isClick here lets the user tap again after the can-not-view toast.
                    isClick = false;
                    ToastUtil.displayToast(StringHelp.getResourcesString(R.string.txt_can_not_view));
                } else {
                    // Animation and story channels first set the item's watch quality in
                    // watchAnimation; other channels start with the item's own quality.
                    if (Integer.parseInt(mChannelId) == ChannelEnum.ANIMATION.toInt()
                            || Integer.parseInt(mChannelId) == ChannelEnum.STORY.toInt()) {
                        watchAnimation(ci, item);
                    } else {
                        startPlugin(ci, item);
                    }
                    isClick = false;
                }
            }
        }
    }

    final void localView(CartoonCatalogueItem item) {
    }

    /**
     * 弹出联网提示
     * @param item
     */
    private void showSoftBankDialog(final CartoonCatalogueItem item) {
        // Confirm plays the chapter online. Cancel only releases isClick, so another tap is
        // accepted.
        onlineDialog = new ConfirmDialog(mContext, DialogTypeEnum.NOTIFICATION,
                StringHelp.getResourcesString(R.string.txt_online_plugin_notification),
                StringHelp.getResourcesString(R.string.txt_btn_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        watchSoftBank(item.contentId);
                        onlineDialog.dismiss();
                    }
                },
                StringHelp.getResourcesString(R.string.txt_btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isClick = false;
                        onlineDialog.dismiss();
                    }
                });
        onlineDialog.show();
    }
    
    /**
     * 购买校验结果处理
     * @param bean
     */
    private void softbankLocalView(ResponseBean<BaseInfoBean<ContentOrderInfo>> bean) {
        // Handles the purchase check reply (40015). It always clears isClick and the progress
        // dialog first. An ordered chapter opens mClickItem; otherwise a confirm dialog offers it,
        // and OK opens the same item.
        isClick = false;
        ProgressDialogHelp.dismissProgressDialog();
        if (bean != null && bean.isSuccess == 0) {
            if (bean.result.info.getIsOrder()) {
                localView(mClickItem);
            } else {
                onlineDialog = new ConfirmDialog(mContext, DialogTypeEnum.NOTIFICATION,
                        "您使用的账号未购买该话作品，无法进行观看，确认进行购买观看？",
                        StringHelp.getResourcesString(R.string.txt_btn_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onlineDialog.dismiss();
                                localView(mClickItem);
                            }
                        },
                        StringHelp.getResourcesString(R.string.txt_btn_cancel),
                        null);
                onlineDialog.show();
            }
        } else {
            ToastUtil.displayToast(bean.message);
        }
    }

    private void watchAnimation(CartoonItem ci, CartoonCatalogueItem item) {
        // Overwrites the item's quality with the configured anime watch quality before handing it
        // on.
        item.quality = QualityConfig.getAnimeWatchQuality();
        startPlugin(ci, item);
    }

    private void startPlugin(CartoonItem ci, CartoonCatalogueItem item) {
        // Marks startPlugin so the next onResume reloads the detail. Free items are authorised at
        // once. Paid items first request chapter info with 40014, whose reply continues to
        // authHelp.auth, and being offline at that moment sets needSync.
        startPlugin = true;
        if (item.isFree()) {
            authHelp.auth(true, ci, item, ViewModeEnum.ONLINE, this, OpusDetailViewNew.this);
        } else {
            if (!NetworkInfoDP.isUserOnline()) {
                needSync = true;
            }
            iCallBack.viewAction(40014, ViewActionParam.getInstance(item, false));
        }
    }

    /**
     * 联网播放
     * @param contentId
     */
    final void watchSoftBank(String contentId) {
        // Sends the channel, work and chapter ids as 40015. Being offline sets needSync, and the
        // result lands in softbankLocalView.
        String[] params = new String[] { mChannelId, mOpusId,
                contentId};
        if (!NetworkInfoDP.isUserOnline()) {
            needSync = true;
        }
        iCallBack.viewAction(40015,
                ViewActionParam.getInstance(params, false));
    }

    /**
     * 目录排序切换
     */
    final void toggleOrder() {
        // Descending switches to ascending, and any other order switches to descending.
        setCatalogOrder(mCurOrderEnum == DirectoryOrderEnum.DESC ? DirectoryOrderEnum.ASC : DirectoryOrderEnum.DESC);
    }

    /**
     * 设置目录排序并重新加载第一页
     *
     * @param order
     */
    private void setCatalogOrder(DirectoryOrderEnum order) {
        // Does nothing when the order is unchanged. Otherwise the order is saved to the shared
        // cache for other detail screens, paging and selection counters are reset, and page 1 is
        // reloaded. getPageParams reads mCurOrderEnum to send "0" or "1".
        if (order != mCurOrderEnum) {
            mCurOrderEnum = order;
            CacheHelp.setCache("catalog_order", order);
            mCatalogListView.resetParams();
            updateOrderViews(order);
            resetDownloadInfoAndViews();
            getPageCatalog(1);
        }
    }

    /**
     * 目录排序变更对应的界面变更
     * @param order
     */
    private void updateOrderViews(DirectoryOrderEnum order) {
        // In ascending order the label is txt_desc with ic_sort_down; in any other order it is
        // txt_asc with ic_sort_up.
        mOrderView.setText(order == DirectoryOrderEnum.ASC ? R.string.txt_desc :
            R.string.txt_asc);
        mOrderView.setCompoundDrawablesWithIntrinsicBounds(
                order == DirectoryOrderEnum.ASC ? R.drawable.ic_sort_down : R.drawable.ic_sort_up,
                        0, 0, 0);
    }

    /**
     * Fills the header from mBaseInfo and enables the favourite and share controls. When the reply
     * lists at least one class, the first class's query string is stored in the activity's intent
     * as "classQuery".
     */
    private void setupDetailViews(CartoonDetailInfoWithDirc info) {
        // 作品基本信息
        ImageFetcher.displayImage(mBaseInfo.opusUrl, mCoverView);
        updateCoverPin(mBaseInfo.coverPinFlag);
        mFavParentView.setEnabled(true);
        mShareParentView.setEnabled(true);
        updateWholeOrderBtn();
        mReadNowView.setVisibility(View.VISIBLE);
        setupForeignUsers();
        setFavoriteView();
        ((TextView) findViewById(R.id.detail_author))
                .setText(getResources().getString(R.string.detail_author, mBaseInfo.authorName));

        if (!ListUtil.isEmpty(info.classesName)) {
            getActivity().getIntent().putExtra("classQuery", info.classesName.get(0).getQueryString());
        }

        ((TextView) findViewById(R.id.detail_class))
                .setText((StringHelp.getResourcesString(R.string.detail_type, mBaseInfo.tagValue)));

        ((TextView) findViewById(R.id.detail_attention))
                .setText(StringHelp.getResourcesString(R.string.detail_attention,
                        Utils.formatNumber(mBaseInfo.attention)));

        ((TextView) findViewById(R.id.catalog_update_num))
                .setText(mBaseInfo.lastContentName);

        ((TextView) findViewById(R.id.detail_cover_last_update))
                .setText(mBaseInfo.getUpdateText());

        ((TextView) findViewById(R.id.catalog_update_date))
                .setText(mBaseInfo.update_time);

        setupIntroView();

        //comment
        mCommentNumView.setVisibility(mBaseInfo.commentNum > 0 ? View.VISIBLE : View.GONE);
        mCommentNumView.setText("" + mBaseInfo.commentNum);

        //show tips for mm
        if (mBaseInfo.isMMOpus()) {
            TextView v = (TextView) findViewById(R.id.tips_mm);
            v.setVisibility(View.VISIBLE);
            v.setText(mBaseInfo.mm_tips);
        }
    }

    /**
     * Only channels 2 and 4 let the cover pin flag draw its left and right pins; every other
     * channel hides both.
     */
    private void updateCoverPin(CoverPinFlag data) {
        ImageView leftPin = (ImageView) findViewById(R.id.detail_cover_pin_left);
        ImageView rightPin = (ImageView) findViewById(R.id.detail_cover_pin_right);
        int channelId = Integer.valueOf(mChannelId);
        if (2 == channelId
                || 4 == channelId) {
            data.updateCoverView(leftPin, rightPin);
        } else {
            leftPin.setVisibility(View.GONE);
            rightPin.setVisibility(View.GONE);
        }
    }

    private void setupIntroView() {
        final TextView v = (TextView) findViewById(R.id.detail_intro);
        v.setText(mBaseInfo.opusDesc);
        // A TextView knows its line count only after layout, so the check is posted. A description
        // longer than four lines is cut to four and shows an arrow. One listener on both the text
        // and the arrow switches between 4 and 100 lines; for example, 7 lines show as 4 and then
        // all 7 after a tap.
        v.post(new Runnable() {
            @Override public void run() {
                final ImageView b = (ImageView) findViewById(R.id.detail_intro_expand);
                if (v.getLineCount() > 4) {
                    v.setMaxLines(4);
                    b.setVisibility(View.VISIBLE);
                    View.OnClickListener l = new View.OnClickListener() {
                        // Per-listener state, starting collapsed because the text has just been
                        // cut to four lines.
                        private boolean isShowingAll;
                        @Override public void onClick(View view) {
                            if (isShowingAll) {
                                v.setMaxLines(4);
                                b.setImageResource(R.drawable.ic_arrow_open);
                            } else {
                                v.setMaxLines(100);
                                b.setImageResource(R.drawable.ic_arrow_close);
                            }
                            isShowingAll = !isShowingAll;
                        }
                    };
                    b.setOnClickListener(l);
                    v.setOnClickListener(l);
                } else   {
                    b.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Any earlier selection is cleared first. The adapter, its row download-button listener, the
     * scroll pager that asks for more pages with 40005, and the page and item totals are set only
     * on the first call. Later calls only swap in the data and update the whole-order flag.
     */
    private void setupCatalogViews(ArrayList<CartoonCatalogueItem> items) {
        mCatalogItems = items;
        setAllDownloadSelect(false);
        if (mCatalogAdapter == null) {
            mCatalogAdapter = new OpusDetailDirectoryGridAdapter(mContext, items,
                    Integer.parseInt(mChannelId),
                    mBaseInfo.isWholeOrdered(), mIsForeign);
            mCatalogAdapter.setDownloadClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mIsForeign) {
                                clickChapterDownloadBtn(v);
                            }
                        }
                    });
            mCatalogAdapter.setDownloadMode(mIsDownloadMode);
            mCatalogAdapter.isWholeOrdered = mBaseInfo.isWholeOrdered();
            mCatalogListView.setAdapter(mCatalogAdapter);
            mCatalogListView.setOnScrollListener(iCallBack, mCatalogAdapter, false,
                    40005);

            mCatalogListView.setTotalPageNumber(mSumPage);
            mCatalogListView.setTotalNumber(mSumCount);
        } else {
            mCatalogAdapter.isWholeOrdered = mBaseInfo.isWholeOrdered();
            mCatalogAdapter.setDatas(mCatalogItems);
            mCatalogAdapter.notifyDataSetChanged();
        }
        // Shows the list and the action bar, and hides the loading and retry views.
        mCatalogListView.setVisibility(View.VISIBLE);
        mCatalogLoadingView.setVisibility(View.GONE);
        mCatalogReloadView.setVisibility(View.GONE);
        actionBar.setVisibility(View.VISIBLE);
    }

    /**
     * The row's download button carries its item as tag. Status 0 queues a new download, 1 or 2
     * pause it, 5 does nothing, and any other status resumes the download by its download id.
     */
    final void clickChapterDownloadBtn(View v) {
        final CartoonCatalogueItem item = (CartoonCatalogueItem) v.getTag();
        if (item != null) {
            switch (item.getDownloadStatus()) {
            case 0: // 下载
                addAndStartDownloads(item);
                break;

            case 1:
            case 2: // 下载中或等待中，暂停
                iDownloadHelp.pauseDownloadItem(item.getDownloadId());
                break;

            case 5: // 下载完成
                break;

            default: // 其他状态，继续下载
                iDownloadHelp.startDownloadItem(item.getDownloadId());
                break;
            }
        }
    }

    /**
     * Appends the page through the list view's own success handler, which also moves the list's
     * paging forward.
     */
    private void updateCatalogViews(ArrayList<CartoonCatalogueItem> items) {
        mCatalogLoadingView.setVisibility(View.GONE);
        mCatalogListView.setVisibility(View.VISIBLE);
        mCatalogListView.handleSuccessAndAddData(items);
    }

    

    /**
     * Saves the work's base info through CartoonBiz on the calling thread, wrapped in the "haha"
     * time tracker.
     */
    public void addOrUpdateOpusInfo() {
        PrintLog.startTimeTrack("haha");
        new CartoonBiz().addOrUpdateOpusInfo(mBaseInfo,
                Integer.parseInt(mChannelId), mOpusId);
        PrintLog.endTimeTrack("haha");
    }

    /**
     * Guarded on mBaseInfo, so response branches can call it before the detail loads without
     * effect.
     */
    private void setFavoriteView() {
        if (mBaseInfo != null) {
            mFavIconView.setImageResource(mBaseInfo.isFavor() ? R.drawable.ic_faved_detail :
                R.drawable.ic_fav_detail);
            mFavView.setText(mBaseInfo.isFavor() ? "已收藏" : "收藏");
            mFavNumView.setText(getActivity().getString(R.string.detail_fav_num,
                    Utils.formatNumber(mBaseInfo.favorNum)));
        }
    }

    /**
     * 设置整本购买按钮，以及菜单状态
     */
    private void setWholeOrderView() {
        // When the work is whole-ordered, the work info is saved again and the adapter's
        // whole-order flag is updated and redrawn.
        if (mBaseInfo != null) {
            updateWholeOrderBtn();
            if (mBaseInfo.isSupportWholeOrder()) {
                boolean wholeOrdered = mBaseInfo.isWholeOrdered();
                if(wholeOrdered)//历史数据处理
                    addOrUpdateOpusInfo();
                if (mCatalogAdapter != null) {
                    mCatalogAdapter.isWholeOrdered = wholeOrdered;
                    notifyAdapter();
                }
            }
        }
    }

    /**
     * The button shows only for works that support whole ordering. Once the work is ordered it is
     * disabled and shows the had_order label.
     */
    private void updateWholeOrderBtn() {
        if (mBaseInfo != null) {
            mWholeOrderBtn.setVisibility(mBaseInfo.isSupportWholeOrder() ? View.VISIBLE : View.GONE);
            if (mBaseInfo.isSupportWholeOrder()) {
                boolean wholeOrdered = mBaseInfo.isWholeOrdered();
                mWholeOrderBtn.setEnabled(!wholeOrdered);
                mWholeOrderBtn.setText(wholeOrdered ? R.string.had_order : R.string.whole_order);
            }
        }
    }

    /**
     *获取对应首章
     * @return the item
     */
    final CartoonCatalogueItem getWatchItem() {
        // Returns null when the catalogue is not loaded or empty; otherwise it returns the first
        // item in the current sort order.
        return ListUtil.isEmpty(mCatalogItems) ? null : ListUtil.getItemSafely(mCatalogItems, 0);
    }

    /**
     * 获取历史观看章节
     * @return
     */
    final CartoonCatalogueItem getHistoryItem() {
        // Returns null for an empty catalogue or when there is no watch history yet.
        if (ListUtil.isEmpty(mCatalogItems) || historyOpusData == null) {
            return null;
        }
        // The item is built fresh from the history row rather than looked up in the catalogue, so
        // the watched chapter does not need to be on a loaded page.
        CartoonCatalogueItem item = new CartoonCatalogueItem();
        item.contentId = historyOpusData.contentId;
        item.contentName = historyOpusData.contentName;
        item.indexId = historyOpusData.indexId;
        item.nextContentId = historyOpusData.nextContentId;
        item.current = historyOpusData.current;
        item.quality = historyOpusData.quality;
        item.orderAndDownloaded = historyOpusData.orderAndDownloaded;
        item.isRecentlyView = true;
        item.pluginType = historyOpusData.pluginType;
        item.total = historyOpusData.total;
        return item;
    }

    /**
     * Same as the two-argument form with cache flag "1".
     */
    public String[] getPageParams(int page) {
        return getPageParams(page, "1");
    }

    /**
     * Also records the page in mCurrentPageIndex, which the 40005 reply checks. The array order
     * is: channel, work, order ("0" ascending, "1" descending), page, page size 100, cache flag.
     */
    public String[] getPageParams(int page, String needCache) {
        mCurrentPageIndex = page;
        return new String[] {
                mChannelId, mOpusId,
                mCurOrderEnum == DirectoryOrderEnum.ASC ? "0" : "1",
                String.valueOf(page),
                String.valueOf(100),
                needCache
        };
    }

    /**
     * Read by outside code after a play started while offline.
     */
    public boolean needSync() {
        return needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    /**
     * A successful authorisation only requeries the catalogue's download states.
     */
    @Override
    public void process(int channelId, String opusId, String contentId, String quality,
            int pluginType, AuthResult authResult) {
        iCallBack.viewAction(40012, mCatalogItems);
    }

    /**
     * The error, cancel and errCallback paths all release isClick so the next tap is accepted.
     * Errors also toast their message.
     */
    @Override
    public void errProcess(int channelId, String message) {
        isClick = false;
        ToastUtil.displayToast(message);
    }

    @Override
    public void cancel() {
        isClick = false;
    }

    @Override
    public void errCallback() {
        isClick = false;
    }

    @Override
    public void onContentInfoChange(String downloadId, long total, String path) {
    }

    /**
     * A download added anywhere causes a requery of the catalogue's states.
     */
    @Override
    public void onDownloadAddend() {
        iCallBack.viewAction(40012, mCatalogItems);
    }

    @Override
    public void removeEnded() {
    }

    /**
     * Ids from the downloader are normalised with DataUtil.extractContentId before matching. Only
     * the first matching item with a download record has its progress updated, and only its
     * visible row is redrawn; the row is found by using the item as view tag.
     */
    @Override
    public void onProgressChange(String contentId, int progress) {
        if (mCatalogItems != null) {
            contentId = DataUtil.extractContentId(contentId);
            CartoonCatalogueItem changedItem = null;
            for (CartoonCatalogueItem item : mCatalogItems) {
                if (contentId.equals(item.contentId) && item.orderAndDownloaded != null) {
                    item.orderAndDownloaded.progress = progress;
                    changedItem = item;
                    break;
                }
            }

            View view = mCatalogListView.findViewWithTag(changedItem);
            if (view != null) {
                mCatalogAdapter.updateDownloadProgress(view, changedItem);
            }
        }
    }

    /**
     * Status 7 causes a full requery instead of a single-item update. Otherwise the first matching
     * item with a download record takes the new status. The downloading badge is then recounted
     * and the visible row redrawn.
     */
    @Override
    public void onStatusChange(String contentId, int status) {
        if (mCatalogItems != null) {
            // 批量删除结束后重新查询目录状态
            if (status == 7) {
                iCallBack.viewAction(40012, mCatalogItems);
                return;
            }

            contentId = DataUtil.extractContentId(contentId);
            CartoonCatalogueItem changedItem = null;
            for (CartoonCatalogueItem item : mCatalogItems) {
                if (contentId.equals(item.contentId) && item.orderAndDownloaded != null) {
                    // On status 5, completion is reported with 40021 using the record's ids and
                    // quality. The saved path from the local downloaded store replaces the item's
                    // path, but only when a non-empty one exists.
                    if (status == 5) {
                        iCallBack.viewAction(40021,
                                new String[] {
                                        mChannelId, mOpusId,
                                        item.orderAndDownloaded.contentId,
                                        item.orderAndDownloaded.contentAutoId,
                                        String.valueOf(item.orderAndDownloaded.quality)
                                });

                        String downloadedPath = mDownloadedBiz.getSavePathByContentAutoId(
                                item.orderAndDownloaded.contentAutoId);
                        if (!TextUtils.isEmpty(downloadedPath)) {
                            item.orderAndDownloaded.savePath = downloadedPath;
                        }
                    }
                    item.orderAndDownloaded.status = status;
                    changedItem = item;
                    break;
                }
            }

            if (changedItem != null) {
                updateDownloadingCount();
                View view = mCatalogListView.findViewWithTag(changedItem);
                if (view != null && mCatalogAdapter != null) {
                    mCatalogAdapter.updateDownloadStatus(view, changedItem);
                }
            }
        }
    }

    final void notifyAdapter() {
        if (mCatalogAdapter != null) {
            mCatalogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 进入或退出下载选择模式
     *
     * @param isEdit
     */
    public void setDownloadMode(boolean isEdit) {
        // Selection totals are cleared on every switch. Entering the mode recounts downloaded and
        // downloading chapters, moves to the catalogue page and scrolls to the tab row. Leaving
        // unchecks every selectable item; for example, leaving with 3 checked clears all three
        // flags and both counters.
        mIsDownloadMode = isEdit;

        updateDownloadModeViews();
        if (mCatalogAdapter != null) {
            mCatalogAdapter.setDownloadMode(isEdit);
            mCatalogAdapter.notifyDataSetChanged();
        }
        mSelectedSize = 0;
        mSelectedCount = 0;
        if (mIsDownloadMode) {
            updateDownloadCount();
            updateDownloadingCount();
            updateDownloadInfoViews();
        } else {
            setAllDownloadSelect(false);
        }
        if (isEdit) {
            mViewPager.setCurrentItem(0);
            mScrollView.smoothScrollToHeader();
        }
    }

    private void updateDownloadModeViews() {
        // The bar, manager button, downloading badge and cancel item are visible only in selection
        // mode. The download icon is visible only outside it.
        mDownloadBar.setVisibility(mIsDownloadMode ?  View.VISIBLE : View.GONE);
        mDownloadManagerView.setVisibility(mIsDownloadMode ? View.VISIBLE : View.GONE);
        mDownloadingNumView.setVisibility(mIsDownloadMode ? View.VISIBLE : View.GONE);
        mExitDownloadView.setVisibility(mIsDownloadMode ? View.VISIBLE : View.GONE);
        mDownloadView.setVisibility(mIsDownloadMode ? View.GONE : View.VISIBLE);
    }

    final void updateDownloadInfoViews() {
        // Converts the size to megabytes with one decimal, rounding half up: 5,500,000 / 1,048,576
        // = 5.245 shows as "5.2MB". Select-all reads as cancel once isAllSelect is true, and start
        // is enabled only with at least one selection.
        double mbSize = (double) mSelectedSize;
        BigDecimal b = new BigDecimal((mbSize / (1024 * 1024))).setScale(1, BigDecimal.ROUND_HALF_UP);
        mSizeInfoView.setText("已选择" + mSelectedCount + "话，共" + b + "MB");

        if (isAllSelect()) {
            mSelectAllBtn.setText(R.string.txt_select_cancel);
        } else {
            mSelectAllBtn.setText(R.string.txt_select_all);
        }
        mStartDownloadBtn.setEnabled(mSelectedCount > 0);
    }

    /**
     * Counts only in download mode. It also zeroes mDownloadingCount, which updateDownloadingCount
     * then refills; callers run the two in that order.
     */
    private void updateDownloadCount() {
        if (mIsDownloadMode && mCatalogItems != null) {
            mDownloadCount = 0;
            mDownloadingCount = 0;
            for (CartoonCatalogueItem item : mCatalogItems) {
                if (item.orderAndDownloaded != null
                        && item.orderAndDownloaded.isDownload()) {
                    ++mDownloadCount;
                }
            }
        }
    }

    /**
     * Counts chapters in progress and shows the number on the badge, which is hidden at zero and
     * only updated in download mode.
     */
    private void updateDownloadingCount() {
        if (mIsDownloadMode && mCatalogItems != null) {
            mDownloadingCount = 0;
            for (CartoonCatalogueItem item : mCatalogItems) {
                if (item.orderAndDownloaded != null
                        && item.orderAndDownloaded.isDownloading()) {
                    ++mDownloadingCount;
                }
            }
            updateDownloadingNumView(mDownloadingCount);
        }
    }

    private void updateDownloadingNumView(int num) {
        if (mIsDownloadMode) {
            mDownloadingNumView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            mDownloadingNumView.setText("" + num);
        }
    }

    /**
     * Used when the order changes and the list is about to reload. In download mode all four
     * counters restart at 0 before the bar is redrawn.
     */
    private void resetDownloadInfoAndViews() {
        if (mIsDownloadMode) {
            mSelectedSize = 0;
            mSelectedCount = 0;
            mDownloadCount = 0;
            mDownloadingCount = 0;
            updateDownloadInfoViews();
        }
    }

    final void toggleDownloadSelect(CartoonCatalogueItem item) {
        setDownloadSelect(item, !item.isChecked);
    }

    /**
     * Chapters already in the download queue cannot be toggled. The visible row's checkbox is set
     * directly through the holder stored under R.id.view_holder. Then the count and size move by
     * one item: selecting a 20 MB chapter adds 1 and 20 MB, and deselecting subtracts the same.
     */
    private void setDownloadSelect(CartoonCatalogueItem item, boolean select) {
        if (!item.isInDownload()) {
            View view = mCatalogListView.findViewWithTag(item);
            if (view != null) {
                OpusDetailDirectoryGridAdapter.ViewHolder holder =
                        (OpusDetailDirectoryGridAdapter.ViewHolder) view.getTag(R.id.view_holder);
                holder.checkBox.setChecked(select);
            }
            item.isChecked = select;
            mSelectedCount += select ? 1 : -1;
            mSelectedSize +=
                    (select ? 1 : -1) * item.getPkgSize(
                            Integer.parseInt(mChannelId), mAnimeQuality);
            updateDownloadInfoViews();
        }
    }

    /**
     * 全部选择相对应的动作
     * @param select
     */
    final void setAllDownloadSelect(boolean select) {
        // Selecting checks only items not yet checked, so earlier picks are not counted twice. For
        // example, with 10 chapters, 2 in the queue and 3 checked, 5 more are checked and the
        // count reaches 8. Deselecting unchecks every selectable item, then sets both totals to
        // zero.
        if (mCatalogItems != null) {
            for (CartoonCatalogueItem item : mCatalogItems) {
                if (!item.isInDownload()) {
                    if (select && !item.isChecked) {
                        item.isChecked = true;
                        ++mSelectedCount;
                        mSelectedSize += item.getPkgSize(
                                Integer.parseInt(mChannelId), mAnimeQuality);
                    } else if (!select) {
                        item.isChecked = false;
                    }
                }
            }
        }
        if (!select) {
            mSelectedCount = 0;
            mSelectedSize = 0;
        }
    }

    /**
     * Needs at least one selection. For example, 10 chapters with 4 counted as downloaded count as
     * fully selected once 6 are checked.
     */
    final boolean isAllSelect() {
        return mSelectedCount > 0
                && mCatalogItems != null
                && mSelectedCount + mDownloadCount == mCatalogItems.size();
    }

    /**
     * The single-item path used by a row's download button. A chapter already in the download
     * queue is ignored.
     */
    private void addAndStartDownloads(CartoonCatalogueItem item) {
        if (!item.isInDownload()) {
            addAndStartDownloads(Arrays.asList(item));
        }
    }

    /**
     * An empty list does nothing. Otherwise the batch is stored for the 40017 reply. When
     * AppUtil.checkDownloadOnlyWifi returns true, the view leaves selection mode, saves the work
     * info and queues the batch at once. Otherwise a confirm dialog does the same on OK.
     */
    private void addAndStartDownloads(final List<CartoonCatalogueItem> items) {
        if (items.size() > 0) {
            mPendingDownloadItems = items;
            if (AppUtil.checkDownloadOnlyWifi()) {
                setDownloadMode(false);
                addOrUpdateOpusInfo();
                iCallBack.viewAction(40017,
                        ViewActionParam.getInstance(items, true));
            } else {
                BaseDialog dialog = new BaseDialog(mContext);
                dialog.setTitle(R.string.dialog_title_confirm);
                dialog.setMessage(R.string.message_download_mobile);
                dialog.setCheckText(R.string.txt_btn_not_prompt);
                dialog.setPositiveButton(R.string.dialog_btn_OK,
                        new CustomDialog.OnDialogButtonClick() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    View v, int which) {
                                setDownloadMode(false);
                                addOrUpdateOpusInfo();
                                iCallBack.viewAction(40017,
                                        ViewActionParam.getInstance(items, true));
                                // A ticked checkbox turns the wifi-only download setting off and
                                // tells the user where to turn it back on.
                                if (((BaseDialog) dialog).getChecked()) {
                                    ToastUtil.displayToast("可在设置频道重新打开");
                                    SharedPreferencesHelp
                                            .setDownloadOnlyInWifi(!((BaseDialog) dialog)
                                                    .getChecked());
                                }
                            }
                        }).setNegativeButton(R.string.dialog_btn_cancel, null);
                dialog.show();
            }
        }
    }

    /**
     * Checks external storage space first, then collects the checked items in catalogue order. If
     * nothing is checked, a toast asks the user to select chapters.
     */
    final void startDownloadSelectItems() {
        boolean isMoreMemorySize = DownloadHelp.getInstance().isHaveExternalMemorySizeEnough();
        if (isMoreMemorySize) {
            ArrayList<CartoonCatalogueItem> items = new ArrayList<CartoonCatalogueItem>();
            for (CartoonCatalogueItem item : mCatalogItems) {
                if (item.isChecked) {
                    items.add(item);
                }
            }
            if (items.size() > 0) {
                addAndStartDownloads(items);
            } else {
                ToastUtil.displayToast("请选择要下载的话数");
            }
        } else {
            ToastUtil.displayToast("存储卡空间不足，下载失败！");
        }
    }

    public Object getDirectoryList() {
        return null;
    }

    /**
     * Has three pages. Pages 0 and 1 reuse views already placed inside the pager and report item
     * type 2. Page 2 is the comment activity, started by an intent with the ids and comment count,
     * and reports item type 1.
     */
    private class MyPageAdapter extends FragmentAndActivityPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }


        public MyPageAdapter(FragmentManager fm, LocalActivityManager localActivityManager) {
            super(fm, localActivityManager);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // Building page 2 reads mBaseInfo.commentNum, so it needs the detail reply to have
            // arrived.
            if (position == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", mChannelId);
                bundle.putString("opusId", mOpusId);
                bundle.putBoolean("isTopic", false);
                bundle.putInt("num", mBaseInfo.commentNum);
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtras(bundle);
                return intent;
            } else {
                return mViewPager.getChildAt(position);
            }
        }

        @Override
        public int getItemType(int position) {
            if (position == 2) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Consumes the delete key and passes every other key on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
           return true;
        }
        return false;
    }

    /**
     * Shares the server-provided text, then reports the share for points with
     * ShareBiz.SHARE_BY_OPUS.
     */
    final void showShareDialog() {
        ShareHelp.shareText(mContext, mBaseInfo.shareText);
        ShareHelp.shareForJF(Integer.parseInt(mChannelId), mOpusId, 0, ShareBiz.SHARE_BY_OPUS);
    }
}
