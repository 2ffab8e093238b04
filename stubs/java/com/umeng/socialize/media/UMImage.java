// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: an image given by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
