package com.ixrono.Model;

/**
 * FCM's answer to a legacy send: the message id, or an error.
 */
public class FCMResponse {
    public Long message_id;
    public String error;
}
