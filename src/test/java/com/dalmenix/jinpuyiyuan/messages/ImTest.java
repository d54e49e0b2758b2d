package com.dalmenix.jinpuyiyuan.messages;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.dalmenix.jinpuyiyuan.AppTest;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.WenDaActivity;
import com.dalmenix.jinpuyiyuan.activity.login.BindPhoneActivity;

/** Base of the chat tests: a user logs in through the login screen and opens the Q&A list. */
abstract class ImTest extends AppTest {

	/** Logs in with the seed password; this also signs in to the IM and sets its callbacks. */
	protected static void login(String mobile) {
		BindPhoneActivity screen = start(BindPhoneActivity.class);
		((EditText) screen.findViewById(R.id.phoneEt)).setText(mobile);
		((EditText) screen.findViewById(R.id.passwordEt)).setText("123456");
		screen.findViewById(R.id.tvLogin).performClick();
		waitForToast("登录成功");
		while (nextStarted(screen) != null) {
			// the main screen the login opens
		}
	}

	protected static IYWConversationService im(String imId) {
		return YWAPI.getIMKitInstance(imId, "").getConversationService();
	}

	/** Opens the Q&A list and taps the conversation with the given user (a message from them arrives first). */
	protected static WenDaActivity tapConversation(String me, String other) {
		im(me).receiveMessage(other, "您好");
		WenDaActivity wenDa = start(WenDaActivity.class);
		ListView list = (ListView) ((android.view.ViewGroup) wenDa.findViewById(R.id.content)).getChildAt(0);
		waitFor("the conversations", () -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return wenDa;
	}
}
