/*
 * Starts or stops an hourly WorkManager job according to a single MMKV flag. Callers run update
 * again whenever the switch or app state should be re-applied.
 */
package com.norbelia.total.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.norbelia.total.worker.WeatherWorker
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit

/**
 * The weather notification follows the user's switch (MMKV "WEATHER_OPEN_NOTIFICATION", on by
 * default): on, WeatherWorker refreshes it every hour when online; off, the work and the
 * notification go.
 */
object NotifyHelper {
    const val WORK_NAME = "weather_notification"

    fun update(context: Context) {
        val workManager = WorkManager.getInstance(context)
        // A missing key reads as true, so the notification is on until the user turns it off.
        if (MMKV.defaultMMKV().decodeBool("WEATHER_OPEN_NOTIFICATION", true)) {
            val request = PeriodicWorkRequestBuilder<WeatherWorker>(1, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // KEEP leaves an already scheduled job as it is, so repeated calls do not restart the
            // hour.
            workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        } else {
            // The same WORK_NAME used for enqueueing identifies the job cancelled here.
            workManager.cancelUniqueWork(WORK_NAME)
            // 1001: the id WeatherWorker posts the weather under.
            NotificationManagerCompat.from(context).cancel(1001)
        }
    }
}
