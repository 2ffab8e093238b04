/*
 * Caches two lazily built Retrofit proxies of a Service interface that declares no methods, so
 * neither proxy can issue a request.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.http.ApiBuild;

/**
 * 购物车
 */

public class FoodBasketApi {
    public static Service instance;

    /**
     * Returns the same proxy on every call once instance is set.
     */
    public static Service getInstance() {
        if (null == instance) {
            instance = ApiBuild.createApi(Service.class);
        }
        return instance;
    }

    public static Service baseAuthInstance;

    public static Service getBaseAuthInstance() {
        if (null == baseAuthInstance) {
            baseAuthInstance = ApiBuild.getRetrofit(ApiBuild.getBaseClient()).create(Service.class);
        }
        return baseAuthInstance;
    }

    public interface Service {

    }
}
