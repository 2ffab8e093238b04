/*
 * Holds the backend domain and API base URL in static fields and keeps the chosen environment as a
 * release flag in shared preferences, so the choice survives restarts.
 */
package cn.evmerix.data.http;

import cn.evmerix.base.util.SPUtils;
import cn.evmerix.data.data.DataInterface;

public class ApiConfig {
    public static String BASE_URL;
    public static String BASE_DOMAIN;

    /**
     * Writes the flag and both fields at once, so the getters return the new address without
     * rereading preferences.
     */
    public static void changeTestUrl() {
        SPUtils.setSP(DataInterface.context, "base_domain_release", false);
        BASE_DOMAIN = "http://app.backend.example/";
        BASE_URL = "http://app.backend.example/";
    }

    public static void changeReleaseUrl() {
        SPUtils.setSP(DataInterface.context, "base_domain_release", true);

        BASE_DOMAIN = "http://app.backend.example/";
        BASE_URL = "http://app.backend.example/";
    }

    public static String getBaseDomain() {
        // Read lazily on first use; a missing preference defaults to release.
        if (BASE_DOMAIN == null) {
            Boolean release = (Boolean) SPUtils.getSp(DataInterface.context, "base_domain_release", true);
            if (release) {
                BASE_DOMAIN = "http://app.backend.example/";
            } else {
                BASE_DOMAIN = "http://app.backend.example/";
            }
        }
        return BASE_DOMAIN;
    }

    public static boolean isConnectRelease() {
        if (getBaseDomain().equals("http://app.backend.example/")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getBaseApiUrl() {
        // Falls back to the domain, so until a change method runs, the API URL equals the domain.
        if (BASE_URL == null) BASE_URL = getBaseDomain();

        return BASE_URL;
    }

}
