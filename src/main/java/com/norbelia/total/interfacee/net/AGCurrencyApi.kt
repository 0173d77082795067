package com.norbelia.total.interfacee.net

/**
 * Retrofit interface of the SDK's admin API (provided by the Hilt network modules). Its calls are
 * declared as the screens and view models that use them join the build.
 */
interface AGCurrencyApi
