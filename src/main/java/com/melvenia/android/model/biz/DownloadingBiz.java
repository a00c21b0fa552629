/*
 * Reads and writes download records held in three tables: content info, the download list, and
 * per-thread download positions. Each read first loads a DownloadingListTableDto from content
 * info. It then attaches a map of thread id to saved position, queried by content_autoid. Writes
 * key every row by content_autoid and return silently on a null or empty id or a negative number.
 * Status 5 marks a finished download, and the status updates stamp finish_date when they set it.
 * Every method builds its own strategy objects, so the class keeps no state between calls.
 */
package com.melvenia.android.model.biz;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.bean.table.DownloadListTableDto;
import com.melvenia.android.model.bean.table.DownloadthreadTableDto;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.DownloadListInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.DownloadThreadStrategy;
import com.brinevik.android.help.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 下载业务逻辑类 
 */
public class DownloadingBiz {
	// ===========================Public Function========================//	
	/**
	 * 获取downloading列表
	 * @return
	 */
	public ArrayList<DownloadingListTableDto> getDownloadingList() {
		// The list comes from content info, then one thread query runs per entry, so N downloads
		// cost N + 1 queries.
		ArrayList<DownloadingListTableDto> downloadingList = new ContentInfoStrategy().getDownloadingList();
		DownloadThreadStrategy downloadThreadStrategy = new DownloadThreadStrategy();
		
		for (DownloadingListTableDto item : downloadingList) {
			ArrayList<DownloadthreadTableDto> threadItems = downloadThreadStrategy.getListByFilter(
					"content_autoid = ?",
					new String[] {String.valueOf(item.contentAutoId)});
			
			// The map is replaced, not merged; if two thread rows share a thread id, the position
			// read last wins.
			item.downThreads = new HashMap<String, Integer>();
			for (DownloadthreadTableDto threadItem : threadItems) {
				item.downThreads.put(threadItem.getThreadid(), threadItem.getPosition());
			}
		}
		return downloadingList;
	}
	
	/**
	 * 根据contentId获取Downloading实体
	 * @param contentId
	 * @return
	 */
	public DownloadingListTableDto getDownloadingEntity(String contentId) {
		ContentInfoStrategy contentInfoStrategy = new ContentInfoStrategy();
		DownloadThreadStrategy downloadThreadStrategy = new DownloadThreadStrategy();
		
		// A null result means no matching record, and the thread table is then not queried at all.
		DownloadingListTableDto downItem = contentInfoStrategy.getDownloadingEntity(contentId);
		if (downItem != null) {
			ArrayList<DownloadthreadTableDto> threadItems = downloadThreadStrategy.getListByFilter(
					"content_autoid = ?",
					new String[] {String.valueOf(downItem.contentAutoId)});
			
			downItem.downThreads = new HashMap<String, Integer>();
			for (DownloadthreadTableDto threadItem : threadItems) {
				downItem.downThreads.put(threadItem.getThreadid(), threadItem.getPosition());
			}
			
			return downItem;
		} else {
			return null;
		}
	}
	
	/**
	 * 根据contentId或者name获取Downloading实体
	 * @param contentId
	 * @param name
	 * @return
	 */
	public DownloadingListTableDto getDownloadEntity(String contentId, String name) {
		ContentInfoStrategy contentInfoStrategy = new ContentInfoStrategy();
		DownloadThreadStrategy downloadThreadStrategy = new DownloadThreadStrategy();
		
		// Same assembly as getDownloadingEntity, but the record is looked up by getDownloadInfo
		// using both the id and the name.
		DownloadingListTableDto downItem = contentInfoStrategy.getDownloadInfo(contentId, name);
		if (downItem != null) {
			ArrayList<DownloadthreadTableDto> threadItems = downloadThreadStrategy.getListByFilter(
					"content_autoid = ?",
					new String[] {String.valueOf(downItem.contentAutoId)});
			
			downItem.downThreads = new HashMap<String, Integer>();
			for (DownloadthreadTableDto threadItem : threadItems) {
				downItem.downThreads.put(threadItem.getThreadid(), threadItem.getPosition());
			}
			
			return downItem;
		} else {
			return null;
		}
	}
	
	/**
	 * 根据contentId或者name判断是否已下载
	 * @param contentId
	 * @param name
	 * @return
	 */
	public boolean isDownloaded(String contentId, String name) {
		boolean isDownloaded = false;
		// The answer is false both when no record exists and when one exists with any status other
		// than 5, such as 3.
		DownloadingListTableDto downItem = getDownloadEntity(contentId, name);
		// 状态5: 下载完成
		if (downItem != null && downItem.status == 5) {
			isDownloaded = true;
		}
		return isDownloaded;
	}
	
	/**
	 * 根据contentAutoId获取下载项目
	 * @param contentAutoId
	 * @return
	 */
	public ContentInfoTableDto getContentInfoTableDtoByContentAutoid(String contentAutoId) {
		ContentInfoStrategy downloadListStrategy = new ContentInfoStrategy();
		return downloadListStrategy.getEntityByContentAutoid(contentAutoId);
	}
	
	/**
	 * 更新下载列表的下载长度
	 * @param contentAutoid 下载的内容ID
	 * @param receivedSize 下载的长度
	 */
	public void updateDownloadInfo(String contentAutoid, long receivedSize) {
		// Bad input is dropped without an error, but a size of zero is accepted and written.
		if (contentAutoid == null || "".equals(contentAutoid) 
				|| receivedSize < 0) {
			return;
		}
		ContentValues values = new ContentValues();
		// content_length receives the received byte count, so it grows as the download proceeds.
		values.put("content_length", receivedSize);
		String[] args = {String.valueOf(contentAutoid)};
		DownloadListInfoStrategy downloadListInfoStrategy = new DownloadListInfoStrategy();
		downloadListInfoStrategy.update(values, "content_autoid = ?", args);
		
	}
	
	/**
	 * 更新下载列表的下载信息
	 * @param contentAutoid 下载的内容ID
	 * @param savePath 下载的保存path
	 * @param receivedSize 下载的长度
	 */
	public void updateDownloadInfo(String contentAutoid, String savePath, long receivedSize) {
		// Both the id and the save path must be non-empty, or nothing is written.
		if (contentAutoid == null || "".equals(contentAutoid) 
				|| savePath == null || "".equals(savePath)
				|| receivedSize < 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("save_path", savePath);
		values.put("content_length", receivedSize);
		String[] args = {String.valueOf(contentAutoid)};
		DownloadListInfoStrategy downloadListInfoStrategy = new DownloadListInfoStrategy();
		downloadListInfoStrategy.update(values, "content_autoid = ?", args);
		
	}
	
	/**
	 * 根据内容Id删除下载列表中对应的项目
	 * @param contentAutoid
	 */
	public void deleteFromDownloadList(String contentAutoid) {
		if (contentAutoid == null || "".equals(contentAutoid)) {
			return;
		}
		// Thread rows are removed before the list row, and both deletes match the same
		// content_autoid.
		deleteFromDownloadThread(contentAutoid);
		String[] args = {String.valueOf(contentAutoid)};
		DownloadListInfoStrategy downloadListInfoStrategy = new DownloadListInfoStrategy();
		downloadListInfoStrategy.delete("content_autoid = ?", args);
	}
	
	/**
	 * 根据内容Id删除下载线程表中对应的项目
	 * @param contentAutoid
	 */
	private void deleteFromDownloadThread(String contentAutoid) {
		if (contentAutoid == null || "".equals(contentAutoid)) {
			return;
		}
		
		String[] args = {String.valueOf(contentAutoid)};
		DownloadThreadStrategy downloadThreadStrategy = new DownloadThreadStrategy();
		downloadThreadStrategy.delete("content_autoid = ?", args);
	}
	
	/**
	 * 保存下载信息
	 * @param contentAutoid
	 * @param receivedSize
	 * @param progress
	 * @param filename
	 * @param status
	 */
	public void saveEntity(String contentAutoid, long receivedSize, int progress, String filename, int status) {
		// Zero progress and zero status pass the check; only negative values and empty strings are
		// rejected.
		if (contentAutoid == null || "".equals(contentAutoid) 
				|| receivedSize < 0
				|| progress < 0
				|| filename == null || "".equals(filename) 
				|| status < 0) {
			return;
		}
		DownloadListTableDto entity = new DownloadListTableDto();
		entity.setContentAutoId(contentAutoid);
		entity.setContentLength(receivedSize);
		entity.setProgress(progress);
		// The filename argument is stored in the save path field.
		entity.setSavePath(filename);
		entity.setStatus(status);
		DownloadListInfoStrategy downloadListInfoStrategy = new DownloadListInfoStrategy();
		// Always inserts a new row; no check is made for an existing row with the same
		// content_autoid.
		downloadListInfoStrategy.insert(entity);
		
	}
	
	/**
	 * 获取下载的url
	 * @param contentAutoid
	 */
	public String getDownloadUrl(String contentAutoid) {
		// Stays null when the cursor is null or when any exception is thrown; exceptions are
		// printed, not rethrown.
		String down_url = null;
		Cursor cursor = null;
		try {
			// 转义单引号，防止SQL注入
			String sql = "select download_url from content_info where content_autoid = '"
					+ String.valueOf(contentAutoid).replace("'", "''") + "'";
			ContentInfoStrategy downloadListInfoStrategy = new ContentInfoStrategy();
			cursor = downloadListInfoStrategy.queryBySql(sql);
			if (cursor != null) {
				down_url = cursor.getString(0);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the success and the failure path.
			if (cursor != null) {
				cursor.close();
			}
		}
		return down_url;
	}
	
	/**
	 * 更新下载的url
	 * @param contentAutoid
	 * @param down_url
	 */
	public void updateDownloadUrl(String contentAutoid, String down_url) {
		// No validation here: a null down_url is written as-is, and a null id becomes the text
		// "null" in the where argument.
		ContentValues values = new ContentValues();
		values.put("download_url", down_url);
		String[] args = {String.valueOf(contentAutoid)};
		ContentInfoStrategy downloadListInfoStrategy = new ContentInfoStrategy();
		downloadListInfoStrategy.update(values, "content_autoid = ?", args);
	}
	
	/**
	 * 更新下载的进度
	 */
	public void updateDownloadProgress(String contentAutoid, int progress) {
		if (contentAutoid == null || "".equals(contentAutoid) 
				|| progress < 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("progress", progress);
		String[] args = {String.valueOf(contentAutoid)};
		DownloadListInfoStrategy downloadListInfoStrategy = new DownloadListInfoStrategy();
		downloadListInfoStrategy.update(values, "content_autoid = ?", args);
	}
	
	/**
	 * 更新下载的状态
	 * @param contentAutoid
	 * @param status
	 */
	public void updateDownloadStatus(String contentAutoid, int status) {
		if (contentAutoid == null || "".equals(contentAutoid) 
				|| status < 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("status", status);
		// finish_date is written only when the new status is 5; any other status leaves an
		// existing finish_date unchanged.
		if (status == 5) {
			values.put("finish_date", DateUtil.dateToStrLong(new Date()));
		}
		String[] args = {String.valueOf(contentAutoid)};
		new DownloadListInfoStrategy().update(values, "content_autoid = ?", args);
	}
	
	/**
	 * 更新下载的状态及进度
	 * @param contentAutoid
	 * @param progress
	 * @param status 
	 */
	public void updateDownloadProgressAndStatus(
			String contentAutoid, 
			int progress, 
			int status) {
		if (contentAutoid == null || "".equals(contentAutoid) 
				|| progress < 0
				|| status < 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("progress", progress);
		values.put("status", status);
		// Progress and status go out in one update, so a row cannot be left with one changed and
		// not the other.
		if (status == 5) {
			values.put("finish_date", DateUtil.dateToStrLong(new Date()));
		}
		String[] args = {String.valueOf(contentAutoid)};
		DownloadListInfoStrategy downloadListInfoStrategy = new DownloadListInfoStrategy();
		downloadListInfoStrategy.update(values, "content_autoid = ?", args);
	}
	
	/**
	 * 更新全部未完成下载的状态
	 * @param status
	 */
	public void updateAllDownloadindStatus(int status) {
		// The status is not range-checked here, unlike the single-row update methods.
		ContentValues values = new ContentValues();
		values.put("status", status);
		if (status == 5) {
			values.put("finish_date", DateUtil.dateToStrLong(new Date()));
		}
		// Every row whose status is not 5 is changed; for example, passing 2 against rows with
		// statuses 1, 3 and 5 sets the first two to 2 and leaves the third. Passing 5 marks every
		// unfinished row finished and stamps each with the same finish_date.
		new DownloadListInfoStrategy().update(
				values, 
				"status != ?", 
				new String[] {String.valueOf(5)});
	}

}
