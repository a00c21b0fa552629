/*
 * Fetches the URL it is given on a background thread and reports the outcome to the pay screen's
 * handler. The JSON reply's mac2, result, reqtime and posseq are copied into the activity, where
 * PayResultHandler picks them up. It sends message 1 when result is "1", message 2 for any other
 * result or a malformed reply, and message 6 for URL or network errors.
 */
package com.nordalix.mybus.ecard;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class PayRequestThread extends Thread {
    /**
     * Owning activity.
     */
    final JxECardBigHePayActivity activity;

    /**
     * The URL to request.
     */
    private final String url;

    /**
     * Creates the thread.
     *
     * @param activity owning activity
     * @param url URL to request
     */
    PayRequestThread(JxECardBigHePayActivity activity,
            final String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    /**
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {

        try {
            final URL targetURL = new URL(url);
            // The connection is stored on the activity so the finally block can disconnect it.
            activity.connection =
                (HttpURLConnection) targetURL.openConnection();
            activity.connection.setConnectTimeout(15000);
            activity.connection.setReadTimeout(15000);

            BufferedInputStream is =
                new BufferedInputStream(activity.connection.getInputStream());
            String os = JxECardBigMainActivity.readStream(is);

            Log.i("MyBus", "url" + os);
            JSONTokener jsonParser = new JSONTokener(os);
            // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。

            JSONObject user = new JSONObject(jsonParser);
            // 接下来的就是JSON对象的操作了
            activity.mac2 = user.getString("mac2");
            // All four keys are read before result is checked, so a reply missing any of them
            // becomes message 2 through the JSONException branch.
            activity.result = user.getString("result");
            activity.reqTime = user.getString("reqtime");
            activity.posSeq = user.getString("posseq");
            Log.i("MyBus", "mac2=" + activity.mac2 + "macresult=" + activity.result + "reqtime=" + activity.reqTime);
            if (!"".equals(activity.result) && "1".equals(activity.result)) {//这个地方没有出错
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(2);
            }

        } catch (MalformedURLException e) {
            activity.handler.sendEmptyMessage(6);
            e.printStackTrace();
            // The return still runs the finally block, so the connection is disconnected here too.
            return;
        } catch (IOException e) {
            activity.handler.sendEmptyMessage(6);
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        } finally {
            activity.connection.disconnect();
        }
    }
}
