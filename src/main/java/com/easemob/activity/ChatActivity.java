/*
 * One-to-one chat screen that shows the conversation with the "userId" peer as lines of
 * "sender：text" in a simple list, and sends what is typed into the input box. In onResume it
 * registers for new-message events and pushes itself into DemoHXSDKHelper's foreground list;
 * onStop undoes both, so notification alerts are held back while the screen is visible. Incoming
 * messages and successful sends both lead to refreshMessages on the UI thread, which rebuilds the
 * whole list from the conversation and marks it read.
 */
package com.easemob.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.DemoHXSDKHelper;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.obvarex.youren.R;
import com.obvarex.youren.ui.BaseActivity;

/**
 * 单聊界面：和一个用户的会话消息列表，下面是输入框和发送按钮。
 * extras：userId（对方的聊天账号，即会员id），nickname（标题），ivAvatar（对方头像，未用）
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {

    /**
     * This is the peer's chat account from the "userId" extra. onEvent compares senders against it
     * and ignores every event while it is null.
     */
    String toChatUsername;
    private String nickname;
    private EMConversation conversation;
    private ArrayAdapter<String> messageAdapter;
    private ListView messageList;
    private EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        nickname = getIntent().getStringExtra("nickname");
        if (TextUtils.isEmpty(nickname)) {
            // The title falls back to the peer's account. HXNotifier's intent carries only userId,
            // so a chat opened from a notification is titled with the account.
            nickname = toChatUsername;
        }
        setTitle(nickname);

        messageList = (ListView) findViewById(R.id.chat_message_list);
        inputView = (EditText) findViewById(R.id.chat_input);
        Button sendButton = (Button) findViewById(R.id.chat_send);
        sendButton.setOnClickListener(this);

        messageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        messageList.setAdapter(messageAdapter);
        // The conversation is fetched once here; refreshMessages reads it again on every redraw.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        // Redraws on every resume, so messages that arrived while the listener was unregistered
        // still show up.
        refreshMessages();
    }

    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
        super.onStop();
    }

    /**
     * 发送按钮：空内容不发
     */
    @Override
    public void onClick(View v) {
        String content = inputView.getText().toString();
        // Input that is empty or only whitespace is ignored. Text that passes is sent untrimmed,
        // with its leading and trailing spaces kept.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(toChatUsername);
        // The box is cleared before the send completes. The list is redrawn only when
        // SendMessageCallback reports success; on an error a toast appears and the typed text is
        // not restored.
        inputView.setText("");
        EMChatManager.getInstance().sendMessage(message, new SendMessageCallback(this));
    }

    /**
     * 收到对方发来的消息时刷新列表
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        // Ignores events whose data is not an EMMessage or whose sender is not this peer. The
        // redraw is posted with runOnUiThread so the adapter is changed on the UI thread.
        if (event.getData() instanceof EMMessage
                && toChatUsername != null && toChatUsername.equals(((EMMessage) event.getData()).getFrom())) {
            runOnUiThread(new RefreshMessagesRunnable(this));
        }
    }

    /**
     * 列表显示会话里的全部消息，并标为已读
     */
    void refreshMessages() {
        messageAdapter.clear();
        // Text bodies show their text; any other body type is shown as String.valueOf of the body.
        for (EMMessage message : conversation.getAllMessages()) {
            String text = message.getBody() instanceof TextMessageBody
                    ? ((TextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody());
            // Sent messages are labelled "我"; received ones get the same name as the title.
            String sender = message.getDirect() == EMMessage.Direct.SEND ? "我" : nickname;
            messageAdapter.add(sender + "：" + text);
        }
        messageAdapter.notifyDataSetChanged();
        // Runs on every redraw, so every message shown on this screen counts as read.
        conversation.markAllMessagesAsRead();
        // Scrolls to the newest line, which is the last one added.
        messageList.setSelection(messageAdapter.getCount() - 1);
    }
}
