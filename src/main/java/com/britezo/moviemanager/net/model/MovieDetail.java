/*
 * Holds the full detail record for one movie: strings, two int flags, a posters object, share
 * data, and lists of release dates and comments. Its Parcel support writes twenty-one strings,
 * then posters through writeParcelable, then the release-date and comment lists, then is_subscribe
 * and is_star, and finally runtime. The protected constructor reads them back in that same
 * sequence. Nested PostersBean, PubdatesBean and CommentsBean each handle their own parcelling and
 * supply the CREATOR or class loader the outer constructor needs. share_data is not among the
 * values written or read.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MovieDetail implements Parcelable {

    public String id;
    public String title;
    public String original_title;
    public String douban_id;
    public String star;
    public String reviews_count;
    public String wish_count;
    public String collect_count;
    public String time;
    public String image_small;
    public String image_large;
    public String image_medium;
    public String countries;
    public String genres;
    public String summary;
    public String pubdate;
    public String create_time;
    public String runtime;
    public String director_name;
    public String director_douban_id;
    public String artist_names;
    public String artist_douban_ids;
    /**
     * Holds two string lists of poster images; it is parcelled as a nested Parcelable rather than
     * as separate strings.
     */
    public PostersBean posters;
    public ShareDataBean share_data;
    public int is_subscribe;
    /**
     * Kept as an int like is_subscribe, and written immediately after it.
     */
    public int is_star;
    public List<PubdatesBean> pubdates;
    public List<CommentsBean> comments;

    public MovieDetail() {

    }

    /**
     * Reads values in the order writeToParcel writes them, not in declaration order; runtime is
     * declared among the strings but is read last.
     */
    protected MovieDetail(Parcel in) {
        id = in.readString();
        douban_id = in.readString();
        title = in.readString();
        original_title = in.readString();
        star = in.readString();
        reviews_count = in.readString();
        wish_count = in.readString();
        collect_count = in.readString();
        time = in.readString();
        pubdate = in.readString();
        image_small = in.readString();
        image_large = in.readString();
        image_medium = in.readString();
        countries = in.readString();
        genres = in.readString();
        summary = in.readString();
        artist_names = in.readString();
        artist_douban_ids = in.readString();
        director_name = in.readString();
        director_douban_id = in.readString();
        create_time = in.readString();
        // readParcelable expects the class name that writeParcelable stored ahead of the data, and
        // resolves it with the PostersBean class loader. A null posters field reads back as null.
        posters = in.readParcelable(PostersBean.class.getClassLoader());
        pubdates = in.createTypedArrayList(PubdatesBean.CREATOR);
        // The comment list follows the release-date list; each is read with its element type's
        // CREATOR, and swapping the two lines would build the wrong type from the bytes.
        comments = in.createTypedArrayList(CommentsBean.CREATOR);
        is_subscribe = in.readInt();
        is_star = in.readInt();
        // Read last because writeToParcel writes it last, after the two ints.
        runtime = in.readString();
    }


    public static final Creator<MovieDetail> CREATOR = new Creator<MovieDetail>() {
        @Override
        public MovieDetail createFromParcel(Parcel in) {
            return new MovieDetail(in);
        }

        @Override
        public MovieDetail[] newArray(int size) {
            return new MovieDetail[size];
        }
    };

    /**
     * The write sequence here is the contract for the constructor above; a field moved or added
     * here must move or be added identically there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(douban_id);
        dest.writeString(title);
        dest.writeString(original_title);
        dest.writeString(star);
        dest.writeString(reviews_count);
        dest.writeString(wish_count);
        dest.writeString(collect_count);
        dest.writeString(time);
        dest.writeString(pubdate);
        dest.writeString(image_small);
        dest.writeString(image_large);
        dest.writeString(image_medium);
        dest.writeString(countries);
        dest.writeString(genres);
        dest.writeString(summary);
        dest.writeString(artist_names);
        dest.writeString(artist_douban_ids);
        dest.writeString(director_name);
        dest.writeString(director_douban_id);
        dest.writeString(create_time);
        // Writes the concrete class name before the posters data, which is why the constructor
        // uses readParcelable with a class loader instead of PostersBean.CREATOR directly.
        dest.writeParcelable(posters, flags);
        dest.writeTypedList(pubdates);
        dest.writeTypedList(comments);
        dest.writeInt(is_subscribe);
        dest.writeInt(is_star);
        dest.writeString(runtime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two lists of poster URLs or names as strings, parcelled small list first, then large list.
     */
    public static class PostersBean implements Parcelable {
        public List<String> poster_small;
        public List<String> poster_large;

        public PostersBean() {

        }

        protected PostersBean(Parcel in) {
            // Reads the lists in the order writeStringList wrote them; each list keeps its element
            // order, and a null list reads back as null.
            poster_small = in.createStringArrayList();
            poster_large = in.createStringArrayList();
        }

        public static final Creator<PostersBean> CREATOR = new Creator<PostersBean>() {
            @Override
            public PostersBean createFromParcel(Parcel in) {
                return new PostersBean(in);
            }

            @Override
            public PostersBean[] newArray(int size) {
                return new PostersBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(poster_small);
            dest.writeStringList(poster_large);
        }
    }

    /**
     * Four share strings with no methods of their own.
     */
    public static class ShareDataBean {

        public String share_title;
        public String share_content;
        public String share_url;
        public String share_img;
    }

    /**
     * Release date as a time and an area string; MovieDetail.CREATOR reads the release-date list
     * through this class's CREATOR.
     */
    public static class PubdatesBean implements Parcelable {

        public String time;
        public String area;

        public PubdatesBean() {

        }

        protected PubdatesBean(Parcel in) {
            time = in.readString();
            area = in.readString();
        }

        public static final Creator<PubdatesBean> CREATOR = new Creator<PubdatesBean>() {
            @Override
            public PubdatesBean createFromParcel(Parcel in) {
                return new PubdatesBean(in);
            }

            @Override
            public PubdatesBean[] newArray(int size) {
                return new PubdatesBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
            dest.writeString(area);
        }


    }

    /**
     * One comment shown with the movie. It has the same six strings as CommentList plus the is_ike
     * int, parcelled after them.
     */
    public static class CommentsBean implements Parcelable {

        public String commenet_id;
        public String username;
        public String content;
        public String like_num;
        public String create_time;
        public String user_img_url;
        /**
         * A primitive int, 0 when unset, and it is the final value written for each comment.
         */
        public int is_ike;

        public CommentsBean() {

        }

        /**
         * Reads the six strings in the same order writeToParcel writes them, then the int. A
         * mismatch here would misalign every later comment in the list as well.
         */
        protected CommentsBean(Parcel in) {
            commenet_id = in.readString();
            username = in.readString();
            content = in.readString();
            like_num = in.readString();
            create_time = in.readString();
            user_img_url = in.readString();
            is_ike = in.readInt();
        }

        public static final Creator<CommentsBean> CREATOR = new Creator<CommentsBean>() {
            @Override
            public CommentsBean createFromParcel(Parcel in) {
                return new CommentsBean(in);
            }

            @Override
            public CommentsBean[] newArray(int size) {
                return new CommentsBean[size];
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
            dest.writeInt(is_ike);
        }
    }
}
