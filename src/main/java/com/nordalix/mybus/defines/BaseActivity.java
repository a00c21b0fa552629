package com.nordalix.mybus.defines;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.utils.MessageUtil;

import java.util.ArrayList;

/**
 * 各页面的基类：标题栏（标题及右上角菜单按钮）、底栏、等待对话框、语音输入，以及主界面各页签调用的钩子。
 */
public class BaseActivity extends Activity implements BusDataListener {

	private static final int VOICE_REQUEST = 400;
	private static final int MENU_VOICE = 400;

	private View topBar, bottomBar;
	private TextView titleView;
	private Button menuButton;
	private DialogHelper.DialogBuilder waitingDialog;

	/** The command that sendCmd sends; its reply comes to dispatch or exception. */
	public UserAccount baseHp;
	/** Set when the user pressed cancel on the waiting dialog; the reply is then ignored. */
	public boolean bHasCancel = false;
	public boolean mIsListening = false;
	private boolean voiceMenuVisible = false;
	private String voiceText = "";
	private boolean voiceAppend;
	protected boolean busCollectionMenuVisible = true;
	protected boolean delAllHistoryMenuVisible = false;

	/** Runs init on the main thread once onCreate has returned. */
	protected void onCreate(Bundle savedInstanceState, Runnable init) {
		super.onCreate(savedInstanceState);
		new Handler().post(init);
	}

	/** The layout goes between the title bar and the bottom bar. */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout top = new LinearLayout(this);
		top.setGravity(Gravity.CENTER_VERTICAL);
		top.setBackgroundColor(0xff1f6fb2);
		titleView = new TextView(this);
		titleView.setTextColor(0xffffffff);
		titleView.setTextSize(18);
		titleView.setPadding(16, 12, 16, 12);
		titleView.setText(getTitle());
		top.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		menuButton = new Button(this);
		menuButton.setVisibility(View.GONE);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menuClickHandle();
			}
		});
		top.addView(menuButton);
		topBar = top;
		bottomBar = new LinearLayout(this);
		root.addView(topBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.addView(getLayoutInflater().inflate(layoutResID, root, false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(bottomBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		super.setContentView(root);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleView != null)
			titleView.setText(title);
	}

	public void setTopBarVisible(int visibility) {
		if (topBar != null)
			topBar.setVisibility(visibility);
	}

	public void setBottomBarVisible(int visibility) {
		if (bottomBar != null)
			bottomBar.setVisibility(visibility);
	}

	public void showMenuButton() {
		menuButton.setVisibility(View.VISIBLE);
	}

	public void setTopRightMenuString(String text) {
		menuButton.setText(text);
	}

	/** The top-right button opens the options menu unless a page handles it. */
	public void menuClickHandle() {
		openOptionsMenu();
	}

	/** Sets the title of the window around this page: the tab host's when the page is a tab. */
	public void setOutSideTitle(String title) {
		(AppConfig.isOutsideMode(this) ? MainTabHostActivity.instance : this).setTitle(title);
	}

	/** Called by the tab host whenever this page's tab is shown, to refresh its "new" marks. */
	public void setTabNewTip() {
	}

	/** Back on a tab page ends the program, through this method that a page may turn into a question. */
	public void exitAppConfirm() {
		finish();
	}

	@Override
	public void onBackPressed() {
		if (AppConfig.isOutsideMode(this))
			exitAppConfirm();
		else
			super.onBackPressed();
	}

	public void displayWaitingDialog(boolean hasCancel, String message) {
		closeWaitingDialog();
		waitingDialog = new DialogHelper.DialogBuilder(this).setMessage(message).setCancelable(false);
		if (hasCancel)
			waitingDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					bHasCancel = true;
				}
			});
		waitingDialog.show();
	}

	public void closeWaitingDialog() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
			waitingDialog = null;
		}
	}

	public void sendCmd() {
		new Thread(baseHp).start();
	}

	/** A reply to baseHp, on the sending thread; pages that send commands take it over. */
	public void dispatch(int code, byte[] data) {
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
			}
		});
	}

	public void exception(int code) {
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				MessageUtil.showMessage(BaseActivity.this, getString(R.string.network_exception));
			}
		});
	}

	/** The advertising banner of the bottom bar; it comes with the ad service. */
	public void displayGuangGao() {
	}

	public void setBusCollectionMenuVisibility(boolean visible) {
		busCollectionMenuVisible = visible;
	}

	public void setDelAllHistoryMenuVisible() {
		delAllHistoryMenuVisible = true;
	}

	/** Called when the station list has been loaded for the input suggestions. */
	public void StationsAdapterOk_CallBack() {
	}

	/** Called when the line list has been loaded for the input suggestions. */
	public void RoutesAdapterOk_CallBack() {
	}

	public void setCursorLastPos(AutoCompleteTextView view) {
		view.setSelection(view.getText().length());
	}

	public void setVoiceMenuVisible() {
		voiceMenuVisible = true;
	}

	/** Starts speech input; the words come back to getVoiceSpeakInput, after text when append is set. */
	public void speakVoiceInput(String text, boolean append) {
		voiceText = text;
		voiceAppend = append;
		try {
			startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(
					RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), VOICE_REQUEST);
			mIsListening = true;
		} catch (ActivityNotFoundException e) {
			MessageUtil.showMessage(this, "本机不支持语音输入");
		}
	}

	/** Receives the spoken words; pages put them into their input. */
	public void getVoiceSpeakInput(String text) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != VOICE_REQUEST)
			return;
		mIsListening = false;
		ArrayList<String> words = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		if (resultCode == RESULT_OK && words != null && words.size() > 0)
			getVoiceSpeakInput(voiceAppend ? voiceText + words.get(0) : words.get(0));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (voiceMenuVisible)
			menu.add(0, MENU_VOICE, 0, "语音输入");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_VOICE)
			speakVoiceInput("", false);
		return super.onOptionsItemSelected(item);
	}
}
