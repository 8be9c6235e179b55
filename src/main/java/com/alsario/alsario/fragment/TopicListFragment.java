/*
 * Lists the topics a user follows, with a follow button on each row. The constructor prepares the
 * shared topics list and a FollowHandler. loadData reads the target user id, binds views through
 * getView(), wires the TopicListAdapter, the item-click and refresh listeners and the empty-state
 * text, then calls loadTopics. loadTopics asks TopicDataManager for the followed topics of userId
 * at the current page and sends the result to topicCallback. updateFollowCount reports a count to
 * the host's tab listener under tab 3. TopicListAdapter binds each Circle through a ViewHolder and
 * attaches a FollowButtonClickListener to the row's follow button.
 */
package com.alsario.alsario.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.activity.UserDynamicActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends BaseFragment {
    TopicListAdapter adapter;
    /**
     * FollowHandler built with this fragment when the fragment is constructed.
     */
    Handler handler;
    PullToRefreshListView listView;
    /**
     * The same list instance is given to the adapter, so rows change only when this list is
     * changed in place.
     */
    List<Circle> topics;

    private Button noContentButton;
    private RelativeLayout noContentLayout;
    private TextView noContentText;
    private ImageView noContentImage;

    PersonalDynamicFragment.OnTabListener tabListener;
    int page = 1;
    int followCount = -1;
    /**
     * Count used for the tab label when viewing another user's topics; it stays 0 until something
     * assigns it.
     */
    int followedCount = 0;
    String userId;

    /**
     * Created with the fragment and used for every followed-topics request.
     */
    ResultCallback topicCallback = new TopicListResponseListener(this);

    /**
     * The list and the handler exist before any lifecycle callback, so the adapter and callbacks
     * can use them from the first call.
     */
    public TopicListFragment() {
        topics = new ArrayList<>();
        handler = new FollowHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are later found through getView(), which returns this inflated view only after
        // onCreateView has returned it.
        return inflater.inflate(R.layout.fragment_topic_list, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Only UserDynamicActivity hosts are cast, and they are cast to
            // PersonalDynamicFragment's listener type; other hosts leave tabListener null.
            if (activity instanceof UserDynamicActivity) {
                tabListener = (PersonalDynamicFragment.OnTabListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnTabListener");
        }
    }

    @Override protected final void loadData() {
        if (getArguments() != null) {
            // Falls back to the session user when "extra_id" is missing; with no arguments bundle,
            // userId stays null.
            userId =
                getArguments().getString("extra_id", AppContext.getInstance().getSessionId());
        }

        listView = (PullToRefreshListView) getView().findViewById(R.id.listView);
        noContentLayout = (RelativeLayout) getView().findViewById(R.id.rl_no_content_tip);
        noContentText = (TextView) getView().findViewById(R.id.rl_no_content_tv);
        noContentButton = (Button) getView().findViewById(R.id.rl_no_content_btn);
        noContentImage = (ImageView) getView().findViewById(R.id.rl_no_content_iv);

        adapter = new TopicListAdapter(getActivity(), topics);
        // The adapter and listeners are attached only when the layout contains the list view.
        if (listView != null) {
            listView.setOnItemClickListener(new TopicItemClickListener(this));
            listView.setAdapter(adapter);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new TopicListRefreshListener(this));
        }

        String noContentContent = "";
        // On the viewer's own profile the tip offers a visible button with a click listener; for
        // another user the button is hidden.
        if (AppContext.getInstance().getSessionId().equals(userId)) {
            noContentContent = getString(R.string.tip_no_content_self_topic);
            noContentButton.setText(R.string.have_a_look);
            noContentButton.setVisibility(View.VISIBLE);
            noContentButton.setOnClickListener(new TopicListLoginClickListener(this));
        } else {
            noContentContent = getString(R.string.tip_no_content_him_topic);
            noContentButton.setVisibility(View.GONE);
        }

        noContentText.setText(noContentContent);
        noContentImage.setImageResource(R.mipmap.empty_dongtai);
        // Starts with the list visible while the first page loads.
        showEmptyState(false);

        loadTopics();
    }

    public final void loadTopics() {
        // Sends the viewer's session id, the profile owner's userId and the current page, and the
        // response goes to topicCallback.
        TopicDataManager.getInstance()
            .getFollowedTopics("getFollowedTopic", AppContext.getInstance().getSessionId(), userId,
                page, topicCallback);
    }

    final void showEmptyState(boolean status) {
        // true shows the tip layout and image and hides the list, and false does the reverse; the
        // fields must already be bound by loadData.
        if (status) {
            noContentLayout.setVisibility(View.VISIBLE);
            noContentImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            noContentImage.setVisibility(View.GONE);
        }
    }

    // On the own profile the count is taken from the loaded list, otherwise from the server value
    static void updateFollowCount(TopicListFragment fragment) {
        // Does nothing when the host is not a tab listener. Example: on the viewer's own profile,
        // relation types Follow, UnFollow, Follow report "2". On another profile, followedCount is
        // reported as is. Tab index 3 tells the listener which tab to update.
        if (fragment.tabListener != null) {
            int count;
            if (AppContext.getInstance().getSessionId().equals(fragment.userId)) {
                count = 0;
                for (int index = 0; index < fragment.topics.size(); index++) {
                    if ("Follow".equals(fragment.topics.get(index).relationType)) {
                        count++;
                    }
                }
            } else {
                count = fragment.followedCount;
            }
            fragment.tabListener.onTabUpdate(3, String.valueOf(count));
        }
    }

    static void stopRefreshing(TopicListFragment fragment) {
        // Guards against a call that comes before loadData has bound listView.
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
    }

    static int resetPage(TopicListFragment fragment) {
        // Returns the new value so a caller can use it directly.
        fragment.page = 1;
        return 1;
    }

    /**
     * Inner class so that row binding can use the fragment's getResources() for strings and
     * colours.
     */
    public final class TopicListAdapter extends BaseAdapter {
        final TopicListFragment fragment = TopicListFragment.this;
        /**
         * One set of display options shared by the icon of every row.
         */
        private DisplayImageOptions imageOptions =
            ImageOptionsFactory.buildOptions(200, R.drawable.shape_grey_bg_circle_corners);
        private LayoutInflater inflater;
        /**
         * Same list as the fragment's topics, so a change there plus notifyDataSetChanged
         * refreshes the rows.
         */
        private List<Circle> topics;

        public TopicListAdapter(Context context, List<Circle> topics) {
            this.inflater = LayoutInflater.from(context);
            this.topics = topics;
        }

        @Override public final int getCount() {
            // A null list counts as empty, so the list view shows no rows instead of failing.
            return this.topics != null ? this.topics.size() : 0;
        }

        @Override public final Object getItem(int position) {
            // Returns null instead of throwing for a negative position, a position past the end or
            // a null entry; for example, position 5 with 3 topics gives null.
            return (position < getCount()) && (position >= 0) && (topics != null)
                && (topics.get(position) != null) ? topics.get(position) : null;
        }

        @Override public final long getItemId(int position) {
            // Row ids are plain positions, so they shift when items are inserted or removed.
            return position;
        }

        @Override public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled, so every view that is set must also be reset; an empty field
            // clears what the recycled row had.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.list_item_topic, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.info = (TextView) convertView.findViewById(R.id.info);
                holder.focusNum = (TextView) convertView.findViewById(R.id.focus_num);
                holder.viewButton = (TextView) convertView.findViewById(R.id.view_btn);
                holder.followContainer =
                    (RelativeLayout) convertView.findViewById(R.id.rl_follow_man);
                holder.followIcon = (ImageView) convertView.findViewById(R.id.iv_follow_man);
                // The holder is stored on the row so that a recycled row skips the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row fields are bound only for a non-null entry.
            if (topics != null && topics.get(position) != null) {
                Circle circle = this.topics.get(position);
                if (!TextUtils.isEmpty(circle.avatar)) {
                    ImageLoader.getInstance().displayImage(circle.avatar, holder.icon, imageOptions, null);
                } else {
                    // Cancels any pending load on this recycled icon so that an earlier
                    // asynchronous image cannot appear over the cleared view.
                    ImageLoader.getInstance().cancelDisplayTask(holder.icon);
                    holder.icon.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(circle.name)) {
                    holder.title.setText(circle.name);
                } else {
                    holder.title.setText("");
                }
                if (!TextUtils.isEmpty(circle.followCount)) {
                    holder.focusNum.setText(circle.followCount);
                } else {
                    holder.focusNum.setText("");
                }
                if (!TextUtils.isEmpty(circle.description)) {
                    holder.info.setText(circle.description);
                } else {
                    holder.info.setText("");
                }
                if (!TextUtils.isEmpty(circle.relationType)) {
                    // The row position is stored as the follow container's tag only when a
                    // relation type is present; otherwise the container keeps whatever tag it had.
                    holder.followContainer.setTag(position);
                }
                // A missing relation is shown like "UnFollow"
                if ("Follow".equals(circle.relationType)) {
                    holder.viewButton.setText(getResources().getString(R.string.already_follow_str));
                    holder.viewButton.setTextColor(getResources().getColor(R.color.color_btn_text));
                    holder.followContainer.setBackgroundResource(R.drawable.selector_btn_grey_shape);
                    holder.followIcon.setBackgroundResource(R.mipmap.follow_status_following);
                } else if (TextUtils.isEmpty(circle.relationType)
                    || "UnFollow".equals(circle.relationType)) {
                    holder.viewButton.setText(R.string.follow);
                    holder.viewButton.setTextColor(getResources().getColor(R.color.color_btn_745f0b));
                    holder.followContainer.setBackgroundResource(R.drawable.selector_btn_yellow_shape);
                    holder.followIcon.setBackgroundResource(R.mipmap.yellow_follow_small);
                }
            }
            // Attached on every bind with a new listener that receives this adapter, whether or
            // not the row's data was bound.
            holder.followContainer.setOnClickListener(new FollowButtonClickListener(this));
            return convertView;
        }
    }

    /**
     * Holds the views of one row, looked up once when the row is inflated and reused through the
     * row's tag.
     */
    public final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView info;
        public TextView focusNum;
        public TextView viewButton;
        public RelativeLayout followContainer;
        public ImageView followIcon;
    }
}
