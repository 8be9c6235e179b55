/*
 * Turns chat-server responses into the message list of a one-to-one conversation screen. A
 * "getChatList" response loads one page of history: the target user's details fill the chat
 * session, that page's messages are rebuilt in session.messages and prepended to the activity's
 * list, and the page counter advances. A "send" response appends the sent message, scrolls to the
 * bottom and clears the input. The activity's page, messages, chatSession and sending fields are
 * shared with the activity and change here.
 */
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

final class P2PChatCallback
  implements ResultCallback
{
  final P2PMessageActivity activity;

  P2PChatCallback(P2PMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(String tag, int code, Object data)
  {
    if (tag == "getChatList")
    {
      // The refresh indicator stops before the code is checked, so failures stop it too.
      this.activity.completeRefresh();
      if ((code == 200) && (data != null))
      {
        JSONObject json = (JSONObject)data;
        // With 3 pages, reaching page 3 turns pulling off. A page of 0 keeps pulling on unless
        // list is null.
        int pageCount = json.getIntValue("pages");
        int currentPage = json.getIntValue("page");
        JSONArray list = json.getJSONArray("list");
        // no more older messages to pull once the last page is reached
        if (((currentPage == pageCount) && (currentPage != 0)) || (list == null))
          this.activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        else
          this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Page 1 starts the list over; later pages add older messages above what is already shown.
        if (this.activity.page == 1)
          this.activity.messages.clear();
        ChatSession session = this.activity.chatSession;
        if (json != null)
        {
          try
          {
            JSONObject targetUser = json.getJSONObject("targetUser");
            if (targetUser != null)
            {
              session.uid = targetUser.getString("uid");
              session.avatar = targetUser.getString("avatar");
              session.nickname = targetUser.getString("nickname");
            }
            if (session.messages == null)
              session.messages = new ArrayList<>();
            // session.messages is reused and cleared for each page, so it holds only the current
            // page.
            session.messages.clear();
            JSONArray messageArray = json.getJSONArray("list");
            if (messageArray != null)
            {
              for (int i = 0; i < messageArray.size(); i++)
              {
                ChatMessage2 message = new ChatMessage2();
                JSONObject messageObject = (JSONObject)messageArray.get(i);
                try
                {
                  // Every message, the user's own included, gets the target user's uid, avatar and
                  // nickname. Type 1 marks the user's own messages and 0 the other side's.
                  if (targetUser != null)
                  {
                    message.userId = targetUser.getString("uid");
                    message.avatar = targetUser.getString("avatar");
                    message.nickname = targetUser.getString("nickname");
                  }
                  if (messageObject != null)
                  {
                    message.id = messageObject.getString("id");
                    message.content = messageObject.getString("content");
                    message.mine = messageObject.getBooleanValue("me");
                    message.createdAt = messageObject.getString("createdAt");
                    message.time = messageObject.getString("time");
                    if (message.mine)
                      message.type = 1;
                    else
                      message.type = 0;
                  }
                }
                catch (Exception e)
                {
                  // A failure inside one item is logged, and that message is still added, partly
                  // filled.
                  e.printStackTrace();
                }
                session.messages.add(message);
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        this.activity.messages.addAll(0, this.activity.chatSession.messages);
        this.activity.adapter.notifyDataSetChanged();
        // On page 1 the list jumps to the bottom. On later pages, selecting the count of prepended
        // messages, say 20, lands on index 20, the message that was on top before.
        if (this.activity.page == 1)
          ((ListView)this.activity.listView.getRefreshableView()).setSelection(this.activity.listView.getBottom());
        else
          ((ListView)this.activity.listView.getRefreshableView()).setSelection(this.activity.chatSession.messages.size());
        ++this.activity.page;
      }
      else
        ErrorHandler.handleError(this.activity, code, data);
    }
    else if (tag == "send")
    {
      if ((code == 200) && (data != null))
      {
        JSONObject json = (JSONObject)data;
        ChatMessage2 message = new ChatMessage2();
        message.id = json.getString("id");
        message.type = 1;
        message.mine = true;
        // The text that was sent, not what the edit box holds now.
        message.content = this.activity.sentContent;
        this.activity.messages.add(message);
        this.activity.adapter.notifyDataSetChanged();
        ((ListView)this.activity.listView.getRefreshableView()).setSelection(this.activity.listView.getBottom());
        this.activity.pushMessage();
        this.activity.messageInput.setText("");
      }
      else
        ErrorHandler.handleError(this.activity, code, data);
      // sending is cleared on success and failure alike, so another send can start.
      this.activity.sending = false;
    }
  }
}
