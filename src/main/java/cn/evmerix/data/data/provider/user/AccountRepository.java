/*
 * Keeps the signed-in account's state in local preferences as static helpers: access token,
 * refresh token, token type, phone, password, user object, agreement flag, lock value and unlock
 * error count. Login state is derived from the stored token rather than kept separately. After
 * clearUserData blanks the account fields, isLogin returns false. The unlock counter alone goes
 * through SPUtils with DataInterface.context instead of SpHelper.
 */
package cn.evmerix.data.data.provider.user;

import android.text.TextUtils;

import cn.evmerix.base.util.SPUtils;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.data.Constants;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.SpHelper;
import cn.evmerix.data.data.bean.user.UserLinkBean;

public class AccountRepository {

    /**
     * Passed by UserRepository as the first argument of its refresh request; GET_TOKEN_TYPE plays
     * the same part for the password sign-in request.
     */
    public static final String REFRESH_TOKEN_TYPE = "refresh_token";
    public static final String GET_TOKEN_TYPE = "password";

    /**
     * True only when the stored token is non-empty; the empty string written by clearUserData
     * counts as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * token
     *
     * @return
     */
    public static String getToken() {
        return SpHelper.getString(Constants.SP.USER_TOKEN);
    }

    public static void saveToken(String token) {
        SpHelper.saveData(Constants.SP.USER_TOKEN, token);
    }

    /**
     * 手机号码
     *
     * @return
     */
    public static String getUserPhone() {
        return SpHelper.getString(Constants.SP.USER_PHONE);
    }

    public static void saveUserPhone(String phone) {
        SpHelper.saveData(Constants.SP.USER_PHONE, phone);
    }

    /**
     * 刷新Token
     *
     * @return
     */
    public static String getRefreshToken() {
        return SpHelper.getString(Constants.SP.USER_REFRESH_TOKEN);
    }

    public static void saveRefreshToken(String token) {
        SpHelper.saveData(Constants.SP.USER_REFRESH_TOKEN, token);
    }

    /**
     * Token类型
     *
     * @return
     */
    public static String getTokenType() {
        return SpHelper.getString(Constants.SP.USER_TOKEN_TYPE);
    }

    public static void saveTokenType(String tokenType) {
        SpHelper.saveData(Constants.SP.USER_TOKEN_TYPE, tokenType);
    }

    /**
     * 是否同意协议
     */

    public static void saveAgreement(boolean isAgreement) {
        // The literal key must match the one in isAgreement. clearUserData does not reset it, so
        // the flag outlives sign-out.
        SpHelper.saveData("AGREE_AGREE_AGREEMENT", isAgreement);
    }

    public static boolean isAgreement() {
        return SpHelper.getBoolean("AGREE_AGREE_AGREEMENT");
    }

    /**
     * 登录用户信息
     *
     * @return
     */
    public static UserLinkBean getUser() {
        return SpHelper.getData(Constants.SP.USER_DATA, UserLinkBean.class);
    }

    public static void saveUser(UserLinkBean user) {
        SpHelper.saveData(Constants.SP.USER_DATA, user);
    }

    /**
     * 用户密码
     *
     * @return
     */
    public static String getPassword() {
        return SpHelper.getString(Constants.SP.USER_PASSWORD);
    }

    public static void savePassword(String password) {
        SpHelper.saveData(Constants.SP.USER_PASSWORD, password);
    }

    /**
     * 清除用户数据
     */
    public static void clearUserData() {
        // Blanks each account key with an empty string; the lock value and the agreement flag are
        // left as they are.
        SpHelper.saveData(Constants.SP.USER_DATA, "");
        SpHelper.saveData(Constants.SP.USER_TOKEN, "");
        SpHelper.saveData(Constants.SP.USER_REFRESH_TOKEN, "");
        SpHelper.saveData(Constants.SP.USER_TOKEN_TYPE, "");
        SpHelper.saveData(Constants.SP.USER_INDIVIDUAL, "");
        SpHelper.saveData(Constants.SP.USER_PASSWORD, "");
        SpHelper.saveData(Constants.SP.USER_PHONE, "");
        // The counter lives in SPUtils storage rather than SpHelper, so it is reset here by its
        // own setter.
        setUnLockErrorCount(0);
    }

    public static String getLock() {
        return SpHelper.getString(Constants.SP.USER_LOCK);
    }

    public static void setLock(String lock) {
        SpHelper.saveData(Constants.SP.USER_LOCK, lock);
    }

    public static void clearLock() {
        SpHelper.saveData(Constants.SP.USER_LOCK, "");
    }

    /**
     * A non-empty stored lock means a lock is set; clearLock writes an empty string, which turns
     * this false.
     */
    public static boolean hasUserLock() {
        return !StringUtils.isEmpty(getLock());
    }

    public static void setUnLockErrorCount(int count) {
        SPUtils.setSP(DataInterface.context, Constants.SP.USER_UNLOCK_ERROR_COUNT, count);
    }

    public static int getUnLockErrorCount() {
        // Returns 0 when nothing is stored; the cast expects the integer written by
        // setUnLockErrorCount.
        return (Integer) SPUtils.getSp(DataInterface.context, Constants.SP.USER_UNLOCK_ERROR_COUNT, 0);
    }
}
