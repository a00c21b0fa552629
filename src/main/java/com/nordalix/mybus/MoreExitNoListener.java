package com.nordalix.mybus;

class MoreExitNoListener extends ExitNoListener {
	MoreExitNoListener(MoreActivity owner) {
		super(owner);
	}
}
