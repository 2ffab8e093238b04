/*
 * Hands out two lazily built, cached Retrofit proxies for one GET endpoint whose reply comes back
 * as a raw JsonObject. The two getters differ only in how each proxy's Retrofit is built.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.http.ApiBuild;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public class AppMessageApi {
    public static Server instance;

    public static Server getInstance() {
        if (null == instance) {
            instance = ApiBuild.createApi(Server.class);
        }
        return instance;
    }

    public static Server baseAuthInstance;

    /**
     * Built from a Retrofit on ApiBuild's base client and cached apart from instance.
     */
    public static Server getBaseAuthInstance() {
        if (null == baseAuthInstance) {
            baseAuthInstance = ApiBuild.getRetrofit(ApiBuild.getBaseClient()).create(Server.class);
        }
        return baseAuthInstance;
    }

    public interface Server {
        @GET("api/shop:shop")
        Call<JsonObject> getMarketAddress();
    }
}
