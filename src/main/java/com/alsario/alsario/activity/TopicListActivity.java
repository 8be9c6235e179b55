/*
 * Lists the topics a user follows, one row per Circle with avatar, name, follower count,
 * description and a follow-state button. The list is fetched again on every resume for the uid
 * taken from the launch intent, with a callback bound to this activity. The adapter reads the
 * activity's own topics list, so the rows show whatever that list holds. Row clicks, button
 * clicks, a handler and a follow-state callback are separate classes built with this activity.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class TopicListActivity extends BaseActivity {

    private ListView listView;
    /**
     * Starts at -1, outside any valid row position.
     */
    int selectedPosition = -1;
    TopicAdapter adapter;

    /**
     * Guards against a missing title view, so setting the title never fails when the header view
     * was not found.
     */
    @Override
    protected final void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    List<Circle> topics = new ArrayList<Circle>();
    private String topicTargetUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter is built before the header. The null check on listView lets the layout lack
        // a list without failing here.
        adapter = new TopicAdapter(this, topics);
        if (listView != null) {
            listView.setOnItemClickListener(new TopicItemClickListener2(this));
            listView.setAdapter(adapter);
        }

        initHeader();

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("topic_title");
            if (!TextUtils.isEmpty(title)) {
                // The intent title is formatted into the head title string resource instead of
                // shown raw; an empty or missing title keeps the default.
                setTitleText(getResources().getString(R.string.head_title_str, title));
            }
            String targetUid = intent.getStringExtra("topic_target_uid");
            // Only a non-empty uid is stored, so topicTargetUid stays null when none is passed,
            // and that null goes into the request.
            if (!TextUtils.isEmpty(targetUid)) {
                this.topicTargetUid = targetUid;
            }
        }

    }
    
    protected void onResume() {
        super.onResume();
        // Requesting here instead of in onCreate reloads the list each time the screen returns to
        // the foreground.
        TopicDataManager.getInstance().getFollowedTopics("getFollowedTopic", AppContext.getInstance().getSessionId(), topicTargetUid, 1,
                followCallback);
    }

    /**
     * These callbacks and the handler are field initializers, so they exist before onCreate or
     * onResume first use them.
     */
    ResultCallback followCallback = new FollowedTopicCallback(this);

    Handler handler = new TopicListHandler(this);

    ResultCallback followTopicCallback = new TopicFollowStateCallback(this);

    public final class TopicAdapter extends BaseAdapter {
        final TopicListActivity activity = TopicListActivity.this;

        private LayoutInflater inflater;
        private List<Circle> topics;

        public TopicAdapter(Context context, List<Circle> topics) {
            inflater = LayoutInflater.from(context);
            // Stores the caller's list reference, not a copy, so changes to the activity's topics
            // show through this adapter.
            this.topics = topics;
        }

        public final int getCount() {
            return topics != null ? topics.size() : 0;
        }

        public final Object getItem(int position) {
            // Out-of-range positions and a null list give null instead of throwing.
            return (position < getCount() && position >= 0 && topics != null) ? topics.get(position) : null;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // View holder pattern: a fresh row is inflated and its child views are cached in the
            // tag, and a recycled row reuses them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item_topic, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.infoView = (TextView) convertView.findViewById(R.id.info);
                holder.focusNumView = (TextView) convertView.findViewById(R.id.focus_num);
                holder.viewButton = (TextView) convertView.findViewById(R.id.view_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Empty fields are cleared, so a recycled row shows none of the previous topic's data.
            if (topics != null && topics.get(position) != null) {
                Circle topic = topics.get(position);
                if (!TextUtils.isEmpty(topic.avatar)) {
                    ImageLoader.getInstance().displayImage(topic.avatar, holder.iconView, ImageOptionsFactory.createOptions(200, R.mipmap.bg_auth_logo), null);
                } else {
                    ImageLoader.getInstance().displayImage(null, holder.iconView, ImageOptionsFactory.createOptions(200, R.mipmap.bg_auth_logo), null);
                }
                if (!TextUtils.isEmpty(topic.name)) {
                    holder.titleView.setText(topic.name);
                } else {
                    holder.titleView.setText("");
                }
                if (!TextUtils.isEmpty(topic.followCount)) {
                    holder.focusNumView.setText(topic.followCount);
                } else {
                    holder.focusNumView.setText("");
                }
                if (!TextUtils.isEmpty(topic.description)) {
                    holder.infoView.setText(topic.description);
                } else {
                    holder.infoView.setText("");
                }
                if (!TextUtils.isEmpty(topic.relationType)) {
                    // The button's tag carries the row position and is set only when a relation
                    // type is present.
                    holder.viewButton.setTag(Integer.valueOf(position));
                    // Follow gives the grey already-followed style, and UnFollow gives white
                    // follow text on the yellow background; other values change nothing.
                    if ("Follow".equals(topic.relationType)) {
                        holder.viewButton.setText(getResources().getString(R.string.already_follow_str));
                        holder.viewButton.setTextColor(getResources().getColor(R.color.color_btn_text));
                        holder.viewButton.setBackgroundResource(R.drawable.selector_btn_grey_shape);
                    } else if ("UnFollow".equals(topic.relationType)) {
                        holder.viewButton.setTextColor(Color.WHITE);
                        holder.viewButton.setText(getResources().getString(R.string.follow_str));
                        holder.viewButton.setBackgroundResource(R.drawable.selector_btn_yellow_shape);
                    }
                }
            }
            // A new listener is attached on every bind, whether or not the row has a topic.
            holder.viewButton.setOnClickListener(new TopicFollowButtonClickListener(this));
            return convertView;
        }
    }

    /**
     * Holds one row's child views, so getView looks them up only when a row is first inflated.
     */
    public final class ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView infoView;
        public TextView focusNumView;
        public TextView viewButton;
    }
}
