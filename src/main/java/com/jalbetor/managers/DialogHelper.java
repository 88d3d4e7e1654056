/*
 * Shows a simple alert dialog with a title, a message and an OK button, all taken from string
 * resource ids.
 */
package com.jalbetor.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    public static void showDialog(final Activity pActivity, final int titleId, final int messageId) {
        // Posting to the UI thread lets callers on any thread use this, since the dialog is built
        // and shown there.
        pActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(pActivity);
                builder.setMessage(messageId)
                        .setTitle(titleId);

                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });
    }
}
