/*
 * Plain data holder for one movie record that Android can pass between components by flattening it
 * into a Parcel. writeToParcel writes twenty-one strings and then the pubdates list, and the
 * Parcel constructor reads them back in that same order. The nested PubdatesBean uses the same
 * mechanism for each time/area pair, and its CREATOR is what lets the outer class rebuild the
 * list. Any field added to one side must be added at the same position on the other side, or every
 * later value shifts into the wrong field.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Search extends BaseModelList implements Parcelable {

    public String id;
    public String douban_id;
    public String title;
    public String original_title;
    public String star;
    public String reviews_count;
    public String wish_count;
    public String collect_count;
    public String time;
    public String pubdate;
    public String image_small;
    public String image_large;
    public String image_medium;
    public String countries;
    public String genres;
    public String summary;
    public String create_time;
    public String director_douban_id;
    public String director_name;
    public String artist_douban_ids;
    public String artist_names;
    /**
     * Parcelled as a typed list after all the strings; a null list is written as a length of -1
     * and comes back as null rather than as an empty list.
     */
    public List<PubdatesBean> pubdates;

    /**
     * No-arg constructor so instances can be created and filled field by field without a Parcel.
     */
    public Search() {
    }
    /**
     * One time/area pair inside pubdates, flattened as exactly two strings, time first.
     */
    public static class PubdatesBean implements Parcelable {

        public String time;
        public String area;

        public PubdatesBean() {
        }

        /**
         * Reads time then area, the same order writeToParcel uses; swapping either side would
         * exchange the two values.
         */
        protected PubdatesBean(Parcel in) {
            this.time = in.readString();
            this.area = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero means none of the contents are file descriptors, which holds because every
            // field is a string.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.time);
            dest.writeString(this.area);
        }

        /**
         * Required by Parcel.createTypedArrayList in the outer constructor to build each element
         * of pubdates.
         */
        public static final Creator<PubdatesBean> CREATOR = new Creator<PubdatesBean>() {
            @Override
            public PubdatesBean createFromParcel(Parcel source) {
                return new PubdatesBean(source);
            }

            @Override
            public PubdatesBean[] newArray(int size) {
                return new PubdatesBean[size];
            }
        };
    }

    /**
     * Read order must match writeToParcel exactly; it is not the declaration order, because the
     * artist and director fields come back artist first.
     */
    protected Search(Parcel in) {
        this.id = in.readString();
        this.douban_id = in.readString();
        this.title = in.readString();
        this.original_title = in.readString();
        this.star = in.readString();
        this.reviews_count = in.readString();
        this.wish_count = in.readString();
        this.collect_count = in.readString();
        this.time = in.readString();
        this.pubdate = in.readString();
        this.image_small = in.readString();
        this.image_large = in.readString();
        this.image_medium = in.readString();
        this.countries = in.readString();
        this.genres = in.readString();
        this.summary = in.readString();
        // artist_names, artist_douban_ids, director_name, director_douban_id: this sequence
        // mirrors the writes, not the field list above.
        this.artist_names = in.readString();
        this.artist_douban_ids = in.readString();
        this.director_name = in.readString();
        this.director_douban_id = in.readString();
        this.create_time = in.readString();
        // Returns null when the writer wrote a null list.
        this.pubdates = in.createTypedArrayList(PubdatesBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.douban_id);
        dest.writeString(this.title);
        dest.writeString(this.original_title);
        dest.writeString(this.star);
        dest.writeString(this.reviews_count);
        dest.writeString(this.wish_count);
        dest.writeString(this.collect_count);
        dest.writeString(this.time);
        dest.writeString(this.pubdate);
        dest.writeString(this.image_small);
        dest.writeString(this.image_large);
        dest.writeString(this.image_medium);
        dest.writeString(this.countries);
        dest.writeString(this.genres);
        dest.writeString(this.summary);
        dest.writeString(this.artist_names);
        dest.writeString(this.artist_douban_ids);
        dest.writeString(this.director_name);
        dest.writeString(this.director_douban_id);
        dest.writeString(this.create_time);
        // Written last, so the constructor reads it last; writeTypedList calls each PubdatesBean's
        // writeToParcel.
        dest.writeTypedList(this.pubdates);
    }

    /**
     * Android calls createFromParcel to rebuild a Search from an Intent extra or Bundle, and
     * newArray when an array of them is unparcelled.
     */
    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel source) {
            return new Search(source);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
