/*
 * Checks whether a user is logged in through AccountRepository. If not, it starts the login screen
 * and returns false, so a caller can stop its action. The single-top and reorder-to-front flags
 * bring an existing login activity forward instead of stacking a new one.
 */
package cn.evmerix.fitcooker.helper;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;

public class CommonHelper {
    public static boolean isLoginOrOpenLogin(Context context) {
        if (AccountRepository.isLogin()) {
            return true;
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            return false;
        }
    }
}
