// Stand-in for umeng share's com.umeng.socialize.ShareAction (the umeng SDK cannot be had here).
// No share board and no WeChat: open() takes the first target of the display list, and share()
// reports the share as done to the listeners (onResult), or onError when there is nothing to share.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN};
    private SHARE_MEDIA mPlatform;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mMedia;
    private UMShareListener[] mListeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        if (list != null && list.length > 0) {
            mDisplayList = list;
        }
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners = listeners == null ? new UMShareListener[0] : listeners;
        return this;
    }

    /**
     * Stands for the user picking the first target on the share board.
     */
    public void open() {
        setPlatform(mDisplayList[0]).share();
    }

    /**
     * Never calls onCancel, while the umeng SDK calls it when the user leaves the share without
     * sending.
     */
    public void share() {
        SHARE_MEDIA platform = mPlatform == null ? mDisplayList[0] : mPlatform;
        Log.d("ShareAction", "share to " + platform + ": " + mTitle + " " + mTargetUrl + " " + mMedia);
        for (UMShareListener listener : mListeners) {
            if (mMedia == null) {
                listener.onError(platform, new IllegalArgumentException("没有可分享的图片"));
            } else {
                listener.onResult(platform);
            }
        }
    }
}
