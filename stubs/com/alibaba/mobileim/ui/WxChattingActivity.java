// Stand-in for the OpenIM SDK (com.alibaba.mobileim): a plain chat screen: the conversation's messages, a text field and a send button.
// Showing the conversation marks its messages read.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;

public class WxChattingActivity extends Activity {
	public static final String EXTRA_CONVERSATION_ID = "conversationId";

	private YWConversation mConversation;
	private TextView mMessagesView;
	private EditText mInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
		YWIMCore imCore = YWAPI.getIMKitInstance().getIMCore();
		mConversation = imCore.getConversationService().getConversationCreater().createConversationIfNotExist(conversationId);
		IYWContactProfileCallback profileCallback = imCore.getContactManager().getContactProfileCallback();
		IYWContact contact = profileCallback == null ? null : profileCallback.onFetchContactInfo(conversationId);
		setTitle(contact != null && contact.getShowName() != null ? contact.getShowName() : conversationId);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mMessagesView = new TextView(this);
		layout.addView(mMessagesView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		mInput = new EditText(this);
		layout.addView(mInput);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YWMessage message = YWMessageChannel.createTextMessage(mInput.getText().toString());
				// The stub sender ignores the 500 ms timeout and calls onSuccess before returning,
				// so onError never runs here, whereas the real SDK sends over the network and
				// answers later.
				mConversation.getMessageSender().sendMessage(message, 500, new IWxCallback() {
					@Override
					public void onSuccess(Object... result) {
						mInput.setText("");
						showMessages();
					}

					@Override
					public void onProgress(int progress) {
					}

					@Override
					public void onError(int code, String info) {
						Toast.makeText(WxChattingActivity.this, info, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		layout.addView(send);
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showMessages();
	}

	private void showMessages() {
		mConversation.markRead();
		StringBuilder text = new StringBuilder();
		for (YWMessage message : mConversation.getMessages()) {
			text.append(message.getAuthorUserName()).append(": ").append(message.getContent()).append('\n');
		}
		mMessagesView.setText(text);
	}
}
