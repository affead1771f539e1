/*
 * Builds one Retrofit instance, whose OkHttp client adds auth headers and logging to every call,
 * and hands out ApiService proxies from it. getInstance must run before getService, since the
 * Retrofit field is only set in the constructor.
 */
package com.beltetec.loibaihat.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.beltetec.loibaihat.AppConfig;

public class ApiClient {
    static Retrofit retrofit;
    static ApiClient instance;

    private ApiClient(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Keep request bodies and auth headers (credentials, tokens) out of the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // AuthInterceptor is added first, so the logging interceptor sees the request with its
        // headers already added.
        builder.addInterceptor(new AuthInterceptor());
        builder.addInterceptor(interceptor);

        OkHttpClient client = builder.build();

        Retrofit.Builder b = new Retrofit.Builder();
        b.baseUrl(AppConfig.getInstance().getSecretCipher());
        b.addConverterFactory(GsonConverterFactory.create());
        b.client(client);
        retrofit = b.build();
    }

    public static ApiService getService(){
        // Creates a new service proxy on each call from the shared Retrofit instance.
        return retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance(){
        if(instance == null){
            instance = new ApiClient();
        }
        return instance;
    }
}
