/*
 * Exposes the singleton-scoped AGLogApi binding to code that gets its objects from Hilt's
 * component instead of by injection.
 */
package com.norbelia.total.hander

import com.norbelia.total.interfacee.net.AGLogApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Hands CrashHandler (made outside Hilt's reach) the log API from the app's component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CrashHandlerEntryPoint {
    fun agLogApi(): AGLogApi
}
