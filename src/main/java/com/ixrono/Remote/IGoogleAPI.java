/*
 * Declares a Retrofit GET to a full URL supplied by the caller, with the body typed as String.
 */
package com.ixrono.Remote;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IGoogleAPI {
    @GET
    Call<String>getPath(@Url String url);
}
