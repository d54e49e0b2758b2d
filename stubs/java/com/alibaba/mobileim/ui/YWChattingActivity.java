// Stand-in for the Alibaba IM SDK's chat screen (opened by YWIMKit.getChattingActivityIntent): the messages of one
// one-to-one conversation, a text box and a send button. Tapping the title (the other user) is a profile click.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class YWChattingActivity extends Activity implements IYWConversationUnreadChangeListener {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_APP_KEY = "appKey";
    public static final String EXTRA_TARGET_ID = "targetId";
    private IYWConversationService service;
    private YWConversation conversation;
    private TextView messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YWIMKit kit = YWAPI.getIMKitInstance(getIntent().getStringExtra(EXTRA_USER_ID), getIntent().getStringExtra(EXTRA_APP_KEY));
        final String targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        service = kit.getConversationService();
        conversation = service.getConversationCreater().createConversationIfNotExist(targetId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(targetId);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YWAPI.performProfileClick(YWChattingActivity.this, targetId);
            }
        });
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        messages = new TextView(this);
        messages.setPadding(24, 0, 24, 0);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() > 0) {
                    service.sendMessage(targetId, text);
                    input.setText("");
                    onUnreadChange();
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        service.addTotalUnreadChangeListener(this);
        onUnreadChange();
    }

    @Override
    protected void onPause() {
        service.removeTotalUnreadChangeListener(this);
        super.onPause();
    }

    /** Marks the open conversation read and shows its messages. */
    @Override
    public void onUnreadChange() {
        service.markRead(conversation);
        StringBuilder text = new StringBuilder();
        for (YWMessage message : conversation.getMessages()) {
            text.append(message.getAuthorUserName()).append(": ").append(message.getContent()).append('\n');
        }
        messages.setText(text);
    }
}
