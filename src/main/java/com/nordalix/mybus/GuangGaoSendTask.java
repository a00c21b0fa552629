package com.nordalix.mybus;

/** Sends the service's current ad request on its own thread. */
class GuangGaoSendTask implements Runnable {
	final GuangGaoReadService service;

	GuangGaoSendTask(GuangGaoReadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		new Thread(service.request).start();
	}
}
