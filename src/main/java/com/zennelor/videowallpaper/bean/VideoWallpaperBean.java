/*
 * Describes one server video as public fields that Gson fills by field name from the response's
 * data array; because it is Serializable, a whole bean can travel as an Intent extra.
 */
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
    /** Landscape video (scaled to fit rather than cropped). */
    public boolean v_Landscape;
    public String like_count;
    public String v_p;
    public String hd_p_url;
    public String v_url_cover;
    /** Where the file is kept: "1" a plain URL, "2" the OSS store, "3" a page to read the video's address from. */
    public String type;
    /** Whether the logged-in user likes it (like/index.php). */
    public boolean isLike;
    /** File size in bytes (0 = unknown). */
    public long size;
    /** 1 = awaiting review, 2 = approved. */
    public int status;
    public String qiniu_v_url_cover;
    public String qiniu_hd_p_url;

    /** The list in a response's "data" JSON text. */
    public static List<VideoWallpaperBean> arrayVideoWallpaperBeanFromData(String data) {
        // The anonymous TypeToken subclass keeps the generic List type at runtime, so Gson builds
        // VideoWallpaperBean objects rather than maps; JSON keys that match no field are skipped,
        // and fields with no key keep their defaults.
        return new Gson().fromJson(data, new TypeToken<List<VideoWallpaperBean>>() {
        }.getType());
    }
}
