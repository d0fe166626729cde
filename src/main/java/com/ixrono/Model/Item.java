package com.ixrono.Model;

/**
 * One rss2json item. Paper keeps lists of it for "read later".
 */
public class Item {
    private String title;
    private String pubDate;
    public String link;
    private String thumbnail;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }
}
