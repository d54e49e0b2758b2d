/*
 * Checks opening chats from the Q&A conversation list: a patient reaching an online doctor, a
 * refusal for an offline doctor, a doctor reaching an offline patient, and a kick-off that sends
 * the user to login. IM ids here are the uid with a "jp" prefix, as the stored message copy shows.
 */
package com.dalmenix.jinpuyiyuan.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.ui.YWChattingActivity;
import com.dalmenix.jinpuyiyuan.activity.WenDaActivity;
import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.Db;

/** J40: the Q&A conversation list, chatting with a doctor. */
public class ChatTest extends ImTest {

	@Test
	public void chatWithOnlineDoctor() {
		login("13800000001");
		WenDaActivity wenDa = tapConversation("jp10001", "jp10002");
		Intent chat = waitForStart(wenDa);
		assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("jp10002", chat.getStringExtra(YWChattingActivity.EXTRA_TARGET_ID));
		YWChattingActivity screen = start(YWChattingActivity.class, chat);
		// The chat is reached by position: the content root's third child is the input bar, whose
		// first child is the text field and whose second is the send button.
		LinearLayout root = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		LinearLayout bar = (LinearLayout) root.getChildAt(2);
		((EditText) bar.getChildAt(0)).setText("医生您好，我想复诊");
		bar.getChildAt(1).performClick();
		// Sending also stores a copy on the server, where uid is the receiver and from_uid the
		// sender.
		waitFor("the message copy", () -> !server.db().where("messages", "content", "医生您好，我想复诊").isEmpty());
		JsonObject copy = server.db().where("messages", "content", "医生您好，我想复诊").get(0);
		assertEquals("10002", Db.text(copy, "uid"));
		assertEquals("10001", Db.text(copy, "from_uid"));
		assertEquals("00P006003", Db.text(copy, "msg_type"));
	}

	@Test
	public void offlineDoctorCannotBeOpened() {
		server.db().find("users", "uid", "10002").addProperty("online_status", "0");
		login("13800000001");
		WenDaActivity wenDa = tapConversation("jp10001", "jp10002");
		waitForToast("该医生不在线,目前不能聊天");
		// For an offline doctor no chat screen is started.
		assertNull(nextStarted(wenDa));
	}

	@Test
	public void doctorOpensChatWithOfflinePatient() {
		server.db().find("users", "uid", "10001").addProperty("online_status", "0");
		login("13800000002");
		WenDaActivity wenDa = tapConversation("jp10002", "jp10001");
		// A doctor can open a chat even when the patient is offline.
		assertEquals("jp10001", waitForStart(wenDa).getStringExtra(YWChattingActivity.EXTRA_TARGET_ID));
	}

	@Test
	public void kickedOfflineOpensLogin() {
		login("13800000001");
		WenDaActivity wenDa = start(WenDaActivity.class);
		// The disconnect is fired straight on the IM core; the open list screen answers with a
		// toast and starts the login screen.
		YWAPI.getIMKitInstance("jp10001", "").getIMCore().disconnect(-3, "其他设备登录");
		assertEquals("被踢下线", latestToast());
		assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted(wenDa).getComponent().getClassName());
	}

	static Intent waitForStart(android.app.Activity activity) {
		Intent[] next = new Intent[1];
		// The assignment inside the lambda keeps each polled intent in the array, and the first
		// non-null one is returned.
		waitFor("a screen to open", () -> (next[0] = nextStarted(activity)) != null);
		return next[0];
	}
}
