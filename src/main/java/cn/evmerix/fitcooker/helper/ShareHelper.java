/*
 * Builds a web-link share with a title, description and a thumbnail loaded from imgUrl. It then
 * opens the share panel, and the callback reports the outcome.
 */
package cn.evmerix.fitcooker.helper;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {
    public static void openShare(Activity activity, String title, String description, String linkUrl, String imgUrl, final UMShareListener shareListener) {
        UMImage thumb = new UMImage(activity, imgUrl);

        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        web.setThumb(thumb);  //缩略图

        // The display list limits the panel to the two WeChat targets, chat and moments.
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }
}
