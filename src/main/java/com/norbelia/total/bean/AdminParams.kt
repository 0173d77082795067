package com.norbelia.total.bean

/**
 * An app's admin params as the SDK server returns them (admin/params, the network params stored by
 * AnGuoParams under MMKV "ag_net_params"; also each entry of the developer's app market): identity
 * and release, ad unit ids per network, payment switch and ids, VIP prices, links and free-form params.
 */
data class AdminParams(
    val package_name: String = "",
    val name: String = "",
    val app_desc: String = "",
    val logo_url: String = "",
    val version_code: String = "",
    val version_name: String = "",
    val down_app_url: String? = null,
    val apk_file_size: String = "0",
    val update_str: String = "",
    val params: String? = null,
    val alias: String? = null,
    val json_params: String? = null,
    val help_url: String? = null,
    val policy_url: String? = null,
    val url_user_terms_of_use: String? = null,
    val setting_show_app_market: Int = 0,
    val integral_switch: Int = 0,
    val payment_switch: Int = 0,
    val pay_alipay_app_id: String? = null,
    val pay_wechat_app_id: String? = null,
    val qq_app_id: String? = null,
    val vip_membership_privileges: String? = null,
    val month_price_1: Double = 0.0,
    val month_price_3: Double = 0.0,
    val month_price_12: Double = 0.0,
    val permanent_price: Double? = null,
    val pangolin_app_id: String? = null,
    val pangolin_new_insert_id: String? = null,
    val pangolin_excitation_id: String? = null,
    val pangolin_banner_id: String? = null,
    val pangolin_native_express_id: String? = null,
    val pangolin_open_screen_id: String? = null,
    val pangolin_gro_more_express_id: String? = null,
    val pangolin_gro_more_excitation_id: String? = null,
    val pangolin_gro_more_insert_full_id: String? = null,
    val pangolin_gro_more_banner_id: String? = null,
    val pangolin_gro_more_open_screen_id: String? = null
)
