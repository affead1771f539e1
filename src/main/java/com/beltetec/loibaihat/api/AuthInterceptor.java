package com.beltetec.loibaihat.api;

import com.google.gson.l;

import com.beltetec.loibaihat.AppConfig;

import g.d0;
import g.i0;
import g.k0;

import java.io.IOException;

import retrofit2.d_2;
import retrofit2.t;

/**
 * Adds fixed headers and the stored token to every request. On a non-200 answer it logs in once
 * and repeats the request.
 */
public class AuthInterceptor implements d0 {
    @Override
    public k0 a(d0.a_2 chain) {
        k0 response = null;
        i0 request  = chain.c();

        String currentValue = AppConfig.getInstance().getCurrentValue();

        i0.a_2 builder = request.h();

        builder.c("User-Agent", AppConfig.getInstance().getKeyCipher());
        builder.c("Accept", "application/vnd.sachnoi." + AppConfig.getInstance().getPrimaryKeyCipher() + "+json");
        builder.e(request.g(), request.a());
        // With an empty stored value, the request goes out without an Authorization header.
        if(!currentValue.equals("")){
            builder.c("Authorization", "Bearer " + currentValue);
        }

        i0 signedRequest = builder.a();
        response = chain.a(signedRequest);

        // On any non-200 answer log in again and repeat the request with the new token
        if(response.i() != 200){
            return retryWithToken(signedRequest, chain);
        }

        String log = "token=" + currentValue;
        log = "response=" + response.toString();
        return response;
    }

    /**
     * Retries once only, and returns the second answer whatever it is.
     */
    private k0 retryWithToken(i0 request, d0.a_2 chain) {
        String newToken = fetchToken();

        i0.a_2 builder = request.h();
        builder.c("User-Agent", AppConfig.getInstance().getKeyCipher());
        builder.c("Accept", "application/vnd.sachnoi." + AppConfig.getInstance().getPrimaryKeyCipher() + "+json");
        builder.c("Authorization", "Bearer " + newToken);

        k0 response = chain.a(builder.a());
        return response;
    }

    // Logs in synchronously and stores the returned token; null on failure.
    private String fetchToken(){
        String token;

        String email = AppConfig.getInstance().getSaltCipher();
        String password = AppConfig.getInstance().getIvCipher();

        ApiService apiService = ApiClient.getInstance().getService();
        d_2<l> call = apiService.login(email, password);

        // Only IOException is caught here; other exceptions reach the caller.
        try{
            t<l> resp = call.b();
            if(resp.d()){
                token = resp.a().y("token").o();
                String log = "thanh cong token=" + token;
                // An empty token is not stored, and the method returns null.
                if(!token.equals("")){
                    AppConfig.getInstance().setCurrentValue(token);
                    return token;
                }
            }
        }catch (IOException ex){
            ex.printStackTrace();
            String log = "login that bai" +  ex.getMessage();
        }

        return null;
    }
}
