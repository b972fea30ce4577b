/*
 * Builds one shared Retrofit service on first use. The synchronized getService creates the OkHttp
 * client, the Retrofit instance and the ApiService proxy together, then returns that same proxy on
 * every later call. An interceptor adds a client id header to every request. It also adds the
 * user's id and token whenever PrefsCache holds a user, and it checks this on each request, so a
 * login or logout applies without rebuilding anything.
 */
package com.mh.sharedr.first.api;

import com.hk.syvevia.net.CustomGsonConverterFactory;
import com.mh.sharedr.cache.PrefsCache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static String baseUrl;

    /**
     * This value is read only inside initRetrofit, so a change after the first getService call has
     * no effect. The same limit applies to the connect, read and write timeouts.
     */
    public static int timeoutSeconds = 20;

    public static Retrofit retrofit;

    private static ApiService apiService;

    private static OkHttpClient okHttpClient = null;

    /**
     * Only retrofit is tested. It is assigned after baseUrl and before apiService, and the whole
     * sequence runs under getService's lock.
     */
    private static boolean needsInit() {
        return retrofit == null;
    }

    private static void initRetrofit() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response updateResponse;
                        // 已登录时附带用户凭证请求头
                        if (PrefsCache.getInstance().getUser() != null) {
                            // String concatenation turns a null member_id or access_token into the
                            // text "null" rather than throwing.
                            String user_id = "" + PrefsCache.getInstance().getUser().member_id;
                            String token = "" + PrefsCache.getInstance().getUser().access_token;
                            updateResponse = chain.proceed(chain.request().newBuilder()
                                    .addHeader("X-Access-Token", token)
                                    .addHeader("x-access-user-id", user_id)
                                    .addHeader("x-client-id", "YOUR_CLIENT_ID")
                                    .build());
                        } else {
                            updateResponse = chain.proceed(chain.request().newBuilder()
                                    .addHeader("x-client-id", "YOUR_CLIENT_ID").build());
                        }
                        return updateResponse;
                    }
                })
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();

        baseUrl = getBaseUrl();

        // Retrofit tries converter factories in the order added. Scalars handles String and
        // primitive types, and everything else falls through to the Gson factory. Retrofit also
        // rejects a base URL that does not end in "/".
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);

    }

    public static synchronized ApiService getService() {
        if (needsInit()) {
            initRetrofit();
        }
        return apiService;
    }

    public static String getBaseUrl() {
        // When the sharedr.base.url system property is set, it replaces the default base URL.
        return System.getProperty("sharedr.base.url", "https://www.app-server.example/client/android/");
    }
}
