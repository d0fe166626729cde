/*
 * Holds one string, dashimg, which is public and so can be written directly as well as through the
 * constructor or setter.
 */
package com.ixrono.Model;

public class Dashboard {
    public Dashboard() {
    }

    public String dashimg;

    public Dashboard(String dashimg) {
        this.dashimg = dashimg;
    }

    public String getDashimg() {
        return dashimg;
    }

    public void setDashimg(String dashimg) {
        this.dashimg = dashimg;
    }

}
