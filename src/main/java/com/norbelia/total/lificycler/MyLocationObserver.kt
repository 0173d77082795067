package com.norbelia.total.lificycler

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Registers GPS updates when the observed lifecycle reaches ON_CREATE and removes them at
 * ON_DESTROY. The owner hands in its context and the listener the fixes go to.
 */
class MyLocationObserver(
    context: Context? = null,
    private var locationListener: LocationListener? = null
) : LifecycleObserver {

    var context: Context? = context
        private set
    lateinit var locationManager: LocationManager

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun startGetLocation() {

        locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Updates come from GPS at most every 1000 ms and only after moving at least 100 m.
        val provider = LocationManager.GPS_PROVIDER

        // 检查权限
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Nothing is registered unless fine location is granted, which GPS requires.
            return
        }

        // 请求位置更新
        locationManager.requestLocationUpdates(provider, 1000L, 100f, locationListener!!)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun stopGetLocation() {
        // Skips removal when startGetLocation never assigned the manager.
        if (::locationManager.isInitialized) {
            locationManager.removeUpdates(locationListener!!)
        }
    }

}
