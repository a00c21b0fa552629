package com.nordalix.mybus;

/** On the main thread, hands the reply (or its absence) to the ad loader through StartReadTask. */
class GuangGaoDispatchTask implements Runnable {
	final GuangGaoReadService service;

	GuangGaoDispatchTask(GuangGaoReadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.new StartReadTask().run();
	}
}
