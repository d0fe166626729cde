/*
 * Declares a Retrofit POST that sends a DataMessage body to fcm/send with fixed JSON and
 * authorization headers, yielding an FCMResponse call.
 */
package com.ixrono.Remote;

import com.ixrono.Model.DataMessage;
import com.ixrono.Model.FCMResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IFCMDataService {
    @Headers({
            "Content-Type:application/json",
            "Authorization:key=YOUR_FCM_SERVER_KEY"
    })

    @POST("fcm/send")
    Call<FCMResponse>sendDataMessage(@Body DataMessage body);
}
