/*
 * Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector), which is not served by
 * Maven Central: one picked picture with its original, cropped and compressed paths. Parcelable,
 * since pickers hand it back inside an Intent. Only the members the project calls, and the
 * constructor the stand-in picker uses.
 */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {

    private String path;
    private String originalPath;
    private String cutPath;
    private String compressPath;
    private boolean isCut;
    private boolean isCompressed;

    /** A picture taken as it is: not cropped, not compressed. */
    public LocalMedia(String path) {
        this.path = path;
        this.originalPath = path;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        originalPath = in.readString();
        cutPath = in.readString();
        compressPath = in.readString();
        isCut = in.readByte() != 0;
        isCompressed = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(originalPath);
        dest.writeString(cutPath);
        dest.writeString(compressPath);
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeByte((byte) (isCompressed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
