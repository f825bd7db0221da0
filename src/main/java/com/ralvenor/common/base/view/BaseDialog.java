/*
 * Base for full-screen dialogs that keep the status and navigation bars hidden and ignore the back
 * key. The immersive flag set is applied in onStart, applied again whenever the system reports a
 * visibility change, and applied once more each time the window gains focus, so bars revealed by a
 * swipe are hidden again.
 */
package com.ralvenor.common.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog extends Dialog {
    /**
     * Sticky immersive mode lets swiped-in bars hide again on their own, and the layout flags keep
     * the content from resizing when bars appear.
     */
    private final int uiFlag19 = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public BaseDialog(Activity context) {
        // Without an explicit theme, the dialog uses a translucent, title-less full-screen theme.
        this(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
    public BaseDialog(Activity context, int theme) {
        super(context, theme);
        setOwnerActivity(context);
    }
    @Override
    public void onStart() {
        super.onStart();
        final Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(uiFlag19);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                window.getDecorView().setSystemUiVisibility(uiFlag19);
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(uiFlag19);
        }
    }

    /**
     * 禁止点击返回键可消失
     */
    @Override
    public void onBackPressed() {
    }

}
