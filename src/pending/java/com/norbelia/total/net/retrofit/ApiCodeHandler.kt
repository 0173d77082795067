/*
 * Implements the error-code callback by logging five specific negative codes as errors and
 * ignoring every other code.
 */
package com.norbelia.total.net.retrofit

import android.util.Log

class ApiCodeHandler:ApiErrorCodeHandler  {

    companion object {
        private const val TAG = "ApiCodeHandler"
    }

    override fun handleCode(code: Int) {
        when (code) {
            -200,-201,-202,-203,-100->{
                Log.e(TAG, "handleCode: $code")
            }
        }
    }
}
