/*
 * Looks up a string in the resource bundle for the default locale. A missing bundle or key throws
 * MissingResourceException.
 */
package com.norbelia.total.utils

import java.util.Locale
import java.util.ResourceBundle

object PropertiesUtils {
    fun getValueByKey(propertyBaseName: String, key: String): String {
        //获取到语言环境
        val locale = Locale.getDefault()
        //根据环境拼接配置文件的名字，获取properties的所有信息
        val bundle = ResourceBundle.getBundle(propertyBaseName, locale)
        return bundle.getString(key)
    }
}
