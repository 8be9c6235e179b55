/*
 * Binds a list of Circle objects to gallery cells, each showing an avatar image and a name. Names
 * of featured circles are drawn in a darker color than the rest. A null circle hides its cell.
 * setItems swaps the backing list but does not refresh the view itself.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

public final class GalleryAdapter extends ListBaseAdapter {

    /**
     * Used only to look up the text colors.
     */
    private Context hostContext;

    public GalleryAdapter(Context context, List<Circle> circles) {
        super(context, circles);
        hostContext = context;
    }

    /**
     * Built once per adapter and shared by every cell's image load.
     */
    private DisplayImageOptions imageOptions = ImageOptionsFactory
            .createOptions(200, R.drawable.shape_grey_bg_circle_corners);

    /**
     * Replaces the list only; the caller must still call notifyDataSetChanged for the grid to
     * redraw.
     */
    public final void setItems(List<Circle> items) {
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GalleryHolder holder = null;
        // A TextView convertView is treated like null: a fresh cell is inflated and a new holder
        // is stored as its tag.
        if (convertView == null || convertView instanceof TextView) {
            holder = new GalleryHolder();
            convertView = inflater.inflate(R.layout.activity_index_gallery_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            holder.text = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
            convertView.setTag(holder);
        }
        // If items is null or position is out of range, the view is returned without new data
        // bound.
        if (items != null && position >= 0 && position < getCount()) {
            holder = (GalleryHolder) convertView.getTag();
            final Circle circle = (Circle) getItem(position);
            if (circle == null) {
                // A null circle hides the whole cell.
                convertView.setVisibility(View.GONE);
            } else {
                // An empty avatar or name clears what the reused view showed before.
                if (!TextUtils.isEmpty(circle.avatar)) {
                    ImageLoader.getInstance().displayImage(circle.avatar, holder.image, imageOptions, null);
                } else {
                    // Cancels any pending load on this recycled image, so a previous circle's
                    // avatar cannot arrive after it has been cleared.
                    ImageLoader.getInstance().cancelDisplayTask(holder.image);
                    holder.image.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(circle.name)) {
                    holder.text.setText(circle.name);
                } else {
                    holder.text.setText("");
                }
                // Featured circles get the dark name color and all others get grey. Setting the
                // color on every bind keeps a recycled cell from keeping the previous circle's
                // color.
                if (circle.featured) {
                    holder.text.setTextColor(hostContext.getResources().getColor(R.color.color_black_363636));
                } else {
                    holder.text.setTextColor(hostContext.getResources().getColor(R.color.color_grey_999999));
                }
            }
        }
        return convertView;
    }

    static final class GalleryHolder {
        //圈子头像
        ImageView image;
        //圈子名字
        TextView text;
    }
}
