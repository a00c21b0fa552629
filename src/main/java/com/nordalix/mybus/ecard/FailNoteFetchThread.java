/*
 * Runs one blocking HTTP GET off the UI thread for the pending-order screen and turns the JSON
 * reply into messages for the activity's handler. The type argument picks the parse: "1" reads a
 * load-authorisation reply into JxECardBigFailNoteActivity's static mac2, reqTime and posSeq, and
 * "2" rebuilds the static orders list. Results travel through those statics and the handler, which
 * FailNoteHandler reads. Message 1 means the reply can be written to the card, 7 means a rejected
 * or unreadable reply, 2 means a refreshed order list, and 6 means a URL or network failure.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class FailNoteFetchThread extends Thread {
    /**
     * The URL to fetch.
     */
    private final String url;

    /**
     * The type of URL requested.
     */
    private final String type;

    /**
     * Owning activity.
     */
    final JxECardBigFailNoteActivity activity;

    /**
     * Creates the fetch thread.
     *
     * @param activity owning activity
     * @param url URL to fetch
     * @param type type of request
     */
    FailNoteFetchThread(JxECardBigFailNoteActivity activity,
            final String url, final String type) {
        super();
        this.activity = activity;
        this.url = url;
        this.type = type;
    }

    /**
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        try {
            // The connection is kept in the activity's static field, which is the one the finally
            // block disconnects.
            JxECardBigFailNoteActivity.connection =
                (HttpURLConnection) new URL(url).openConnection();

            // Connect and read each give up after 15 seconds; a timeout is an IOException and so
            // ends as message 6.
            JxECardBigFailNoteActivity.connection.setConnectTimeout(15000);
            JxECardBigFailNoteActivity.connection.setReadTimeout(15000);

            final BufferedInputStream is =
                new BufferedInputStream(JxECardBigFailNoteActivity.connection.getInputStream());
            final String os = JxECardBigMainActivity.readStream(is);

            JSONTokener jsonParser = new JSONTokener(os);
            // A type other than "1" or "2" reads the body but sends no message, so the handler
            // never hears back.
            if ("1".equals(this.type)) {
                try {
                    final JSONObject user = new JSONObject(jsonParser);

                    JxECardBigFailNoteActivity.result = user.getString("result");
                    // Success needs a result of exactly "1"; mac2, reqtime and posseq are read
                    // only then, so an error reply needs just result and msg.
                    if (!"".equals(JxECardBigFailNoteActivity.result) && "1".equals(JxECardBigFailNoteActivity.result)) {
                        JxECardBigFailNoteActivity.mac2 = user.getString("mac2");
                        JxECardBigFailNoteActivity.reqTime = user.getString("reqtime");
                        JxECardBigFailNoteActivity.posSeq = user.getString("posseq");

                        activity.handler.sendEmptyMessage(1);
                    } else {
                        // The server's msg text is kept for the failure dialog that message 7 can
                        // end up showing.
                        activity.failMessage = user.getString("msg");
                        activity.handler.sendEmptyMessage(7);
                    }

                } catch (JSONException e) {
                    // A missing key or malformed body is handled like a server rejection, so it
                    // enters the same retry path.
                    activity.handler.sendEmptyMessage(7);
                    e.printStackTrace();
                }
            } else if ("2".equals(this.type)) {
                // Cleared before parsing, so a failed parse leaves an empty or partly filled list
                // instead of old rows.
                JxECardBigFailNoteActivity.orders.clear();

                try {
                    JSONObject tempobj = new JSONObject(os);
                    final JSONArray user = tempobj.getJSONArray("orders");

                    for (int i = 0; i < user.length(); i++) {
                        FailNoteOrderRecord or = new FailNoteOrderRecord();
                        // Each entry is re-serialised and parsed into its own object. All five
                        // keys are read with getString, so a missing one throws and stops the loop
                        // with the earlier orders already added.
                        jsonParser = new JSONTokener(user.getJSONObject(i).toString());
                        final JSONObject firstEntry = (JSONObject) jsonParser.nextValue();
                        String alreadyCharged = firstEntry.getString("recharged");
                        String createDate = firstEntry.getString("createdate");
                        String orderId = firstEntry.getString("orderid");
                        String cost = firstEntry.getString("cost");
                        String cardId = firstEntry.getString("cardid");

                        or.setCardId(cardId);
                        or.setCost(cost);
                        or.setCreateDate(createDate);
                        or.setOrderId(orderId);
                        or.setRecharged(alreadyCharged);

                        JxECardBigFailNoteActivity.orders.add(or);
                    }

                    activity.handler.sendEmptyMessage(2);
                } catch (JSONException e) {
                    // Message 2 is sent even after a parse error, so the handler decides from the
                    // list size alone; an empty list closes the screen.
                    activity.handler.sendEmptyMessage(2);
                    e.printStackTrace();
                }
            }

        } catch (MalformedURLException e) {
            // URL and network failures both become message 6, which shows an error and ends the
            // flow.
            activity.handler.sendEmptyMessage(6);
            e.printStackTrace();
        } catch (IOException e) {
            activity.handler.sendEmptyMessage(6);
            e.printStackTrace();
        } finally {
            JxECardBigFailNoteActivity.connection.disconnect();
        }
    }
}
