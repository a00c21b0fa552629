package com.melvenia.android.model.cache.dbImpl;

/**
 * 插件下载记录（plugin_downloaded）
 */
public class PluginDownLoaderService {
	/** 删除全部记录 */
	public void delete() {
		DBHelper.getInstance().delete(DBConfig.PLUGIN_DONWLOADED_TABLE, null, null);
	}
}
