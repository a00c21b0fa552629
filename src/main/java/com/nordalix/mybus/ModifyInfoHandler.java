package com.nordalix.mybus;

/** Shows the replies of ModifyPersonalInfoActivity as ResetPwdHandler does FindPWDActivity's. */
class ModifyInfoHandler extends ResetPwdHandler {
	ModifyInfoHandler(ModifyPersonalInfoActivity activity) {
		super(activity);
	}
}
