/*
 * Fills UnderTopicListFragment's items from a brand or commodity page reply. It ends the grid
 * refresh for any reply. On a 200 reply with a result, it clears items on page 1 and seeds two
 * empty entries of the matching type, then appends each list element parsed as a Topic or Product
 * by tag and notifies the adapter. A failed reply rolls page back by one.
 */
package com.alsario.alsario.fragment.discover;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Product;
import com.alsario.alsario.model.Topic;

final class UnderTopicResponseListener implements ResultCallback
{
    final UnderTopicListFragment owner;

    UnderTopicResponseListener(UnderTopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResult(String tag, int errorCode, Object result)
    {
        // Ends the refresh for every reply, before the tag is checked.
        if (owner.gridView != null) {
            owner.gridView.onRefreshComplete();
        }
        if (tag == "getBrands" || tag == "getCommodities")
        {
            if (errorCode == 200 && result != null)
            {
                JSONObject object = (JSONObject) result;
                int maxPage = object.getIntValue("pages");
                int currentPageId = object.getIntValue("page");
                JSONArray array = object.getJSONArray("list");
                // Disable pulling from the end when the currentPageId is the last page
                if (owner.type == UnderTopicListFragment.TYPE_BRANDS || owner.type == UnderTopicListFragment.TYPE_COMMODITIES) {

                } else {
                    // Only reached for types other than brands and commodities, whose mode stays
                    // PULL_FROM_END as loadData set it. Because && binds tighter than ||, a
                    // missing list also disables pulling from the end.
                    if (currentPageId == maxPage && currentPageId != 0 || array == null) {
                        owner.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        owner.gridView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
                // page was pre-incremented when the request was sent, so 1 here means the first
                // page and items are replaced, not appended.
                if (owner.page == 1)
                {
                    owner.items.clear();
                    // Two empty entries head the list, taking positions 0 and 1, which the click
                    // listener indexes directly.
                    if (owner.type == UnderTopicListFragment.TYPE_BRANDS) {
                        Topic topic = new Topic();
                        owner.items.add(topic);

                        Topic topic2 = new Topic();
                        owner.items.add(topic2);
                    } else if (owner.type == UnderTopicListFragment.TYPE_COMMODITIES) {
                        Product sample = new Product();
                        owner.items.add(sample);

                        Product sample2 = new Product();
                        owner.items.add(sample2);
                    }
                }
                if (array != null)
                {
                    for (int i = 0;i < array.size();i++)
                    {
                        JSONObject json = (JSONObject) array.get(i);
                        // The element type follows the tag, not owner.type.
                        if (tag.equals("getBrands"))
                        {
                            Topic brand = new Topic();
                            brand.parseJson(json);
                            owner.items.add(brand);
                        }else if (tag.equals("getCommodities"))
                        {
                            Product commodity = new Product();
                            commodity.parseJson(json);
                            owner.items.add(commodity);
                        }
                    }
                }
                owner.adapter.notifyDataSetChanged();
            } else {
                // Undoes the pre-increment so the next pull-up retries the same page; for example,
                // a failed page 2 leaves page at 1.
                owner.page--;
            }
        }
    }

}
