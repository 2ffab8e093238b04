/*
 * Loads remote images into ImageView widgets with Glide, and stores every result in the disk
 * cache. URLs that start with the host prefix from OssHelper.getDimao() get a processing query
 * appended before loading, so that host returns a resized or circle-cropped version. Other URLs
 * load unchanged. An empty or null URL never reaches Glide in loadAvatar, loadImage or the
 * five-argument load; those methods set a default drawable directly instead. The three- and
 * four-argument load overloads pass the URL to Glide as it is.
 */
package cn.evmerix.fitcooker.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.evmerix.fitcooker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoaderHelper {
    /**
     * Picks one of four paths for an avatar: empty shows the default avatar drawable, the known
     * host gets a circle crop, a bare path is prefixed with the host, and any other URL loads as
     * given. The default avatar is also the placeholder and error image in every Glide path.
     */
    public static void loadAvatar(Context context, String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_img_avatar_174);
        } else if (url.startsWith(OssHelper.getDimao())) {
            // Asks the host to crop the image to a circle of radius 200 and return PNG.
            url += "?x-oss-process=image/circle,r_200/format,png";
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.drawable.default_img_avatar_174)
                    .error(R.drawable.default_img_avatar_174)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else if (!url.contains("http")) {
            // A value with no "http" anywhere is treated as a path on the host, e.g. "a/b.png"
            // becomes the getDimao() prefix plus "/a/b.png" plus the circle query.
            String urls = OssHelper.getDimao() + "/" +url;
            urls += "?x-oss-process=image/circle,r_200/format,png";
            Glide.with(context)
                    .load(urls)
                    .dontAnimate()
                    .placeholder(R.drawable.default_img_avatar_174)
                    .error(R.drawable.default_img_avatar_174)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            // Any other URL containing "http" loads untouched, with no crop query.
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.drawable.default_img_avatar_174)
                    .error(R.drawable.default_img_avatar_174)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * On empty input this sets a small square default drawable. No placeholder or error image is
     * set for the Glide load.
     */
    public static void loadImage(Context context, String url, final ImageView imageView, final int width) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_square_image_small);
        } else if (url.startsWith(OssHelper.getDimao())) {
            // For example, width 300 appends "?x-oss-process=image/resize,w_300", so the host
            // scales the image to 300 pixels wide.
            url += "?x-oss-process=image/resize,w_" + width;
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Same as loadImage but with a caller-chosen placeholder and error drawable. On an empty URL
     * it still shows the fixed small square drawable, not the placeholder.
     */
    public static void load(Context context, String url, final ImageView imageView, int placeholder, int width) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_square_image_small);
        } else if (url.startsWith(OssHelper.getDimao())) {
            url += "?x-oss-process=image/resize,w_" + width;
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * No empty check and no resize query; Glide receives the URL as given.
     */
    public static void load(Context context, String url, final ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Plainest form: no placeholder, no error drawable and no resize query.
     */
    public static void load(Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
