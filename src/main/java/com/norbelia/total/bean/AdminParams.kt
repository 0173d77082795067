package com.norbelia.total.bean

/**
 * The app's server parameters (network params): ad unit ids per network, payment switch and ids,
 * links and free-form params. Stored by AnGuoParams under MMKV "ag_net_params".
 */
data class AdminParams(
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
    val pangolin_gro_more_open_screen_id: String? = null,
    val vip_membership_privileges: String? = null,
    val payment_switch: Int? = null,
    val pay_alipay_app_id: String? = null,
    val pay_wechat_app_id: String? = null,
    val url_user_terms_of_use: String? = null,
    val setting_show_app_market: Int? = null,
    val policy_url: String? = null,
    val help_url: String? = null,
    val package_name: String? = null,
    val version_code: String? = null,
    val version_name: String? = null,
    val params: String? = null,
    val alias: String? = null,
    val json_params: String? = null,
)
