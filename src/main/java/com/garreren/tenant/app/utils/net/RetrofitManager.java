/*
 * Builds and caches one Retrofit per effective base URL; getInstance resolves the URL and reuses
 * or creates a manager, and createApi turns a service interface into a client. Every Retrofit gets
 * the same envelope converter and RxJava call adapter, and its OkHttp client stamps the
 * Authorization header on each outgoing request.
 */
package com.garreren.tenant.app.utils.net;

import android.content.Context;

import com.garreren.tenant.app.data.StringConfig;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.utils.net.factory.ResponseConverterFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * One Retrofit per base URL. The system property tenant.baseUrl, when set, replaces every base
 * URL. Each request carries Authorization: the user's token when logged in, else the client
 * credentials.
 */
public class RetrofitManager {
    /**
     * Only read and written inside the synchronized getInstance, so lookups and inserts cannot
     * interleave.
     */
    private static final Map<String, RetrofitManager> INSTANCES = new HashMap<>();
    private final Retrofit mRetrofit;

    private RetrofitManager(String baseUrl) {
        // The interceptor asks UserPref on every request rather than once at build time, so a
        // login or logout changes the header on the next call without rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", UserPref.get().isLogin()
                                ? UserPref.get().getAccess_token() : StringConfig.DEFAULTTOKEN)
                        .build()))
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new ResponseConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getInstance(Context context, String baseUrl) {
        // The cache key is the resolved URL, so when the property is set every caller shares one
        // manager whatever baseUrl they pass; with the property set to X, calls with A and with B
        // both return the manager for X.
        String url = System.getProperty("tenant.baseUrl", baseUrl);
        RetrofitManager manager = INSTANCES.get(url);
        if (manager == null) {
            manager = new RetrofitManager(url);
            INSTANCES.put(url, manager);
        }
        return manager;
    }

    public <T> T createApi(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }
}
