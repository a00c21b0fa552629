/*
 * Loads one image on a background thread, first from a cache file on external storage and
 * otherwise from its URL. A freshly fetched image is saved into that cache, and the result is
 * posted to a Handler as message 1 with the bitmap as its object.
 */
package com.nordalix.mybus.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.defines.AppConfig;

import java.util.Vector;

public class ImageDownloadTask implements Runnable {

    private String url = "";

    private Handler handler = null;

    public ImageDownloadTask(String imgUrl, Handler handler) {
        url = imgUrl;
        this.handler = handler;
    }

    @Override
    public void run() {

        try {

            String sdcardPathString = Environment.getExternalStorageDirectory() + "";

            Vector<String> vectorStrings = AppConfig.split(url, "/");
            // The cache file is named after the last path segment of the URL, so two URLs that end
            // in the same segment share one file.
            String subPathString = vectorStrings.elementAt(vectorStrings.size() - 1);

            String fileName = sdcardPathString + "/" + AppConfig.cacheDirName + "/" + subPathString;
            Bitmap bitmap = AppConfig.loadBitmap(fileName, false);

            if (bitmap == null) {
                try {
                    bitmap = AppConfig.loadBitmap(url, true);
                } catch (Exception e) {

                }

                if (bitmap != null) {
                    fileName = sdcardPathString + "/" + AppConfig.cacheDirName + "/" + subPathString;
                    AppConfig.saveBitmap(bitmap, fileName);
                }
            }

            // Nothing is posted when both loads fail or when any exception is raised.
            if (bitmap != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = bitmap;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        } catch (Exception e) {

        }
    }

}
