package com.zennelor.videowallpaper.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/** A wallpaper video of the server (video/index.php), handed to the edit screen as "item". */
public class VideoWallpaperBean implements Serializable {
    public String id;
    public String userid;
    public String category;
    public String title;
    public String v_url;
    public String v_Landscape;
    public String like_count;
    public String v_p;
    public String hd_p_url;

    /** The list in a response's "data" JSON text. */
    public static List<VideoWallpaperBean> arrayVideoWallpaperBeanFromData(String data) {
        return new Gson().fromJson(data, new TypeToken<List<VideoWallpaperBean>>() {
        }.getType());
    }
}
