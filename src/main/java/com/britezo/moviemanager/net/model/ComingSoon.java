/*
 * Carries a list of upcoming movies and a list of ads, and the movie list can travel through an
 * Android Parcel. Each ComingSoonBean writes twenty-one strings, then its release-date list, then
 * the is_subscribe int, and its protected constructor reads them back in that same sequence. The
 * innermost PubdatesBean supplies the CREATOR that rebuilds each release-date list, and
 * ComingSoonBean.CREATOR in turn rebuilds the outer list. Unparcelling therefore runs from the
 * outer object down through both nested levels, and each level must keep its write and read order
 * matched.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ComingSoon implements Parcelable {
    public List<ComingSoonBean>  coming_soon;
    public List<AdBean>  ad;

    public ComingSoon(){

    }

    /**
     * Reads the movie list with ComingSoonBean.CREATOR, mirroring the single writeTypedList call
     * in writeToParcel.
     */
    protected ComingSoon(Parcel in) {
        coming_soon = in.createTypedArrayList(ComingSoonBean.CREATOR);
    }

    public static final Creator<ComingSoon> CREATOR = new Creator<ComingSoon>() {
        @Override
        public ComingSoon createFromParcel(Parcel in) {
            return new ComingSoon(in);
        }

        @Override
        public ComingSoon[] newArray(int size) {
            return new ComingSoon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list size first, or a null marker, then each entry through
        // ComingSoonBean.writeToParcel.
        dest.writeTypedList(coming_soon);
    }

    /**
     * One upcoming movie. is_subscribe is its only non-string scalar and is parcelled with
     * writeInt and readInt, after the release-date list.
     */
    public static class ComingSoonBean implements Parcelable{

        public String title;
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
        public String artist_douban_ids;
        public String wish_count;
        public String collect_count;
        public String image_small;
        public String create_time;
        public String brief;
        public String id;
        /**
         * A primitive int, so it is 0 when never assigned and cannot be null.
         */
        public int is_subscribe;
        public String douban_id;
        public String director_name;
        public String director_douban_id;
        public List<PubdatesBean> pubdates;

        public ComingSoonBean() {

        }

        /**
         * Reads in the same order writeToParcel writes, which differs from the field declaration
         * order, so any edit must keep both methods aligned position by position.
         */
        protected ComingSoonBean(Parcel in) {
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
            // Read after the list because it was written after it. Reading it earlier would take
            // the list's size header as is_subscribe and misalign everything after it.
            is_subscribe = in.readInt();
        }

        public static final Creator<ComingSoonBean> CREATOR = new Creator<ComingSoonBean>() {
            @Override
            public ComingSoonBean createFromParcel(Parcel in) {
                return new ComingSoonBean(in);
            }

            @Override
            public ComingSoonBean[] newArray(int size) {
                return new ComingSoonBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twenty-one strings, then the release-date list, then is_subscribe; the
         * constructor above depends on this exact order.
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
         * Declared separately from the PubdatesBean types nested in other models, so
         * ComingSoonBean's list must be rebuilt with this class's CREATOR.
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
