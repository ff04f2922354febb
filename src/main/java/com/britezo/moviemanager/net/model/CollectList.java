/*
 * Holds one collected movie entry as public string fields plus a list of release dates, and lets
 * it travel through an Android Parcel. writeToParcel writes twenty-four strings and then the typed
 * release-date list. The protected Parcel constructor reads them back in the same sequence, and
 * that sequence is the only thing tying the bytes to the fields, since a Parcel stores no field
 * names. The nested PubdatesBean follows the same pattern for its two strings and supplies the
 * CREATOR used to rebuild the list. CREATOR is what Android looks up to recreate single instances
 * and arrays.
 */
package com.britezo.moviemanager.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CollectList implements Parcelable {


    public String collect_time;
    public String id;
    public String title;
    public String douban_id;
    public String original_title;
    public String time;
    public String reviews_count;
    public String director_name;
    public String director_douban_id;
    public String wish_count;
    public String countries;
    public String image_large;
    public String image_medium;
    public String genres;
    public String star;
    public String collect_count;
    public String image_small;
    public String artist_douban_ids;
    public String summary;
    public String artist_names;
    public String create_time;
    public String app_index_type;
    public String runtime;
    public String pubdate;
    public List<PubdatesBean> pubdates;

    public CollectList() {

    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them, which
     * is not the field declaration order. Swapping two reads would silently put, say, the title
     * into douban_id. A new field must be added at the same position in both methods.
     */
    protected CollectList(Parcel in) {
        collect_time = in.readString();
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
        app_index_type = in.readString();
        runtime = in.readString();
        // Reads the list written by writeTypedList, using PubdatesBean.CREATOR to build each
        // element; a list written as null reads back as null.
        pubdates = in.createTypedArrayList(PubdatesBean.CREATOR);
    }

    /**
     * Lets Android recreate CollectList objects when unparcelling; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<CollectList> CREATOR = new Creator<CollectList>() {
        @Override
        public CollectList createFromParcel(Parcel in) {
            return new CollectList(in);
        }

        @Override
        public CollectList[] newArray(int size) {
            return new CollectList[size];
        }
    };


    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors or other special content.
        return 0;
    }

    /**
     * Writes the fields in the fixed sequence the Parcel constructor expects; flags play no part,
     * since every value is a string or a typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(collect_time);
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
        dest.writeString(app_index_type);
        dest.writeString(runtime);
        // Written last so that it lines up with the constructor's final read; writeTypedList
        // stores the size first, then each element through its own writeToParcel.
        dest.writeTypedList(pubdates);
    }

    /**
     * Release-date entry of a time and an area string, parcelled as those two strings in that
     * order.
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
