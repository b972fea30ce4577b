package com.mh.sharedr.cache;

import com.mh.sharedr.R;

/**
 * Constants: the WeChat app id and the backgrounds of the project filter chips.
 */
public class TagBackgrounds {

    // 微信开放平台 AppID
    public static String appId = "YOUR_WECHAT_APP_ID";

    // 20 chip backgrounds, indexed by position % 20
    public static int[] backgrounds = {
            R.drawable.shape_tag_bg1, R.drawable.shape_tag_bg2, R.drawable.shape_tag_bg3, R.drawable.shape_tag_bg4, R.drawable.shape_tag_bg5,
            R.drawable.shape_tag_bg1, R.drawable.shape_tag_bg2, R.drawable.shape_tag_bg3, R.drawable.shape_tag_bg4, R.drawable.shape_tag_bg5,
            R.drawable.shape_tag_bg1, R.drawable.shape_tag_bg2, R.drawable.shape_tag_bg3, R.drawable.shape_tag_bg4, R.drawable.shape_tag_bg5,
            R.drawable.shape_tag_bg1, R.drawable.shape_tag_bg2, R.drawable.shape_tag_bg3, R.drawable.shape_tag_bg4, R.drawable.shape_tag_bg5
    };
}
