/*
 * Declares a Retrofit POST of a NotificationMessage body to fcm/send with fixed JSON and
 * authorization headers; the Call sends nothing until executed or enqueued.
 */
package com.ixrono.Remote;

import com.ixrono.Model.FCMResponse;
import com.ixrono.Model.NotificationMessage;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IFCMNotificationService {
    @Headers({
            "Content-Type:application/json",
            "Authorization:key=YOUR_FCM_SERVER_KEY"
    })

    @POST("fcm/send")
    Call<FCMResponse>sendNotification(@Body NotificationMessage body);
}
