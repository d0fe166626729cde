package com.ixrono.Model;

/**
 * The feed part of an rss2json answer; url is the RSS address that was asked for.
 */
public class Feed {
    private String url;

    public String getUrl() {
        return url;
    }
}
