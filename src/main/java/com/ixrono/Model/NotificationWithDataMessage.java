/*
 * Body for an FCM send that carries both payloads, serialized as to, notification and data, so one
 * message holds both maps.
 */
package com.ixrono.Model;

import java.util.Map;

public class NotificationWithDataMessage {
    public String to;
    public Map<String, String> notification;
    public Map<String, String> data;

    public NotificationWithDataMessage(String to, Map<String, String> notification, Map<String, String> data) {
        this.to = to;
        this.notification = notification;
        this.data = data;
    }
}
