/*
 * Builds an AlertDialog with a positive and a negative button and forwards each press, with the
 * caller's from code, to the activity given to the constructor. That one activity serves both as
 * the dialog's context and as the receiver of the choice.
 */
package com.solrolia.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a two-button dialog and reports the choice to the activity, which must implement
 * AlertDialogListener; "from" tells the listener which question was answered.
 */
public class AlertDialogHelper {

    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNegativeClick(int from);

        void onNeutralClick(int from);
    }

    private final Activity activity;
    private final AlertDialogListener listener;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException here, at construction, if the activity does not implement
        // AlertDialogListener.
        this.listener = (AlertDialogListener) activity;
    }

    /**
     * When cancelable is true and the user dismisses the dialog with back or an outside tap,
     * neither listener method is called.
     */
    public void showAlertDialog(String title, String message, String positive, String negative, final int from, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick(from);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeClick(from);
                    }
                })
                .show();
    }
}
