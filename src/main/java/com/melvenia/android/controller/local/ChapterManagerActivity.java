package com.melvenia.android.controller.local;

import android.app.Activity;

/**
 * 作品的下载管理页
 */
public class ChapterManagerActivity extends Activity {
}
