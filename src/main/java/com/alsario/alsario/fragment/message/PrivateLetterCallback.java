/*
 * Handles the server reply for the private-letter conversation list. Each JSON entry becomes a
 * ChatMessage that is appended to the fragment's chatList, and the adapter is then refreshed. The
 * callback reads and writes the fragment's listView, page counter, chatList and adapter directly,
 * so it must run where those are safe to touch. The page counter decides whether the list is
 * rebuilt or extended, and the reply's page numbers decide whether loading more is still offered.
 * Failed replies are passed to ErrorHandler.
 */
package com.alsario.alsario.fragment.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.user.tag.ChatMessage;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.KeyValue;

import de.greenrobot.event.EventBus;

final class PrivateLetterCallback implements ResultCallback {
    final PrivateLetterFragment fragment;

    PrivateLetterCallback(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String action, int code, Object result) {
        // The refresh indicator is stopped before any check, so it ends on success, on failure and
        // for any other action alike.
        this.fragment.listView.onRefreshComplete();
        if(action == "getUserList") {
            if(code == 200 && result != null) {
                JSONObject response = (JSONObject)result;
                int pages = response.getIntValue("pages");
                int currentPage = response.getIntValue("page");
                JSONArray list = response.getJSONArray("list");
                // Pulling up for more is only offered while further pages remain
                if(currentPage == pages && currentPage != 0 || list == null) {
                    // For example, page 3 of 3 leaves only pull-down refresh and page 1 of 3
                    // enables both directions. Page 0 with pages 0 keeps both, because the check
                    // needs a nonzero current page.
                    this.fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    this.fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // A page counter of 1 means a first load or a refresh, so the old rows are dropped
                // before appending and a feed update event carrying 2 is posted.
                if(this.fragment.page == 1) {
                    EventBus.getDefault().post(new KeyValue("EVT_MESSAGE_FEED_UPDATE", 2));
                    this.fragment.chatList.clear();
                }
                // The counter rises after every successful reply, so the next request asks for the
                // following page even when this list came back empty.
                ++this.fragment.page;
                ChatMessage message;
                if(list != null) {
                    for(int i = 0; i < list.size(); ++i) {
                        JSONObject item = (JSONObject)list.get(i);
                        message = new ChatMessage();
                        // A null entry still adds a blank ChatMessage, so each entry in the reply
                        // adds exactly one row.
                        if(item != null) {
                            // On a parsing exception, the fields read so far stay set and the
                            // message is still added.
                            try {
                                message.id = item.getString("id");
                                message.targetUid = item.getString("uid");
                                message.avatar = item.getString("avatar");
                                message.nickname = item.getString("nickname");
                                message.content = item.getString("contentShort");
                                String unReadCount = item.getString("unReadCount");
                                // A missing unread count becomes "0", so the row never holds null
                                // there.
                                if(unReadCount == null) {
                                    unReadCount = "0";
                                }

                                message.unreadCount = unReadCount;
                                message.time = item.getString("time");
                                message.replied = item.getBooleanValue("me");
                                message.createdAt = "createdAt";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        this.fragment.chatList.add(message);
                    }
                }

                // The adapter is notified once, after all rows are added, rather than once per
                // row.
                this.fragment.adapter.notifyDataSetChanged();
            } else if(ErrorHandler.handleError(this.fragment.getActivity(), code, result)) {
            }
        }

    }
}
