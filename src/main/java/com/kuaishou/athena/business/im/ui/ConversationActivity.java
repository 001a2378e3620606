/*
 * Shows the current user's IM sessions in a vertical list and lets the user open a chat either by
 * tapping a session or by typing a numeric user id into a dialog. Sessions are fetched from
 * ImManager in loadConversations, which runs on every onResume and whenever the registered
 * StateListener fires. Each result replaces the adapter's list as a whole and refreshes every row.
 * ConversationAdapter binds each MessageHolder into a ConversationViewHolder, which keeps the
 * bound holder so that a tap opens MessageActivity for that session and a long press offers to
 * delete it through ImManager. The listener is added in onCreate and removed in onDestroy.
 */
package com.kuaishou.athena.business.im.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.business.im.chattask.TimeFormatter;
import com.kwai.imsdk.ActionCallback;
import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.ResultCallback;
import com.kwai.imsdk.StateListener;
import com.galvivo.uget.R;

import java.util.List;

public class ConversationActivity extends SwipeBackActivity {

  @BindView(R.id.conversation)
  RecyclerView mRvConversation;

  @BindView(R.id.chat)
  View mChatBtn;

  @BindView(R.id.user_id)
  TextView mTitleName;

  private ConversationAdapter adapter;
    
    private StateListener imListener = () -> loadConversations(); // IM SDK 回调时重新加载会话列表

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.conversation_activity);
    ButterKnife.bind(this);


    mChatBtn.setOnClickListener(v -> {
        // 根据用户ID开启聊天页面
      EditText idInput = new EditText(ConversationActivity.this);
      idInput.setHint("请输入要聊天人的id");
      new AlertDialog.Builder(ConversationActivity.this)
          .setTitle("输入要聊天人的id")
          .setView(idInput)
          .setPositiveButton("进入聊天", (dialog, which) -> {
            try{
              // The parsed value is discarded; the call only rejects empty or non-numeric input by
              // throwing, which the catch swallows. The text as typed is passed on, so "007" is
              // accepted and opens the chat with id "007", not "7".
              Long.valueOf(idInput.getText().toString());
              // An empty string is passed as cpId for chats opened from this dialog.
              MessageActivity.startWithUserId(ConversationActivity.this, idInput.getText().toString(),"");
            } catch (Exception ex) {
              // 输入的不是数字 id 时忽略
            }
          })
          .create()
              .show();
    });

    mTitleName.setText(KwaiApp.currentUser.getId());


    mRvConversation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    adapter = new ConversationAdapter(this);
      mRvConversation.setAdapter(adapter);

      // Registered only after the adapter exists, because the listener calls loadConversations and
      // its result callback writes into adapter.
      ImManager.getInstance().addStateListener(imListener);
  }


    @Override
  protected void onResume() {
    super.onResume();
    // Reloading here refreshes the list each time the screen comes back to the foreground, for
    // example after returning from a chat.
    loadConversations();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImManager.getInstance().removeStateListener(imListener);
  }

  private void loadConversations() {
      // 读取会话列表
      ImManager.getInstance().loadSessions(new ResultCallback<List<MessageHolder>>() {
          @Override
          public void onResult(List<MessageHolder> messageHolderList) {
              // The list is replaced, not merged; a null result makes getItemCount report 0 rows.
              adapter.conversations = messageHolderList;
              adapter.notifyDataSetChanged();
          }

          @Override
          public void onError(String invalid){

          }
      });
  }


  final private class ConversationAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Null until the first load returns; getItemCount treats null as an empty list.
     */
    List<MessageHolder> conversations;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      return new ConversationViewHolder(LayoutInflater.from(context).inflate(R.layout.conversation_list_item, viewGroup, false));
    }

    ConversationAdapter(Context context) {
      this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
      final ConversationViewHolder viewHolder = (ConversationViewHolder) v;
        MessageHolder conversation = conversations.get(i);

        // Stored on the holder because its click listeners are attached once in the constructor
        // and must act on whichever session the reused row currently shows.
        viewHolder.conversation = conversation;
      viewHolder.nameView.setText(conversation.getConversationId());
      viewHolder.timeView.setText(TimeFormatter.formatFullDateTime(conversation.getTimestamp()));

      // A positive index is shown as a badge, e.g. 3 shows "3"; zero or a negative value hides the
      // badge with GONE so it takes no space.
      if(conversation.getIndex() > 0) {
          viewHolder.unreadView.setVisibility(View.VISIBLE);
          viewHolder.unreadView.setText(String.valueOf(conversation.getIndex()));
      } else {
        viewHolder.unreadView.setVisibility(View.GONE);
      }

      // A session without a message gets empty text, which also clears text left over from the
      // session this reused row showed before.
      viewHolder.lastMsgView.setText(conversation.message!= null ? conversation.message.getText() : "");

    }

    @Override
    public int getItemCount() {
      // Before the first load, conversations is null and the list shows no rows.
      return conversations != null ? conversations.size() : 0;
    }
  }

    final private class ConversationViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TextView lastMsgView;
        TextView unreadView;
        TextView timeView;

        MessageHolder conversation;

        ConversationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            lastMsgView = itemView.findViewById(R.id.last_msg);
            unreadView = itemView.findViewById(R.id.unread_count);
            timeView = itemView.findViewById(R.id.time_stamp);

            // The lambda reads the conversation field when the tap happens, not when the listener
            // is set, so it follows the latest bind.
            itemView.setOnClickListener(v -> MessageActivity.startWithConversation(ConversationActivity.this, conversation));


            itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(ConversationActivity.this)
                        .setTitle("删除会话")
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Asks ImManager to delete the session bound to this row when the
                            // dialog is confirmed.
                            ImManager.getInstance().deleteSession(conversation, new ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    // 删除成功
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {

                                }
                            });
                        })
                        .create()
                        .show();
                // Returning true consumes the long press, so the ordinary click listener does not
                // also open the chat.
                return true;
            });
        }
    }
}
