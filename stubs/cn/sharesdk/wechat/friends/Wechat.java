// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat: the WeChat platform, signing in a local stand-in account.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String[] standInAccount() {
        return new String[]{"o_standin_wechat_user", "WeChat User", "m", ""};
    }
}
