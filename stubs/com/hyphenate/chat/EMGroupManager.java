// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.chat.EMGroupManager. The relay has no groups: loading
// them leaves the list empty.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private final List<String> groupIds = new ArrayList<>();

    public void loadAllGroups() {
        groupIds.clear();
    }
}
