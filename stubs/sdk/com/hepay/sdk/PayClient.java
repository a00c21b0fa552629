package com.hepay.sdk;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the HePay pay client, a billing SDK that can't be had: every payment answers
 * unpaid, an "INFO" reply to the caller's handler under its request code. Only tests set paid,
 * and then it answers with the "URL" reply of a finished payment.
 */
public class PayClient {
	public static boolean paid = false;

	public PayClient(Context context) {
	}

	public void iPay(String order, int requestCode, Handler handler) {
		handler.obtainMessage(requestCode, paid ? "URL " + order : "INFO unpaid").sendToTarget();
	}
}
