package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.DialogHelper;

/** 关于我们：所在城市的运营方、数据提供方和客服电话。 */
class AboutClickListener implements View.OnClickListener {
	final MoreActivity owner;

	AboutClickListener(MoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new DialogHelper.DialogBuilder(owner).setTitle("关于我们")
				.setMessage(AppConfig.getTitle() + "\n运营：" + AppConfig.operatorName + "\n数据提供：" + AppConfig.companyName
						+ "\n客服电话：" + AppConfig.phoneNumber).setPositiveButton("确定", null).show();
	}
}
