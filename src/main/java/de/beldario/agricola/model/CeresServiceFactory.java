/*
 * Builds Retrofit service proxies that use Gson for JSON and an OkHttp client with 30-second
 * connect and read timeouts.
 */
package de.beldario.agricola.model;

import de.beldario.agricola.util.CompanyScopeUtility;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CeresServiceFactory {

    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        // A new client and Retrofit instance are built on each call, so resolveCeresURL is asked
        // for the base URL every time.
        Retrofit retrofit = new Retrofit.Builder().client(createClient()).baseUrl(CompanyScopeUtility.Companion.resolveCeresURL()).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(serviceClass);
    }
}
