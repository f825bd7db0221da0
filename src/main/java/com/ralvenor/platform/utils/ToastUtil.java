/*
 * Shows a short text message as a toast built from a layout and text view that are looked up by
 * resource name, so any thread can call it because the work is posted to the main thread. Both
 * methods share one static toast and cancel the previous one before showing a new one, so each new
 * message replaces the last instead of queueing behind it.
 */
package com.ralvenor.platform.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 使用Toast简洁式的返回用户的提示息
 */
public class ToastUtil {

    /**
     * Bound to the main looper, because toasts must be created and shown on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static Toast mToast;

    /**
     * toast简洁提示 长时间提示
     */
    public static final void toastLongMessage(final Context context, final String message) {
        // A null context returns at once, so nothing is posted and no toast appears.
        if (context == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only touched inside posted runnables, so all reads and writes of the shared
                // toast happen on the main thread.
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
                mToast = new Toast(context.getApplicationContext());

                // The layout and view ids are resolved by name at runtime through FileUtil rather
                // than through compiled resource constants.
                View view = LayoutInflater.from(context).inflate(FileUtil.getResIdFromFileName(context, "layout", "ralvenor_platform_toast"), null);
                TextView mToastTV = view.findViewById(FileUtil.getResIdFromFileName(context, "id", "tv_toast"));

                mToastTV.setText(message);

                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.setView(view);
                mToast.show();
            }
        });
    }

    /**
     * toast简洁提示 短时间提示
     */
    public static final void toastShortMessage(final Context context, final String message) {
        if (context == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
                mToast = new Toast(context.getApplicationContext());

                View view = LayoutInflater.from(context).inflate(FileUtil.getResIdFromFileName(context, "layout", "ralvenor_platform_toast"), null);
                TextView mToastTV = view.findViewById(FileUtil.getResIdFromFileName(context, "id", "tv_toast"));

                mToastTV.setText(message);

                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setView(view);
                mToast.show();
            }
        });
    }
}
