/*
 * Shows a greeting, then requests help content from AppConfig.serverUrl through UserAccount, with
 * a progress dialog whose cancel button cancels the request and closes the screen. The request
 * runs on a new thread started from a LoadTask, which is posted to the handler and then executed
 * as an AsyncTask. Replies arrive through dispatch or exception and pass through deliver, which
 * runs the matching runnable on the handler, or holds it until onResume while the screen is
 * stopped. A data reply is decoded as UTF-8, its phone numbers are listed, and a link is added
 * that opens through BrowserLauncher.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BrowserLauncher;
import com.nordalix.mybus.defines.BusDataListener;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.HelpRequest;
import com.nordalix.mybus.net.UserAccount;

public class HelpActivity extends BaseActivity implements BusDataListener {

	/**
	 * Created along with the activity, so runnables posted to it run on the main thread.
	 */
	private Handler handler = new Handler();

	int resultCode;
	byte[] resultData;

	private UserAccount requestThread = null;
	DialogHelper.DialogBuilder progressDialog = null;

	private LoadTask loadTask = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);

		if (!com.nordalix.mybus.defines.AppConfig.isInitialized(this))
			return;

		showHelpContent();
	}

	public void showHelpContent() {

		TextView helpView = (TextView) findViewById(R.id.help_Version);
		helpView.setText("" + "您好,感谢您使用我们的产品及服务");

		HelpRequest r = new HelpRequest();
		r.setType(1);
		requestThread = new UserAccount( com.nordalix.mybus.defines.AppConfig.serverUrl,
 1020,r,this);
		loadTask = new LoadTask();
		handler.post(loadTask);
		progressDialog = new DialogHelper.DialogBuilder(HelpActivity.this)
				.setMessage(getResources().getString(R.string.is_reading_data))
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						requestThread.cancel();
						finish();
					}
				}).setCancelable(false).show();
	}

	class LoadTask extends AsyncTask implements Runnable {
		@Override
		protected Object doInBackground(Object... params) {
			new Thread(requestThread).start();
			return null;
		}

		@Override
		public void run() {
			this.execute();
		}
	}

	// results arriving while the activity is not in the foreground are held until it resumes
	private boolean isPaused = true;

	/**
	 * Only one runnable is held; a later one replaces an earlier one that has not yet run.
	 */
	private Runnable pendingResult = null;

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		if (pendingResult != null) {
			Runnable r = pendingResult;
			pendingResult = null;
			r.run();
		}
	}

	private void deliver(final Runnable r) {
		// Posting first moves the isPaused check onto the main thread, where onResume and onStop
		// change it.
		handler.post(new Runnable() {
			public void run() {
				if (isPaused)
					pendingResult = r;
				else
					r.run();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		isPaused = true;
	}

	Runnable onDataRunnable = new Runnable() {
		public void run() {

			progressDialog.dismiss();
			try {
				String reply = new String(resultData, "UTF-8");
				// Matches phone numbers such as 020-12345678 or 0755-1234567 in reply.
				Pattern p = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}");
				Matcher m = p.matcher(reply);
				String text = "客户服务电话:\n";
				// Each match is added on its own line; a reply with no numbers leaves only the
				// heading.
				while (m.find())// 查找符合要求的字符串
				{
					int begin = m.start();
					int end = m.end();

					text += reply.substring(begin, end);
					text += "\n";
				}
				text += "网址: <a href=\"www.bus-help.example\">www.bus-help.example\n</a>";
				TextView helpView = (TextView) findViewById(R.id.help_Version);
				// Newlines become <br> because Html.fromHtml treats them as plain whitespace.
				helpView.setText(Html.fromHtml(text.replace("\n", "<br>")));
				// Auto-linking is turned off so the only link spans are those from the anchor tag;
				// each gets a LinkSpan over the same range, and LinkMovementMethod lets taps reach
				// it.
				helpView.setAutoLinkMask(0);
				SpannableStringBuilder ssb = new SpannableStringBuilder(helpView.getText());
		        URLSpan spans[] = helpView.getUrls();  
		        for (URLSpan span : spans)  
		        {  
		            ssb.setSpan(new LinkSpan(span.getURL()), ssb  
		                    .getSpanStart(span), ssb.getSpanEnd(span),  
		                   Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
		        }  
		        helpView.setText(ssb);  
		        // 使链接可以点击  
		        helpView.setMovementMethod(LinkMovementMethod.getInstance()); 
			} catch (Exception e) {

			}
		}
	};

	Runnable onErrorRunnable = new Runnable() {
		public void run() {
			progressDialog.dismiss();
			com.nordalix.mybus.utils.MessageUtil.showMessage(HelpActivity.this, 
					getResources().getString(R.string.network_exception));
		}
	};

	@Override
	public void dispatch(int resultCode, byte[] resultData) {
		// Results are stored even while the screen is paused, and they are shown once it is
		// not paused.
		this.resultCode = resultCode;
		this.resultData = resultData;
		deliver(onDataRunnable);
	}

	@Override
	public void exception(int exception) {
		deliver(onErrorRunnable);
	}

	private class LinkSpan extends ClickableSpan  
    {  
        private String url;  
  
        LinkSpan(String url)  
        {  
            this.url = url;  
        }  
  
        @Override  
        public void onClick(View widget) {  
  
        	BrowserLauncher.openUrl(HelpActivity.this, url);  
        }  
    }  
}
