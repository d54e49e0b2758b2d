/*
 * Tests the patient screen a doctor reaches from a chat, and the screens that add, rename and
 * delete the patient's remark tags, checking both the views and the server's user_tags table.
 * patientIntent caches the doctor's uid and the patient's IM-id-to-uid mapping so the patient
 * screen can be opened without a chat, and showPatient starts it and waits for the tag row. The
 * row starts with three children: the two tags the patient has and, at child 2, the view that
 * opens the add screen. Child 0 is the tag 高血压, whose click opens the modify screen prefilled with
 * it.
 */
package com.dalmenix.jinpuyiyuan.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.ui.YWChattingActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.message.AddRemarkActivity;
import com.dalmenix.jinpuyiyuan.activity.message.IllessInfoActivity;
import com.dalmenix.jinpuyiyuan.activity.message.ModifyRemarkActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.widget.FlowLayout;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/** J41: a doctor views a patient from the chat and keeps remark tags on them. */
public class PatientRemarksTest extends ImTest {

	@Test
	public void doctorOpensPatientFromChatAndAddsTag() throws Exception {
		// Logs in as the doctor, so the conversation below is between jp10002 and the patient
		// jp10001.
		login("13800000002");
		// A message from jp10001 arrives first so the Q&A list has a conversation to tap; the chat
		// intent is then taken from that screen.
		Intent chat = ChatTest.waitForStart(tapConversation("jp10002", "jp10001"));
		YWChattingActivity screen = start(YWChattingActivity.class, chat);
		((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		Intent open = nextStarted(screen);
		assertEquals(IllessInfoActivity.class.getName(), open.getComponent().getClassName());
		IllessInfoActivity patient = showPatient(open);
		waitFor("the name", () -> "张小明".equals(text(patient.getWindow().getDecorView(), R.id.name)));
		// The avatar host serves uid 10001's picture as PNG.
		HttpURLConnection avatar = (HttpURLConnection) new URL("http://avatar.hospital.example:8087?uid=10001").openConnection();
		assertEquals("image/png", avatar.getContentType());

		FlowLayout tags = patient.findViewById(R.id.addRemarkTag);
		// Child 2 opens the add screen.
		tags.getChildAt(2).performClick();
		Intent addIntent = nextStarted(patient);
		AddRemarkActivity add = start(AddRemarkActivity.class, addIntent);
		((EditText) add.findViewById(R.id.fankui_et)).setText("糖尿病");
		add.findViewById(R.id.real_ok).performClick();
		// The add screen finishes only once the server has accepted the tag.
		waitFor("the add to finish", add::isFinishing);
		// The new tag is stored with the doctor's uid 10002 as the one who tagged.
		assertEquals("10002", server.db().find("user_tags", "tag_name", "糖尿病").get("who_tag_uid").getAsString());
		// The result is handed back to the patient screen by hand, as it would be when the add
		// screen closes.
		shadowOf(patient).receiveResult(addIntent, AddRemarkActivity.ADDSUCCES, null);
		// The row grows from 3 to 4 children, and the new tag takes position 2.
		waitFor("the new tag", () -> tags.getChildCount() == 4);
		assertEquals("糖尿病", ((TextView) tags.getChildAt(2)).getText().toString());
	}

	@Test
	public void addRefusesTagThePatientHasAndEmptyText() {
		IllessInfoActivity patient = showPatient(patientIntent());
		((FlowLayout) patient.findViewById(R.id.addRemarkTag)).getChildAt(2).performClick();
		AddRemarkActivity add = start(AddRemarkActivity.class, nextStarted(patient));
		((EditText) add.findViewById(R.id.fankui_et)).setText("高血压");
		add.findViewById(R.id.real_ok).performClick();
		// 高血压 is already one of the patient's tags, so the add is refused and the toast is there
		// at once.
		assertEquals("该患者已经拥有了该标签", latestToast());
		((EditText) add.findViewById(R.id.fankui_et)).setText("");
		add.findViewById(R.id.real_ok).performClick();
		waitForToast("标签内容不能为空");
		// Neither attempt stored anything; the table still holds its two starting tags.
		assertEquals(2, server.db().table("user_tags").size());
	}

	@Test
	public void modifyRefusesEmptyAndTakenNamesThenSavesAndDeletes() {
		IllessInfoActivity patient = showPatient(patientIntent());
		((FlowLayout) patient.findViewById(R.id.addRemarkTag)).getChildAt(0).performClick();
		Intent modifyIntent = nextStarted(patient);
		ModifyRemarkActivity modify = start(ModifyRemarkActivity.class, modifyIntent);
		EditText text = modify.findViewById(R.id.fankui_et);
		assertEquals("高血压", text.getText().toString());
		text.setText("");
		modify.findViewById(R.id.real_ok).performClick();
		// Empty text is refused at once, with no wait.
		assertEquals("标签内容不能为空", latestToast());
		text.setText("定期复查");
		modify.findViewById(R.id.real_ok).performClick();
		// 定期复查 is the patient's other tag, so the rename is refused and row 1 keeps its name.
		waitForToast("该患者已经拥有了该标签");
		assertEquals("高血压", server.db().find("user_tags", "id", "1").get("tag_name").getAsString());
		text.setText("高血压2级");
		modify.findViewById(R.id.real_ok).performClick();
		waitForToast("修改成功");
		// A saved rename sets MOVEREMARK as the result for the patient screen.
		assertEquals(ModifyRemarkActivity.MOVEREMARK, shadowOf(modify).getResultCode());
		assertEquals("高血压2级", server.db().find("user_tags", "id", "1").get("tag_name").getAsString());

		// A fresh modify screen from the same intent carries out the delete.
		ModifyRemarkActivity delete = start(ModifyRemarkActivity.class, modifyIntent);
		delete.findViewById(R.id.rightImg).performClick();
		// The delete button lives in the popup window that the right-hand image opens.
		shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
		waitFor("the delete to finish", delete::isFinishing);
		assertNull(server.db().find("user_tags", "id", "1"));
	}

	/** The patient jp10001 (uid 10001, cached as the online-status step does) for the doctor 10002. */
	private static Intent patientIntent() {
		SPUtils.put(MyApplication.getInstance(), null, "uid", "10002");
		// Without this mapping the patient screen would have no uid for jp10001.
		SPUtils.put(MyApplication.getInstance(), null, "jp10001", "10001");
		return new Intent(MyApplication.getInstance(), IllessInfoActivity.class).putExtra("userId", "jp10001");
	}

	/** The patient screen as the doctor 10002 sees it for the patient jp10001, its tags loaded. */
	private static IllessInfoActivity showPatient(Intent intent) {
		IllessInfoActivity patient = start(IllessInfoActivity.class, intent);
		FlowLayout tags = patient.findViewById(R.id.addRemarkTag);
		// Two tags plus the view that opens the add screen.
		waitFor("the tags", () -> tags.getChildCount() == 3);
		return patient;
	}
}
