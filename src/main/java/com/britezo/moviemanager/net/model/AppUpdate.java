/*
 * Version name and file path of an app update, made Parcelable so it can travel in an Intent
 * extra.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新版本信息，经 Intent 交给 AppUpdateIntentService
 */
public class AppUpdate implements Parcelable {

    public String version_name;
    public String file_path;

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    protected AppUpdate(Parcel in) {
        version_name = in.readString();
        file_path = in.readString();
    }

    /**
     * Android finds this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<AppUpdate> CREATOR = new Creator<AppUpdate>() {
        @Override
        public AppUpdate createFromParcel(Parcel in) {
            return new AppUpdate(in);
        }

        @Override
        public AppUpdate[] newArray(int size) {
            return new AppUpdate[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version_name);
        dest.writeString(file_path);
    }
}
