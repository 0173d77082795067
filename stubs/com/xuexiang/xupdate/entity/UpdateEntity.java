// Stand-in for XUpdate's UpdateEntity (com.github.xuexiangjys:XUpdate), read from XUpdate's default
// JSON answer: {"Code":0,"UpdateStatus":1,"VersionCode":2,"VersionName":"","ModifyContent":"","DownloadUrl":""}.
package com.xuexiang.xupdate.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEntity {
    private boolean hasUpdate;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public static UpdateEntity parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("Code", -1) != 0) {
                return null;
            }
            UpdateEntity entity = new UpdateEntity();
            // Any nonzero UpdateStatus counts as an update; XUpdate's default parser also reads 2
            // as a forced update, which this entity doesn't keep.
            entity.hasUpdate = object.optInt("UpdateStatus") != 0;
            entity.versionCode = object.optInt("VersionCode");
            entity.versionName = object.optString("VersionName");
            entity.updateContent = object.optString("ModifyContent");
            entity.downloadUrl = object.optString("DownloadUrl");
            return entity;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean hasUpdate() { return hasUpdate; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getUpdateContent() { return updateContent; }
    public String getDownloadUrl() { return downloadUrl; }
}
