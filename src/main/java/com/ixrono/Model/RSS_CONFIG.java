/*
 * Mutable holder for one key string and five link strings, set together by the six-argument
 * constructor or one at a time by setters, and read back unchanged by getters. Nothing is
 * validated, so any field may be null or empty.
 */
package com.ixrono.Model;

public class RSS_CONFIG {
    private String RSS_API_KEY, HARYANA_HORIZONTAL_RSS_LINK, HARYANA_VERTICAL_RSS_LINK, INDIA_HORIZONTAL_RSS_LINK, INDIA_VERTICAL_RSS_LINK, TECHNOLOGY_RSS_LINK;

    /**
     * Leaves all six fields null until their setters are called.
     */
    public RSS_CONFIG() {

    }

    /**
     * From the third parameter on, parameter names differ from the field names, so each
     * this-prefixed assignment maps a parameter by position: third to HARYANA_VERTICAL_RSS_LINK,
     * fourth to INDIA_HORIZONTAL_RSS_LINK, fifth to INDIA_VERTICAL_RSS_LINK, sixth to
     * TECHNOLOGY_RSS_LINK.
     */
    public RSS_CONFIG(String RSS_API_KEY, String HARYANA_HORIZONTAL_RSS_LINK, String haryaa_vertical_rss_link, String india_horizontal_rss_link, String india_vertical_rss_link, String technology_rss_link) {
        this.RSS_API_KEY = RSS_API_KEY;
        this.HARYANA_HORIZONTAL_RSS_LINK = HARYANA_HORIZONTAL_RSS_LINK;
        this.HARYANA_VERTICAL_RSS_LINK = haryaa_vertical_rss_link;
        this.INDIA_HORIZONTAL_RSS_LINK = india_horizontal_rss_link;
        this.INDIA_VERTICAL_RSS_LINK = india_vertical_rss_link;
        this.TECHNOLOGY_RSS_LINK = technology_rss_link;
    }

    /**
     * Each getter and setter repeats its field name verbatim, underscores and capitals included.
     */
    public String getRSS_API_KEY() {
        return RSS_API_KEY;
    }

    public void setRSS_API_KEY(String RSS_API_KEY) {
        this.RSS_API_KEY = RSS_API_KEY;
    }

    public String getHARYANA_HORIZONTAL_RSS_LINK() {
        return HARYANA_HORIZONTAL_RSS_LINK;
    }

    public void setHARYANA_HORIZONTAL_RSS_LINK(String HARYANA_HORIZONTAL_RSS_LINK) {
        this.HARYANA_HORIZONTAL_RSS_LINK = HARYANA_HORIZONTAL_RSS_LINK;
    }

    public String getHARYANA_VERTICAL_RSS_LINK() {
        return HARYANA_VERTICAL_RSS_LINK;
    }

    public void setHARYANA_VERTICAL_RSS_LINK(String HARYANA_VERTICAL_RSS_LINK) {
        this.HARYANA_VERTICAL_RSS_LINK = HARYANA_VERTICAL_RSS_LINK;
    }

    public String getINDIA_HORIZONTAL_RSS_LINK() {
        return INDIA_HORIZONTAL_RSS_LINK;
    }

    public void setINDIA_HORIZONTAL_RSS_LINK(String INDIA_HORIZONTAL_RSS_LINK) {
        this.INDIA_HORIZONTAL_RSS_LINK = INDIA_HORIZONTAL_RSS_LINK;
    }

    public String getINDIA_VERTICAL_RSS_LINK() {
        return INDIA_VERTICAL_RSS_LINK;
    }

    public void setINDIA_VERTICAL_RSS_LINK(String INDIA_VERTICAL_RSS_LINK) {
        this.INDIA_VERTICAL_RSS_LINK = INDIA_VERTICAL_RSS_LINK;
    }

    public String getTECHNOLOGY_RSS_LINK() {
        return TECHNOLOGY_RSS_LINK;
    }

    public void setTECHNOLOGY_RSS_LINK(String TECHNOLOGY_RSS_LINK) {
        this.TECHNOLOGY_RSS_LINK = TECHNOLOGY_RSS_LINK;
    }

}
