// Stand-in for the OpenIM SDK (com.alibaba.mobileim): a plain conversation list screen.
// A click on a custom conversation goes to the bound CONVERSATION_FRAGMENT_OPERATION advice;
// any other opens its chat unless the advice's onItemClick handles it.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

import java.util.ArrayList;
import java.util.List;

public class WxConversationActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFragment()).commit();
		}
	}

	public static class ConversationListFragment extends ListFragment implements Pointcut {
		private List<YWConversation> mConversations;

		@Override
		public void onResume() {
			super.onResume();
			mConversations = YWAPI.getIMKitInstance().getConversationService().getConversationCreater().getConversations();
			List<String> rows = new ArrayList<String>();
			for (YWConversation conversation : mConversations) {
				String row = conversation.getConversationId();
				if (conversation.getUnreadCount() > 0) {
					row += " (" + conversation.getUnreadCount() + ")";
				}
				if (conversation.getLatestContent() != null) {
					row += "\n" + conversation.getLatestContent();
				}
				rows.add(row);
			}
			setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			YWConversation conversation = mConversations.get(position);
			IMConversationListOperation operation = (IMConversationListOperation) AdviceBinder.createAdvice(
					PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, this);
			if (conversation.getConversationType() == YWConversationType.Custom) {
				if (operation != null) {
					operation.onConversationItemClick(this, conversation);
				}
			} else if (operation == null || !operation.onItemClick(this, conversation)) {
				startActivity(YWAPI.getIMKitInstance().getChattingActivityIntent(conversation.getConversationId()));
			}
		}
	}
}
