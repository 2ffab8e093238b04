package cn.evmerix.data;

/**
 * OAuth2 client credentials of the app and the http log switch.
 */
public class Config {
    public static String client_id = "fitcooker-app";
    public static String client_secret = "fitcooker-secret";
    public static boolean sEnableLog = false;
}
