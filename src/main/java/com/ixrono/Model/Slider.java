package com.ixrono.Model;

/**
 * A home banner slide (DashBoard/Banner_Slider/Slider_Content): id is its click action
 * (web, app, election_results, play) and url what that action opens.
 */
public class Slider {
    private String key;
    private String image;
    private String id;
    private String url;

    public Slider() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
