/*
 * Declares two HTTP calls: a form-encoded login with email and password fields, and a new-song
 * request whose SongRequest body is sent as JSON.
 */
package com.beltetec.loibaihat.api;

import com.google.gson.JsonObject;

import com.beltetec.loibaihat.models.SongRequest;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

public interface ApiService {
    @FormUrlEncoded
    @POST("auth/login")
    Call<JsonObject> login(@Field("email") String email, @Field("password") String password);

    @POST("request-new-song")
    Call<JsonObject> requestNewSong(@Body SongRequest body);
}
