/*
 * Collects a title, a message, their optional text sizes and two buttons, then builds an
 * AlertDialog and shows it in a single create() call. The title size decides between a custom
 * TextView title and the stock title. The message size can only be applied after show(), because
 * the message view is looked up inside the shown dialog.
 */
package com.ralvenor.platform.utils.appu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 提示弹窗：create() 即显示
 */
public class PopUpWindowAlertDialog {

    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder builder;
        /**
         * The title is held here rather than passed straight to the builder, because create()
         * chooses how to set it from titleSize.
         */
        private String title;
        /**
         * Zero or below keeps the platform's default title style.
         */
        private int titleSize;
        private int messageSize;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        /**
         * @param size 字号(sp)，0为默认
         */
        public Builder setMessage(String message, int size) {
            builder.setMessage(message);
            messageSize = size;
            return this;
        }

        public Builder setTitle(String title, int size) {
            this.title = title;
            titleSize = size;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            // Only a positive size builds a TextView title with that size in sp. Otherwise the
            // plain title is set and the size is ignored.
            if (titleSize > 0) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(titleSize);
                builder.setCustomTitle(titleView);
            } else {
                builder.setTitle(title);
            }
            AlertDialog dialog = builder.create();
            // The dialog is shown before the lookup because its content views, including
            // android.R.id.message, exist only once the dialog has been set up.
            dialog.show();
            TextView messageView = dialog.findViewById(android.R.id.message);
            // If the size is zero or no message view is found, the default message size stays.
            if (messageSize > 0 && messageView != null) {
                messageView.setTextSize(messageSize);
            }
            return dialog;
        }
    }
}
