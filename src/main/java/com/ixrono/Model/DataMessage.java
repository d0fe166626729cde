/*
 * Body for an FCM send with only a data payload; through Gson, to and data become the JSON keys.
 */
package com.ixrono.Model;

import java.util.Map;

public class DataMessage {
    public String to;
    public Map<String, String> data;

    public DataMessage(String to, Map<String, String> data) {
        this.to = to;
        this.data = data;
    }
}
