/*
 * Holds one app entry from the passport server; there is no constructor or setter, so nothing
 * outside the class can change a value. Each getter returns its field unchanged.
 */
package com.norbelia.total.bean;

/**
 * One app entry from the passport server (network_params.php, other_apps_list.php): the app's
 * own ad params and links, or one of the developer's other apps.
 */
public class AnguoAdParams {
    /**
     * Every field starts as null and stays null unless filled, so callers must check each value.
     * For example, getApk_file_size() can return null rather than a number string.
     */
    private String id;
    private String name;
    private String package_name;
    private String app_desc;
    private String logo_url;
    private String down_app_url;
    private String apk_file_size;
    private String help_url;
    private String policy_url;
    private String policy_url2;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPackage_name() { return package_name; }
    public String getApp_desc() { return app_desc; }
    public String getLogo_url() { return logo_url; }
    public String getDown_app_url() { return down_app_url; }
    public String getApk_file_size() { return apk_file_size; }
    public String getHelp_url() { return help_url; }
    public String getPolicy_url() { return policy_url; }
    public String getPolicy_url2() { return policy_url2; }
}
