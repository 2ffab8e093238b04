/*
 * Builds the Retrofit and OkHttp objects that the data layer uses to reach the backend, caching
 * most of them in static fields. createApi and getRetrofit use getClient, whose interceptor sends
 * the logged-in user's token or, before login, the app's client credentials; getBaseClient always
 * sends the client credentials. Both interceptors add the same device and app headers, keep the
 * request's method and body, and, when Config.sEnableLog is set, log the URL, the headers without
 * Authorization and the timing. Each cached Retrofit reads its base URL from ApiConfig once, so a
 * later URL change does not reach an instance already built, except through getBaseApiUrlRetrofit.
 */
package cn.evmerix.data.http;

import android.os.Build;
import android.util.Log;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.Config;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.provider.user.AccountRepository;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiBuild {

    public static String Tag = "ApiBuild";

    /**
     * Cached on the first getRetrofit() call, together with getClient() and the ApiConfig base URL
     * of that moment.
     */
    public static Retrofit retrofit;
    /**
     * Set by getRetrofit(OkHttpClient) on its first call; once set, the client passed on later
     * calls is ignored.
     */
    public static Retrofit baseRetrofit;
    public static Retrofit notGsonBaseRetrofit;
    /**
     * Rebuilt whenever getBaseApiUrlRetrofit is asked for a different base URL.
     */
    public static Retrofit urlRetrofit;
    /**
     * getClient returns this when it is set, but getClient itself never assigns it.
     */
    public static OkHttpClient client;
    public static OkHttpClient baseClient;

    /**
     * Services created here share the default Retrofit and therefore the login-aware client from
     * getClient.
     */
    public static  <S> S createApi(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseApiUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getClient())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getRetrofit(OkHttpClient client) {
        if (baseRetrofit == null) {
            baseRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseApiUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return baseRetrofit;
    }

    public static Retrofit getBaseApiUrlRetrofit(String url) {
        // HttpUrl.parse normalizes the string before the comparison, so an uppercase host matches
        // the cached lowercase one. An unparseable url yields null, which never equals the cached
        // URL, so a rebuild follows and Retrofit's baseUrl then rejects the url.
        if (urlRetrofit == null || !urlRetrofit.baseUrl().equals(HttpUrl.parse(url))) {
            urlRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getClient())
                    .build();
        }
        return urlRetrofit;
    }

    /**
     * Cached separately from baseRetrofit, so each keeps the first client it was given; it is
     * configured with the Gson converter like the others.
     */
    public static Retrofit getBaseNotGsonRetrofit(OkHttpClient client) {
        if (notGsonBaseRetrofit == null) {
            notGsonBaseRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseApiUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return notGsonBaseRetrofit;
    }

    public static OkHttpClient getClient() {
        // While the client field is unset, each call builds a new client with a new interceptor;
        // getRetrofit and getBaseApiUrlRetrofit call this only when they build a Retrofit.
        if (client != null) return client;

        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                // Log信息拦截器
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        //记录request路劲
                        if (Config.sEnableLog)
                            Log.i("http:", "response:" + chain.request().url().toString());

                        Request original = chain.request();
                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder();
                        // Login is checked on every request rather than when the client is built,
                        // so logging in or out takes effect on the next call without rebuilding
                        // Retrofit.
                        if (AccountRepository.isLogin()) {
                            // Token type and token are joined by one space; for example, type
                            // Bearer and token abc give Bearer abc.
                            String token = AccountRepository.getTokenType() + " " + AccountRepository.getToken();
                            requestBuilder.header("Authorization", token);
                            if (Config.sEnableLog) Log.i(Tag, "token:<redacted>");
                        } else {
                            // Before login the request carries HTTP Basic auth built from the
                            // app's client id and secret, which Credentials.basic encodes as Basic
                            // followed by the base64 of id:secret.
                            String credential = Credentials.basic(Config.client_id, Config.client_secret);
                            requestBuilder.header("Authorization", credential);
                            if (Config.sEnableLog) Log.i(Tag, "credential:<redacted>");
                        }

                        // header() replaces any value already set under the same name, so a
                        // caller-supplied Accept or os header is overwritten. The version code is
                        // read from DataInterface.context on every request, so that context must
                        // be set first.
                        requestBuilder
                                .header("os", "android")
                                .header("sdk", String.valueOf(Build.VERSION.SDK_INT))
                                .header("model", Build.MODEL)
                                .header("brand", Build.BRAND)
                                .header("device", Build.DEVICE)
                                .header("Accept", "application/json")
                                .header("app_version_code", String.valueOf(CommonUtil.getVersionCode(DataInterface.context)));

                        // Method and body are copied from the original, so GET or POST and their
                        // payloads pass through unchanged and only the headers differ.
                        Request request = requestBuilder
                                .method(original.method(), original.body())
                                .build();

                        // nanoTime lets the log report elapsed milliseconds; a difference of
                        // 12,500,000 ns prints as 12.5ms. The logged headers are a rebuilt copy,
                        // so the request that is sent still carries Authorization.
                        long t1 = System.nanoTime();
                        // the Authorization header is left out of the log
                        if (Config.sEnableLog)
                            Log.i(Tag, String.format("Sending request %s on %s%n%s\n%s",
                                    request.url(), chain.connection(),
                                    request.headers().newBuilder().removeAll("Authorization").build(), request.toString()));

                        // The rebuilt request is sent, not the original, and any IOException from
                        // proceed leaves intercept without a response log.
                        Response response = chain.proceed(request);

                        long t2 = System.nanoTime();
                        if (Config.sEnableLog)
                            Log.i(Tag, String.format("Received response for %s in %.1fms%n%s",
                                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

                        return response;
                    }
                })
                .build();
    }

    public static OkHttpClient getBaseClient() {
        if (baseClient != null) return baseClient;

        // Unlike getClient, this stores the built client, so later calls reuse it and its single
        // interceptor.
        baseClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                // Log信息拦截器
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        //记录request路劲
                        if (Config.sEnableLog)
                            Log.i("http:", "response:" + chain.request().url().toString());

                        Request original = chain.request();
                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder();
                        // There is no login check here: every request through this client carries
                        // the app's client credentials, even when a user token exists.
                        String credential = Credentials.basic(Config.client_id, Config.client_secret);
                        requestBuilder.header("Authorization", credential);
                        if (Config.sEnableLog) Log.i(Tag, "credential:<redacted>");

                        requestBuilder
                                .header("os", "android")
                                .header("sdk", String.valueOf(Build.VERSION.SDK_INT))
                                .header("model", Build.MODEL)
                                .header("brand", Build.BRAND)
                                .header("device", Build.DEVICE)
                                .header("Accept", "application/json")
                                .header("app_version_code", String.valueOf(CommonUtil.getVersionCode(DataInterface.context)));

                        Request request = requestBuilder
                                .method(original.method(), original.body())
                                .build();

                        long t1 = System.nanoTime();
                        // the Authorization header is left out of the log
                        if (Config.sEnableLog)
                            Log.i(Tag, String.format("Sending request %s on %s%n%s\n%s",
                                    request.url(), chain.connection(),
                                    request.headers().newBuilder().removeAll("Authorization").build(), request.toString()));

                        Response response = chain.proceed(request);

                        long t2 = System.nanoTime();
                        if (Config.sEnableLog)
                            Log.i(Tag, String.format("Received response for %s in %.1fms%n%s",
                                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

                        return response;
                    }
                })
                .build();
        return baseClient;
    }
}
