// Stand-in for umeng share's com.umeng.socialize.bean.SHARE_MEDIA (the umeng SDK cannot be had here):
// only the share targets the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE
}
