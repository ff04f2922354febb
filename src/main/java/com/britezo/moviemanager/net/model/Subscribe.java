/*
 * Response holder made of a code and its message, parcelled as two strings in the order code,
 * code_msg. The protected Parcel constructor is the only constructor, so other code obtains
 * instances through CREATOR.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Subscribe implements Parcelable {

    public String code;
    public String code_msg;

    /**
     * Reads code before code_msg, mirroring writeToParcel.
     */
    protected Subscribe(Parcel in) {
        code = in.readString();
        code_msg = in.readString();
    }

    public static final Creator<Subscribe> CREATOR = new Creator<Subscribe>() {
        @Override
        public Subscribe createFromParcel(Parcel in) {
            return new Subscribe(in);
        }

        @Override
        public Subscribe[] newArray(int size) {
            return new Subscribe[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(code_msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
