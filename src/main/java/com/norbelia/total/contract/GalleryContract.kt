/*
 * Passes the caller's Intent through unchanged to launch the picker. It wraps the returned code
 * and data in an ActivityResult, so the caller checks RESULT_OK itself.
 */
package com.norbelia.total.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/** Starts a picker screen (the intent Gallery builds) and hands back its result as it came. */
class GalleryContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent) = input

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
}
