// Stand-in for the Alibaba IM SDK's conversation list screen: a plain list of the account's conversations (name,
// latest text, unread count). A click goes to the bound IMConversationListOperation first; when that does not
// handle it, a one-to-one conversation opens the chat.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;

public class YWConversationListFragment extends Fragment implements IYWConversationUnreadChangeListener {
    private YWIMKit kit;
    private ArrayAdapter<String> adapter;
    private List<YWConversation> shown = new ArrayList<>();

    public static YWConversationListFragment newInstance(String userId, String appKey) {
        Bundle args = new Bundle();
        args.putString(YWChattingActivity.EXTRA_USER_ID, userId);
        args.putString(YWChattingActivity.EXTRA_APP_KEY, appKey);
        YWConversationListFragment fragment = new YWConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static IMConversationListOperation operation() {
        return (IMConversationListOperation) Pointcut.CONVERSATION_LIST.getAdvice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kit = YWAPI.getIMKitInstance(getArguments().getString(YWChattingActivity.EXTRA_USER_ID),
                getArguments().getString(YWChattingActivity.EXTRA_APP_KEY));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation conversation = shown.get(position);
                IMConversationListOperation operation = operation();
                if ((operation == null || !operation.onItemClick(YWConversationListFragment.this, conversation))
                        && conversation.getConversationType() == YWConversationType.P2P) {
                    startActivity(kit.getChattingActivityIntent(conversation.getConversationId(), null));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IMConversationListOperation operation = operation();
                return operation != null && operation.onConversationItemLongClick(YWConversationListFragment.this, shown.get(position));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        kit.getConversationService().addTotalUnreadChangeListener(this);
        onUnreadChange();
    }

    @Override
    public void onPause() {
        kit.getConversationService().removeTotalUnreadChangeListener(this);
        super.onPause();
    }

    /** Rebuilds the rows. */
    @Override
    public void onUnreadChange() {
        shown = kit.getConversationService().getConversationList();
        adapter.clear();
        IMConversationListOperation operation = operation();
        for (YWConversation conversation : shown) {
            // Rows are text only. getConversationHeadPath and getConversationDefaultHead are never
            // called here, whereas the SDK's list draws each conversation's avatar from them.
            String name = operation == null ? null : operation.getConversationName(this, conversation);
            StringBuilder row = new StringBuilder(name != null ? name : conversation.getConversationId());
            List<YWMessage> messages = conversation.getMessages();
            if (!messages.isEmpty()) {
                row.append('\n').append(messages.get(messages.size() - 1).getContent());
            } else if (conversation.getConversationBody() instanceof YWCustomConversationBody
                    && ((YWCustomConversationBody) conversation.getConversationBody()).getExtraData() != null) {
                row.append('\n').append(((YWCustomConversationBody) conversation.getConversationBody()).getExtraData());
            }
            if (conversation.getUnreadCount() > 0) {
                row.append("  (").append(conversation.getUnreadCount()).append(')');
            }
            adapter.add(row.toString());
        }
    }
}
