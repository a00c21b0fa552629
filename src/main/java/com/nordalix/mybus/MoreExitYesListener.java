package com.nordalix.mybus;

class MoreExitYesListener extends ExitYesListener {
	MoreExitYesListener(MoreActivity owner) {
		super(owner);
	}
}
