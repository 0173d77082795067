/*
 * Receives location updates as a LocationListener and only writes each new fix to the error log
 * under a fixed tag.
 */
package com.norbelia.total.lificycler

import android.location.Location
import android.location.LocationListener
import android.util.Log

class MyLocationListener : LocationListener {
    private val TAG = "MyLocationListener"
    override fun onLocationChanged(location: Location) {
        // 产生位置变化的时候调用
        // 位置提供器 经度，纬度，高写海拔等等
        Log.e(TAG, "onLocationChanged: $location")
    }

}
