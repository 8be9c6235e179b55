/*
 * Binds a list of Circle items to rows that show an image, a hot marker, a name and an essence
 * text. Recycled rows are reused through a holder kept as the view's tag. Images load through
 * ImageLoader with one set of display options shared by every row.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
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

public final class TopicAdapter extends ListBaseAdapter
{
  	/**
  	 * Built once per adapter from ImageOptionsFactory, using size 200 and a grey rounded shape,
  	 * rather than once per row.
  	 */
  	private DisplayImageOptions displayOptions = ImageOptionsFactory.buildOptions(200, R.drawable.shape_grey_bg_circle_corners);

    public TopicAdapter(Context context, List<Circle> list) {
		super( context, list );
	}

	public View getView( int position, View convertView, ViewGroup parent ) {
        TopicViewHolder holder;
        // A recycled view that is a TextView is not reused, and a new row is inflated instead.
        // This way only views carrying a TopicViewHolder tag reach the cast below.
        if (convertView == null || convertView instanceof TextView) {
            holder = new TopicViewHolder();
            // Inflating against the parent without attaching it applies the layout's own params
            // for a list row.
            convertView=inflater.inflate( R.layout.list_item_topic_discover, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            holder.redDot = (ImageView) convertView.findViewById(R.id.red);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.numView = (TextView) convertView.findViewById(R.id.num);

            convertView.setTag(holder);
        }

        // Positions outside the list return the row without binding it.
        if (this.items == null || position < 0 || position >= getCount()) {
            return convertView;
        }

        TopicViewHolder viewHolder = (TopicViewHolder) convertView.getTag();
        Circle topic = (Circle) getItem(position);
        if (topic != null) {
            
            ImageLoader.getInstance().displayImage(topic.avatar, viewHolder.icon, this.displayOptions,null);

            // The marker is shown only for hot topics and is hidden otherwise, so a recycled row
            // does not keep it.
            if(topic.hot){
                viewHolder.redDot.setVisibility(View.VISIBLE);
            }else{
                viewHolder.redDot.setVisibility(View.GONE);
            }

            viewHolder.titleView.setText(topic.name);

            viewHolder.numView.setText(topic.essence);
        }else{
            // A null item hides the row instead of binding it.
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static final class TopicViewHolder {
        ImageView icon,redDot;
        TextView titleView,numView;

    }

	
}
