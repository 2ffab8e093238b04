// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: logs what it would share,
// keeps it in ShareAction.last and reports onStart then onResult to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public static ShareAction last;

    public Activity activity;
    public UMWeb web;
    public SHARE_MEDIA platform;
    public SHARE_MEDIA[] displayList;
    public UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    /**
     * Share board: lists the display list's platforms and shares to the one picked.
     */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlatform(displayList[which]).share();
            }
        }).show();
    }

    /**
     * Nothing is sent in this stub: it logs the card, keeps this action in last and calls onResult
     * right after onStart, unlike Umeng, which hands the card to WeChat and reports back later.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Log.i("UMShare", "share to " + platform + " (app " + PlatformConfig.weixinId + "): " + web.title
                + " | " + web.description + " | " + web.url + " | " + (web.thumb == null ? null : web.thumb.url));
        last = this;
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
