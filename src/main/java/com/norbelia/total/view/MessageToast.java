/*
 * Shows a message briefly as a toast on the given activity, with no styling of its own.
 */
package com.norbelia.total.view;

import android.app.Activity;
import android.widget.Toast;

/** Shows an error message to the user. */
public class MessageToast {
    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
