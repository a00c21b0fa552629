package com.nordalix.mybus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.account.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ParamEntry;
import com.nordalix.mybus.utils.MessageUtil;

/**
 * 意见反馈：把用户的意见连同手机号发给公交服务器（命令 161）。
 */
public class AdviceActivity extends BaseActivity {
	static final int CMD_ADVICE = 161;

	/** 尚未阅读的反馈回复数 */
	public static int newReplyCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice);
		newReplyCount = 0;
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String advice = ((TextView) findViewById(R.id.edit_textview)).getText().toString().trim();
				if (advice.length() == 0) {
					MessageUtil.showMessage(AdviceActivity.this, "请输入您的意见或建议");
					return;
				}
				baseHp = new com.nordalix.mybus.net.UserAccount(AppConfig.serverUrl, CMD_ADVICE,
						new ParamEntry(0, UserAccount.phone + "\n" + advice), AdviceActivity.this);
				displayWaitingDialog(false, getString(R.string.is_reading_data));
				sendCmd();
			}
		});
	}

	@Override
	public void dispatch(int code, byte[] data) {
		runOnUiThread(new Runnable() {
			public void run() {
				closeWaitingDialog();
				MessageUtil.showMessage(AdviceActivity.this, "提交成功，感谢您的反馈");
				finish();
			}
		});
	}
}
