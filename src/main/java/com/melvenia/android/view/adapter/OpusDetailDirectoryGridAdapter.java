/*
 * Binds chapter catalogue entries to rows of item_detail_chapter. Each row shows the chapter name
 * with a free or purchased tag, a bar for recently viewed chapters, and a download status icon
 * with progress. In download mode the row also shows a selection checkbox; otherwise the name
 * takes a read-state text color. Views are found once per inflated row and kept in a ViewHolder
 * under the R.id.view_holder tag key, leaving the plain tag for the bound item.
 * updateDownloadStatus and updateDownloadProgress reuse that holder to refresh one visible row
 * without a full notifyDataSetChanged, so they need a row view produced by getView.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.brinevik.android.R;
import com.brinevik.framwork.widget.CircleProgressBar;

import java.util.ArrayList;

public class OpusDetailDirectoryGridAdapter extends BaseListViewAdapter<CartoonCatalogueItem> {

    public static final String tag = "OpusDetailDirectoryGridAdapter";
    /**
     * Public and writable; when true, every paid chapter shows the purchased tag regardless of its
     * own order state.
     */
    public boolean isWholeOrdered = false;
    private boolean isForeign;
    private LayoutInflater layoutInflater;
    private boolean isDownloadMode;
    private View.OnClickListener mDownloadClickListener;

    public void setDownloadMode(boolean isDownloadMode) {
        this.isDownloadMode = isDownloadMode;
    }

    /**
     * The listener is attached only when a row is inflated, so it must be set before the first
     * rows are created.
     */
    public void setDownloadClickListener(View.OnClickListener l) {
        mDownloadClickListener = l;
    }

    public OpusDetailDirectoryGridAdapter(Context context, ArrayList<CartoonCatalogueItem> array, int gridItenNum,
            boolean isWholeOrdered, boolean isForeign) {
        super(context, array);
        layoutInflater = LayoutInflater.from(context);
        this.isWholeOrdered = isWholeOrdered;
        this.isForeign = isForeign;
    }

    public static class ViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
        public ProgressBar watchProgress;
        public CircleProgressBar downloadProgress;
        public ImageView downloadStatusView;
        public ViewGroup downloadWrapper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_detail_chapter, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.chapter_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.chapter_check);
            holder.watchProgress = (ProgressBar) convertView.findViewById(R.id.chapter_watch_progress);
            holder.downloadStatusView = (ImageView) convertView.findViewById(R.id.chapter_download_status);
            holder.downloadProgress = (CircleProgressBar) convertView.findViewById(R.id.chapter_download_progress);
            holder.downloadWrapper = (ViewGroup) convertView.findViewById(R.id.chapter_download_progress_wrapper);
            // Every download area shares this one listener; it tells chapters apart through the
            // item that updateDownloadStatus stores as the wrapper's tag.
            holder.downloadWrapper.setOnClickListener(mDownloadClickListener);
            // Uses a keyed tag because the row's plain tag is overwritten with the item further
            // down.
            convertView.setTag(R.id.view_holder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.view_holder);
        }

        CartoonCatalogueItem item = getItem(position);

        // isForeign is fixed for the adapter, so every row gets the same enabled state and
        // recycled rows need no reset.
        if (isForeign) {
            holder.nameView.setEnabled(false);
            holder.downloadStatusView.setEnabled(false);
        }

        holder.nameView.setText(item.contentName);

        if (item.isFree()) {
            if (isForeign) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tag_free_enable, 0);
            } else {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tag_free, 0);
            }
        } else {
            if (isWholeOrdered || item.isOrdered()) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tag_purchased, 0);
            } else {
                // Clears any tag drawable a recycled row still carries from its previous chapter.
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        initWatchProgress(holder, item);

        if (isDownloadMode) {
            setDownloadView(holder, item);
        } else {
            setNormalView(holder, item);
        }

        // The plain tag now holds the item, so code holding the row view can read which chapter it
        // shows.
        convertView.setTag(item);

        // Runs in download mode and outside it, so the status icon and progress match the item's
        // current state.
        updateDownloadStatus(convertView, item);

        return convertView;
    }

    private void initWatchProgress(ViewHolder holder, CartoonCatalogueItem item) {
        if (item.isRecentlyView) {
            holder.watchProgress.setVisibility(View.VISIBLE);
            holder.watchProgress.setProgress(1);
        } else {
            holder.watchProgress.setVisibility(View.GONE);
        }
    }

    public void updateDownloadProgress(View convertView, CartoonCatalogueItem item) {
        if (convertView != null && item != null) {
            // Only the progress ring changes here; its visibility and color stay as
            // updateDownloadStatus last set them.
            ViewHolder holder = (ViewHolder) convertView.getTag(R.id.view_holder);
            holder.downloadProgress.setProgress(item.getDownloadProgress());
        }
    }

    public void updateDownloadStatus(View convertView, CartoonCatalogueItem item) {
        if (convertView != null && item != null) {
            ViewHolder holder = (ViewHolder) convertView.getTag(R.id.view_holder);
            int currentDownloadStatus = item.getDownloadStatus();
            int currentDownloadProgress = item.getDownloadProgress();

            // Reset first because the finished case makes the wrapper unclickable, and a recycled
            // row would otherwise keep that.
            holder.downloadWrapper.setClickable(true);
            switch (currentDownloadStatus) {
            default:
                // failed or unknown status
                holder.downloadStatusView.setVisibility(View.VISIBLE);
                holder.downloadStatusView.setImageResource(R.drawable.chapter_download_status_fail);
                holder.downloadProgress.setVisibility(View.GONE);
                break;
            case 3:
                // paused
                holder.downloadStatusView.setVisibility(View.VISIBLE);
                holder.downloadStatusView.setImageResource(R.drawable.chapter_download_status_pause);
                holder.downloadProgress.setVisibility(View.VISIBLE);
                // Paused and waiting share this progress color; downloading uses a different one.
                holder.downloadProgress.setProgressColor(0xFFD0D0D0);
                holder.downloadProgress.setProgress(currentDownloadProgress);
                break;
            case 1:
                // waiting
                holder.downloadStatusView.setVisibility(View.VISIBLE);
                holder.downloadStatusView.setImageResource(R.drawable.chapter_download_status_waiting);
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.downloadProgress.setProgressColor(0xFFD0D0D0);
                holder.downloadProgress.setProgress(currentDownloadProgress);
                break;
            case 2:
            case 7:
                // downloading
                holder.downloadStatusView.setVisibility(View.VISIBLE);
                holder.downloadStatusView.setImageResource(R.drawable.chapter_download_status_downloading);
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.downloadProgress.setProgressColor(0xFFFF6E00);
                holder.downloadProgress.setProgress(currentDownloadProgress);
                break;
            case 5:
                // finished
                holder.downloadStatusView.setVisibility(View.VISIBLE);
                holder.downloadStatusView.setImageResource(R.drawable.chapter_download_status_downloaded);
                holder.downloadProgress.setVisibility(View.GONE);
                holder.downloadWrapper.setClickable(false);
                break;
            case 0:
                // not downloaded
                holder.downloadStatusView.setVisibility(isDownloadMode ? View.GONE : View.VISIBLE);
                holder.downloadStatusView.setImageResource(R.drawable.btn_chapter_download_selector);
                holder.downloadProgress.setVisibility(View.GONE);
                break;
            }

            // Lets the shared click listener on the wrapper find this row's chapter.
            holder.downloadWrapper.setTag(item);
        }
    }

    private void setNormalView(ViewHolder holder, CartoonCatalogueItem item) {
        // Watched chapters get the read color selector, others the primary one.
        holder.nameView.setTextColor(context.getResources().getColorStateList(
                item.isWatched() ? R.color.charpter_readed_selector : R.color.charpter_primary_selector));
        holder.checkBox.setVisibility(View.GONE);
    }

    private void setDownloadView(ViewHolder holder, CartoonCatalogueItem item) {
        holder.nameView.setTextColor(context.getResources().getColorStateList(R.color.charpter_primary_selector));

        boolean alreadyInDownload = item.isInDownload();
        holder.checkBox.setVisibility(View.VISIBLE);
        // Chapters already in download cannot be selected and always appear unchecked; others
        // mirror item.isChecked, so selection state lives in the items rather than the views.
        holder.checkBox.setEnabled(!alreadyInDownload);
        holder.checkBox.setChecked(alreadyInDownload ? false : item.isChecked);
    }

}
