/*
 * Declares a Retrofit POST that sends a NotificationWithDataMessage body to fcm/send, relative to
 * the client's base URL, with fixed JSON and authorization headers.
 */
package com.ixrono.Remote;

import com.ixrono.Model.FCMResponse;
import com.ixrono.Model.NotificationWithDataMessage;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IFCMNotificationWithDataService {
    @Headers({
            "Content-Type:application/json",
            "Authorization:key=YOUR_FCM_SERVER_KEY"
    })

    @POST("fcm/send")
    Call<FCMResponse>sendNotification(@Body NotificationWithDataMessage body);
}
