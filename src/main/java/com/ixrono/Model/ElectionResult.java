/*
 * Mutable bean holding the text, link and timer values of one entry. It is filled either all at
 * once by the twelve-argument constructor or field by field through setters. Getters hand back the
 * stored values as they are; nothing is validated, parsed or derived.
 */
package com.ixrono.Model;

public class ElectionResult {
    /**
     * Leaves every String null, timerStatus false and liveDays at its initializer value of -1.
     */
    public ElectionResult() {
    }

    /**
     * Field initializers run before this body, so the -1 default of liveDays is overwritten by the
     * argument, even when that argument is 0.
     */
    public ElectionResult(String title, String desc, String image, String totalSeats, String timer, String detailsUrl, String partywiseUrl, String seatwiseUrl, String key, String detailsOnclick, boolean timerStatus, int liveDays) {
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.totalSeats = totalSeats;
        this.timer = timer;
        this.detailsUrl = detailsUrl;
        this.partywiseUrl = partywiseUrl;
        this.seatwiseUrl = seatwiseUrl;
        this.key = key;
        this.detailsOnclick = detailsOnclick;
        this.timerStatus = timerStatus;
        this.liveDays=liveDays;
    }

    private String title;
    private String desc;
    private String image;
    /**
     * Both are stored as strings, so no numeric parsing or range check happens in this class.
     */
    private String totalSeats,timer;
    private String detailsUrl;
    private String partywiseUrl;
    private String seatwiseUrl;
    private String key;
    private String detailsOnclick;
    private boolean timerStatus;
    /**
     * An object keeps -1 here only when it is built with the no-argument constructor and
     * setLiveDays is never called.
     */
    private int liveDays=-1;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTotalSeats() {
        return totalSeats;
    }

    public void setTotalSeats(String totalSeats) {
        this.totalSeats = totalSeats;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getPartywiseUrl() {
        return partywiseUrl;
    }

    public void setPartywiseUrl(String partywiseUrl) {
        this.partywiseUrl = partywiseUrl;
    }

    public String getSeatwiseUrl() {
        return seatwiseUrl;
    }

    public void setSeatwiseUrl(String seatwiseUrl) {
        this.seatwiseUrl = seatwiseUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDetailsOnclick() {
        return detailsOnclick;
    }

    public void setDetailsOnclick(String detailsOnclick) {
        this.detailsOnclick = detailsOnclick;
    }

    /**
     * Follows the is-prefix convention for booleans, so bean-style property lookup sees the name
     * timerStatus.
     */
    public boolean isTimerStatus() {
        return timerStatus;
    }

    public void setTimerStatus(boolean timerStatus) {
        this.timerStatus = timerStatus;
    }

    public int getLiveDays() {
        return liveDays;
    }

    public void setLiveDays(int liveDays) {
        this.liveDays = liveDays;
    }
}
