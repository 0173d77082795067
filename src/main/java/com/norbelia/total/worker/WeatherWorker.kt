/*
 * Runs as a WorkManager job that fetches the daily weather from the API and posts it as one
 * high-priority notification. doWork blocks its worker thread with runBlocking while
 * fetchAndNotify runs on the IO dispatcher, and it reports success only after that coroutine
 * finishes. fetchAndNotify first ensures the notification channel exists on Android 8 and later.
 * It then builds the text from the weather fields that are not empty and attaches a tap action
 * that opens the splash screen above the launcher activity.
 */
package com.norbelia.total.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norbelia.total.R
import com.norbelia.total.activity.SplashWeatherActivity
import com.norbelia.total.net.api.BaseApi
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class WeatherWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {


    /**
     * Worker.doWork must return its Result synchronously, so runBlocking holds the thread and join
     * waits until the fetch-and-notify coroutine has completed before success is returned.
     */
    override fun doWork(): Result = runBlocking {
        try {
            // 在后台线程执行网络请求
            launch(Dispatchers.IO) {
                fetchAndNotify()
            }.join()
            Result.success()
        } catch (e: Throwable) {
            // Any Throwable that reaches here is logged and turned into Result.failure, which
            // WorkManager does not retry.
            LogUtils.e("WeatherWorker", "Error fetching weather data: ${e.message}")
            Result.failure()
        }
    }

    private suspend fun fetchAndNotify() {
        // This suspends on the network call, and every field used below is a string that is
        // skipped when it is empty.
        val weatherData = BaseApi.getWeather().getDailyWeather().data
        val context = applicationContext
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager

        // Notification channels exist only from API 26. Creating one again with the same id on
        // each run keeps the existing channel and only refreshes its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.weather_notification)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // This id must match the one passed to NotificationCompat.Builder below, or the
            // notification is not shown on API 26 and later.
            val channel = NotificationChannel("weather_channel", name, importance).apply {
                description = context.getString(R.string.weather_notification_description)
            }
            notificationManager.createNotificationChannel(channel)
        }

        // Each present field adds its label and value. For example, with only tem_day "25" and
        // tem_night "18" set, the text is the day label with "25°C, " and then the night label
        // with "18°C" and a newline.
        val stringBuilder = StringBuilder()
        val cityText = context.getString(R.string.city)
        val dayTempText = context.getString(R.string.day_temperature)
        val nightTempText = context.getString(R.string.night_temperature)
        val windDirectionText = context.getString(R.string.wind_direction)
        val windForceText = context.getString(R.string.wind_force)
        val humidityText = context.getString(R.string.humidity)
        val pressureText = context.getString(R.string.air_pressure)
        val pa = context.getString(R.string.pressure_unit)
        val airText = context.getString(R.string.air_quality)


        // Online (Wi-Fi or mobile data), the city heads the text.
        if (NetworkStatus.isWifi() || NetworkStatus.isMobile()) {
            weatherData.city.takeIf { it.isNotEmpty() }?.let {
                stringBuilder.append("$cityText $it: ")
            }
        }

        weatherData.tem_day.takeIf { it.isNotEmpty() }?.let {
            stringBuilder.append("$dayTempText $it°C, ")
        }

        weatherData.tem_night.takeIf { it.isNotEmpty() }?.let {
            stringBuilder.append("$nightTempText $it°C\n")
        }

        weatherData.win.takeIf { it.isNotEmpty() }?.let {
            stringBuilder.append("$windDirectionText: $it ")
        }

        weatherData.win_meter.takeIf { it.isNotEmpty() }?.let {
            stringBuilder.append("$windForceText $it\n")
        }

        weatherData.humidity.takeIf { it.isNotEmpty() }?.let {
            stringBuilder.append("$humidityText: $it, ")
        }

        weatherData.pressure.takeIf { it.isNotEmpty() }?.let {
            stringBuilder.append("$pressureText: $it $pa\n")
        }

        weatherData.air.takeIf { it.isNotEmpty() }?.let {
            stringBuilder.append("$airText $it")
        }

        val notificationText = stringBuilder.toString()

        // Back stack: the app's launcher activity with its parents, then
        // SplashWeatherActivity on top, which the tap opens first.
        val stackBuilder = TaskStackBuilder.create(context)
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the !! then throws a NullPointerException.
        val resultIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // A tap starts a fresh task and clears any existing task of the app, so the back stack is
        // only the one built here.
        resultIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val resultIntent1 = Intent(context, SplashWeatherActivity::class.java)
        stackBuilder.addNextIntentWithParentStack(resultIntent)
        stackBuilder.addNextIntent(resultIntent1)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every run reuse the same PendingIntent and
        // update it. API 31 and later require an explicit mutability flag.
        val pendingIntent: PendingIntent? =
            stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        // BigTextStyle lets the multi-line text show in full when expanded. VISIBILITY_PRIVATE
        // hides the content on a secure lock screen. Auto-cancel off keeps the notification after
        // it is tapped.
        val builder = NotificationCompat.Builder(context, "weather_channel")
            .setSmallIcon(R.mipmap.ic_notification)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setContentTitle(context.getString(R.string.weather_notification))
            .setContentText(notificationText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(false)

        // The fixed id 1001 makes each run replace the previous weather notification instead of
        // adding another.
        notificationManager.notify(1001, builder.build())
    }
}
