/*
 * Shows a bottom sheet with two share targets and a cancel entry, and sends a web link card to the
 * chosen platform through the share library. showShareDialog inflates dialog_share into a plain
 * Dialog and shows it. It routes all three taps through one listener keyed by view id, then pins
 * the window to the bottom at full width. openShare wraps the title, text, link and thumbnail
 * image into a web share and reports the outcome to the given listener.
 */
package cn.evmerix.fitcooker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 *  分享弹窗
 */

public class ShareDialog {
    public static void showShareDialog(final Activity activity, final String shareTitle, final String shareText, final String url, final String photoUrl, final UMShareListener mUMShareListener) {
        // 这里是设置布局
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        // 创建对话框
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        TextView cancle = view.findViewById(R.id.cancle);
        TextView wechat = view.findViewById(R.id.wechat);
        TextView friendSpace = view.findViewById(R.id.friendSpace);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share choices close the dialog right after starting the share, and cancel
                // only closes it; any other id does nothing.
                switch (v.getId()) {
                    case R.id.wechat://微信
                        ShareDialog.openShare(activity, shareTitle, shareText, url, photoUrl, SHARE_MEDIA.WEIXIN, mUMShareListener);
                        dialog.dismiss();
                        break;
                    case R.id.friendSpace://朋友圈
                        ShareDialog.openShare(activity, shareTitle, shareText, url, photoUrl, SHARE_MEDIA.WEIXIN_CIRCLE, mUMShareListener);
                        dialog.dismiss();
                        break;
                    case R.id.cancle:
                        dialog.dismiss();
                        break;
                }
            }
        };
        cancle.setOnClickListener(clickListener);
        wechat.setOnClickListener(clickListener);
        friendSpace.setOnClickListener(clickListener);

        // 获取对话框当前的参数值
        Window window = dialog.getWindow();
        // The window is set to full width and content height, aligned to the bottom, with the
        // mystyle animation.
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        params.gravity = Gravity.BOTTOM; // 显示在底部
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        window.setAttributes(params);
    }

    /**
     * 分享
     */
    public static void openShare(final Activity activity, final String title, final String text, final String url, final String photoUrl, SHARE_MEDIA media, final UMShareListener mUMShareListener) {
        // photoUrl becomes the card's thumbnail and url is the page it links to; title and text
        // fill the card's heading and description.
        UMImage image = new UMImage(activity, photoUrl);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(text);//描述
        web.setThumb(image);  //自定义缩略图
        // The platform comes from the caller (WEIXIN or WEIXIN_CIRCLE from the dialog), and the
        // listener passed in receives the share callbacks.
        new ShareAction(activity).withMedia(web)
                .setPlatform(media)//传入平台
                .setCallback(mUMShareListener)//回调监听器
                .share();
    }
}
