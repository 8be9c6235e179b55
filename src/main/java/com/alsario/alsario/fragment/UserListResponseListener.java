/*
 * Handles list replies for UserListFragment across several request tags. On a 200 reply with a
 * result, it unwraps a nested data object for the search types and sets the pull mode from the
 * paging fields. It then resets the list on page 1, appends parsed UserProfile rows, advances page
 * and notifies the adapter. Other codes go to ErrorHandler.
 */
package com.alsario.alsario.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.ErrorHandler;

final class UserListResponseListener implements ResultCallback
{
    final UserListFragment owner;

    UserListResponseListener(UserListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResult(String tag, int errorCode, Object result)
    {
        // Runs first so the refresh indicator stops for every reply, whatever its tag or code.
        owner.stopRefreshing();
        // The == test matches by reference, so a tag only matches when it is the same String
        // object, such as the same interned literal.
        if (tag == "getFollows" || tag == "getFans"
                || tag == "getFans" || tag == "getFans"
                || tag == "getFans" || tag == "getFans"
                || tag == "search" || tag == "getAnswerAgreedUserList"
                || tag == "getCommonFollows")
        {
            if (errorCode == 200 && result != null)
            {
                JSONObject object = (JSONObject) result;
                if (UserListFragment.TYPE_SEARCH == owner.type || UserListFragment.TYPE_SEARCH_USER == owner.type) {
                    // Search replies nest the paging fields under data, so it is unwrapped before
                    // pages, page and list are read.
                    object = object.getJSONObject("data");
                }
                int maxPage = object.getIntValue("pages");
                int currentPageId = object.getIntValue("page");
                JSONArray array = object.getJSONArray("list");
                // Disable pulling from the end when the currentPageId is the last page
                if (currentPageId == maxPage && currentPageId != 0 || array == null) {
                    owner.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // On page 1 the list is always cleared. The empty state is only updated for the
                // follow, fans and search types listed, so other types keep it as it was.
                if (owner.page == 1)
                {
                    if (UserListFragment.TYPE_SELF_FOLLOW == owner.type || UserListFragment.TYPE_SELF_FANS == owner.type
                            || UserListFragment.TYPE_HIM_FANS == owner.type || UserListFragment.TYPE_HIM_FOLLOW == owner.type
                            || UserListFragment.TYPE_SEARCH == owner.type || UserListFragment.TYPE_SEARCH_USER == owner.type) {
                        if (array != null && array.size() != 0) {
                            owner.showEmptyState(false);
                        } else {
                            owner.showEmptyState(true);
                        }
                    }
                    owner.dataList.clear();
                }
                // page advances on every 200 reply, even when list is missing.
                owner.page++;
                if (array != null)
                {
                    for (int i = 0;i < array.size();i++)
                    {
                        JSONObject json = (JSONObject) array.get(i);
                        UserProfile profile = new UserProfile();
                        profile.fillFromJson(json);
                        // Each profile's tagCount is set to the fragment's current type.
                        profile.tagCount = owner.type;

                        // Do not list the current account itself for TYPE_SEARCH_USER
                        if (UserListFragment.TYPE_SEARCH_USER != owner.type || !AppContext.getInstance().getSessionId().equals(profile.uid)) {
                            // The current account is skipped only in user-search mode; every other
                            // type keeps all returned rows.
                            owner.dataList.add(profile);
                        }
                    }
                }
                // The adapter is notified even when list was null, so a page-1 reply without a
                // list shows the cleared rows.
                owner.adapter.notifyDataSetChanged();
            } else {
                // On failure page is left unchanged, so the next pull-up asks for the same page.
                boolean handle = ErrorHandler.handleError(owner.getActivity(), errorCode, result);
                if (handle) {
                    return;
                }
            }
        }
    }

}
