/*
 * Key names for user session, login and lock data kept in SharedPreferences.
 */
package cn.evmerix.data;

public class Constants {

    /**
     * SharedPreferences keys
     */
    public static class SP {
        /**
         * The values are the stored key names; changing one makes data saved under the old name
         * unreadable.
         */
        public static final String USER_TOKEN = "USER_TOKEN";
        public static final String USER_PHONE = "USER_PHONE";
        public static final String USER_REFRESH_TOKEN = "USER_REFRESH_TOKEN";
        public static final String USER_TOKEN_TYPE = "USER_TOKEN_TYPE";
        public static final String USER_DATA = "USER_DATA";
        public static final String USER_PASSWORD = "USER_PASSWORD";
        public static final String USER_INDIVIDUAL = "USER_INDIVIDUAL";
        public static final String USER_LOCK = "USER_LOCK";
        public static final String USER_UNLOCK_ERROR_COUNT = "USER_UNLOCK_ERROR_COUNT";
    }
}
