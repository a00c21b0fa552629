package com.melvenia.android.controller.local;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.android.R;
import com.melvenia.android.download.DownloadConfig;
import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.IDownLoadStateChange;
import com.melvenia.android.download.IDownloadAdded;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.view.BaseDialog;
import com.melvenia.android.view.CustomDialog;
import com.melvenia.android.view.adapter.OpusDetailDirectoryGridAdapter;

import java.util.ArrayList;

/**
 * 作品的下载管理页：各话的下载状态与进度；点状态暂停或继续，长按删除
 */
public class ChapterManagerActivity extends Activity implements IDownLoadStateChange, IDownloadAdded {
	private String mChannelId;
	private String mOpusId;
	private OpusDetailDirectoryGridAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter_manager);
		mChannelId = getIntent().getStringExtra("channelId");
		mOpusId = getIntent().getStringExtra("opusId");
		((TextView) findViewById(R.id.chapter_manager_title)).setText(getIntent().getStringExtra("opusName"));
		ListView list = (ListView) findViewById(R.id.chapter_manager_list);
		mAdapter = new OpusDetailDirectoryGridAdapter(this, new ArrayList<CartoonCatalogueItem>(),
				Integer.parseInt(mChannelId), false, false);
		mAdapter.setDownloadClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CartoonCatalogueItem item = (CartoonCatalogueItem) v.getTag();
				int status = item.getDownloadStatus();
				if (status == DownloadConfig.STATUS_WAIT || status == DownloadConfig.STATUS_DOWNLOADING) {
					DownloadHelp.getInstance().pauseDownloadItem(item.getDownloadId());
				} else if (status != DownloadConfig.STATUS_COMPLETE) {
					DownloadHelp.getInstance().startDownloadItem(item.getDownloadId());
				}
			}
		});
		list.setAdapter(mAdapter);
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				confirmDelete(mAdapter.getItem(position));
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		DownloadHelp.getInstance().setDownLoadingListererObserver(this);
		DownloadHelp.getInstance().setDownloadAddedObserver(this);
		load();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DownloadHelp.getInstance().setDownLoadingListererObserver(null);
		DownloadHelp.getInstance().setDownloadAddedObserver(null);
	}

	private void load() {
		ArrayList<CartoonCatalogueItem> items = new ArrayList<CartoonCatalogueItem>();
		for (DownloadingListTableDto download : new ContentInfoStrategy().getDownloadList(
				"c.channel_id = ? AND c.opus_id = ? ORDER BY c.index_id", mChannelId, mOpusId)) {
			CartoonCatalogueItem item = new CartoonCatalogueItem();
			item.contentId = download.contentId;
			item.contentName = download.contentName;
			item.indexId = download.indexId;
			item.isFreeValue = download.isFree;
			item.orderAndDownloaded = new OrderAndDownloadedTableDto();
			item.orderAndDownloaded.contentAutoId = download.contentAutoId;
			item.orderAndDownloaded.contentId = download.contentId;
			item.orderAndDownloaded.hasDownload = true;
			item.orderAndDownloaded.status = download.status;
			item.orderAndDownloaded.progress = download.progress;
			item.orderAndDownloaded.savePath = download.savePath;
			items.add(item);
		}
		mAdapter.clearDatas();
		mAdapter.addDatas(items);
		mAdapter.notifyDataSetChanged();
	}

	private void confirmDelete(final CartoonCatalogueItem item) {
		BaseDialog dialog = new BaseDialog(this);
		dialog.setTitle(R.string.dialog_title_confirm);
		dialog.setMessage(getString(R.string.message_delete_download, item.contentName));
		dialog.setPositiveButton(R.string.dialog_btn_OK, new CustomDialog.OnDialogButtonClick() {
			@Override
			public void onClick(DialogInterface dialog, View v, int which) {
				DownloadHelp.getInstance().deleteDownloadItem(item.getDownloadId());
			}
		}).setNegativeButton(R.string.dialog_btn_cancel, null);
		dialog.show();
	}

	@Override
	public void onProgressChange(String contentId, int progress) {
		for (CartoonCatalogueItem item : mAdapter.getList()) {
			if (contentId.equals(item.getDownloadId())) {
				item.orderAndDownloaded.progress = progress;
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onStatusChange(String contentId, int status) {
		load();
	}

	@Override
	public void onDownloadAddend() {
		load();
	}

	@Override
	public void removeEnded() {
		load();
	}
}
