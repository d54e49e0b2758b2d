package com.dalmenix.jinpuyiyuan.messages;

import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.WenDaActivity;

/** Base of the chat tests: a user logs in through the login screen and opens the Q&A list. */
abstract class ImTest extends AppTest {

	/**
	 * The stub keeps one kit per userId, so the same account always gets the same conversation
	 * service, whatever the empty appKey.
	 */
	protected static IYWConversationService im(String imId) {
		return YWAPI.getIMKitInstance(imId, "").getConversationService();
	}

	/** Opens the Q&A list and taps the conversation with the given user (a message from them arrives first). */
	protected static WenDaActivity tapConversation(String me, String other) {
		// The message has to arrive before the screen opens, or the list never gets a row and the
		// wait below times out.
		im(me).receiveMessage(other, "您好");
		WenDaActivity wenDa = start(WenDaActivity.class);
		ListView list = (ListView) ((android.view.ViewGroup) wenDa.findViewById(R.id.content)).getChildAt(0);
		waitFor("the conversations", () -> list.getChildCount() > 0);
		// The first row is tapped, so the conversation with other has to be the one on top.
		list.performItemClick(list.getChildAt(0), 0, 0);
		return wenDa;
	}
}
