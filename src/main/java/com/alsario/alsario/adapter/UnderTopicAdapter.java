/*
 * List adapter for the brand and commodity rows of a topic list. The constructor's fromType picks
 * the item class each position is cast to: Topic for brands, Product for commodities. getView
 * inflates a row and tags it with a BrandViewHolder, or reuses a recycled row. It then fills the
 * title, review and follow counts, cover image and star rating from the item. items, inflater,
 * context and getCount come from ListBaseAdapter.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.fragment.discover.UnderTopicListFragment;
import com.alsario.alsario.model.Product;
import com.alsario.alsario.model.Topic;
import com.alsario.alsario.view.ImageOptionsFactory;
import com.alsario.alsario.util.view.StarViewHelper;

import java.util.ArrayList;
import java.util.List;

public final class UnderTopicAdapter extends ListBaseAdapter
{

    /**
     * Shared image loader options used for every cover image.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Compared with the UnderTopicListFragment type constants; any other value leaves every row
     * unfilled.
     */
    private int                 type;

    public UnderTopicAdapter(Context context, List<Object> items, int fromType)
    {
        super(context, items);
        imageOptions = ImageOptionsFactory.getOptions();
        type = fromType;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        // A recycled view that is a TextView does not carry a BrandViewHolder tag from this
        // method, so a fresh row is inflated in its place.
        if (view == null || (view instanceof TextView))
        {
            final BrandViewHolder holder = new BrandViewHolder();
            view = inflater.inflate(R.layout.list_item_brand, viewGroup, false);
            holder.background = (ImageView) view.findViewById(R.id.bg_brand);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.focusCount = (TextView) view.findViewById(R.id.tv_focus_num);
            holder.commentCount = (TextView) view.findViewById(R.id.tv_comment_num);
            holder.starLayout = (LinearLayout) view.findViewById(R.id.ll_star);
            holder.score = (TextView) view.findViewById(R.id.tv_score);
            view.setTag(holder);
        }
        // Out-of-range positions return the view without binding instead of throwing.
        if (items != null && position >= 0 && position < getCount())
        {
            // Brand and commodity lists leave their first two positions unbound
            if (type == UnderTopicListFragment.TYPE_COMMODITIES
                    || type == UnderTopicListFragment.TYPE_BRANDS)
            {
                // For the two list types, positions 0 and 1 return before the holder is read, so
                // nothing on them is filled.
                if (position < 2)
                {
                    return view;
                }
            }
            final BrandViewHolder holder = (BrandViewHolder) view.getTag();
            if (type == UnderTopicListFragment.TYPE_BRANDS)
            {
                // Items must be Topic instances in brand mode, or this cast throws
                // ClassCastException.
                final Topic brand = (Topic) getItem(position);
                if (brand == null)
                {
                    view.setVisibility(View.GONE);
                }
                else
                {
                    holder.title.setText(brand.name);
                    // Each count is shown followed by a fixed text label.
                    holder.commentCount.setText(brand.reviewCount + "人点评");
                    holder.focusCount.setText(brand.followCount + "人关注");
                    ArrayList<String> images = brand.images;
                    // Only the first image is used; no image means the background keeps whatever
                    // it last showed.
                    if (images != null && !images.isEmpty() && images.get(0) != null)
                    {
                        ImageLoader.getInstance().displayImage(images.get(0), holder.background,
                                imageOptions, null);
                    }
                    // An empty or null score skips both the score text and the stars. A score that
                    // does not parse as a float throws NumberFormatException.
                    if (!TextUtils.isEmpty(brand.score))
                    {
                        holder.score.setText(brand.score);
                        StarViewHelper.showStars(context, holder.starLayout,
                                Float.parseFloat(brand.score));
                    }
                }
            }
            else if (type == UnderTopicListFragment.TYPE_COMMODITIES)
            {
                // In commodity mode the items must be Product instances; the binding is the same
                // as for brands, field by field.
                final Product brand = (Product) getItem(position);
                if (brand == null)
                {
                    view.setVisibility(View.GONE);
                }
                else
                {
                    holder.title.setText(brand.name);
                    holder.commentCount.setText(brand.reviewCount + "人点评");
                    holder.focusCount.setText(brand.followCount + "人关注");
                    ArrayList<String> images = brand.images;
                    if (images != null && !images.isEmpty() && images.get(0) != null)
                    {
                        ImageLoader.getInstance().displayImage(images.get(0), holder.background,
                                imageOptions, null);
                    }
                    if (!TextUtils.isEmpty(brand.score))
                    {
                        holder.score.setText(brand.score);
                        StarViewHelper.showStars(context, holder.starLayout,
                                Float.parseFloat(brand.score));
                    }
                }
            }
        }
        return view;
    }

    static final class BrandViewHolder
    {
        ImageView    background;
        TextView     title;
        TextView     focusCount;
        TextView     commentCount;
        LinearLayout starLayout;
        TextView     score;
    }
}
