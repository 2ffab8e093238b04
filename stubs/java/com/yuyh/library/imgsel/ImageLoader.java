// Stand-in for ImageSelector (com.yuyh.imgsel), which no registry here serves: the caller's image loader.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
