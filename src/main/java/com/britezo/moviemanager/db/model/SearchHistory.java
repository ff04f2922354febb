/*
 * Immutable holder for one search keyword read from the search history table.
 */
package com.britezo.moviemanager.db.model;

/**
 * 一条搜索历史
 */
public class SearchHistory {

    private final String searchKey;

    public SearchHistory(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
