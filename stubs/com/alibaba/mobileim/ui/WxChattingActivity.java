// Stand-in for the Alibaba OpenIM SDK's chat screen: shows the conversation with the contact named
// by the intent (extras "userId", "appKey", "targetId"), marks it read while shown, and sends the
// typed text. Views are built in code.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;

public class WxChattingActivity extends Activity implements IYWConversationUnreadChangeListener {
    public static final String EXTRA_USER = "userId", EXTRA_APP_KEY = "appKey", EXTRA_TARGET = "targetId";
    private IYWConversationService service;
    private YWConversation conversation;
    private TextView history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra(EXTRA_TARGET);
        service = YWAPI.getIMKitInstance(getIntent().getStringExtra(EXTRA_USER),
                getIntent().getStringExtra(EXTRA_APP_KEY)).getConversationService();
        conversation = service.getConversationCreater().createConversationIfNotExist(target);
        setTitle(target);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        history = new TextView(this);
        scroll.addView(history);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120L, null);
                input.setText("");
                show();
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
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
        super.onPause();
        service.removeTotalUnreadChangeListener(this);
    }

    @Override
    public void onUnreadChange() {
        conversation.markRead();
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (YWMessage message : conversation.getMessages()) {
            boolean mine = !String.valueOf(message.getAuthorUserId()).equals(conversation.getConversationId());
            text.append(mine ? "我" : message.getAuthorUserId()).append("：").append(message.getContent()).append('\n');
        }
        history.setText(text);
    }
}
