package com.melvenia.android.download;

import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.brinevik.android.sdk.HdmManager;
import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.download.DownloadItem;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.bean.table.DownloadthreadTableDto;
import com.melvenia.android.model.biz.DownloadingBiz;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.DownloadThreadStrategy;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.business.purchase.IPurchaseCallback;
import com.melvenia.business.purchase.PurchaseAsyncTask;
import com.melvenia.business.purchase.PurchaseUtil;
import com.melvenia.common.FileManager;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.melvenia.common.enums.OpertionEnum;
import com.melvenia.common.util.DataUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理。加入的话记入 content_info 与 downloadlist（等待），再逐个下载到漫画目录下的 zip：记着下载地址时
 * 重新签名，没有时先鉴权（PurchaseAsyncTask 给出签好名的地址）。暂停或出错时记下已下到的位置
 * （downloadthread），继续时从那里接着下。下载 id 为 频道_作品_话；状态与进度在主线程告诉观察者
 */
public class DownloadHelp implements IDownloadHelp {
	private static final DownloadHelp INSTANCE = new DownloadHelp();
	/** 下载要留出的存储空间 */
	private static final long MIN_FREE_SPACE = 10L * 1024 * 1024;
	private static final String THREAD_ID = "0";

	IDownLoadStateChange mDownLoadStateChange;
	private IDownloadAdded mDownloadAdded;
	private IInfoChanged mInfoChanged;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private final DownloadingBiz mBiz = new DownloadingBiz();
	/** 暂停或删除了、正在下载时要停下的 */
	private final Set<String> mStopping = Collections.synchronizedSet(new HashSet<String>());

	public static DownloadHelp getInstance() {
		return INSTANCE;
	}

	/** 暂停所有下载（退出登录时） */
	public void pauseAllDownload() {
		for (DownloadingListTableDto item : mBiz.getDownloadingList()) {
			if (item.status == DownloadConfig.STATUS_WAIT || item.status == DownloadConfig.STATUS_DOWNLOADING) {
				pauseDownloadItem(item.contentAutoId);
			}
		}
	}

	@Override
	public void addDownloadInfo(List<DownloadItem> items) {
		for (DownloadItem item : items) {
			String id = DataUtil.format(String.valueOf(item.channelId), item.opusId, item.contentId);
			if (mBiz.getDownloadingEntity(id) != null) {
				continue;
			}
			ContentInfoTableDto content = new ContentInfoTableDto();
			content.setContentAutoId(id);
			content.setOpusAutoId(DataUtil.format(String.valueOf(item.channelId), item.opusId));
			content.setChannelId(item.channelId);
			content.setOpusId(item.opusId);
			content.setContentId(item.contentId);
			content.setContentName(item.contentName);
			content.setQuality(item.quality);
			content.setIndexId(item.indexId);
			content.setPluginType(item.pluginType);
			content.setIsFree(item.isFree);
			content.setHeadTime(item.headTime);
			content.setTailTime(item.tailTime);
			content.setContentLength(item.contentLength);
			new ContentInfoStrategy().insert(content);
			mBiz.saveEntity(id, item.contentLength, 0, FileManager.getComicFolderPath() + id + ".zip",
					DownloadConfig.STATUS_WAIT);
			start(id);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownloadAdded != null) {
					mDownloadAdded.onDownloadAddend();
				}
			}
		});
	}

	@Override
	public void pauseDownloadItem(String downloadId) {
		mStopping.add(downloadId);
		BaseStaticstics.getInstance().setPauseForDownload(downloadId);
		changeStatus(downloadId, DownloadConfig.STATUS_PAUSE);
	}

	@Override
	public void startDownloadItem(String downloadId) {
		changeStatus(downloadId, DownloadConfig.STATUS_WAIT);
		start(downloadId);
	}

	/** 删除下载及其文件，删完告诉 IDownloadAdded */
	public void deleteDownloadItem(final String downloadId) {
		mStopping.add(downloadId);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				DownloadingListTableDto item = mBiz.getDownloadingEntity(downloadId);
				mBiz.deleteFromDownloadList(downloadId);
				new ContentInfoStrategy().delete("content_autoid = ?", new String[] { downloadId });
				if (item != null && item.savePath != null) {
					new File(item.savePath).delete();
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mDownloadAdded != null) {
							mDownloadAdded.removeEnded();
						}
					}
				});
			}
		});
	}

	@Override
	public void setDownLoadingListererObserver(IDownLoadStateChange observer) {
		mDownLoadStateChange = observer;
	}

	@Override
	public void setDownloadAddedObserver(IDownloadAdded observer) {
		mDownloadAdded = observer;
	}

	@Override
	public void setInfoChangedObserver(IInfoChanged observer) {
		mInfoChanged = observer;
	}

	/** 存储卡空间是否足够下载 */
	public boolean isHaveExternalMemorySizeEnough() {
		return new StatFs(FileManager.getComicFolderPath()).getAvailableBytes() > MIN_FREE_SPACE;
	}

	private void start(final String downloadId) {
		mStopping.remove(downloadId);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				download(downloadId, null);
			}
		});
	}

	/** 在下载线程上：url 为签好名的地址，为 null 时用记着的地址或先鉴权 */
	final void download(String downloadId, String url) {
		DownloadingListTableDto item = mBiz.getDownloadingEntity(downloadId);
		if (item == null || mStopping.contains(downloadId)
				|| (item.status != DownloadConfig.STATUS_WAIT && item.status != DownloadConfig.STATUS_AUTH_FAIL)) {
			return;
		}
		if (url == null) {
			String stored = mBiz.getDownloadUrl(downloadId);
			url = TextUtils.isEmpty(stored) ? null : SettingConfigDP.getRedirectUrlFull(stored);
		}
		if (url == null) {
			auth(item);
			return;
		}
		changeStatus(downloadId, DownloadConfig.STATUS_DOWNLOADING);
		BaseStaticstics.getInstance().setStartTimeForDownload(downloadId, item.contentId,
				String.valueOf(item.channelId));
		Integer saved = item.downThreads.get(THREAD_ID);
		long position = saved == null ? 0 : saved;
		try {
			long total = transfer(item, url, position);
			if (total > 0) {
				mBiz.updateDownloadProgressAndStatus(downloadId, 100, DownloadConfig.STATUS_COMPLETE);
				mHandler.post(new DownloadStatusRunnable(this, DownloadConfig.STATUS_COMPLETE, downloadId, total,
						DownloadConfig.STATUS_COMPLETE));
			} else {
				mBiz.updateDownloadStatus(downloadId, DownloadConfig.STATUS_PAUSE);
			}
		} catch (IOException e) {
			e.printStackTrace();
			changeStatus(downloadId, DownloadConfig.STATUS_ERROR);
		}
	}

	/** 从 position 接着下完时为文件大小，暂停停下时为 0 */
	private long transfer(DownloadingListTableDto item, String url, long position) throws IOException {
		final String id = item.contentAutoId;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		RandomAccessFile file = null;
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (position > 0) {
				conn.setRequestProperty("Range", "bytes=" + position + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				position = 0;
			}
			final long total = position + conn.getContentLength();
			mBiz.updateDownloadInfo(id, item.savePath, total);
			final String path = item.savePath;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mInfoChanged != null) {
						mInfoChanged.onContentInfoChange(id, total, path);
					}
				}
			});
			file = new RandomAccessFile(path, "rw");
			file.setLength(position);
			file.seek(position);
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[8192];
			int progress = -1;
			try {
				for (int n; (n = in.read(buf)) > 0;) {
					file.write(buf, 0, n);
					position += n;
					if (mStopping.contains(id)) {
						savePosition(id, position);
						return 0;
					}
					if (position * 100 / total != progress) {
						progress = (int) (position * 100 / total);
						mBiz.updateDownloadProgress(id, progress);
						postProgress(id, progress);
					}
				}
			} catch (IOException e) {
				savePosition(id, position);
				throw e;
			}
			if (position < total) {
				savePosition(id, position);
				throw new IOException("incomplete " + position + "/" + total);
			}
			return total;
		} finally {
			if (file != null) {
				file.close();
			}
			conn.disconnect();
		}
	}

	private void savePosition(String downloadId, long position) {
		DownloadThreadStrategy threads = new DownloadThreadStrategy();
		threads.delete("content_autoid = ?", new String[] { downloadId });
		threads.insert(new DownloadthreadTableDto(downloadId, THREAD_ID, (int) position));
	}

	private void postProgress(final String downloadId, final int progress) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownLoadStateChange != null) {
					mDownLoadStateChange.onProgressChange(downloadId, progress);
				}
			}
		});
	}

	private void changeStatus(String downloadId, int status) {
		mBiz.updateDownloadStatus(downloadId, status);
		mHandler.post(new DownloadStatusRunnable(this, status, downloadId, 0, status));
	}

	/** 在主线程鉴权；能下载时接着下，要购买时打开购买页并记为鉴权失败 */
	private void auth(final DownloadingListTableDto item) {
		final String id = item.contentAutoId;
		final AuthCallback callback = new AuthCallback(id);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				new PurchaseAsyncTask(HdmManager.getInstance(),
						PurchaseUtil.getWatchType(item.channelId, OpertionEnum.DOWNLOAD), item.channelId, item.opusId,
						item.contentId, item.quality, PurchaseUtil.getOpertionType(item.channelId, OpertionEnum.DOWNLOAD),
						true, callback, callback, null).execute();
			}
		});
	}

	private class AuthCallback implements IPurchaseCallback, IUpdatePluginCalllback {
		private final String id;

		AuthCallback(String id) {
			this.id = id;
		}

		@Override
		public void onAuthSucceed(final AuthResult authResult) {
			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					download(id, authResult.orderInfo.url);
				}
			});
		}

		@Override
		public void onErrCallback(int code, String message) {
			changeStatus(id, DownloadConfig.STATUS_ERROR);
		}

		@Override
		public void onCancel() {
			changeStatus(id, DownloadConfig.STATUS_AUTH_FAIL);
		}

		@Override
		public void cancel() {
			changeStatus(id, DownloadConfig.STATUS_AUTH_FAIL);
		}

		@Override
		public void errCallback() {
		}
	}
}
