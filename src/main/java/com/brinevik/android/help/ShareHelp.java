/*
 * Static sharing helpers: system share-chooser intents for text or an image, a browser intent, and
 * reward-share requests by type. The reward shares run as Runnables on ExecutorServiceHelp; on
 * success each task passes the response to showTip. showTip posts the hint to mHandler, which is
 * shared by the package and built on the main looper.
 */
package com.brinevik.android.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.framwork.ResponseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ShareHelp {
	/**
	 * Package-visible so the share tasks can pass it to showTip; it runs on the main looper
	 * regardless of which thread sends the message.
	 */
	static Handler mHandler = new ShareTipHandler(Looper.getMainLooper());

    /**
     * 分享文字
     *
     * @param activity
     * @param sharebuffer
     */
    public static void shareText(Context activity, String sharebuffer) {
        // Null becomes empty, so the chooser always gets a non-null text extra.
        if (sharebuffer == null) {
            sharebuffer = "";
        }
        // to share the string via mail and message.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharebuffer);

        // The same text is also put under "sms_body" for apps that read that key instead of
        // EXTRA_TEXT.
        shareIntent.putExtra("sms_body", sharebuffer);

        // Needed because the Context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * 分享图片+文字
     */
    public static void shareTextWithImg(Context activity, String sharebuffer,
                                        String imgpath) {
        if (sharebuffer == null) {
            sharebuffer = "";
        }

        // An empty result means the copy failed, and the share drops to text only, so a bad image
        // path never stops the share.
        imgpath = CopyImageFile(imgpath);
        if (imgpath.length() == 0) {
            shareText(activity, sharebuffer);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_TEXT, sharebuffer);

        File homeWallFile = new File(imgpath);
        Uri url = Uri.fromFile(homeWallFile);
        intent.putExtra("sms_body", sharebuffer);
        intent.putExtra("subject", "精彩动漫，乐享不停");
        intent.putExtra(Intent.EXTRA_STREAM, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static String CopyImageFile(String imgFilePath) {
        String photosPath = "";
        try {
            int position = imgFilePath.lastIndexOf('.');
            // Replaces the last extension with .jpg; a path with no dot gives lastIndexOf -1, so
            // substring throws, and the catch returns "", as it also does for a null path.
            photosPath = imgFilePath.substring(0, position) + ".jpg";
            File photosFile = new File(photosPath);
            // An existing .jpg is reused as is, without checking that it matches the source; bytes
            // are copied unchanged, with no image re-encoding.
            if (!photosFile.exists()) {
                InputStream inStream = new FileInputStream(imgFilePath);
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(photosPath);
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, length);
                    }

                    // fs is nulled only after a successful close, so the finally block can tell a
                    // failed copy apart.
                    fs.close();
                    fs = null;
                } finally {
                    // Reached only when writing or closing failed; the partial .jpg is deleted so
                    // a later call does not reuse it through the exists check.
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (Exception e) {
                        }
                        photosFile.delete();
                    }
                    inStream.close();
                }
            }
        } catch (Exception ex) {
            photosPath = "";
        }
        return photosPath;
    }

    /**
     * 分享获取集分宝
     *
     * @param buzId
     * @param type
     */
    public static void shareForJF(int channelId, String opusId, int buzId, int type) {
        // 1 is app, 2 is opus (the only type that uses channelId and opusId), 3 is activity, 4 is
        // package; any other value does nothing.
        if (type == 1) {
            shareApp(buzId);
        } else if (type == 3) {
            shareActive(buzId);
        } else if (type == 2) {
            shareOpus(channelId, opusId, buzId);
        } else if (type == 4) {
            sharePackage(buzId);
        }
    }

    private static void shareOpus(int channelId, String opusId, int id) {
        ExecutorServiceHelp.normalEexecute(new ShareOpusTask(channelId, opusId, id));
    }

    public static void deleteShareCache() {
        ExecutorServiceHelp.normalEexecute(new DeleteShareCacheTask());
    }

    private static void shareApp(int id) {
        ExecutorServiceHelp.normalEexecute(new ShareAppTask(id));
    }

    private static void shareActive(int id) {
        ExecutorServiceHelp.normalEexecute(new ShareActiveTask(id));
    }

    private static void sharePackage(int id) {
        ExecutorServiceHelp.normalEexecute(new SharePackageTask(id));
    }

    static void showTip(ResponseBean<BaseJfBean> bean, Handler handler) {
        // Posts nothing on a null bean, a null result or a failed response; on success, message 1
        // carries the jfHint text to the handler.
        if (bean != null && bean.result != null && bean.isSuccess()) {
            Message msg = new Message();
            msg.obj = bean.result.jfHint;
            msg.what = 1;
            handler.sendMessage(msg);
        }

    }

    /**
     * Assumes some installed app handles ACTION_VIEW for this URI.
     */
    public static void turn2Wap(Context activity, String qurl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(qurl);
        intent.setData(uri);
        activity.startActivity(intent);

    }
}
