package com.alsario.alsario.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.user.tag.ChatMessage2;
import com.alsario.alsario.model.bean.chat.ChatSession;
import com.alsario.alsario.util.ErrorHandler;

import java.util.ArrayList;

/**
 * Handles "getChatList" and "send" replies for the chat screen. The tags are compared by
 * reference.
 */
final class P2PChatCallback
  implements ResultCallback
{
  final P2PMessageActivity activity;

  P2PChatCallback(P2PMessageActivity paramP2PMessageActivity)
  {
    this.activity = paramP2PMessageActivity;
  }

  @Override
  public final void onResult(String paramString, int paramInt, Object paramObject)
  {
    if (paramString == "getChatList")
    {
      // Runs for every getChatList reply, whether it succeeded or failed.
      this.activity.completeRefresh();
      if ((paramInt == 200) && (paramObject != null))
      {
        JSONObject localJSONObject = (JSONObject)paramObject;
        int pageCount = localJSONObject.getIntValue("pages");
        int currentPage = localJSONObject.getIntValue("page");
        JSONArray localJSONArray = localJSONObject.getJSONArray("list");
        // no more older messages to pull once the last page is reached
        if (((currentPage == pageCount) && (currentPage != 0)) || (localJSONArray == null))
          this.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        else
          this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Page 1 is a fresh load, so the messages shown so far are dropped.
        if (this.activity.page == 1)
          this.activity.messages.clear();
        ChatSession localChatSession = this.activity.chatSession;
        if (localJSONObject != null)
        {
          try
          {
            JSONObject targetUser = localJSONObject.getJSONObject("targetUser");
            if (targetUser != null)
            {
              localChatSession.uid = targetUser.getString("uid");
              localChatSession.avatar = targetUser.getString("avatar");
              localChatSession.nickname = targetUser.getString("nickname");
            }
            if (localChatSession.messages == null)
              localChatSession.messages = new ArrayList<>();
            // chatSession.messages holds only the latest page. It is later prepended to the full
            // message list.
            localChatSession.messages.clear();
            JSONArray messageArray = localJSONObject.getJSONArray("list");
            if (messageArray != null)
            {
              for (int i = 0; i < messageArray.size(); i++)
              {
                ChatMessage2 localChatMessage = new ChatMessage2();
                JSONObject messageObject = (JSONObject)messageArray.get(i);
                // A message that fails to parse is still added with whatever fields were filled
                // in.
                try
                {
                  if (targetUser != null)
                  {
                    localChatMessage.userId = targetUser.getString("uid");
                    localChatMessage.avatar = targetUser.getString("avatar");
                    localChatMessage.nickname = targetUser.getString("nickname");
                  }
                  if (messageObject != null)
                  {
                    localChatMessage.id = messageObject.getString("id");
                    localChatMessage.content = messageObject.getString("content");
                    localChatMessage.mine = messageObject.getBooleanValue("me");
                    localChatMessage.createdAt = messageObject.getString("createdAt");
                    localChatMessage.time = messageObject.getString("time");
                    // Type 1 marks the user's own messages and type 0 the other side's.
                    if (localChatMessage.mine)
                      localChatMessage.type = 1;
                    else
                      localChatMessage.type = 0;
                  }
                }
                catch (Exception localException)
                {
                  localException.printStackTrace();
                }
                localChatSession.messages.add(localChatMessage);
              }
            }
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
        // The adapter is notified before the older page is prepended.
        this.activity.adapter.notifyDataSetChanged();
        // Older pages go in at index 0, above the messages already shown.
        this.activity.messages.addAll(0, this.activity.chatSession.messages);
        if (this.activity.page == 1)
          ((ListView)this.activity.listView.getRefreshableView()).setSelection(this.activity.listView.getBottom());
        else
          ((ListView)this.activity.listView.getRefreshableView()).setSelection(this.activity.chatSession.messages.size());
        // The page counter advances only on a successful reply.
        ++this.activity.page;
      }
      else
        ErrorHandler.handleError(this.activity, paramInt, paramObject);
    }
    else if (paramString == "send")
    {
      if ((paramInt == 200) && (paramObject != null))
      {
        JSONObject localJSONObject = (JSONObject)paramObject;
        ChatMessage2 localChatMessage = new ChatMessage2();
        localChatMessage.id = localJSONObject.getString("id");
        localChatMessage.type = 1;
        localChatMessage.mine = true;
        // The message text is read from the edit box before line 300 clears it.
        localChatMessage.content = this.activity.messageInput.getText().toString();
        this.activity.messages.add(localChatMessage);
        this.activity.adapter.notifyDataSetChanged();
        ((ListView)this.activity.listView.getRefreshableView()).setSelection(this.activity.listView.getBottom());
        this.activity.pushMessage();
        this.activity.messageInput.setText("");
      }
      else
        ErrorHandler.handleError(this.activity, paramInt, paramObject);
      // Runs whether the send succeeded or failed.
      this.activity.sending = false;
    }
  }
}
