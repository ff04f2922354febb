/*
 * Holds one selectable option's text, checked flag and index, and writes them to a Parcel and
 * reads them back through CREATOR.
 */
package com.britezo.moviemanager.adapter.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomType implements Parcelable {

    public String text;
    public boolean checked = false;
    public int index = -1;

    public CustomType() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them: text, then checked as one byte
     * where nonzero means true, then index.
     */
    protected CustomType(Parcel in) {
        text = in.readString();
        checked = in.readByte() != 0;
        index = in.readInt();
    }

    public static final Creator<CustomType> CREATOR = new Creator<CustomType>() {
        @Override
        public CustomType createFromParcel(Parcel in) {
            return new CustomType(in);
        }

        @Override
        public CustomType[] newArray(int size) {
            return new CustomType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(index);
    }
}
