/*
 * Carries a list of movies currently showing and a list of ads, and the movie list can travel
 * through an Android Parcel. Each InTheatersBean uses the same parcel layout as ComingSoonBean:
 * twenty-one strings from id to brief, then the typed release-date list, then is_subscribe as an
 * int. The outer CREATOR rebuilds the list through InTheatersBean.CREATOR, which in turn rebuilds
 * each release-date list through the nested PubdatesBean.CREATOR. Changing the order in any
 * writeToParcel without changing the matching constructor corrupts every value read after the
 * change.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InTheaters  implements Parcelable {


    public List<InTheatersBean> in_theaters;
    public List<AdBean>  ad;

    public InTheaters(){

    }

    /**
     * Mirrors writeToParcel, which writes only the movie list, so this single typed-list read
     * consumes everything the outer object wrote.
     */
    protected InTheaters(Parcel in) {
        in_theaters = in.createTypedArrayList(InTheatersBean.CREATOR);
    }

    public static final Creator<InTheaters> CREATOR = new Creator<InTheaters>() {
        @Override
        public InTheaters createFromParcel(Parcel in) {
            return new InTheaters(in);
        }

        @Override
        public InTheaters[] newArray(int size) {
            return new InTheaters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the size, or a null marker, followed by each entry serialized through
        // InTheatersBean.writeToParcel.
        dest.writeTypedList(in_theaters);
    }


    /**
     * One movie now showing, with the same fields as ComingSoonBean, but a separate type whose
     * parcels must be read back with its own CREATOR.
     */
    public static class InTheatersBean implements Parcelable {

        public String id;
        public String title;
        public String douban_id;
        public String original_title;
        public String time;
        public String reviews_count;
        public String countries;
        public String image_large;
        public String image_medium;
        public String genres;
        public String star;
        public String summary;
        public String artist_names;
        public String director_douban_id;
        public String collect_count;
        public String director_name;
        public String create_time;
        public String wish_count;
        public String image_small;
        public String brief;
        /**
         * A primitive int that is 0 unless assigned, and it is parcelled after the release-date
         * list.
         */
        public int is_subscribe;
        public String artist_douban_ids;
        public List<PubdatesBean> pubdates;

        public InTheatersBean() {

        }

        /**
         * Reads in the exact order writeToParcel writes. For example, douban_id is the second
         * value and title the third, even though title is declared before douban_id.
         */
        protected InTheatersBean(Parcel in) {
            id = in.readString();
            douban_id = in.readString();
            title = in.readString();
            original_title = in.readString();
            star = in.readString();
            reviews_count = in.readString();
            wish_count = in.readString();
            collect_count = in.readString();
            time = in.readString();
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
            brief = in.readString();
            pubdates = in.createTypedArrayList(PubdatesBean.CREATOR);
            // Must stay after the list read, because writeTypedList put the list's size and
            // entries in front of this int.
            is_subscribe = in.readInt();
        }

        public static final Creator<InTheatersBean> CREATOR = new Creator<InTheatersBean>() {
            @Override
            public InTheatersBean createFromParcel(Parcel in) {
                return new InTheatersBean(in);
            }

            @Override
            public InTheatersBean[] newArray(int size) {
                return new InTheatersBean[size];
            }
        };

        /**
         * Defines the byte order that the Parcel constructor reads: the strings first, then
         * pubdates, then is_subscribe.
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
            dest.writeString(brief);
            dest.writeTypedList(pubdates);
            dest.writeInt(is_subscribe);
        }

        /**
         * Zero signals that no file descriptors are among the parcelled values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Release date as a time and an area string, written and read in that order.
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
    }
}
