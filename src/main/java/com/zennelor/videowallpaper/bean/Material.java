/*
 * Carries one picked local file between screens inside a Parcel. writeToParcel writes the eight
 * fields, and the Parcel constructor reads them back in the same order. CREATOR is how Android
 * rebuilds one object, or an array of them, on the receiving side.
 */
package com.zennelor.videowallpaper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A local picture or video (fileType 1 = image, 2 = video), handed between screens as "path". */
public class Material implements Parcelable {
    private String filePath;
    private String title;
    private String logo;
    private boolean checked;
    private int fileType;
    private long uploadedSize;
    private String timeStamps;
    private long fileSize;

    public Material() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel holds no field
     * names, so reordering one side without the other shifts every later value into the wrong
     * field.
     */
    protected Material(Parcel in) {
        filePath = in.readString();
        title = in.readString();
        logo = in.readString();
        // The boolean travels as one byte, and any non-zero byte reads back as true, which matches
        // the 1 or 0 that writeToParcel writes.
        checked = in.readByte() != 0;
        fileType = in.readInt();
        uploadedSize = in.readLong();
        timeStamps = in.readString();
        fileSize = in.readLong();
    }

    public static final Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel in) {
            return new Material(in);
        }

        @Override
        public Material[] newArray(int size) {
            return new Material[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(title);
        dest.writeString(logo);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(fileType);
        dest.writeLong(uploadedSize);
        dest.writeString(timeStamps);
        dest.writeLong(fileSize);
    }

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors, and here every field is a string,
        // number or flag.
        return 0;
    }

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public void setUploadedSize(long uploadedSize) { this.uploadedSize = uploadedSize; }
    public void setTimeStamps(String timeStamps) { this.timeStamps = timeStamps; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
