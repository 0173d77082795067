/*
 * Holds one listed feedback entry with its attached media. The text fields start as empty strings
 * and the file list starts empty, so a freshly built object has no nulls.
 */
package com.norbelia.total.bean;

import java.util.ArrayList;
import java.util.List;

/** One of the user's feedback entries as the server lists it (feedback/list). */
public class FeedbackDto {
    private int id;
    private String content = "";
    private String category = "";
    private String feedback_type = "";
    private long created_time;
    private List<Media> files = new ArrayList<>();

    public int getId() { return id; }
    public String getContent() { return content; }
    public String getCategory() { return category; }
    public String getFeedback_type() { return feedback_type; }
    public long getCreated_time() { return created_time; }
    /**
     * Falls back to a new empty list when files has been set to null, so callers can loop without
     * a null check. Changes made to that fallback list are not kept.
     */
    public List<Media> getFiles() { return files == null ? new ArrayList<>() : files; }

    /** A picture or video attached to the feedback; isVideo() is 1 for a video. */
    public static class Media {
        private int is_video;
        private String qiniu_key = "";

        public int isVideo() { return is_video; }
        public String getQiniuKey() { return qiniu_key; }
    }
}
