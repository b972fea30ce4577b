package com.mh.sharedr.cache;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The paged lists disable one gesture while the other runs, and re-enable it once the answer is
 * in. This ends the gesture of a request that failed in the same way.
 */
public class RefreshHelper {

    /**
     * Ends a failed refresh or load-more and turns the other gesture back on. Returns true for a
     * load-more, whose page the caller takes back so that the next pull asks it again.
     */
    public static boolean endFailedPull(SmartRefreshLayout smartRefresh) {
        if (smartRefresh.isRefreshing()) {
            smartRefresh.finishRefresh(100);
            smartRefresh.setEnableLoadmore(true);
        }
        if (smartRefresh.isLoading()) {
            smartRefresh.finishLoadmore(100);
            smartRefresh.setEnableRefresh(true);
            return true;
        }
        return false;
    }
}
