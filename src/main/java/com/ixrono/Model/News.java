package com.ixrono.Model;

/**
 * A newspaper (News_Star_App/Content/Newspapers) or a results news flash item.
 */
public class News {
    private String title;
    private String desc;
    private String image;
    private String url;

    public News() {
    }

    public String getTitle() {
        return title;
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
}
