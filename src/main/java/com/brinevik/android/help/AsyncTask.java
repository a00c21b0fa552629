package com.brinevik.android.help;

import android.os.Handler;
import android.os.Looper;

import com.melvenia.factory.ExecutorServiceHelp;

/**
 * 后台任务：onPreExecute 与 onPostExecute 在主线程，doInBackground 在线程池
 */
public abstract class AsyncTask<Params, Progress, Result> {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		onPreExecute();
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
		return this;
	}
}
