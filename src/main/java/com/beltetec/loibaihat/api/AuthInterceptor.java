/*
 * Adds client identification and token headers to each outgoing request. On a non-200 answer it
 * obtains a fresh token by logging in, then repeats the request once. The token lives in
 * AppConfig's current value, which fetchToken updates and every later request reads.
 */
package com.beltetec.loibaihat.api;

import com.google.gson.JsonObject;

import com.beltetec.loibaihat.AppConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import retrofit2.Call;

public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request  = chain.request();

        String currentValue = AppConfig.getInstance().getCurrentValue();

        Request.Builder builder = request.newBuilder();

        builder.header("User-Agent", AppConfig.getInstance().getKeyCipher());
        builder.header("Accept", "application/vnd.sachnoi." + AppConfig.getInstance().getPrimaryKeyCipher() + "+json");
        // Keeps the original method and body on the rebuilt request.
        builder.method(request.method(), request.body());
        // With no stored token, the first attempt goes out without Authorization, and a non-200
        // reply then leads to the login below.
        if(!currentValue.equals("")){
            builder.header("Authorization", "Bearer " + currentValue);
        }

        Request signedRequest = builder.build();
        Response response = chain.proceed(signedRequest);

        // On a non-200 answer log in again and repeat the request with the new token; the login's
        // own answer is returned as it is, since logging in again from it would never end
        if(response.code() != 200 && !request.url().encodedPath().endsWith("auth/login")){
            response.close();
            return retryWithToken(signedRequest, chain);
        }

        return response;
    }

    private Response retryWithToken(Request request, Interceptor.Chain chain) throws IOException {
        // The retried response is returned whatever its code, so each request is retried at most
        // once.
        String newToken = fetchToken();

        // Built from the already signed request. header() replaces rather than adds, so the old
        // Authorization value is overwritten by the new token.
        Request.Builder builder = request.newBuilder();
        builder.header("User-Agent", AppConfig.getInstance().getKeyCipher());
        builder.header("Accept", "application/vnd.sachnoi." + AppConfig.getInstance().getPrimaryKeyCipher() + "+json");
        builder.header("Authorization", "Bearer " + newToken);

        return chain.proceed(builder.build());
    }

    // Logs in synchronously and stores the returned token; null on failure.
    private String fetchToken(){
        String token;

        String email = AppConfig.getInstance().getSaltCipher();
        String password = AppConfig.getInstance().getIvCipher();

        // The login call passes through this same interceptor and gets the same headers, plus any
        // stored token.
        ApiService apiService = ApiClient.getInstance().getService();
        Call<JsonObject> call = apiService.login(email, password);

        try{
            retrofit2.Response<JsonObject> resp = call.execute();
            if(resp.isSuccessful()){
                // The token is read from the "token" field of the JSON body. An empty token is not
                // stored, and the method then falls through to null.
                token = resp.body().get("token").getAsString();
                if(!token.equals("")){
                    AppConfig.getInstance().setCurrentValue(token);
                    return token;
                }
            }
        }catch (IOException ex){
            ex.printStackTrace();
        }

        return null;
    }
}
