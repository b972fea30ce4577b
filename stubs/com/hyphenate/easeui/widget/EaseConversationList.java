// Stand-in for EaseUI's com.hyphenate.easeui.widget.EaseConversationList: a ListView of conversations, one row each
// with the peer's avatar and nickname as the app saved them in chatInfo.db (the id where nothing is saved), the unread
// count and the last message's text. Rows are built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.AllChatUserInfo;
import com.hyphenate.easeui.utils.DbUtils;
import com.hk.syvevia.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row = new LinearLayout(getContext());
                row.setPadding(pad, pad, pad, pad);
                ImageView avatar = new ImageView(getContext());
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout texts = new LinearLayout(getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, 0, 0);
                TextView name = new TextView(getContext());
                name.setTextSize(16);
                name.setTextColor(Color.BLACK);
                TextView last = new TextView(getContext());
                last.setSingleLine(true);
                texts.addView(name);
                texts.addView(last);
                row.addView(avatar, new LinearLayout.LayoutParams(pad * 4, pad * 4));
                row.addView(texts);
            }
            EMConversation conversation = getItem(position);
            AllChatUserInfo saved = DbUtils.getIns().init(getContext()).queryData(conversation.conversationId());
            String shown = saved != null && saved.getNickname() != null ? saved.getNickname() : conversation.conversationId();
            ImageLoader2.load(getContext(), saved == null ? null : saved.getAvatar(), (ImageView) row.getChildAt(0));
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            int unread = conversation.getUnreadMsgCount();
            ((TextView) texts.getChildAt(0)).setText(unread > 0 ? shown + " (" + unread + ")" : shown);
            EMMessage lastMessage = conversation.getLastMessage();
            ((TextView) texts.getChildAt(1)).setText(lastMessage != null && lastMessage.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) lastMessage.getBody()).getMessage() : "");
            return row;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
    }

    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return (EMConversation) adapter.getItem(position);
    }

    /**
     * Here the rows are rebuilt at once, on the caller's thread. The real list only posts a
     * refresh message to its handler, which notifies the adapter later on the main thread.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
