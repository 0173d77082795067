/*
 * Builds identifying HTTP header values from the shared app context `AGBase.mContext`, which must
 * be set before either getter runs. `addHeaders` collects the user agent, the package name and the
 * device id from `DeviceUtils` into one map. `userAgent` takes the system agent or a fallback
 * built from the OS release and model, percent-encodes every non-printable character, then appends
 * the app version, the channel and a debug marker.
 */
package com.norbelia.total.common

import android.os.Build

import com.norbelia.total.AGBase
import com.norbelia.total.AnGuo
import com.norbelia.total.utils.AnalyticsUtils
import com.norbelia.total.utils.AppVersionUtils
import com.norbelia.total.utils.DeviceUtils

import java.net.URLEncoder

object AGConstant {

    /**
     * Express banner
     */
    const val EXPRESS_AD_ASPECT = 0.5f

    /**
     * 七牛镜像地址，注意：地址必须 / 结尾
     */
    const val AG_QN_PUBLIC = "https://qiniu.public.example/"


    val addHeaders: Map<String, String>
        get() {

            val context = AGBase.mContext
            // LinkedHashMap keeps the headers in insertion order for anyone iterating the map.
            val headers: MutableMap<String, String> =
                LinkedHashMap()
            headers["User-Agent"] = userAgent
            headers["Package-Name"] = context.packageName
            headers["Device-Unique-Id"] = DeviceUtils.getUniqueDeviceId(context)
            return headers
        }

    val userAgent: String
        get() {
            val context = AGBase.mContext
            // Before privacy consent the agent is empty, so `addHeaders` then carries an empty
            // User-Agent.
            if (!AnGuo.isAgreePrivacyPolicy) {
                return ""
            }
            val userAgent = System.getProperty("http.agent")
            // With no system agent the fallback looks like "(Android 12;ModelName)".
            var userAgentStr = if (userAgent.isNullOrEmpty()) {
                "(" +
                        "Android " + Build.VERSION.RELEASE +
                        ";" + Build.MODEL + ")"
            } else {
                userAgent
            }
            val stringBuffer = StringBuffer()
            for (userAgentChar in userAgentStr) {
                // Only printable ASCII (codes 32 to 126) is kept as is; a tab (code 9) is written
                // as "%09".
                if (userAgentChar.code > 31 && userAgentChar.code < 127) {
                    stringBuffer.append(userAgentChar)
                } else {
                    stringBuffer.append(URLEncoder.encode(userAgentChar.toString()))
                }
            }
            // The suffixes are appended after filtering, so they are not encoded.
            stringBuffer.append(" AppVer/" + AppVersionUtils.getAppVersion(context))
            stringBuffer.append(" Channel/" + AnalyticsUtils.getChannel())
            if (AGBase.mDebug) {
                stringBuffer.append(" BuildType/debug")
            }
            return stringBuffer.toString()
        }

}
