/*
 * Shows the chat SDK's conversation list with three additions: an inline banner for connection
 * errors, opening a chat screen on tap, and a long-press menu that deletes a conversation.
 * initView adds the banner to the superclass's errorItemContainer. setUpView then wires the list
 * listeners, and onConnectionDisconnected fills in the banner text later. Deletion goes through
 * EMClient and is followed by refresh.
 */
package com.mh.sharedr.two.chat;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.mh.sharedr.R;

public class ConversationFragment extends EaseConversationListFragment {

	/**
	 * Text view inside the error banner; it is null until initView runs, so
	 * onConnectionDisconnected depends on initView having run first.
	 */
	private TextView errorMessageView;

	@Override
	protected void initView() {
		super.initView();
		// Inflated with a null parent and then attached by hand to the superclass's
		// errorItemContainer.
		View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
		errorItemContainer.addView(errorView);
		errorMessageView = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
	}
	
	@Override
	protected void setUpView() {
		super.setUpView();
		// 注册上下文菜单
		registerForContextMenu(conversationListView);
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = conversationListView.getItem(position);
				String conversationId = conversation.conversationId();
				// Tapping the current user's own conversation only shows a toast and opens
				// nothing.
				if (conversationId.equals(EMClient.getInstance().getCurrentUser())) {
					Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, android.widget.Toast.LENGTH_SHORT)
							.show();
				} else {
					// 进入聊天页面
					Intent intent = new Intent(getActivity(), DrChatActivity.class);
					// chatType is set only for groups: 3 for chat rooms and 2 for any other group
					// type. One-to-one chats pass only userId.
					if(conversation.isGroup()){
            if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
              intent.putExtra("chatType", 3);
            }else{
              intent.putExtra("chatType", 2);
            }
            
          }
					intent.putExtra("userId", conversationId);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();
		// With a network present, the message blames the chat server connection; without one, it
		// blames the device network.
		if (NetUtils.hasNetwork(getActivity())){
			errorMessageView.setText(R.string.can_not_connect_chat_server_connection);	
		} else {
			errorMessageView.setText(R.string.the_current_network);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		EMConversation tobeDeleteCons = conversationListView.getItem(menuInfo.position);
		// A missing item still returns true, so the menu event counts as handled.
		if (tobeDeleteCons == null) {
			return true;
		}
	    // Only GroupChat conversations are passed to EaseAtMessageHelper.removeAtMeGroup before
	    // deletion.
	    if(tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat){
	        EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
	    }
        try {
            // delete conversation
            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), true);
        } catch (Exception e) {
            // A failed delete is only logged; refresh below still runs.
            e.printStackTrace();
        }
		refresh();

		return true;
	}
}
