/*
 * Opens the brand or product detail screen for a tapped grid cell, chosen by the fragment's type.
 */
package com.alsario.alsario.fragment.discover;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.activity.BrandDetailActivity;
import com.alsario.alsario.activity.ProductDetailActivity;
import com.alsario.alsario.model.Product;
import com.alsario.alsario.model.Topic;

final class UnderTopicItemClickListener implements AdapterView.OnItemClickListener
{
    final UnderTopicListFragment owner;

    UnderTopicItemClickListener(UnderTopicListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (UnderTopicListFragment.TYPE_BRANDS == owner.type) {
            // position indexes items directly, unlike the topic and user lists. For TYPE_BRANDS
            // every entry must be a Topic, including the two empty Topic entries the response
            // listener puts at positions 0 and 1.
            Topic topic = (Topic) owner.items.get(position);
            BrandDetailActivity.start(owner.getActivity(), topic);
        } else if (UnderTopicListFragment.TYPE_COMMODITIES == owner.type) {
            // For TYPE_COMMODITIES every entry must be a Product, the two leading empty ones
            // included.
            Product commodity = (Product) owner.items.get(position);
            ProductDetailActivity.start(owner.getActivity(), commodity);
        }
    }

}
