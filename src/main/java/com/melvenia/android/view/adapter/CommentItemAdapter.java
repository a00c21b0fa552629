/*
 * Binds comment records to rows of the comment_item layout, showing the user's avatar, name,
 * comment text and a relative time from DateUtil. Emoji replacement is applied only when an
 * EmojiUtil was given. Each row's views are found once on inflation and kept in a CommentListItem
 * stored as the row tag, so recycled rows skip the lookups.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.view.CustomerImageView;
import com.melvenia.common.util.EmojiUtil;
import com.brinevik.android.R;
import com.brinevik.android.help.DateUtil;
import com.brinevik.framwork.image.ImageLoadHelper;

import java.util.ArrayList;

public class CommentItemAdapter extends BaseListViewAdapter<CartoonCommentItem> {

    private EmojiUtil mEmojiUtil;
    private Context mContext;

    public CommentItemAdapter(Context context, ArrayList<CartoonCommentItem> array) {
        super(context, array);
        // getView inflates with mContext, which holds the same context as the base field.
        mContext = context;
    }
    
    public CommentItemAdapter(Context context, ArrayList<CartoonCommentItem> array, EmojiUtil emojiUtil) {
        super(context, array);
        mEmojiUtil = emojiUtil;
        mContext = context;
    }

    /**
     * The base constructor calls this, so every avatar loads with the avatar_56 placeholder.
     */
    @Override
    protected DisplayImageOptions getDisplayImageOptions() {
        // 无需处理特殊的效果
        return ImageLoadHelper.createDisplayImageOptions(R.drawable.avatar_56);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentListItem item;
        if (convertView == null) {
            item = new CommentListItem();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);

            item.head_image = (CustomerImageView) convertView.findViewById(R.id.head_image);
            item.user_name = (TextView) convertView.findViewById(R.id.user_name);
            item.user_comment = (TextView) convertView.findViewById(R.id.user_comment);
            item.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(item);
        } else {
            item = (CommentListItem) convertView.getTag();
        }
        // Reads the list directly, so the adapter's list must not be null when rows are drawn.
        CartoonCommentItem commentItem = arrays.get(position);
        item.user_name.setText(commentItem.userName);

        String comment = commentItem.commentContent;
        // the two-argument constructor leaves mEmojiUtil unset
        if (mEmojiUtil != null) {
            comment = mEmojiUtil.replaceStrInText(comment);
        }

        item.user_comment.setText(comment);
        item.time.setText(DateUtil.getTimeInterval(commentItem.commentTime));
        // userUrl must be non-null because toString is called on it.
        String imgUrl = commentItem.userUrl.toString();
        setImageByURL(item.head_image, imgUrl,position);
        return convertView;
    }
    /**
     * Holds the four looked-up child views of one row, so a recycled row is rebound without
     * findViewById.
     */
    private class CommentListItem {
        private TextView user_name;
        private CustomerImageView head_image;
        private TextView user_comment;
        private TextView time;
    }
}
