/*
 * Lets the user pick a topic, shown as a list of Circle items. start opens it for a result with
 * request code 1, which AskActivty.onActivityResult reads. onCreate binds the pull-to-refresh
 * list, wires the background, close and row listeners, and queues a BrandListRequest to topic/all
 * for page 1. The request's handlers are tagged "all" and report to responseListener. The topics
 * list is the same instance the adapter reads, so changes to it show up once the adapter is
 * refreshed. completeRefresh ends the pull-to-refresh animation.
 */
package com.alsario.alsario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.BrandFetchResponseHandler;
import com.alsario.alsario.data.BrandListRequest;
import com.alsario.alsario.data.PublicBrandRetryErrorListener;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class ChooseTopicListActivity extends BaseActivity {

    /**
     * Passed by reference into TopicAdapter, so adding to or clearing this list changes what the
     * adapter shows.
     */
    List<Circle> topics = new ArrayList();
    TopicAdapter topicAdapter;

    /**
     * 话题列表的上拉下拉刷新控件
     */
    PullToRefreshListView listView;

    /**
     * 记录话题列表当前的页码，从1开始
     */
    int page = 1;

    /**
     * Built during field initialisation with this activity and passed to the request's success and
     * error handlers in onCreate.
     */
    ResultCallback responseListener = new TopicListResponseListener(this);

    /**
     * Request code 1 is the only code AskActivty.onActivityResult handles.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseTopicListActivity.class), 1);
    }

    /**
     * Does nothing when the list view is null, such as when the layout lacks R.id.listView.
     */
    static void completeRefresh(ChooseTopicListActivity activity) {
        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_topic);
        listView = ((PullToRefreshListView) findViewById(R.id.listView));
        findViewById(R.id.rl_bg).setOnClickListener(new ChooseTopicBackClickListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new ChooseTopicCloseClickListener(this));
        topicAdapter = new TopicAdapter(this, topics);
        // All list wiring is skipped when the view is missing, but the request below is still
        // queued.
        if (listView != null) {
            listView.setOnItemClickListener(new TopicItemClickListener(this));
            listView.setAdapter(topicAdapter);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        TopicDataManager instance = TopicDataManager.getInstance();
        String sessionId = AppContext.getInstance().getSessionId();
        // The page is read once here, so this first request always asks for page 1.
        int currentPage = page;
        ResultCallback callback = responseListener;
        String url = ApiUrls.getBaseUrl() + "topic/all";
        BrandListRequest request = new BrandListRequest(instance, url, new BrandFetchResponseHandler(instance, callback, "all"),
                new PublicBrandRetryErrorListener(instance, "all", callback), sessionId, currentPage);
        // The tag "topic/all" is set on the request before it is queued.
        request.setTag("topic/all");
        instance.requestManager.addToQueue(request);

    }

    /**
     * Caches a row's child views in the row's tag so that findViewById runs only when a row is
     * first inflated.
     */
    public final class TopicViewHolder {
        public RelativeLayout followManLayout;
        public ImageView iconView;
        public TextView focusNumView, infoView, titleView, viewButton;
    }

    public final class TopicAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Built once per adapter: 200 and a grey rounded shape go to ImageOptionsFactory.create.
         */
        private DisplayImageOptions options = ImageOptionsFactory.create(200, R.drawable.shape_grey_bg_circle_corners);
        private List<Circle> topics;

        public TopicAdapter(Context context, List<Circle> items) {
            inflater = LayoutInflater.from(context);
            topics = items;
        }

        /**
         * Returns 0 for a null list, so the list view shows no rows.
         */
        public final int getCount() {
            if (topics != null)
                return topics.size();
            return 0;
        }

        /**
         * Returns null outside 0..count-1; with three topics, position 3 or -1 gives null.
         */
        public final Object getItem(int position) {
            if ((position < getCount()) && (position >= 0) && (topics != null))
                return topics.get(position);
            return null;
        }

        /**
         * The row position is used as the id, so ids are not stable when the list changes.
         */
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Views are reused through the holder in the tag, so every field must be set again or
         * reset on each bind. Empty fields are cleared so a reused row shows no old data.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            TopicViewHolder holder;
            // The row is inflated with a null parent and is bound to the holder only on this first
            // pass.
            if (convertView == null) {
                holder = new TopicViewHolder();
                convertView = inflater.inflate(R.layout.list_item_topic, null);
                holder.iconView = ((ImageView) convertView.findViewById(R.id.icon));
                holder.titleView = ((TextView) convertView.findViewById(R.id.title));
                holder.infoView = ((TextView) convertView.findViewById(R.id.info));
                holder.focusNumView = ((TextView) convertView.findViewById(R.id.focus_num));
                holder.viewButton = ((TextView) convertView.findViewById(R.id.view_btn));
                holder.followManLayout = ((RelativeLayout) convertView.findViewById(R.id.rl_follow_man));
                convertView.setTag(holder);
            } else {
                holder = (TopicViewHolder) convertView.getTag();
            }
            // Binding is skipped when the list or the item is null, but the follower row below is
            // still hidden for every row.
            if ((this.topics != null) && (this.topics.get(position) != null)) {
                Circle topicInfo = topics.get(position);

                // Passing a null URI clears the image on a reused row; the options still apply.
                if (!TextUtils.isEmpty(topicInfo.avatar))
                    ImageLoader.getInstance().displayImage(topicInfo.avatar, holder.iconView, options, null);
                else
                    ImageLoader.getInstance().displayImage(null, holder.iconView, options, null);
                if (!TextUtils.isEmpty(topicInfo.name))
                    holder.titleView.setText(topicInfo.name);
                else
                    holder.titleView.setText("");
                if (!TextUtils.isEmpty(topicInfo.followCount))
                    holder.focusNumView.setText(topicInfo.followCount);
                else
                    holder.focusNumView.setText("");
                if (!TextUtils.isEmpty(topicInfo.description))
                    holder.infoView.setText(topicInfo.description);
                else
                    holder.infoView.setText("");
                // The view button and the follower row are always hidden in this picker.
                holder.viewButton.setVisibility(View.GONE);
            }
            holder.followManLayout.setVisibility(View.GONE);
            return convertView;
        }
    }
}
