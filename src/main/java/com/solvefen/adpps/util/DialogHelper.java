/*
 * Builds one confirm-or-cancel dialog at construction and forwards each button press to whatever
 * callback is set at that moment.
 */
package com.solvefen.adpps.util;

import android.app.AlertDialog;
import android.content.Context;

import com.solvefen.adpps.R;

/**
 * The ad library's dialogs; EXIT_ALERT asks whether to leave the app.
 */
public class DialogHelper {
    public enum DialogType {
        EXIT_ALERT
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;
    private DialogCallback callback;

    public DialogHelper(Context context, DialogType type) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.adpps_exit_message)
                .setPositiveButton(R.string.adpps_exit_confirm, (d, which) -> {
                    // The callback is read when the button is pressed, so setCallback may come
                    // after construction; with none set, the press only closes the dialog.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.adpps_exit_cancel, (d, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    /**
     * Replaces any earlier callback; null stops further forwarding.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
