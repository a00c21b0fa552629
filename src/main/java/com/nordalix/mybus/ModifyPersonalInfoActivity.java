/*
 * Lets the user change the account's phone, display name and sex, and asks the server for the
 * verification code that the change needs. Button taps are checked on the UI thread. Then
 * showWaitingDialog clears cancelled and increments the shared requestGeneration before a worker
 * thread runs requestRandCode or submitModifyInfo. Each worker captures the generation when it
 * starts and posts to the handler only if no newer request has begun and the wait was not
 * cancelled. The posted Message's arg1 tells which request finished, what gives the outcome, and
 * obj carries the status text.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper.DialogBuilder;
import com.nordalix.mybus.defines.SettingsStore;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ModifyPersonalInfoActivity extends BaseActivity {
	private EditText phoneEdit = null;
	private EditText randCodeEdit = null;
	private EditText userNameEdit = null;
	private Button sendCodeButton = null;
	private Button submitButton = null;
	RadioGroup sexGroup;

	private DialogBuilder waitingDialog = null;

	Handler handler = new ModifyInfoHandler(this);
	/**
	 * Static, so every instance and every worker thread share it; showWaitingDialog resets it to
	 * false before each request, and workers check it before touching the account or posting a
	 * result.
	 */
	static boolean cancelled = false;
	/**
	 * Incremented once per request in showWaitingDialog. A worker whose captured value no longer
	 * matches drops its result, so an older request that finishes late cannot overwrite a newer
	 * one. volatile makes the UI thread's increment visible to the workers.
	 */
	private static volatile int requestGeneration = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.personalinfo);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		
		initTitle();
		setTopBarVisible(View.GONE);

		phoneEdit = (EditText) findViewById(R.id.phone);
		// The phone field is prefilled only for a logged-in user; the user name is always
		// prefilled.
		if (UserAccount.isLoggedIn())
			phoneEdit.setText(UserAccount.phone);
		
		randCodeEdit = (EditText) findViewById(R.id.randcode);
		userNameEdit = (EditText) findViewById(R.id.username);
		userNameEdit.setText(UserAccount.userName);

		sendCodeButton = (Button) findViewById(R.id.sendrandcode);
		submitButton = (Button) findViewById(R.id.submit);

		sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
		// Only a stored sex of "2" selects female; any other value, "1" included, selects male.
		if (UserAccount.sex.equals("2"))
			sexGroup.check(R.id.female);
		else
			sexGroup.check(R.id.male);
	}

	public void buttonClicked(View view) {
		String phone = phoneEdit.getText().toString().trim();
		String randCode = randCodeEdit.getText().toString().trim();
		String userName = userNameEdit.getText().toString().trim();

		if (view == sendCodeButton) {
			// A code is requested only for a phone of exactly 11 characters. A 10-digit entry, for
			// example, gets a toast and no thread is started.
			if (phone.trim().length() != 11) {
				Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
				return;
			}

			showWaitingDialog("正在获取验证码，请稍等。。。");
			Thread thread = new Thread(new SendCodeRunnable(this, phone), "启动获取验证码线程");
			thread.start();

		} else if (view == submitButton) {
			// Submitting needs phone, code and user name all non-empty. They are checked in that
			// order, so only the first empty field is reported.
			if (phone.trim().equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}

			if (randCode.trim().equals("")) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}

			if (userName.trim().equals("")) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
				return;
			}

			showWaitingDialog("正在修改个人信息，请稍候。。。");
			Thread thread = new Thread(new ModifyInfoRunnable(this, phone,
					randCode, userName), "启动修改个人信息线程");
			thread.start();
		}
	}

	protected static void submitModifyInfo(Context context, String phone,
			String randCode, String userName, String sex, Handler handler) {
		String status = "修改资料失败！";
		int type = 0;
		// Read when the worker starts, after showWaitingDialog has already incremented the counter
		// on the UI thread, so it holds this request's value.
		int generation = requestGeneration;
		HttpURLConnection urlCon = null;
		InputStreamReader isr = null;
		try {
			// The user name is URL-encoded as UTF-8 before it is joined into the query string.
			URL url = new URL(AppConfig.userServiceUrl + "modifyInfo?mobile=" + phone
					+ "&cnname=" + URLEncoder.encode(userName, "UTF-8") + "&sex="
					+ sex + "&randcode=" + randCode);
			urlCon = (HttpURLConnection) url.openConnection();
			isr = new InputStreamReader(
					urlCon.getInputStream(), "UTF-8");
			StringBuffer sb = new StringBuffer();
			int read;
			// Each read returns one decoded char, so appending the cast values rebuilds the UTF-8
			// body as text.
			while ((read = isr.read()) != -1) {
				sb.append((char) read);
			}
			JSONObject json = new JSONObject(sb.toString());

			// A network error, a non-JSON body or a missing returnCode or returnMsg throws and is
			// caught below. That leaves the default failure text and type 0.
			String returnCode = json.getString("returnCode");
			status = json.getString("returnMsg");

			if (returnCode.equals("000000")) {
				type = 1;

				// Even when the server accepts, a cancelled or superseded request leaves the
				// account unchanged; this return still runs the finally block.
				if (cancelled || generation != requestGeneration)
					return;

				// Null arguments fall back to defaultPhone, an empty name and sex "1"; then
				// SettingsStore.save is called with the context.
				UserAccount.phone = phone != null ? phone : UserAccount.defaultPhone;
				UserAccount.userName = userName != null ? userName : "";
				UserAccount.sex = sex != null ? sex : "1";

				SettingsStore.save(context);
			}
		} catch (Exception e) {
			Log.i("MyBus", "err");
			e.printStackTrace();
		} finally {
			try {
				if (isr != null)
					isr.close();
			} catch (Exception e) {
			}
			if (urlCon != null)
				urlCon.disconnect();
		}

		// A null handler also suppresses the message. arg1 2 marks the modify request, and what is
		// 1 only when returnCode is "000000", otherwise 0.
		if (handler == null || cancelled || generation != requestGeneration)
			return;

		Message m = new Message();
		m.what = type;
		m.arg1 = 2;
		m.obj = status;
		handler.sendMessage(m);
	}

	protected static void requestRandCode(String phone, Handler handler) {
		StringBuilder status = new StringBuilder("系统异常");
		int type = 0;
		int generation = requestGeneration;
		HttpURLConnection urlCon = null;
		InputStreamReader isr = null;
		try {
			URL url = new URL(AppConfig.randCodeUrl + "?mobile=" + URLEncoder.encode(phone, "UTF-8")
					+ "&type=modify");
			urlCon = (HttpURLConnection) url.openConnection();
			isr = new InputStreamReader(
					urlCon.getInputStream(), "UTF-8");
			StringBuffer sb = new StringBuffer();
			int read;
			while ((read = isr.read()) != -1) {
				sb.append((char) read);
			}
			JSONObject json = new JSONObject(sb.toString());

			String returnCode = json.getString("returnCode");
			status.replace(0, status.length(), (json.getString("returnMsg")));

			// Unlike submitModifyInfo, a rejection from the server is reported as -1, which keeps
			// 0 for exceptions; arg1 1 below marks the code request.
			if (returnCode.equals("000000")) {
				type = 1;
			} else {
				type = -1;
			}
		} catch (Exception e) {
			Log.i("MyBus", "err");
			e.printStackTrace();
		} finally {
			try {
				if (isr != null)
					isr.close();
			} catch (Exception e) {
			}
			if (urlCon != null)
				urlCon.disconnect();
		}

		if (handler == null || cancelled || generation != requestGeneration)
			return;

		Message m = new Message();
		m.what = type;
		m.obj = status.toString();
		m.arg1 = 1;
		handler.sendMessage(m);
	}

	/**
	 * cancelled is reset and the counter incremented before buttonClicked starts the worker; that
	 * order lets each worker tell whether it is still current. Both happen before the dialog is
	 * built, so they hold even if building it throws. The dialog cannot be cancelled, so the
	 * button with CancelWaitListener is the only way out.
	 */
	private void showWaitingDialog(String msg) {
		try {
			cancelled = false;
			requestGeneration++;
			waitingDialog = new DialogBuilder(this)
					.setMessage(msg)
					.setPositiveButton(
							R.string.cancel,
							new CancelWaitListener(this)).setCancelable(false).show();
		} catch (Exception e) {
		}
	}

	@Override
	public void closeWaitingDialog() {
		try {
			if (waitingDialog != null) {
				waitingDialog.dismiss();
				waitingDialog = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Any open wait dialog is dismissed while the activity's window still exists.
		closeWaitingDialog();

		super.onDestroy();
	}
	
	private void initTitle(){
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("修改帐号信息");
	}
}
