/*
 * Screen for reading and posting comments: a list that pages in more items on scroll, an input box
 * with an emoji grid panel, and a send button. User actions leave through iCallBack.dataHandling
 * or viewAction with numeric ids. Results return through response(), which routes 10000 to the
 * first page, 10002 to later pages and 40010 to the submit result. The first page can arrive
 * twice, cached and then fresh, and stateComplete and stateError decide whether the error state is
 * shown. Opening the emoji panel hides the keyboard, touching the input closes the panel, and back
 * presses close each in turn before leaving.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.AddCommentResult;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.view.adapter.CommentItemAdapter;
import com.melvenia.app.view.CustomScrollLoadListView;
import com.melvenia.common.ShowTipViewHelp;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.DialogTypeEnum;
import com.melvenia.common.util.EmojiUtil;
import com.brinevik.android.R;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 评论页面：展示评论列表，提交评论，支持表情输入
 */
public class CommentView extends BaseView {


    /**
     * 漫画评论
     */
    private ArrayList<CartoonCommentItem> mCartoonCommentItems = null;
    /**
     * Comment count from the intent extra "num", 0 if absent; read only by setTitle.
     */
    private int mCommentNum = 0;
    /**
     * 单击输入完成评论
     */
    CopyAndPasteEmojiEditText commentEditText;
    /**
     * 发送评论
     */
    private View sendButton;
    /**
     * 当前界面listView:启用屏幕滑动监听（漫画评论）
     */
    private CustomScrollLoadListView listView;
    /**
     * 文本提示：没有评论文字提示.
     */
    private TextView noComment;
    int flag = 0;
    ConfirmDialog dialog;
    /**
     * 评论列表加载状态
     */
    boolean stateComplete = false;
    /**
     * Starts true and is cleared only by a successful cached first page; while it stays true, a
     * failed fresh load shows state -1.
     */
    boolean stateError = true;
    private Context mContext;
    Activity activity;
    /**
     * Stays 0 when the extra is missing or not a number; setTitle builds a title bar only for
     * channel 6.
     */
    private int channelId;
    /**
     * 评论列表集合
     */
    private ArrayList<CartoonCommentItem> mCartoonCommentItemsAcount = new ArrayList<CartoonCommentItem>();
    /**
     * 评论列表
     */
    private CommentItemAdapter adapter = null;

    /**
     * 心情表情
     */
    LinearLayout emojiPanel;
    GridView emojiGridView;
    ImageView ivFace;
    /**
     * Used both to insert emoji into the input and by CommentItemAdapter for the listed comments.
     */
    EmojiUtil emojiUtil;

    public CommentView(Context context, ICallBack callBack, Activity activity, Intent intent) {

        super(context, callBack);
        this.mContext = context;
        this.activity = activity;
        // getIntExtra falls back to 0; parseInt below throws on a null or non-numeric channelId,
        // and the empty catch absorbs it.
        mCommentNum = intent.getIntExtra("num", 0);
        String channelIdStr = intent.getStringExtra("channelId");
        try {
            channelId = Integer.parseInt(channelIdStr);
        } catch (Exception e) {
            // 频道号缺失或非数字时保持默认值
        }
        emojiUtil = new EmojiUtil(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_screen;
    }

    @Override
    protected void findViews() {
        // State 1 is set before any data arrives; the reload listener sets it again before
        // re-requesting.
        setState(1);
        listView = (CustomScrollLoadListView) findViewById(R.id.comment_listview);
        commentEditText = (CopyAndPasteEmojiEditText) findViewById(R.id.comment_text);
        sendButton = findViewById(R.id.send_comment);
        noComment = (TextView) findViewById(R.id.no_comment);
        noComment.setVisibility(View.GONE);
        ivFace = (ImageView) findViewById(R.id.face);
        emojiPanel = (LinearLayout) findViewById(R.id.emoji_panel);
        emojiGridView = (GridView) findViewById(R.id.emoji);
    }

    @Override
    protected void setListensers() {
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 未发送完评论时按钮置灰处理，不再接受点击
                sendButton.setEnabled(false);
                flag = 1;
                // Sends the trimmed input under id 40010; the button stays disabled until
                // response() receives 40010 or 10037.
                iCallBack.dataHandling(40010, ViewActionParam.getInstance(commentEditText.getText().toString().trim(), true));
                hideEmojiPanel();
            }
        });
        ivFace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the panel: opening hides the soft keyboard first and shows the keyboard
                // icon, closing restores the face icon.
                if (emojiPanel.getVisibility() == View.VISIBLE) {
                    emojiPanel.setVisibility(View.GONE);
                    ivFace.setImageResource(R.drawable.ic_face_selector);
                } else {
                    Utils.hideInputMethod(commentEditText);
                    ivFace.setImageResource(R.drawable.ic_keyboard_selector);
                    emojiPanel.setVisibility(View.VISIBLE);
                    // A new adapter is built each time the panel opens, over the shared
                    // EmojiUtil.emojiDrawableId array.
                    emojiGridView.setAdapter(new EmojiAdapter(EmojiUtil.emojiDrawableId));
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideEmojiPanel();
                // Returns false so the list still scrolls and handles clicks after the panel is
                // hidden.
                return false;
            }
        });
        commentEditText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                hideEmojiPanel();
                return false;
            }
        });
        commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                hideEmojiPanel();
            }
        });
        commentEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideEmojiPanel();
            }
        });
        // Catches single taps on the input to close the panel; every callback returns false, so
        // the EditText still receives and handles the touch events itself.
        final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                hideEmojiPanel();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
                                    float v, float v2) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2,
                                   float v, float v2) {
                return false;
            }
        });
        commentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int[] emojiDrawableId = EmojiUtil.emojiDrawableId;
                // Position i indexes the same array the adapter displays, so the tapped icon's
                // drawable id is the one inserted.
                emojiUtil.insert(commentEditText, emojiDrawableId[i]);
            }
        });
    }

    /**
     * Does nothing when the panel is already hidden, so the many listeners can call it freely.
     */
    final void hideEmojiPanel() {
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            ivFace.setImageResource(R.drawable.ic_face_selector);
        }
    }

    /**
     * Grid adapter over drawable ids; a null array gives an empty grid, and recycled cells are
     * reused with only their image replaced.
     */
    class EmojiAdapter extends BaseAdapter {

        private int[] emojiDrawableId;
        public EmojiAdapter(int[] emojiDrawableId) {
            this.emojiDrawableId = emojiDrawableId;
        }
        @Override
        public int getCount() {
            return emojiDrawableId == null ? 0 : emojiDrawableId.length;
        }

        @Override
        public Object getItem(int i) {
            return emojiDrawableId[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.emoji_item, viewGroup, false);
            }
            ImageView emoji = (ImageView) view.findViewById(R.id.emojiImg);
            emoji.setImageResource((Integer) getItem(i));
            return view;
        }
    }

    @Override
    public boolean handleBackPressed() {
        return backAction();
    }

    /**
     * Handles back in layers: close the keyboard, else close the emoji panel, else ask for
     * confirmation if unsent text remains; each of these returns true to consume the press. Only
     * with empty input does it finish the activity and return false. Finishing happens only when
     * the activity has no parent, here and in the dialog's confirm button.
     */
    final boolean backAction() {
        boolean backflag;
        if (Utils.isInputMetodShow(getActivity())) {
            Utils.hideInputMethod(commentEditText);
            backflag = true;
        } else if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            ivFace.setImageResource(R.drawable.ic_face_selector);
            backflag = true;
        } else {
            String cgText = commentEditText.getText().toString();
            // The untrimmed text is tested, so input of only spaces still brings up the
            // confirmation dialog.
            if (cgText != null && !cgText.equals("")) {
                View.OnClickListener confirmBack = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null && getActivity().getParent() == null) {
                            getActivity().finish();
                        }
                    }
                };

                dialog = new ConfirmDialog(mContext, DialogTypeEnum.CONFIRM,
                        StringHelp.getResourcesString(R.string.toast_comment_not_sumbmit),
                        StringHelp.getResourcesString(R.string.txt_btn_confirm), confirmBack,
                        StringHelp.getResourcesString(R.string.txt_btn_cancel), null);
                dialog.show();
                backflag = true;
            } else {
                if (getActivity() != null && getActivity().getParent() == null) {
                    getActivity().finish();
                }
                backflag = false;
            }
        }
        return backflag;
    }

    @Override
    public void response(int id, ResponseBean responseBean) {
        switch (id) {
            // 评论列表
            case 10000:
                initCommentList(responseBean);
                break;
            case 10002:
                initMoreCommentList(responseBean);
                break;
            // 评论提交
            case 40010:
                submitCommentResult(responseBean);
                // Re-enabled after the result is handled, whatever the outcome.
                sendButton.setEnabled(true);
                break;
            // Id 10037 only re-enables the send button; no result is processed.
            case 10037:
                sendButton.setEnabled(true);
                break;
        }
    }

    /**
     * 提交评论结果
     *
     * @param responseBean
     */
    @SuppressWarnings("unchecked")
    private void submitCommentResult(ResponseBean responseBean) {
        // A null response shows a failure toast; isSuccess 0 means posted; isSuccess 1 shows the
        // server message unless it is empty or "cancel". The keyboard is hidden in every case.
        ProgressDialogHelp.dismissProgressDialog();
        if (responseBean == null) {
            ToastUtil.displayToast("评论失败，请重试！");
        } else if (responseBean.isSuccess == 0) {
            AddCommentResult content = (AddCommentResult) responseBean.result;

            if (content != null) {
                // Only a result whose info.isChecked is 1 is added to the list at once; others
                // just show the hint and the toast.
                if (content.info != null && content.info.isChecked == 1) {
                    // Must run before the input is cleared below, because addQuickComment copies
                    // the comment text from the input box.
                    addQuickComment();
                }
                ShowTipViewHelp.showView(2000L, true, content.jfHint);
            }
            commentEditText.setText("");// 评论成功清除输入
            ToastUtil.displayToast(responseBean.message);
        } else if (responseBean.isSuccess == 1) {
            String errorMsg = responseBean.message;
            if (!errorMsg.equals("") && !errorMsg.equals("cancel")) {
                ToastUtil.displayToast(errorMsg);
            }
        }
        Utils.hideInputMethod(commentEditText);
    }

    /**
     * 审核通过的评论立即显示在列表顶部
     */
    private void addQuickComment() {
        UserInfo user = UserInfoDP.getUserInfo();
        CartoonCommentItem item = new CartoonCommentItem();
        // Values of 11 or more characters keep the first three and everything from index 7, e.g.
        // 12345678901 becomes 123****8901; shorter values fall back to userId.
        item.userName = user.mobileNum.length() < 11 ? user.userId
                : user.mobileNum.substring(0, 3) + "****" + user.mobileNum.substring(7);
        item.userUrl = user.user_thum_url;
        item.commentContent = commentEditText.getText().toString().trim();
        item.commentTime = buildNowTime(Calendar.getInstance());
        // Inserted at position 0 so the new comment shows at the top, and the empty-list notice is
        // hidden.
        adapter.insert(item, 0);
        adapter.notifyDataSetChanged();
        noComment.setVisibility(View.GONE);
    }

    /**
     * Builds year-MM-dd, two spaces, then HH:mm:ss, zero-padding each field below 10; month 3, day
     * 5, 9:07:03 gives "-03-05  09:07:03" after the year.
     */
    private String buildNowTime(Calendar cal) {
        String Hour;
        if (cal.get(Calendar.HOUR_OF_DAY) > 9) {
            // The two leading spaces belong to Hour; they are what separates the date from the
            // time.
            Hour = "  " + cal.get(Calendar.HOUR_OF_DAY);
        } else {
            Hour = "  0" + cal.get(Calendar.HOUR_OF_DAY);
        }
        String Month = "";
        if (cal.get(Calendar.MONTH) + 1 > 9) {
            Month = Month + (cal.get(Calendar.MONTH) + 1);
        } else {
            Month = "0" + (cal.get(Calendar.MONTH) + 1);
        }
        String date = "";
        if (cal.get(Calendar.DAY_OF_MONTH) > 9) {
            date = date + cal.get(Calendar.DAY_OF_MONTH);
        } else {
            date = "0" + cal.get(Calendar.DAY_OF_MONTH);
        }
        String Min = "";
        if (cal.get(Calendar.MINUTE) > 9) {
            Min = Min + cal.get(Calendar.MINUTE);
        } else {
            Min = "0" + cal.get(Calendar.MINUTE);
        }
        String Sec = "";
        if (cal.get(Calendar.SECOND) > 9) {
            Sec = Sec + cal.get(Calendar.SECOND);
        } else {
            Sec = "0" + cal.get(Calendar.SECOND);
        }
        String jsTime = cal.get(Calendar.YEAR) + "-" + Month + "-" + date + Hour + ":" + Min
                + ":" + Sec;
        return jsTime;
    }

    private void initCommentList(ResponseBean<BaseListBean<CartoonCommentItem>> responseBean) {
        // 缓存首次请求
        if (responseBean.isCacheData) {
            if (!responseBean.isSuccess()) {
                stateComplete = false;
            } else {
                stateError = false;
                stateComplete = true;
                initView(responseBean, stateComplete, stateError);
            }
            // After any cached page, success or not, the first page is requested again through
            // viewAction 10000.
            iCallBack.viewAction(10000,
                    new String[]{"1", "1"});

        } else if (responseBean.isSuccess == 0) {
            stateComplete = true;
            initView(responseBean, stateComplete, stateError);
        } else if (stateError) {
            setState(-1);

        }
    }

    /**
     * Rebuilds the adapter from this page and wires the scroll listener to request id 10002 for
     * later pages. The parameters shadow the fields, so the values passed in decide the final
     * state. A total of zero lines shows the no-comment notice. setIsInitEnd runs only for fresh
     * data, so a cached pass does not mark loading finished.
     */
    private void initView(ResponseBean<BaseListBean<CartoonCommentItem>> responseBean,
                          boolean stateComplete2, boolean stateError2) {
        BaseListBean ub = responseBean.result;
        if (ub != null) {
            mCartoonCommentItems = ub.list;
            int commentSumPage = ub.sumPage;
            int commentSumLine = ub.sumLine;
            adapter = new CommentItemAdapter(mContext, mCartoonCommentItems, emojiUtil);
            listView.setAdapter(adapter);
            listView.setTotalPageNumber(commentSumPage);
            listView.setTotalNumber(commentSumLine);
            listView.setOnScrollListener(iCallBack, adapter, false,
                    10002);
            if (commentSumLine == 0) {
                listView.setVisibility(View.VISIBLE);
                noComment.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                noComment.setVisibility(View.GONE);
            }
            if (!responseBean.isCacheData) {
                setIsInitEnd(true);

            }
            if (stateComplete2) {
                setState(2);

            }

        } else if (stateError2) {
            setState(-1);
        }
    }

    /**
     * 评论分页加载
     *
     * @param responseBean
     */
    public void initMoreCommentList(ResponseBean<BaseListBean<CartoonCommentItem>> responseBean) {
        if (responseBean != null) {
            if (responseBean.isSuccess == 0) {
                BaseListBean<CartoonCommentItem> ub = responseBean.result;
                if (ub != null) {
                    mCartoonCommentItems = ub.list;
                    if (mCartoonCommentItems != null && mCartoonCommentItems.size() > 0) {
                        // Later pages are also gathered in mCartoonCommentItemsAcount, while
                        // mCartoonCommentItems is overwritten by each page.
                        mCartoonCommentItemsAcount.addAll(mCartoonCommentItems);
                        listView.handleSuccessAndAddData(mCartoonCommentItems);
                    } else {
                        // An empty or missing page, an unsuccessful result and a null response all
                        // end in handleFailure.
                        listView.handleFailure();
                    }

                } else {
                    listView.handleFailure();
                }
            } else {
                listView.handleFailure();
            }
        } else {
            listView.handleFailure();
        }
    }

    @Override
    protected View.OnClickListener getReloadListener() {
        return new View.OnClickListener() {


            public void onClick(View v) {
                setState(1);
                // Requests page 1 again with id 10000; the second element is null here, unlike the
                // {"1", "1"} sent after a cached page.
                iCallBack.dataHandling(10000, new String[]{"1", null});
            }
        };
    }

    @Override
    protected void setTitle() {
        // Only channel 6 gets a back-button title, showing the count from the intent, e.g. 12
        // comments for num 12.
        if (6 == channelId) {
            View.OnClickListener backHomeOuttime = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null && getActivity().getParent() == null) {
                        getActivity().finish();
                    }
                }
            };
            this.setTitleItemsWithBack(backHomeOuttime, "评论（" + mCommentNum + "条）");
        }
    }


}
