package com.beltetec.loibaihat.api;

import g.g0;

import retrofit2.u;

import com.beltetec.loibaihat.AppConfig;

/**
 * Keeps one instance and its built client in static fields.
 */
public class ApiClient {
    static u retrofit;
    static ApiClient instance;

    private ApiClient(){
        g.p0.a_2 interceptor = new g.p0.a_2();
        // Keep request bodies and auth headers (credentials, tokens) out of the log.
        interceptor.d(g.p0.a_2.a_3.NONE);


        g0.a_2 builder = new g0().H();
        builder.a(new AuthInterceptor());
        builder.a(interceptor);

        g0 client = builder.b();

        u.b_2 b = new u.b_2();
        b.b(AppConfig.getInstance().getSecretCipher());
        b.a(retrofit2.z.a.a_2.f());
        b.f(client);
        retrofit = b.d();
    }

    /**
     * Reads the field set only by the constructor, so getInstance must run before this.
     */
    public static ApiService getService(){
        return retrofit.b(ApiService.class);
    }

    public static ApiClient getInstance(){
        if(instance == null){
            instance = new ApiClient();
        }
        return instance;
    }
}
