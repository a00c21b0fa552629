package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.utils.MessageUtil;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 登录。掌上公交帐号用手机号和密码登录；无线城市帐号填了验证码时用验证码登录，否则用密码经旧接口登录；
 * 也可由短信取得本机号码登录。注册的结果回到本界面并随即登录。结果由 LoginResultHandler 处理。
 */
public class RegisterActivity extends BaseActivity {
	private static final int REQUEST_REGISTER = 1;

	/** 登录中的帐号，登录线程写入，成功后存入 UserAccount */
	public static String sessionId = "", userName = "", sex = "1", phoneNumber = "", password = "", registerTime = "";
	/** 用户取消了等待对话框：登录线程不再回报 */
	static boolean cancelled = false;
	static volatile int requestGeneration = 0;

	int loginResult;
	Handler handler = new LoginResultHandler(this);
	String redirectUrl;
	RadioGroup loginTypeGroup;
	TextView accountLabel;
	EditText accountInput;
	Button codeButton;
	private EditText passwordInput, codeInput;
	private DialogHelper.DialogBuilder waitingDialog;

	public static boolean isLoginEnabled() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		AppConfig.isInitialized(this);
		loginTypeGroup = (RadioGroup) findViewById(R.id.loginType);
		accountLabel = (TextView) findViewById(R.id.accountLabel);
		accountInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.password);
		codeInput = (EditText) findViewById(R.id.randcode);
		codeButton = (Button) findViewById(R.id.sendrandcode);
		if (UserAccount.hasPhoneNumber())
			accountInput.setText(UserAccount.phone);
		loginTypeGroup.setOnCheckedChangeListener(new RegisterRadioGroupListener(this));
		loginTypeGroup.check(R.id.radioButton_mybus);
		passwordInput.setOnEditorActionListener(new RegisterEditorActionListener(this));
		codeInput.setOnEditorActionListener(new RegisterSubmitActionListener(this));
		findViewById(R.id.smslogin).setOnClickListener(new SmsWatcher(this));
	}

	/** android:onClick of the layout's buttons */
	public void buttonClicked(View view) {
		if (view == codeButton)
			sendCode(accountInput.getText().toString().trim());
		else if (view.getId() == R.id.submit)
			login();
		else if (view.getId() == R.id.register)
			startActivityForResult(new Intent(this, RegisterUserActivity.class), REQUEST_REGISTER);
		else if (view.getId() == R.id.findpwd)
			startActivity(new Intent(this, FindPWDActivity.class));
	}

	void login() {
		phoneNumber = accountInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (phoneNumber.equals("")) {
			showLoginError("请输入手机号");
			return;
		}
		Runnable request;
		if (loginTypeGroup.getCheckedRadioButtonId() == R.id.radioButton_mybus)
			request = new JsonLoginRunnable(phoneNumber, password, handler, this);
		else if (!code.equals(""))
			request = new CodeLoginRunnable(phoneNumber, code, handler, this);
		else
			request = new LoginRequestRunnable(this);
		showWaitingDialog("正在登录，请稍等。。。");
		new Thread(request, "登录线程").start();
	}

	/** The user service sends a login code to mobile by SMS; its answer is shown. */
	private void sendCode(final String mobile) {
		new Thread(new Runnable() {
			public void run() {
				String reply = "获取验证码失败!";
				try (Scanner in = new Scanner(new URL(AppConfig.randCodeUrl + "?mobile=" + URLEncoder.encode(mobile, "UTF-8") + "&type=login").openStream(), "UTF-8")) {
					reply = new JSONObject(in.useDelimiter("\\A").next()).getString("returnMsg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String text = reply;
				runOnUiThread(new Runnable() {
					public void run() {
						MessageUtil.showMessage(RegisterActivity.this, text);
					}
				});
			}
		}, "获取验证码线程").start();
	}

	/** A new user registered: log in with the account at once. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_REGISTER || resultCode != RESULT_OK)
			return;
		loginTypeGroup.check(R.id.radioButton_mybus);
		accountInput.setText(data.getStringExtra("PhoneNumber"));
		passwordInput.setText(data.getStringExtra("PassWord"));
		redirectUrl = data.getStringExtra("redirect");
		login();
	}

	void showLoginError(String error) {
		new DialogHelper.DialogBuilder(this).setTitle("提示").setMessage(error)
				.setPositiveButton("确定", new NoOpDialogListener(this)).show();
	}

	private void showWaitingDialog(String message) {
		cancelled = false;
		requestGeneration++;
		waitingDialog = new DialogHelper.DialogBuilder(this).setMessage(message)
				.setNegativeButton(R.string.cancel, new SetCancelFlagClickListener(this)).setCancelable(false).show();
	}

	@Override
	public void closeWaitingDialog() {
		DialogHelper.DialogBuilder dialog = waitingDialog;
		waitingDialog = null;
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		closeWaitingDialog();
		super.onDestroy();
	}

	/** Asks the operator's service number for this phone's number and waits for the answering SMS (SmsPollRunnable). */
	static class SmsWatcher implements View.OnClickListener {
		final RegisterActivity owner;

		SmsWatcher(RegisterActivity owner) {
			this.owner = owner;
		}

		public void onClick(View v) {
			SmsManager.getDefault().sendTextMessage("10600000000", null, owner.getString(R.string.app_name), null, null);
			owner.showWaitingDialog("正在获取本机号码，请稍等。。。");
			new Thread(new SmsPollRunnable(this), "读取短信线程").start();
		}
	}
}
