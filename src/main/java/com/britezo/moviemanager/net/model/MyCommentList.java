/*
 * Holds one comment together with its movie title, movie_detail_id and uid, as nine public
 * strings, and makes it Parcelable. The parcel order puts title last even though it is declared
 * second, so the protected constructor and writeToParcel must be edited together.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCommentList  implements Parcelable  {


    public String id;
    public String title;
    public String movie_detail_id;
    public String uid;
    public String username;
    public String content;
    public String like_num;
    public String create_time;
    public String user_img_url;

    public MyCommentList() {

    }

    /**
     * Reads id, movie_detail_id, uid, username, content, like_num, create_time, user_img_url and
     * finally title, the same sequence writeToParcel uses. A field added to one method must be
     * added at the same position in the other.
     */
    protected MyCommentList(Parcel in) {
        id = in.readString();
        movie_detail_id = in.readString();
        uid = in.readString();
        username = in.readString();
        content = in.readString();
        like_num = in.readString();
        create_time = in.readString();
        user_img_url = in.readString();
        title = in.readString();
    }

    public static final Creator<MyCommentList> CREATOR = new Creator<MyCommentList>() {
        @Override
        public MyCommentList createFromParcel(Parcel in) {
            return new MyCommentList(in);
        }

        @Override
        public MyCommentList[] newArray(int size) {
            return new MyCommentList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine strings in the order the constructor reads them; flags play no part because
     * every value is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(movie_detail_id);
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeString(content);
        dest.writeString(like_num);
        dest.writeString(create_time);
        dest.writeString(user_img_url);
        dest.writeString(title);
    }
}
