/*
 * Serializable wrapper for an ArrayList of NewsTab; the list reference is stored and returned
 * without copying, so changes made through either side show in both.
 */
package com.ixrono.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsTabSetting implements Serializable {
    public NewsTabSetting() {

    }

    public NewsTabSetting(ArrayList<NewsTab> newsTabArrayList) {
        this.newsTabArrayList = newsTabArrayList;
    }

    private ArrayList<NewsTab> newsTabArrayList;

    public ArrayList<NewsTab> getNewsTabArrayList() {
        return newsTabArrayList;
    }

    public void setNewsTabArrayList(ArrayList<NewsTab> newsTabArrayList) {
        this.newsTabArrayList = newsTabArrayList;
    }
}
