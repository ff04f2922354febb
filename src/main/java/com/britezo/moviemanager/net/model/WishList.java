/*
 * List of wished movies plus a time_line string, both parcelled so the whole list can be passed in
 * an Intent or Bundle. WishList writes time_line and then the ListBean list, each ListBean writes
 * twenty-seven strings and then its pubdates list, and each PubdatesBean writes time and area.
 * Every level reads back in the same order through its protected Parcel constructor and its
 * CREATOR. The ListBean write order differs from its field declaration order, so changes must be
 * made in the constructor and in writeToParcel together.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WishList implements Parcelable {

    public String time_line;
    /**
     * Parcelled as a typed list; a null list round-trips as null.
     */
    public List<ListBean> list;

    /**
     * Reads time_line first, then the list, mirroring writeToParcel.
     */
    protected WishList(Parcel in) {
        time_line = in.readString();
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<WishList> CREATOR = new Creator<WishList>() {
        @Override
        public WishList createFromParcel(Parcel in) {
            return new WishList(in);
        }

        @Override
        public WishList[] newArray(int size) {
            return new WishList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time_line);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One wished movie. It carries the same core fields as Search plus wish_time, time_line,
     * app_index_type, runtime, empty_posters, brief and empty_comment, but it is a separate class
     * with its own Parcel layout.
     */
    public static class ListBean implements Parcelable {

        public String wish_count;
        public String star;
        public String id;
        public String original_title;
        public String title;
        public String douban_id;
        public String time;
        public String pubdate;
        public String image_small;
        public String reviews_count;
        public String countries;
        public String wish_time;
        public String time_line;
        public String genres;
        public String create_time;
        public String director_douban_id;
        public String app_index_type;
        public String director_name;
        public String runtime;
        public String artist_douban_ids;
        public String image_medium;
        public String image_large;
        public String collect_count;
        public String artist_names;

        /**
         * The first two reads are wish_time and time_line even though they are declared further
         * down; the order must match writeToParcel.
         */
        protected ListBean(Parcel in) {
            wish_time = in.readString();
            time_line = in.readString();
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
            artist_names = in.readString();
            artist_douban_ids = in.readString();
            director_name = in.readString();
            director_douban_id = in.readString();
            create_time = in.readString();
            // app_index_type and runtime follow create_time, then the three strings declared after
            // this constructor.
            app_index_type = in.readString();
            runtime = in.readString();
            empty_posters = in.readString();
            brief = in.readString();
            empty_comment = in.readString();
            // Uses the nested ListBean.PubdatesBean CREATOR, not the one in Search, so the element
            // type must stay this nested class.
            pubdates = in.createTypedArrayList(PubdatesBean.CREATOR);
        }


        /**
         * Declared after the constructor, which Java allows; these fields are still parcelled, at
         * the end of the string sequence.
         */
        public List<PubdatesBean> pubdates;
        public String empty_posters;
        public String brief;
        public String empty_comment;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Twenty-seven strings, then pubdates; inserting a field anywhere shifts every later read
         * in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(wish_time);
            dest.writeString(time_line);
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
            dest.writeString(artist_names);
            dest.writeString(artist_douban_ids);
            dest.writeString(director_name);
            dest.writeString(director_douban_id);
            dest.writeString(create_time);
            dest.writeString(app_index_type);
            dest.writeString(runtime);
            dest.writeString(empty_posters);
            dest.writeString(brief);
            dest.writeString(empty_comment);
            // A null pubdates is written as length -1 and comes back as null.
            dest.writeTypedList(pubdates);
        }

        /**
         * Same two-string layout as Search.PubdatesBean but a distinct type, so lists of one
         * cannot be read with the other's CREATOR.
         */
        public static class PubdatesBean implements Parcelable {

            public String time;
            public String area;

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
         * Lets WishList's constructor rebuild each entry of list through createTypedArrayList.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
