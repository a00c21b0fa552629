/*
 * Runs the password-reset screen: the user enters a phone number, asks for a verification code,
 * then submits the code with a new password typed twice. Each request runs on its own thread
 * through requestRandCode or requestResetPassword. These do an HTTP GET, read a JSON reply and
 * post a Message to messageHandler. The Message has what set to 1 on success or 0 otherwise, arg1
 * marking the request (1 for the code, 2 for the reset) and obj holding the reply text. The static
 * cancelled flag and requestGeneration counter, both reset by showWaitingDialog, decide whether a
 * finished request may still report.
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
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.SettingsStore;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class FindPWDActivity extends BaseActivity
{
    private EditText phoneEdit = null;  // “手机号”输入框
    private EditText randCodeEdit = null;    // “验证码”输入框
    private EditText passwordEdit = null;    // “新密码”输入框
    private EditText rePasswordEdit = null;  // “重复密码”输入框
    private Button sendCodeButton = null;    // “获取验证码”按钮
    private Button submitButton = null;      // “提交”按钮
    private DialogHelper.DialogBuilder waitingDialog = null;  //等待对话框
    /**
     * Receives the result Messages sent from the worker threads.
     */
    Handler messageHandler = new ResetPwdHandler(this);
    static boolean cancelled = false;
    /**
     * Bumped on the UI thread and read by worker threads; volatile lets each thread see the latest
     * count. A request reports only if the count is unchanged since it started, so starting a new
     * request silences any older one still running.
     */
    private static volatile int requestGeneration = 0;

    /** 首次被系统调度时执行 */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.findpwd);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initTitle();
        setTopBarVisible(View.GONE);
        phoneEdit = (EditText)findViewById(R.id.phone); // 手机号
        // Prefills the phone box only when the account already has a number.
        if (UserAccount.hasPhoneNumber())
        {
            phoneEdit.setText(UserAccount.phone);
        }
        randCodeEdit = (EditText)findViewById(R.id.randcode); // 验证码
        passwordEdit = (EditText)findViewById(R.id.password); // 新密码
        rePasswordEdit = (EditText)findViewById(R.id.repassword); // 确认密码
        rePasswordEdit.setOnEditorActionListener(new PwdEditorActionListener(this)); // 用户在“确认密码”中按了回车键
        sendCodeButton = (Button)findViewById(R.id.sendrandcode); // “获取验证码”按钮
        submitButton = (Button)findViewById(R.id.submit); // “提交”按钮
    }

    /**
     * 响应用户单击事件
     */
    public void buttonClicked(View view)
    {
        // The trimmed phone number is read for both buttons, but only the code branch checks it;
        // submitPasswordReset reads every field again itself.
        String mobile = phoneEdit.getText().toString().trim(); // 用户已经输入了手机号
        // The clicked view is matched against the two button fields; a click from any other view
        // does nothing.
        if (view == sendCodeButton)
        {
            // 用户按了“获取验证码”按钮
            if (mobile.trim().length() != 11)
            {
                // Only the trimmed length counts here, so any 11-character text goes on to the
                // server.
                Toast.makeText(FindPWDActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is shown first because showWaitingDialog bumps requestGeneration, and the
            // new thread must read the bumped value.
            showWaitingDialog("正在获取验证码，请稍等。。。");
            Thread thread = new Thread(new SendRandCodeTask(this, mobile), "启动获取验证码线程");
            thread.start();
        }
        else if (view == submitButton)
        {
            // 用户按了“提交”按钮
            submitPasswordReset();
        }
    }

    /* 提交修改密码 */
    public void submitPasswordReset()
    {
        // 获取用户目前输入的信息
        String mobile = phoneEdit.getText().toString().trim();
        String randCode = randCodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String password2 = rePasswordEdit.getText().toString().trim();
        // Checks run in this order and stop at the first failure. For example, an empty code is
        // reported even when the passwords also differ. The two passwords are compared after
        // trimming.
        if(mobile.trim().equals(""))
        {
            Toast.makeText(FindPWDActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (randCode.trim().equals(""))
        {
            Toast.makeText(FindPWDActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (password.trim().equals(""))
        {
            Toast.makeText(FindPWDActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        else if (!password.equals(password2))
        {
            Toast.makeText(FindPWDActivity.this, "2次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        showWaitingDialog("正在修改密码，请稍候。。。");
        Thread thread = new Thread(new ResetPasswordTask(this, mobile, password, password2, randCode), "启动修改密码线程");
        thread.start();
    }

    /**
     * Runs on a worker thread. A returnCode of "000000" is the only success; on success the new
     * password is kept in UserAccount and saved through context.
     */
    protected static void requestResetPassword(Context context, String mobile, String password, String password2, String randCode, Handler handler)
    {
        int result = 0;
        String returnMsg = "修改密码失败!";
        // Captured before the network call, so a request started later, which bumps the counter,
        // causes this result to be dropped.
        int generation = requestGeneration;
        HttpURLConnection httpConn = null;
        InputStreamReader reader = null;
        try
        {
            // Each value is URL-encoded as UTF-8 so characters such as & or spaces cannot break
            // the query.
            String urlStr = AppConfig.serverUrl + "/resetPwd?mobile=" + URLEncoder.encode(mobile, "UTF-8")
                    + "&randcode=" + URLEncoder.encode(randCode, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8")
                    + "&password2=" + URLEncoder.encode(password2, "UTF-8");
            URL url = new URL(urlStr);
            httpConn = (HttpURLConnection)url.openConnection();
            // HttpURLConnection throws here on an error status, which ends in the catch with
            // result 0 and the default message.
            reader = new InputStreamReader(httpConn.getInputStream(), "UTF-8");
            StringBuffer buf = new StringBuffer();
            // Reads one character at a time until read returns -1 at the end of the stream.
            while (true)
            {
                int x = reader.read();
                if (x == -1)
                    break;
                buf.append((char)x);
            }
            JSONObject object = new JSONObject(buf.toString());
            // getString throws when a key is absent, leaving returnMsg at its default and result
            // at 0.
            String returnCode = object.getString("returnCode");
            returnMsg = object.getString("returnMsg");
            // Any other code keeps result at 0 but still passes on the server's returnMsg.
            if (returnCode.equals("000000"))
            {
                // 修改密码成功
                UserAccount.password = password;
                result = 1;
                // Saved only after UserAccount.password changes, so the stored settings carry the
                // new password.
                SettingsStore.save(context);
            }
        }
        catch (Exception ex)
        {
            Log.i("MyBus", "err");
            ex.printStackTrace();
        }
        finally
        {
            // A failure while closing is ignored so that disconnect still runs.
            try
            {
                if (reader != null)
                    reader.close();
            }
            catch (Exception ex)
            {
            }
            if (httpConn != null)
                httpConn.disconnect();
        }
        // Nothing is sent when the user cancelled or when a newer request has started since
        // generation was captured.
        if (null != handler && !cancelled && generation == requestGeneration)
        {
            Message msg = new Message();
            msg.what = result;
            // arg1 = 2 tells the handler this result comes from the reset request.
            msg.arg1 = 2;
            msg.obj = returnMsg;
            handler.sendMessage(msg);
        }
    }

    // 请求发送验证码
    protected static void requestRandCode(String mobile, Handler handler)
    {
        // Follows the same pattern as requestResetPassword, but changes no account data, and its
        // Message carries arg1 = 1.
        int result = 0;
        String returnMsg = "获取验证码失败!";
        int generation = requestGeneration;
        HttpURLConnection httpConn = null;
        InputStreamReader reader = null;
        try
        {
            // Besides the encoded number, the query always carries type=reset.
            String urlStr = AppConfig.randCodeUrl + "?mobile=" + URLEncoder.encode(mobile, "UTF-8") + "&type=reset";
            URL url = new URL(urlStr);
            httpConn = (HttpURLConnection)url.openConnection();
            reader = new InputStreamReader(httpConn.getInputStream(), "UTF-8");
            StringBuffer buf = new StringBuffer();
            while (true)
            {
                int x = reader.read();
                if (x == -1)
                    break;
                buf.append((char)x);
            }
            JSONObject object = new JSONObject(buf.toString());
            String returnCode = object.getString("returnCode");
            returnMsg = object.getString("returnMsg");
            if (returnCode.equals("000000"))
            {
                // 验证码已经发送
                result = 1;
                Log.i("MyBus", "发送成功");
            }
            else
            {
                Log.i("MyBus", "err");
            }
        }
        catch (Exception ex)
        {
            Log.i("MyBus", "err");
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (reader != null)
                    reader.close();
            }
            catch (Exception ex)
            {
            }
            if (httpConn != null)
                httpConn.disconnect();
        }
        if (null != handler && !cancelled && generation == requestGeneration)
        {
            Message msg = new Message();
            msg.what = result;
            msg.arg1 = 1;
            msg.obj = returnMsg;
            handler.sendMessage(msg);
        }
    }

    /**
     * 显示等待数据对话框
     */
    private void showWaitingDialog(String hint)
    {
        try
        {
            // Starting a new wait clears any earlier cancel and bumps requestGeneration, so
            // results from earlier requests still running are dropped.
            cancelled = false;
            requestGeneration++;
            // setCancelable(false) keeps the back key from closing the dialog; the negative button
            // goes to CancelDialogListener.
            waitingDialog = new DialogHelper.DialogBuilder(this)
                    .setMessage(hint)
                    .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                    .setCancelable(false)
                    .show();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * 关闭等待数据对话框
     */
    @Override
    public void closeWaitingDialog()
    {
        try
        {
            // The reference is nulled after dismiss, so a second call, such as the one from
            // onDestroy, does nothing.
            if (waitingDialog != null)
            {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    protected void onDestroy()
    {
        // Dismisses a dialog that is still showing when the activity is destroyed.
        closeWaitingDialog();
        super.onDestroy();
    }

    /** 初始化标题 */
    private void initTitle()
    {
        String title = AppConfig.getTitle();
        TextView textView = (TextView)findViewById(R.id.title);
        textView.setText(title);
    }
}
