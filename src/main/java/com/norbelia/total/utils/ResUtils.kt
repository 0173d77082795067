/*
 * Resolves a mipmap name to its id in the context's package. A result of 0 means there is no such
 * resource.
 */
package com.norbelia.total.utils

import android.content.Context

/**
 * Resource utils
 */
object ResUtils {

    fun getMipmapRes(context: Context, resName:String):Int{
        val resourceId: Int = context.getResources().getIdentifier(resName, "mipmap",context.packageName)
        return resourceId
    }
}
