/*
 * Drives the currency, weather and weather-notification screens under Robolectric against a
 * StubServer that each class starts before its tests and shuts down after them. Every test seeds
 * the server first (rates, weather per city, the caller's city), then opens a screen and polls
 * with waitFor until the data fetched from the server reaches the view model or the views.
 * ScreensRule records the screens a test opens so they are closed, and the main looper drained,
 * before the next test class runs.
 */
package com.norbelia.total.activity.tools

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.norbelia.total.worker.WeatherWorker
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.lifecycle.ViewModelProvider
import com.norbelia.total.R
import com.norbelia.total.currency.convert
import com.norbelia.total.viewmodel.AGCurrencyViewModel
import com.norbelia.total.activity.AGCurrencyActivity
import com.norbelia.total.activity.AGWeatherActivity
import com.norbelia.total.activity.AGWeatherComposeActivity
import com.norbelia.total.notification.NotifyHelper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

/** Polls the main looper (and the clock) until [condition] holds, for at most 5 s. */
internal fun waitFor(condition: () -> Boolean) {
    // The deadline is wall time, so the loop makes at most about 250 passes of 20 ms before the
    // final assertion decides.
    val deadline = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < deadline) {
        // idleFor moves the paused looper's clock forward and runs what falls due, so delayed
        // posts fire; the sleep gives background threads real time to deliver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    assertTrue(condition())
}

/**
 * Opens a test's screens and, after it, closes them and runs for 1 s what Compose's shared UI
 * dispatcher still posted to the main looper: a callback of it dropped when Robolectric resets the
 * looper between tests leaves it stuck, and the next test class's Compose screens never compose.
 */
class ScreensRule : ExternalResource() {
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * setup runs create, start and resume, so the returned controller holds a resumed screen.
     */
    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(screen, intent).setup().also { screens += it }

    override fun after() {
        screens.forEach { it.close() }
        // Runs after the closes so the callbacks those closes post are drained too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}

/** The currency converter at the server's rates. */
@RunWith(RobolectricTestRunner::class)
class CurrencyTest {
    @get:Rule val screens = ScreensRule()

    @Test fun convertsAtTheServersRates() {
        val screen = screens.open(AGCurrencyActivity::class.java)
        // ViewModelProvider on the activity returns the instance the screen already created, so
        // the test sees the data the screen loaded.
        val viewModel = ViewModelProvider(screen.get())[AGCurrencyViewModel::class.java]   // the screen's own
        waitFor { viewModel.data.size == 3 }
        // Destructuring relies on the list keeping the order the rates were set: USD, CNY, EUR.
        val (usd, cny, eur) = viewModel.data
        // 100 USD at 1.0 against CNY at 7.2 gives 100 / 1.0 × 7.2 = 720.00.
        assertEquals("720.00", convert("100", usd, cny))
        // 100 EUR at 0.9 gives 100 / 0.9 × 7.2 = 800.00, whereas multiplying the two rates would
        // give 648, so this checks conversion through the base rate.
        assertEquals("800.00", convert("100", eur, cny))
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
            server.sdkTools.setRate("USD", "US Dollar", 1.0)
            server.sdkTools.setRate("CNY", "Yuan", 7.2)
            server.sdkTools.setRate("EUR", "Euro", 0.9)
        }

        @AfterClass @JvmStatic fun stopServer() = server.shutdown()
    }
}

/** The weather screen at the server's weather: by the caller's place, then by the position the device reports. */
@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test fun showsTheWeatherWhereTheDeviceIs() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(AGWeatherActivity::class.java).setup().get()
        val city = activity.findViewById<TextView>(R.id.locationNameTv)
        // Beijing comes from callersCity because no position has been reported yet, and the place
        // row is hidden in that case.
        waitFor { city.text.toString() == "Beijing" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llLocationName).visibility)

        // The coordinates equal those seeded for Shanghai in setWeather, so the server's lookup by
        // position answers with Shanghai.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        waitFor { city.text.toString() == "Shanghai" }
        // 26 and Cloudy are the fourth and seventh values seeded for Shanghai.
        assertEquals("26", activity.findViewById<TextView>(R.id.realTimeTemperatureTv).text.toString())
        assertEquals("Cloudy", activity.findViewById<TextView>(R.id.weatherDescTv).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llLocationName).visibility)
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
        }

        @AfterClass @JvmStatic fun stopServer() = server.shutdown()
    }

    /**
     * Runs before each test and after startServer, so every test starts with both cities seeded
     * and Beijing as the caller's place.
     */
    @org.junit.Before fun setWeather() {
        server.sdkTools.setWeather("Beijing", 39.9, 116.4, "15", "20", "8", "Sunny", "North", "Good")
        server.sdkTools.setWeather("Shanghai", 31.2, 121.5, "26", "28", "22", "Cloudy", "East", "Fair")
        server.sdkTools.callersCity = "Beijing"
    }
}

/** The compose weather screen's notification switch sets the worker that keeps the notification up to date. */
@RunWith(RobolectricTestRunner::class)
class WeatherNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    @get:Rule val screens = ScreensRule()

    @Test fun theSwitchRunsTheWorkerThatRefreshesTheNotification() {
        server.sdkTools.setWeather("Beijing", 39.9, 116.4, "15", "20", "8", "Sunny", "North", "Good")
        server.sdkTools.callersCity = "Beijing"
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The synchronous executor runs work on the calling thread, so the test driver's calls
        // below have run the worker by the time they return.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val viewModel = screens.open(AGWeatherComposeActivity::class.java).get().viewModel
        waitFor { viewModel.dailyWeather.value?.city == "Beijing" }

        viewModel.onCheckedChange(false)   // the screen's switch, off
        // Switching off leaves no work enqueued under NotifyHelper.WORK_NAME.
        assertTrue(works().none { it.state == WorkInfo.State.ENQUEUED })
        viewModel.onCheckedChange(true)    // on: the hourly refresh is set
        // single fails if switching on enqueued no work item under that name, or more than one.
        val work = works().single { it.state == WorkInfo.State.ENQUEUED }

        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        driver.setAllConstraintsMet(work.id)
        // Marking the constraints and the period delay as met makes the driver run the worker now
        // instead of after the period.
        driver.setPeriodDelayMet(work.id)
        // 20 and 8 are the fifth and sixth values seeded for Beijing; the text is passed as the
        // message, so a failure prints what was shown.
        assertTrue(notificationText(), notificationText().contains("City Beijing: Day 20°C, Night 8°C"))

        // The next run brings the server's new weather.
        server.sdkTools.setWeather("Beijing", 39.9, 116.4, "5", "9", "-2", "Snow", "North", "Good")
        // The worker is built and run directly, outside WorkManager, and must fetch the new
        // values, 9 and -2, and repost the notification.
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<WeatherWorker>(app).build().doWork())
        assertTrue(notificationText(), notificationText().contains("City Beijing: Day 9°C, Night -2°C"))
    }

    private fun works() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotifyHelper.WORK_NAME).get()

    private fun notificationText(): String {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reads the notification posted under id 1001 from the shadow manager and returns its
        // EXTRA_TEXT.
        val notification = shadowOf(manager).getNotification(1001)
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    }

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic fun startServer() {
            server.start()
        }

        @AfterClass @JvmStatic fun stopServer() = server.shutdown()
    }
}
