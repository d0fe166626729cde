package com.ixrono.Model;

/**
 * FCM's answer to a legacy send: the message id, which is null when the send failed.
 */
public class FCMResponse {
    public Long message_id;
}
