// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the screen WeChat opens with a request. It reads
// the request from the intent (WeChat's bundle form, through com.tencent.mm.opensdk), hands "get message" and
// "show message" requests to the subclass, and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only these two request types are handled; any other command, such as the sign-in and
            // share responses that the library passes on to its platform, is ignored, and the
            // screen just closes.
            int type = extras.getInt("_wxapi_command_type");
            if (type == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
                onGetMessageFromWXReq(new WXMediaMessage());
            } else if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                onShowMessageFromWXReq(toMessage(new ShowMessageFromWX.Req(extras).message));
            }
        }
        finish();
    }

    private static WXMediaMessage toMessage(com.tencent.mm.opensdk.modelmsg.WXMediaMessage wxMessage) {
        if (wxMessage == null) {
            return null;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.title = wxMessage.title;
        message.description = wxMessage.description;
        if (wxMessage.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            com.tencent.mm.opensdk.modelmsg.WXAppExtendObject wxObject =
                    (com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) wxMessage.mediaObject;
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = wxObject.extInfo;
            object.filePath = wxObject.filePath;
            message.mediaObject = object;
        }
        return message;
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
