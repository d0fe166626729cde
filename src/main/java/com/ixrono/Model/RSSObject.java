package com.ixrono.Model;

import java.util.List;

/**
 * An rss2json answer: status "ok" with the feed and its items, or "error" with a message.
 */
public class RSSObject {
    private String status;
    private Feed feed;
    private List<Item> items;

    public String getStatus() {
        return status;
    }

    public Feed getFeed() {
        return feed;
    }

    public List<Item> getItems() {
        return items;
    }
}
