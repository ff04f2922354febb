/*
 * collects movie search filters into a string map and sends it to MovieApi's search. There are two
 * paths. Callers can tune the reusable params field through the setters and then pass getParams()
 * to searchMoviesByParams. Or they can call searchMovies with every filter at once, which builds a
 * fresh map and leaves the field untouched. On both paths empty values are left out, and the
 * returned call is stored in the inherited call field.
 */
package com.britezo.moviemanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.britezo.moviemanager.base.ApiCallHolder;
import com.britezo.moviemanager.net.MovieApi;
import com.britezo.moviemanager.net.NetCallback;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.Search;

import java.util.HashMap;

public class SearchApi extends ApiCallHolder {

    /**
     * filter state for the setter path; a key holds at most one entry, so repeated setter calls
     * overwrite it.
     */
    private HashMap<String, String> params = new HashMap<>();

    public SearchApi() {
        // a new instance starts on page 1, so a request made straight from getParams() asks for
        // the first page.
        setPage("1");
    }

    /**
     * returns the field itself, not a copy, so later setter calls change a map the caller already
     * holds.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public void setEmptySearchByDouban(String emptySearchByDouban) {
        // blank input removes the key, as in every setter below: setPage("") drops page, so the
        // request goes out with no page entry rather than an empty one.
        if (!TextUtils.isEmpty(emptySearchByDouban)) {
            params.put("empty_search_by_douban", emptySearchByDouban);
        } else {
            params.remove("empty_search_by_douban");
        }
    }

    public void setPage(String page) {
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        } else {
            params.remove("page");
        }
    }

    public void setType(String type) {
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        } else {
            params.remove("type");
        }
    }

    public void setYears(String years) {
        if (!TextUtils.isEmpty(years)) {
            params.put("years", years);
        } else {
            params.remove("years");
        }
    }

    public void setCountries(String countries) {
        if (!TextUtils.isEmpty(countries)) {
            params.put("countries", countries);
        } else {
            params.remove("countries");
        }
    }

    public void setGenres(String genres) {
        if (!TextUtils.isEmpty(genres)) {
            params.put("genres", genres);
        } else {
            params.remove("genres");
        }
    }

    public void setKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        } else {
            params.remove("key");
        }
    }

    public void searchMovies(final Context context, String key, String genres, String countries, String years,
                             String type, String page, String empty_search_by_douban, NetCallback<BaseModelList<Search>> callback) {

        // a local map that shadows the field, so this method ignores earlier setter calls and
        // starts from no filters.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            params.put("key", key);
        }
        if (!TextUtils.isEmpty(genres)) {
            params.put("genres", genres);
        }
        if (!TextUtils.isEmpty(countries)) {
            params.put("countries", countries);
        }
        if (!TextUtils.isEmpty(years)) {
            params.put("years", years);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        if (!TextUtils.isEmpty(empty_search_by_douban)) {
            params.put("empty_search_by_douban", empty_search_by_douban);
        }
        searchMoviesByParams(context, params, callback);
    }

    public void searchMoviesByParams(Context context, HashMap<String, String> params, NetCallback<BaseModelList<Search>> callback) {
        this.call = MovieApi.getInstance().searchMovies(context, params, callback);
    }
}
