/*
 * Shows a full-screen dialog that cannot be cancelled, offering two actions: exit or reconnect.
 * Its theme, layout, view ids and background colour are looked up by name at runtime with
 * FileUtil.getResIdFromFileName. Exit sends DoExitGame to Unity and then finishes the host
 * activity. Reconnect dismisses the dialog and then calls the listener given to the constructor.
 */
package com.ralvenor.platform.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvenor.platform.utils.FileUtil;
import com.bradanix.game.utils.sdk.Constants;
import com.bradanix.game.utils.sdk.Util;

public class HintDialog extends Dialog {

    private Activity activity;
    private TextView tv_exit;
    private TextView tv_reconnect;

    private onReconnectListener reconnectListener;

    /**
     * activity must be assigned before initView runs, because inflation and every resource lookup
     * use it. The listener must be non-null, since the reconnect click calls it without a check.
     */
    public HintDialog(Activity activity , onReconnectListener reconnectListener) {
        super(activity, FileUtil.getResIdFromFileName(activity, "style", "TZPlatformHintDialog"));
        this.activity = activity;
        this.reconnectListener = reconnectListener;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(activity).inflate(FileUtil.getResIdFromFileName(activity, "layout", "ralvenor_hint_dialog"), null);
        tv_exit = root.findViewById(FileUtil.getResIdFromFileName(activity, "id", "tv_exit"));
        tv_reconnect = root.findViewById(FileUtil.getResIdFromFileName(activity, "id", "tv_reconnect"));
        setContentView(root);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // With this set, the back key cannot close the dialog either, so the user has to pick one
        // of the two actions.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(FileUtil.getResIdFromFileName(activity, "color", "ralvenor_platform_translucent"));

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.UnitySendMsg(Constants.DO_EXIT_GAME, "关闭游戏");
                // Unity is told about the exit before the activity finishes.
                activity.finish();
            }
        });

        tv_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the listener runs after it has closed.
                dismiss();
                reconnectListener.onReconnect();
            }
        });

    }

    public interface onReconnectListener {
        void onReconnect();
    }



}
