package com.beltetec.loibaihat.api;

import com.google.gson.l;

import com.beltetec.loibaihat.models.SongRequest;

import retrofit2.a0.a_2;
import retrofit2.a0.c_2;
import retrofit2.a0.e_2;
import retrofit2.a0.o;
import retrofit2.d_2;

public interface ApiService {
    /**
     * AuthInterceptor.fetchToken calls this to obtain a fresh token.
     */
    @e_2
    @o("auth/login")
    d_2<l> login(@c_2("email") String email, @c_2("password") String password);

    @o("request-new-song")
    d_2<l> requestNewSong(@a_2 SongRequest body);
}
