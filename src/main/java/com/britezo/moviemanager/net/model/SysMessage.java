/*
 * Push or system message that can travel in a Parcel even though its nested send_data tree is not
 * Parcelable. writeToParcel writes login_device, then create_time, then send_data serialized to a
 * JSON string with Gson, and the Parcel constructor reverses that by parsing the third string back
 * into SendDataBean.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class SysMessage implements Parcelable {

    public String login_device;
    public SendDataBean send_data;
    public String create_time;

    protected SysMessage(Parcel in) {
        login_device = in.readString();
        create_time = in.readString();
        // A null send_data was written as the JSON literal null, so Gson gives back null here.
        send_data = new Gson().fromJson(in.readString(), SendDataBean.class);
    }

    public static final Creator<SysMessage> CREATOR = new Creator<SysMessage>() {
        @Override
        public SysMessage createFromParcel(Parcel in) {
            return new SysMessage(in);
        }

        @Override
        public SysMessage[] newArray(int size) {
            return new SysMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(login_device);
        dest.writeString(create_time);
        // Serialising to JSON avoids making InfoBean and ExtDataBean Parcelable; any field added
        // to them travels automatically, provided Gson can map it.
        dest.writeString(new Gson().toJson(send_data));
    }

    /**
     * Plain nested tree with no Parcelable code; Gson maps it by field name.
     */
    public static class SendDataBean {

        public InfoBean info;
        public ExtDataBean ext_data;

        public static class InfoBean {

            public String text;
            public String title;
        }

        public static class ExtDataBean {

            public String message_type;
            public String movie_detail_id;
            public String activity;
            public String go_to;
            public String url;
        }
    }
}
