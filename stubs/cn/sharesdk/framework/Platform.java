// Stand-in for ShareSDK's cn.sharesdk.framework.Platform. There is no WeChat client here, so sign-in is not rebuilt:
// authorize() signs in a local stand-in account at once, showUser() hands that account's profile over, and share()
// records what was shared. Results reach the listener on the main thread, with the library's action codes.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** What share() is given; keys as the library names them. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }

    private final PlatformDb db = new PlatformDb();
    private final List<ShareParams> shares = new ArrayList<>();
    private PlatformActionListener listener;
    private boolean authValid;

    public abstract String getName();

    /** The local stand-in account: openid, nickname, gender ("m"/"f") and avatar url. */
    protected abstract String[] standInAccount();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.userId = null;
        db.userName = null;
        db.userGender = null;
        db.userIcon = null;
    }

    /** There is no platform client here to hand the sign-in to, so the choice changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        signIn();
        complete(ACTION_AUTHORIZING, null);
    }

    public void showUser(String account) {
        signIn();
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", db.userId);
        user.put("nickname", db.userName);
        user.put("sex", "m".equals(db.userGender) ? 1 : "f".equals(db.userGender) ? 2 : 0);
        user.put("headimgurl", db.userIcon);
        complete(ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) {
        synchronized (shares) {
            shares.add(params);
        }
        complete(ACTION_SHARE, params.toMap());
    }

    /** Everything shared through this platform, oldest first. */
    public List<ShareParams> getShares() {
        synchronized (shares) {
            return new ArrayList<>(shares);
        }
    }

    private void signIn() {
        if (!authValid) {
            String[] account = standInAccount();
            db.userId = account[0];
            db.userName = account[1];
            db.userGender = account[2];
            db.userIcon = account[3];
            authValid = true;
        }
    }

    /**
     * Only onComplete is ever called here: unlike the library, no action fails or is cancelled, so
     * onError and onCancel are never reached, and with no listener set the result is dropped.
     */
    private void complete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, result);
            }
        });
    }
}
