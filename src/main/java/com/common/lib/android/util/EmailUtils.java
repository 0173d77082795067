/*
 * Starts a mail app on a new message with the subject filled in.
 */
package com.common.lib.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the user's mail app on a new message to the given address. */
public class EmailUtils {
    public static void sendEmail(Activity activity, String subject, String address) {
        // SENDTO with a mailto: URI limits the answering apps to mail clients; the subject doubles
        // as the chooser title.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
