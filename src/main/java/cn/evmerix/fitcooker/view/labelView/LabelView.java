/*
 * Inflates a fixed layout into itself, keeps its image and two text children, and exposes setters
 * that write straight to them. The image goes through ImageLoaderHelper with the URL.
 */
package cn.evmerix.fitcooker.view.labelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;

/**
 * Header of a topic page: the topic's image, its #title# and a line about its content.
 */
public class LabelView extends RelativeLayout {
    public ImageView ivImage;
    public TextView tvTitle;
    public TextView tvContent;

    public LabelView(Context context) {
        // Instances created in code pass null attrs, so no XML attributes apply.
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_label, this, true);
        ivImage = findViewById(R.id.misc_label_image);
        tvTitle = findViewById(R.id.misc_label_title);
        tvContent = findViewById(R.id.misc_label_content);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setImg(String url) {
        ImageLoaderHelper.load(getContext(), url, ivImage, R.drawable.default_square_image_small);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
