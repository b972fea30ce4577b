/*
 * Persists small pieces of app state in private SharedPreferences files and reads them back. It
 * stores a first-launch flag, the logged-in User, a ProjectFiltrateModel of project settings and a
 * search-history map. Objects all take the same round trip: JsonUtils turns them into JSON, that
 * text is Base64 encoded and saved under one key per file, and each getter reverses the steps.
 * Every accessor is synchronized on the one shared instance, and every write uses commit(), so the
 * value is on disk when the call returns.
 */
package com.mh.sharedr.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.hk.syvevia.model.ProjectFiltrateModel;
import com.hk.syvevia.model.User;
import com.hk.syvevia.utils.JsonUtils;
import com.hk.syvevia.utils.StringMap;
import com.mh.sharedr.first.App;

import java.util.Map;

public class PrefsCache {

    /**
     * Created lazily by getInstance and kept for the rest of the process; the class holds no other
     * state.
     */
    private static PrefsCache instance;

    private PrefsCache() {
    }

    public static PrefsCache getInstance() {
        if (instance == null) {
            synchronized (PrefsCache.class) {
                instance = new PrefsCache();
            }
        }
        return instance;
    }

    // 首次启动
    public synchronized void setFirst() {
        // Only ever writes the value nofirst, so a caller detects a first launch by
        // getFirstLaunchFlag returning the default.
        App.getInstance().getSharedPreferences("first", Context.MODE_PRIVATE).edit().putString("isfirst", "nofirst").commit();
    }

    public synchronized String getFirstLaunchFlag() {
        return App.getInstance().getSharedPreferences("first", Context.MODE_PRIVATE).getString("isfirst", "");
    }

    // 用户资料
    public synchronized User getUser() {
        String base64 = App.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("_user", "");
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        String json = new String(bytes);
        return JsonUtils.fromJson(json, User.class);
    }

    public synchronized void saveUser(User user) {
        if (user == null) {
            return;
        }
        SharedPreferences preferences = App.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String json = JsonUtils.toJson(user);
        // getBytes and new String in getUser both use the platform default charset, which on
        // Android is UTF-8, so non-ASCII names survive the round trip.
        String base64 = new String(Base64.encode(json.getBytes(), Base64.DEFAULT));
        preferences.edit().putString("_user", base64).commit();
    }

    public synchronized void clearUser() {
        // Overwrites the stored text with an empty string instead of removing the key, so getUser
        // still runs decode and JSON parsing; MainActivity treats a null user as logged out.
        App.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("_user", "").commit();
    }


    // 保存设置
    public synchronized void saveProject(ProjectFiltrateModel projectFiltrateModel) {
        if (projectFiltrateModel == null) {
            return;
        }
        SharedPreferences preferences = App.getInstance().getSharedPreferences("project", Context.MODE_PRIVATE);
        String json = JsonUtils.toJson(projectFiltrateModel);
        String base64 = new String(Base64.encode(json.getBytes(), Base64.DEFAULT));
        // Replaces any earlier settings, and a null model is ignored above, so this class offers
        // no call that clears them.
        preferences.edit().putString("pro", base64).commit();
    }

    public synchronized ProjectFiltrateModel getProject() {
        String base64 = App.getInstance().getSharedPreferences("project", Context.MODE_PRIVATE).getString("pro", "");
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        String json = new String(bytes);
        return JsonUtils.fromJson(json, ProjectFiltrateModel.class);
    }

    //保存搜索记录
    public synchronized void saveHistory(Map history) {
        if (history == null) {
            return;
        }
        SharedPreferences preferences = App.getInstance().getSharedPreferences("history", Context.MODE_PRIVATE);
        String json = JsonUtils.toJson(history);
        String base64 = new String(Base64.encode(json.getBytes(), Base64.DEFAULT));
        preferences.edit().putString("his", base64).commit();
    }

    public synchronized StringMap<String, String> getHistory() {
        String base64 = App.getInstance().getSharedPreferences("history", Context.MODE_PRIVATE).getString("his", "");
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        String json = new String(bytes);
        return JsonUtils.parseStringMap(json);
    }

    public synchronized void clearHistory() {
        App.getInstance().getSharedPreferences("history", Context.MODE_PRIVATE).edit().putString("his", "").commit();

    }


}
