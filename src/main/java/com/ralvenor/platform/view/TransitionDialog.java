/*
 * Shows a transparent full-screen dialog with the ralvenor_transition_dialog layout, finding
 * resources by name through FileUtil. Every constructor stores the context and then runs initView.
 * initView sets the content view and stops touches outside the dialog from closing it. It also
 * stretches the window over the whole screen, and from Android 9 on over the display cutout. show
 * only calls the superclass.
 */
package com.ralvenor.platform.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ralvenor.platform.utils.FileUtil;

/**
 * 过渡提示框
 */
public class TransitionDialog extends Dialog {
    /**
     * Used by initView to inflate the layout and look up resources, so each constructor assigns it
     * before calling initView.
     */
    private Context context;

    /**
     * Uses the theme named ralvenor_platform_AutoLoginDialog. Every constructor calls initView
     * after super, so the window already exists.
     */
    public TransitionDialog(Context context) {
        super(context, FileUtil.getResIdFromFileName(context ,"style", "ralvenor_platform_AutoLoginDialog"));
        this.context = context;
        initView();
    }

    public TransitionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected TransitionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(FileUtil.getResIdFromFileName(context, "layout", "ralvenor_transition_dialog"), null);
        setContentView(root);
        getWindow().setGravity(Gravity.CENTER);
        // Only touches outside the dialog are blocked. setCancelable is not called, so the back
        // key can still cancel this dialog, unlike HintDialog.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(FileUtil.getResIdFromFileName(context, "color", "ralvenor_platform_transparent"));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (getWindow() != null){
            // Hides the status bar while the dialog is showing.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // SHORT_EDGES lets the window reach into cutout areas on the screen's short edges.
                // The setting exists only from API 28, which is why it sits inside the version
                // check.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
                // Lays the content out behind the system bars, using stable insets.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
