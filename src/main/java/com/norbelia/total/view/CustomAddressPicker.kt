package com.norbelia.total.view

import android.app.Activity
import com.github.gzuliyujiang.wheelpicker.AddressPicker

/** The SDK's province/city/county picker for shipping addresses. */
class CustomAddressPicker(activity: Activity) : AddressPicker(activity)
