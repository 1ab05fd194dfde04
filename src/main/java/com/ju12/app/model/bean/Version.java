/*
 * Release record that moves between components as a Parcelable; writeToParcel and the Parcel
 * constructor must keep the same order of string, int, string, string, or every value read after
 * the first mismatch is wrong.
 */
package com.ju12.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A client release: version name ("2.0" is the installed one), update mode (1 optional, 2 forced),
 * description and APK download url.
 */
public class Version implements Parcelable {

    private String version;
    private int mode;
    private String desc;
    private String url;

    public Version() {
    }

    /**
     * Reading mode before version, for example, would take an int from where a string was written.
     */
    protected Version(Parcel in) {
        version = in.readString();
        mode = in.readInt();
        desc = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(mode);
        dest.writeString(desc);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the exact name CREATOR when unparcelling, so it must stay public
     * static final.
     */
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    public String getVersion() {
        return version;
    }

    public int getMode() {
        return mode;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
