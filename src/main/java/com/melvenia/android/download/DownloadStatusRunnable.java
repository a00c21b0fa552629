/*
 * Runs one download status change. It first reports statistics for a failed or completed download.
 * Then it passes the new status to the DownloadHelp state listener, if one is set.
 */
package com.melvenia.android.download;

import com.melvenia.android.staticstics.BaseStaticstics;
import com.brinevik.android.sdk.HdmManager;

 class DownloadStatusRunnable implements Runnable{

	 final DownloadHelp downloadHelp;
	 private final int status;
	 private final String content_AutoId;
	 private final long fileSize;
	 /**
	  * The status sent to the listener. It is kept separate from status, which only chooses which
	  * statistics event to report.
	  */
	 private final int newStatus;
	 
	 DownloadStatusRunnable(DownloadHelp downloadHelp,int status, String content_AutoId,long fileSize,int newStatus) {
	    this.downloadHelp = downloadHelp;
	    this.status = status;
	    this.content_AutoId = content_AutoId;
	    this.fileSize = fileSize;
	    this.newStatus = newStatus;
	}
	@Override
	public void run() 
	{ 
	  //上报下载失败和下载完成
	    switch (status) {
		case DownloadConfig.STATUS_ERROR:
			BaseStaticstics.getInstance().keyOperationEvent(HdmManager.getCurrentActivityContext(), "6", "0");
			BaseStaticstics.getInstance().setPauseForDownload(content_AutoId);
			break;
		case DownloadConfig.STATUS_COMPLETE:
			BaseStaticstics.getInstance().keyOperationEvent(HdmManager.getCurrentActivityContext(), "6", "1");
			// The file size is sent as its decimal string.
			BaseStaticstics.getInstance().contentDownloadEvent(HdmManager.getCurrentActivityContext(), content_AutoId, fileSize+"");
			break;

		default:
			break;
		}
	  // The listener is read at run time, so a listener set or cleared after this runnable was
	  // made still applies.
	  if (downloadHelp.mDownLoadStateChange!=null)
      {
		  downloadHelp.mDownLoadStateChange.onStatusChange(content_AutoId,newStatus);
      }
	} 
 }
