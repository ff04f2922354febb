/*
 * Holds one comment as six public strings and makes it Parcelable. writeToParcel and the protected
 * constructor share one field order, which differs from declaration order: content comes before
 * like_num, and user_img_url comes last.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentList implements Parcelable {


    public String commenet_id;
    public String username;
    public String user_img_url;
    public String like_num;
    public String content;
    public String create_time;

    public CommentList() {

    }

    /**
     * Reads commenet_id, username, content, like_num, create_time and user_img_url in the same
     * order writeToParcel uses. Reordering only one side shifts every later value into the wrong
     * field.
     */
    protected CommentList(Parcel in) {
        commenet_id = in.readString();
        username = in.readString();
        content = in.readString();
        like_num = in.readString();
        create_time = in.readString();
        user_img_url = in.readString();
    }

    public static final Creator<CommentList> CREATOR = new Creator<CommentList>() {
        @Override
        public CommentList createFromParcel(Parcel in) {
            return new CommentList(in);
        }

        @Override
        public CommentList[] newArray(int size) {
            return new CommentList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commenet_id);
        dest.writeString(username);
        dest.writeString(content);
        dest.writeString(like_num);
        dest.writeString(create_time);
        dest.writeString(user_img_url);
    }
}
