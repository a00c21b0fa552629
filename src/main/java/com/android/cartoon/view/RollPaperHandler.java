package com.android.cartoon.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.zkyc.listener.CartoonListener;

import java.lang.ref.WeakReference;

/**
 * 把绘制线程发来的消息在主线程交给 CartoonRollView 的 listener
 */
public class RollPaperHandler extends Handler {
    private final WeakReference<CartoonRollView> mView;

    public RollPaperHandler(CartoonRollView view) {
        super(Looper.getMainLooper());
        mView = new WeakReference<CartoonRollView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        CartoonRollView view = mView.get();
        CartoonListener listener = view == null ? null : view.listener;
        if (listener == null) {
            return;
        }
        switch (msg.what) {
        case 11111:
            listener.onPageChange(msg.arg1);
            break;
        case 22222:
            listener.onReachEdge(false);
            break;
        case 33333:
            listener.onReachEdge(true);
            break;
        case 44444:
            listener.onCenterTap();
            break;
        case 55555:
            listener.onPageMissing(msg.arg1);
            break;
        }
    }
}
