/*
 * Body for an FCM send that carries a notification payload, serialized as the keys to and
 * notification.
 */
package com.ixrono.Model;

import java.util.Map;

public class NotificationMessage {
    public String to;
    public Map<String, String> notification;

    public NotificationMessage(String to, Map<String, String> notification) {
        this.to = to;
        this.notification = notification;
    }
}
