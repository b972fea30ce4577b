package com.mh.sharedr.cache;

import android.text.TextUtils;

import com.hk.syvevia.utils.StringMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Search keywords kept through PrefsCache ("history" prefs). The newest keyword comes first; a
 * keyword searched again moves to the front.
 */
public class SearchHistory {

    public static void save(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        StringMap<String, String> history = PrefsCache.getInstance().getHistory();
        if (history == null) {
            history = new StringMap<>();
        }
        history.remove(keyword);
        history.put(keyword, keyword);
        PrefsCache.getInstance().saveHistory(history);
    }

    public static void saveKeyword(String keyword) {
        save(keyword);
    }

    public static List<String> getHistory() {
        List<String> keywords = new ArrayList<>();
        StringMap<String, String> history = PrefsCache.getInstance().getHistory();
        if (history != null) {
            for (String keyword : history.keySet()) {
                keywords.add(0, keyword);
            }
        }
        return keywords;
    }
}
