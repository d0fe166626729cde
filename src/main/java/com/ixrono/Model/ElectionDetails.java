/*
 * Mutable holder for one party's result, with a no-argument constructor and setters for filling it
 * in.
 */
package com.ixrono.Model;

/**
 * One party under an election result's Result_Details.
 */
public class ElectionDetails {
    private String image;
    private String key;
    private String title;
    /**
     * A primitive int, so it reads 0 when no value was set.
     */
    private int seats;

    public ElectionDetails() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }
}
