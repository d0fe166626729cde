package com.ixrono.Model;

import java.util.List;

/**
 * An rss2json answer: the feed and its items.
 */
public class RSSObject {
    private Feed feed;
    private List<Item> items;

    public Feed getFeed() {
        return feed;
    }

    public List<Item> getItems() {
        return items;
    }
}
