/*
 * Plain holder for a slide; its fields are private and have no setters, so it is filled only by
 * writing the fields directly, which the no-argument constructor lets a reflective mapper do.
 */
package com.ixrono.Model;

/**
 * A news-home slide (Content/Slider_Home_Top/Slides), shown in the order of its id.
 */
public class CustomSlider {
    private String id;
    private String title;
    private String header;
    private String desc;
    private String image;
    private String url;
    private String clickAction;
    private String publishStatus;

    /**
     * Needed to create the object before a mapper fills its fields.
     */
    public CustomSlider() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHeader() {
        return header;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getClickAction() {
        return clickAction;
    }

    public String getPublishStatus() {
        return publishStatus;
    }
}
