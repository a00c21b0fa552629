/*
 * Runs the new-user sign-up screen. It collects a phone number, a name, the password twice, a
 * verification code and a sex choice, then sends a code request and a registration request over
 * HTTP GET. The register and send-code buttons go into register and sendRandCode, which validate
 * input, show a cancellable waiting dialog and start a background thread. The back, cancel and
 * home controls go through an empty-form check before closing. requestRandCode and requestRegister
 * fetch and parse the JSON reply and post one Message to handler. The form values and the
 * cancelled flag are static, so every instance shares them, and onCreate clears them.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.crypto.PasswordHasher;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RegisterUserActivity extends BaseActivity {

	
	private EditText phoneEdit;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private EditText repeatPasswordEdit = null;
	private EditText randCodeEdit;
	private RadioGroup sexGroup;
	private Button registerButton = null;
	private Button cancelButton = null;
	private Button sendRandCodeButton = null;	
	private DialogHelper.DialogBuilder waitingDialog = null;
	
	/**
	 * Static copies of the form values, filled on the UI thread by validateInput and sendRandCode;
	 * phoneNumber has no initializer and stays null until onCreate sets it to an empty string.
	 */
	public static String phoneNumber;
	public static String userName = "";
	public static String sex = "1";
	public static String password = "";
	public static String repeatPassword = "";
	public static String randCode = "";
	/**
	 * Set by requestRegister from the reply's data.redirect, and left empty when the reply has no
	 * such field.
	 */
	public static String redirectUrl = "";
	
	private View backView = null;
	private View homeView = null;
	
	/**
	 * cancelled and requestGeneration decide whether a worker's reply is delivered;
	 * requestGeneration is volatile so worker threads see the increment made on the UI thread.
	 * Example: a code request that read generation 3 and returns after a register dialog raised it
	 * to 4 posts nothing.
	 */
	static boolean cancelled = false;
	private static volatile int requestGeneration = 0;
	/**
	 * Receives the result Messages. what is 1 for success, -1 for any other returnCode and 0 for
	 * an exception; arg1 is 1 for a code request and 2 for registration; obj carries the server's
	 * message text.
	 */
	Handler handler = new RegisterUserHandler(this);	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_user);
		
		// When AppConfig is not ready, onCreate stops after inflating the layout, so no views are
		// looked up and no listeners are attached.
		if (!AppConfig.isInitialized(RegisterUserActivity.this)) {
			return;
		}
		
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Static values outlive an earlier instance, so they are cleared here; sex goes back to
        // "1", matching the male button checked below.
        phoneNumber = "";
        userName = "";
        sex = "1";
        password = "";
        randCode = "";
        cancelled = false;
        redirectUrl = "";
        
        setTitleText();
        setTopBarVisible(View.GONE);
        
		phoneEdit = (EditText)findViewById(R.id.et_phone);
		userNameEdit = (EditText)findViewById(R.id.et_username);
		passwordEdit = (EditText)findViewById(R.id.et_password);
		repeatPasswordEdit = (EditText)findViewById(R.id.repassword);
		repeatPasswordEdit.setOnEditorActionListener(new RegisterUserEditorActionListener(this));
		randCodeEdit = (EditText)findViewById(R.id.et_randcode);

		registerButton = (Button)findViewById(R.id.register);
		registerButton.setOnClickListener(new RegisterClickListener());
		
		sendRandCodeButton = (Button)findViewById(R.id.sendrandcode);
		sendRandCodeButton.setOnClickListener(new SendRandCodeClickListener());
		
		cancelButton = (Button)findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new CancelClickListener());
		
		backView = findViewById(R.id.back);		
		backView.setOnClickListener(new BackClickListener());
		
		homeView = findViewById(R.id.home);
		// Home uses its own listener because its empty-form path returns to the main tabs instead
		// of only finishing.
		homeView.setOnClickListener(new ExitPromptListener());
		
		sexGroup = (RadioGroup)findViewById(R.id.sexGroup);
		//设置默认的
		sexGroup.check(R.id.male);
	}
	
	
	private void setTitleText(){
		TextView titleTxt = (TextView)findViewById(R.id.title);
		titleTxt.setText("新用户注册");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rc;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmClose();
			rc = true;
		} else {
			rc = super.onKeyDown(keyCode, event);
		}
		
		return rc;
	}
	
	/**
	 * Closes at once only when all five text fields are empty, so an untouched form needs no
	 * confirmation. Otherwise it asks first and leaves the outcome to RegisterUserDialogListener.
	 * These checks do not trim, so a field holding only a space counts as filled.
	 */
	private void confirmClose(){
		// 如果用户没有输入任何东西就取消
		if (phoneEdit.getText().toString().equals("")
				&& userNameEdit.getText().toString().equals("")
				&& passwordEdit.getText().toString().equals("")
				&& repeatPasswordEdit.getText().toString().equals("")
				&& randCodeEdit.getText().toString().equals("")
				) {
			RegisterUserActivity.this.finish();

		} else {
			new DialogHelper.DialogBuilder(RegisterUserActivity.this)
					.setMessage("您确定关闭注册窗口吗？")
					.setPositiveButton("是", new RegisterUserDialogListener(this))
					.setNegativeButton("否", new NoOpRegisterUserDialogListener(this))
					.create().show();
		}
	}
	
	
	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			confirmClose();
		}
	}

	
	/**
	 * Uses the same empty-form test as confirmClose, but on the empty path it brings
	 * MainTabHostActivity forward. FLAG_ACTIVITY_REORDER_TO_FRONT reuses an instance already in
	 * the task rather than stacking a new one, and this screen then finishes.
	 */
	class ExitPromptListener implements View.OnClickListener {
		final RegisterUserActivity owner = RegisterUserActivity.this;

		private ExitPromptListener() {
		}

		@Override
		public void onClick(View v) {
			{
				// 如果用户没有输入任何东西就取消
				if (phoneEdit.getText().toString().equals("")
						&& userNameEdit.getText().toString().equals("")
						&& passwordEdit.getText().toString().equals("")
						&& repeatPasswordEdit.getText().toString().equals("")
						&& randCodeEdit.getText().toString().equals("")
						) {
					Intent intent = new Intent(RegisterUserActivity.this, MainTabHostActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					RegisterUserActivity.this.finish();

				} else {
					new DialogHelper.DialogBuilder(RegisterUserActivity.this)
						.setMessage("您确定关闭注册窗口吗？")
						.setPositiveButton("是", new OpenMainTabDialogListener(this))
						.setNegativeButton("否", new NoOpTabDialogListener(this))
						.create().show();
				}
			}
		}
	}
	
	private class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			confirmClose();
		}
	}
	
	/**
	 * Only the phone number is required before a code request. The trimmed number is kept in the
	 * static phoneNumber, and the reply comes back later through handler with arg1 set to 1.
	 */
	public void sendRandCode(Context context) {
		
		phoneNumber = phoneEdit.getText().toString().trim();
		
		if(phoneNumber.trim().equals("")){
			Toast.makeText(RegisterUserActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			
		} else {
		
			String message = "正在获取验证码，请稍等。。。";
			// The dialog is shown before the thread starts, so requestGeneration is already raised
			// when the worker reads it.
			showWaitingDialog(message);
			
			startSendRandCodeThread(phoneNumber, handler);
		}
		
		
	}
	
	/**
	 * validateInput fills the static form values first, so startRegisterThread gets the trimmed
	 * inputs. Any radio state other than male, including none checked (id -1), maps sex to "2".
	 */
	public void register(Context context) {
		
		if(validateInput()){
			
			String message = "正在注册，请稍等。。。";
			showWaitingDialog(message);
			
			if(sexGroup.getCheckedRadioButtonId() == R.id.male){
				sex = "1";
			} else {
				sex = "2";
			}
			
			startRegisterThread(phoneNumber, userName, sex, password, randCode, handler);
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with one toast: phone, name,
	 * password, code, then the password match. The repeat field is not required on its own; an
	 * empty repeat fails only the final equality test. Both passwords are trimmed first, so "abc "
	 * and "abc" count as equal.
	 */
	private boolean validateInput(){
		
		phoneNumber = phoneEdit.getText().toString().trim();
		userName = userNameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		repeatPassword = repeatPasswordEdit.getText().toString().trim();
		randCode = randCodeEdit.getText().toString().trim();
		
		if(phoneNumber.trim().equals("")){
			Toast.makeText(RegisterUserActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(userName.trim().equals("")){
			Toast.makeText(RegisterUserActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(password.trim().equals("")){
			Toast.makeText(RegisterUserActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(randCode.trim().equals("")){
			Toast.makeText(RegisterUserActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(!password.equals(repeatPassword)){
			Toast.makeText(RegisterUserActivity.this, "2次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	private class RegisterClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
			register(RegisterUserActivity.this);

		}
	}
	
	private class SendRandCodeClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
			sendRandCode(RegisterUserActivity.this);
		}
	}
	
	/**
	 * Each request gets its own new thread; the starters are static and read no activity fields.
	 */
	public static void startSendRandCodeThread(final String mobile, final Handler handler) {

		RegisterUserRunnable runnable = new RegisterUserRunnable(mobile, handler);

		Thread thread = new Thread(runnable, "启动获取验证码线程");
		thread.start();
	}

	public static void startRegisterThread(final String mobile, final String userName, final String sex,
			final String password, final String randCode, final Handler handler) {

		RegisterUserFullRunnable runnable = new RegisterUserFullRunnable(mobile,
				userName, sex, password, randCode, handler);

		Thread thread = new Thread(runnable, "启动注册线程");
		thread.start();
	}
	
	/**
	 * Runs off the UI thread. The generation is read on entry, so a waiting dialog opened after
	 * this point makes the reply stale. returnMsg keeps its default text unless the reply parses
	 * far enough to supply one; for example, a reply with returnCode but no returnMsg ends with
	 * what 0 and the default text.
	 */
	protected static void requestRandCode(String mobile, Handler handler) {
		String returnMsg = "系统异常";

		int RetCode = 0;
		int generation = requestGeneration;
		HttpURLConnection uc = null;

		try {

			StringBuilder url = new StringBuilder(String.valueOf(AppConfig.randCodeUrl));
			// Only the phone number is URL-encoded; String.valueOf turns a null base URL into the
			// text "null".
			url.append("?mobile=").append(URLEncoder.encode(mobile, "UTF-8")).append("&type=reg");
			URL connect = new URL(url.toString());

			uc = (HttpURLConnection) connect.openConnection();

			InputStreamReader in = new InputStreamReader(
					uc.getInputStream(), "UTF-8");

			StringBuffer buffer = new StringBuffer();
			// Reads the whole body one char at a time until read returns -1 at end of stream, then
			// parses it as a single JSON object.
			for (;;) {

				int ch = in.read();
				if (ch == -1) {
					break;
				}
				buffer.append((char) ch);
			}

			JSONObject responseData = new JSONObject(buffer.toString());

			String returnCode = responseData.getString("returnCode");
			returnMsg = responseData.getString("returnMsg");
			// Only the exact string "000000" counts as success; every other code gives -1.
			if (returnCode.equals("000000")) {
				RetCode = 1;
			} else {
				RetCode = -1;
			}

		} catch (Exception ex) {
			RetCode = 0;
			Log.i("MyBus", "err");
			ex.printStackTrace();
		} finally {
			// The connection is released whether the read succeeded or threw.
			if (uc != null)
				uc.disconnect();
		}

		// A null handler, a cancelled dialog or a newer request each suppress the Message, so
		// nothing reaches the UI.
		if (handler != null && cancelled == false && generation == requestGeneration) {
			Message message = new Message();
			message.what = RetCode;
			message.obj = returnMsg.toString();
			message.arg1 = 1;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Follows the same fetch, parse and gated-Message pattern as requestRandCode, but tags its
	 * Message with arg1 2.
	 */
	protected static void requestRegister(String mobile, String userName, String sex,
			String password, String randCode, Handler handler) {
		String returnMsg = "系统异常";

		int RetCode = 0;
		int generation = requestGeneration;
		HttpURLConnection uc = null;

		try {

			StringBuilder url = new StringBuilder(String.valueOf(AppConfig.registerUrl));
			// The password goes through PasswordHasher.hash, and sex and cityCode are appended as
			// they are; the phone, name and code are URL-encoded.
			url.append("register?")
				.append("mobile=").append(URLEncoder.encode(mobile, "UTF-8"))
				.append("&password=").append(PasswordHasher.hash(password))
				.append("&cnname=").append(URLEncoder.encode(userName, "UTF-8"))
				.append("&sex=").append(sex)
				.append("&randcode=").append(URLEncoder.encode(randCode, "UTF-8"))
				.append("&citycode=").append(AppConfig.cityCode);
			URL connect = new URL(url.toString());
			
			uc = (HttpURLConnection) connect.openConnection();

			InputStreamReader in = new InputStreamReader(
					uc.getInputStream(), "UTF-8");

			StringBuffer buffer = new StringBuffer();
			for (;;) {

				int ch = in.read();
				if (ch == -1) {
					break;
				}
				buffer.append((char) ch);
			}

			JSONObject responseData = new JSONObject(buffer.toString());

			String returnCode = responseData.getString("returnCode");
			returnMsg = responseData.getString("returnMsg");
			if (returnCode.equals("000000")) {
				RetCode = 1;

			} else {
				RetCode = -1;
			}
			
			// Cleared before the lookup so a reply without data.redirect leaves it empty rather
			// than holding an earlier value; a missing field does not change RetCode.
			redirectUrl = "";
			try{
				redirectUrl = responseData.getJSONObject("data").getString("redirect");
			} catch(Exception ex){
				
			}

		} catch (Exception ex) {
			RetCode = 0;
			Log.i("MyBus", "err");
			ex.printStackTrace();
		}

		if (handler != null && cancelled == false && generation == requestGeneration) {
			Message message = new Message();
			message.what = RetCode;
			message.arg1 = 2;
			message.obj = returnMsg.toString();
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onDestroy() {
		
			// The waiting dialog is dismissed before the window goes away.
			closeWaitingDialog();

		super.onDestroy();
	}
		
	/**
	 * Not cancelable, so the user has to choose one of the two buttons to leave it.
	 */
	private void showRegisterSuccess(String msg) {

		new DialogHelper.DialogBuilder(this).setTitle("注册成功").setMessage(msg)
				.setCancelable(false).setPositiveButton("用该帐号登录", new ReturnResultDialogListener(this))
				.setNegativeButton("返回", new CloseDialogListener(this)).create().show();
	}
	
	/**
	 * Every request passes through here. Clearing cancelled and raising requestGeneration by one
	 * make any reply still in flight from an earlier request stale. An exception while building
	 * the dialog is swallowed.
	 */
	private void showWaitingDialog(String msg){
		try {
			cancelled = false;
			requestGeneration++;
			waitingDialog = new DialogHelper.DialogBuilder(this)
					.setMessage(msg).setNegativeButton(R.string.cancel, new SetCancelFlagDialogListener(this))
					.setCanceledOnTouchOutside(false).show();


		} catch (Exception ex) {
		}
	}	
	
	/**
	 * The field is nulled after dismiss, so a second call does nothing.
	 */
	@Override
	public void closeWaitingDialog() {
		try {
			if (waitingDialog != null) {
				waitingDialog.dismiss();
				waitingDialog = null;
			}
			
		} catch (Exception ex) {
		}
	}
}
