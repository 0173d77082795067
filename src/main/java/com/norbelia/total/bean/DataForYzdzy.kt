package com.norbelia.total.bean

/** The recommended apps kept under MMKV "net_ad_params" (the share on the video pages takes the first). */
data class DataForYzdzy(val data: List<AnguoAdParams>)
