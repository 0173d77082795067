/*
 * Shows the day's weather on a toolbar screen and links to another weather app. onCreate inflates
 * the binding, sets up the toolbar and ad through initView, then calls initData. On Android 6.0
 * and later, initData asks for fine location first and calls loadWeatherInfos only once that is
 * granted, either directly or from onRequestPermissionsResult. loadWeatherInfos fetches a general
 * forecast and registers a location observer whose fixes fetch weather for that position, and both
 * results are drawn by initWeatherData. The other-weather button either launches the installed app
 * or fetches download parameters, parking them in mName, mSizem and mDownAppUrl so the
 * storage-permission callback can start the download.
 */
package com.norbelia.total.activity

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.norbelia.total.R
import com.norbelia.total.activity.base.AGToolbarThemeActivity
import com.norbelia.total.adapter.OtherAppAdapter
import com.norbelia.total.utils.AnalyticsUtils
import com.norbelia.total.utils.PackageLauncher
import com.norbelia.total.utils.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.databinding.ActivityAgweatherBinding
import com.norbelia.total.lificycler.MyLocationObserver
import com.norbelia.total.viewmodel.AGViewModel
import com.norbelia.total.viewmodel.AGWeatherViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Hilt generates Hilt_AGWeatherActivity as a subclass of AGToolbarThemeActivity, so this class
 * gets both the toolbar theme and field injection through that generated parent.
 */
@AndroidEntryPoint(AGToolbarThemeActivity::class)
class AGWeatherActivity : Hilt_AGWeatherActivity() {
    private val TAG = "AGWeatherActivity"
    private lateinit var binding: com.norbelia.total.databinding.ActivityAgweatherBinding


    lateinit var locationManager: LocationManager
    val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
    private val sdPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * The two request codes must stay distinct, because onRequestPermissionsResult tells the
     * storage and location requests apart only by this value.
     */
    val REQUEST_SD_PERMISSION = 1001
    val REQUEST_LOCATION_PERMISSION = 1002

    /**
     * These hold the last download parameters between asking for storage permission and getting
     * the answer; until saveLocalData runs they are empty strings and "0.0".
     */
    var mName = ""
    var mSizem = "0.0"
    var mDownAppUrl = ""

    /**
     * Below Android 6.0 permissions are granted at install time, so loading starts at once.
     */
    private fun initData() {
        binding.rvLookOtherWeather.setOnClickListener { this@AGWeatherActivity.handleLookOtherWeatherClick(it) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionCheck =
                ContextCompat.checkSelfPermission(this, locationPermission)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(locationPermission),
                    REQUEST_LOCATION_PERMISSION
                )
                // Returning defers loading: a grant in onRequestPermissionsResult calls
                // loadWeatherInfos, and a refusal closes the screen.
                return
            }
        }

        loadWeatherInfos()

    }

    /**
     * When the package is not installed, a loading indicator covers the network call and is
     * dismissed in both the success and error callbacks.
     */
    private fun handleLookOtherWeatherClick(view: View) {
                if (OtherAppAdapter.isAppInstalled(this, "com.system.android.weather")
            ) {
                PackageLauncher.startApp(
                    this@AGWeatherActivity,
                    "com.system.android.weather"
                )
            } else {
                showLoading()
                agViewModel.getNetWorkParams(
                    "com.system.android.weather",
                    { data ->
                        dismissLoading()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val permissionCheck =
                                ContextCompat.checkSelfPermission(this, sdPermission)
                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(
                                    this, arrayOf(sdPermission),
                                    REQUEST_SD_PERMISSION
                                )
                                // The values are saved because the permission answer arrives later
                                // in onRequestPermissionsResult, which reads them back to start
                                // the download; a null URL is stored as an empty string.
                                saveLocalData(data.name, data.apk_file_size, data.down_app_url.orEmpty())
                                return@getNetWorkParams
                            }
                        }
                        // This runs when storage permission is already held or the device is below
                        // Android 6.0.
                        com.norbelia.total.utils.MarketUtils.downAppAndInstall(
                            data.name,
                            data.apk_file_size,
                            this,
                            data.down_app_url.orEmpty()
                        )
                    },
                    {
                        dismissLoading()
                        ToastUtils.show(it)
                    },
                )
            }
    }

    private fun initView() {
        com.norbelia.total.utils.ToolbarUtils.setupToolbar(
            R.string.weather_location,
            binding.agToolbar, this
        )
        // The button starts out visible; initWeatherData may hide it again for one distribution
        // channel.
        binding.rvLookOtherWeather.visibility = View.VISIBLE
        com.norbelia.total.ads.AnGuoAds.expressAd(this, binding.flAAAD, 20)
    }

    /**
     * 初始化天气数据
     *
     */
    internal fun initWeatherData(weather: FreeWeather, myLocationEnabled: Boolean) {
        binding.realTimeTemperatureTv.text = weather.tem
        // Builds text like label "：12℃ - 20℃", with night temperature first, day second and a
        // full-width colon.
        binding.realTimeHighLowTemperatureTv.text =
            resources.getString(R.string.night_day_temp) + "：" + weather.tem_night + "℃ - " + weather.tem_day + "℃"
        binding.weatherDescTv.text = weather.wea

        // The location row shows only for weather fetched by position, since the general forecast
        // path passes false.
        if (!myLocationEnabled) {
            binding.llLocationName.visibility = View.GONE
        } else {
            binding.llLocationName.visibility = View.VISIBLE
        }

        // This check runs on every render, so for this channel the VISIBLE set in initView is
        // always overridden.
        if ("huawei" == AnalyticsUtils.getChannel()) {
            binding.rvLookOtherWeather.visibility = View.GONE
        }
        binding.locationNameTv.text = weather.city
        // Prefixes the device's current month/day and short weekday in the default locale, then "
        // | " and the server's update_time.
        binding.lastUpdateTimeTv.text =
            " " + SimpleDateFormat("MM/dd,E", Locale.getDefault()).format(
                Date()
            ) + " | " + weather.update_time

        binding.airQualityTv.text = resources.getString(R.string.air) + "：" + weather.air
        // Joins the wind direction, level and speed fields with single spaces.
        binding.winTv.text = weather.win + " " + weather.win_meter + " " + weather.win_speed
    }


    /**
     * The general forecast is shown first; each later location fix replaces it with weather for
     * that position. Each call adds a new observer to the lifecycle.
     */
    private fun loadWeatherInfos() {
        showLoading()
        agWeatherViewModel.getDailyWeather(
            { frerWeather ->
                dismissLoading()
                initWeatherData(frerWeather, false)

            },
            {
                ToastUtils.show(it)
                dismissLoading()
            }
        )

        //位置变化时，加载当前位置的天气
        lifecycle.addObserver(MyLocationObserver(this, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                showLoading()
                // Coordinates are sent as decimal strings from Double.toString.
                agWeatherViewModel.getDailyWeatherByPosition(

                    location.latitude.toString(),
                    location.longitude.toString(),

                    { data ->
                        dismissLoading()
                        initWeatherData(data, true)
                    },
                    {
                        ToastUtils.show(it)
                        dismissLoading()
                    }
                )
            }
        }))
    }

    /**
     * Only stores the values; the download is started from onRequestPermissionsResult once storage
     * permission is granted.
     */
    internal fun saveLocalData(fileName: String, fileSize: String, downloadUrl: String) {
        mName = fileName
        mSizem = fileSize
        mDownAppUrl = downloadUrl
    }

    /**
     * viewModels() creates each model lazily on first access, scoped to this activity, and they
     * are first touched after onCreate has set up the binding.
     */
    val agViewModel: AGViewModel by viewModels()
    val agWeatherViewModel: AGWeatherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView and initData, since both read its views and
        // lateinit access before assignment throws.
        binding = ActivityAgweatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true makes the menu show; login and language entries are left out here.
        com.norbelia.total.AnGuo.onCreateOptionsMenu(menu, showLogin = false, showLanguage = false)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        com.norbelia.total.AnGuo.onPrepareOptionMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        com.norbelia.total.AnGuo.onOptionsItemSelected(item, this)
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty grantResults, as happens when the request is interrupted, counts as
            // refusal, and the screen closes because nothing loads without location.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadWeatherInfos()
            } else {
                ToastUtils.show(R.string.permission_location_refuse)
                finish()
            }
        } else if (requestCode == REQUEST_SD_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This uses the values stored by saveLocalData when the request was made.
                com.norbelia.total.utils.MarketUtils.downAppAndInstall(
                    mName,
                    mSizem,
                    this,
                    mDownAppUrl
                )
            } else {
                // A refusal only shows a toast; the stored values stay until the next
                // saveLocalData call.
                ToastUtils.show(getString(R.string.permission_sd))
            }
        }
    }
}
