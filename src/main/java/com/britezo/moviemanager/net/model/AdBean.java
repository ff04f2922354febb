/*
 * Holds one ad entry as seven public string fields, with no behaviour of its own.
 */
package com.britezo.moviemanager.net.model;

public class AdBean {

    public String link_url;
    public String id;
    public String movie_detail_id;
    public String url;
    public String type;
    public String valid;
    public String create_time;


}
