/*
 * Lists recommended users in a pull-to-refresh list, filtered by a topic the user can pick from a
 * horizontal strip above it. onCreate queues a topic request, and loadRecommendUsers queues paged
 * recommend-user requests on ExploreDataManager's requester; both deliver to requestCallback.
 * onClick handles a tapped topic: it clears the rows, stores the topic's id in topicId, marks that
 * topic as featured and reloads from page 1. The static helpers reset page and stop the refresh
 * indicator for code outside the class.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.GalleryAdapter;
import com.alsario.alsario.adapter.PersonAdapter;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.ExploreDataManager;
import com.alsario.alsario.data.RecommendUserErrorListener;
import com.alsario.alsario.data.RecommendUserRequest;
import com.alsario.alsario.data.RecommendUserResponseListener;
import com.alsario.alsario.data.TopicErrorListener;
import com.alsario.alsario.data.TopicRequest;
import com.alsario.alsario.data.TopicResponseListener;
import com.alsario.alsario.model.Circle;
import com.alsario.alsario.model.entity.User;
import com.alsario.alsario.net2.ApiUrls;
import com.alsario.alsario.ui.scrollpager.MyHorizontalScrollView;
import com.alsario.alsario.util.storage.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class GeekListActivity extends BaseActivity implements MyHorizontalScrollView.OnItemClickListener {
    PullToRefreshListView listView;
    /**
     * Holds the User rows shown by PersonAdapter, while users holds the topic Circles shown in the
     * strip.
     */
    ArrayList<User> topics = new ArrayList<>();
    PersonAdapter adapter;
    int page = 0;
    List<Circle> users = new ArrayList<>();
    MyHorizontalScrollView topicScrollView;
    private GalleryAdapter userAdapter;
    private String topicId;
    ResultCallback requestCallback = new GeekListCallback(this);

    /**
     * Sets page back to 0 and returns the new value.
     */
    static int resetPage(GeekListActivity activity) {
        activity.page = 0;
        return 0;
    }

    static void completeRefresh(GeekListActivity activity) {
        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }
    }

    /**
     * Copies name, avatar and id of each non-null Circle into three parallel lists. "length" is
     * the full size including null entries, so it can be larger than the lists. A null list puts
     * load_topic instead.
     */
    public static void launch(Context context, List<Circle> topic) {
        final Intent intent = new Intent(context, GeekListActivity.class);
        if (topic != null) {
            final ArrayList<String> topicNames = new ArrayList<>();
            final ArrayList<String> topicIcons = new ArrayList<>();
            final ArrayList<String> topicsId = new ArrayList<>();
            for (int i = 0; i < topic.size(); i++) {
                if (topic.get(i) != null) {
                    topicNames.add(topic.get(i).name);
                    topicIcons.add(topic.get(i).avatar);
                    topicsId.add(topic.get(i).id);
                }
            }
            intent.putExtra("length", topic.size());
            intent.putStringArrayListExtra("topic_list_name", topicNames);
            intent.putStringArrayListExtra("topic_list_icon", topicIcons);
            intent.putStringArrayListExtra("topic_list_id", topicsId);
        } else {
            intent.putExtra("load_topic", true);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_list);

        if (getIntent() != null) {
            // users is cleared before the topic request is queued, and the request is tagged with
            // its path in the queue.
            users.clear();
            ExploreDataManager dm = ExploreDataManager.getInstance();
            ResultCallback callback = requestCallback;
            String url = ApiUrls.getBaseUrl() + "explore/topic";
            com.android.volley.Request request = new TopicRequest(dm, url,
                    new TopicResponseListener(dm, callback, "topic"), new TopicErrorListener(dm, "topic", callback));
            request.setTag("explore/topic");
            dm.requester.addToQueue(request);
        }

        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        topicScrollView = (MyHorizontalScrollView) findViewById(R.id.scroll_image);


        initHeader();
        setTitleText(getString(R.string.geek_title_str));

        adapter = new PersonAdapter(this, topics);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new GeekListRefreshListener(this));

        View emptyTipView = LayoutInflater.from(this).inflate(R.layout.layout_no_content_tip, null);
        if (emptyTipView != null) {
            TextView tip_comment = (TextView) emptyTipView.findViewById(R.id.rl_no_content_tv);
            tip_comment.setText("没有推荐的达人");
            ImageView ivEmpty = (ImageView) emptyTipView.findViewById(R.id.rl_no_content_iv);
            ivEmpty.setImageResource(R.mipmap.empty_search);
            listView.setEmptyView(emptyTipView);
        }

        if (users != null && users.size() > 0) {
            setupUserList();
        }

        loadRecommendUsers();

        topicScrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * Pre-increments page, so the first call after a reset asks for page 1; topicId stays null
     * until onClick sets it.
     */
    final void loadRecommendUsers() {
        ExploreDataManager dm = ExploreDataManager.getInstance();
        String uid = CacheManager.getInstance(this).getUid();

        ResultCallback callback = requestCallback;
        String url = ApiUrls.getBaseUrl() + "explore/getRecommendUser";
        com.android.volley.Request request = new RecommendUserRequest(dm, url,
                new RecommendUserResponseListener(dm, callback, "getRecommendUser"),
                new RecommendUserErrorListener(dm, "getRecommendUser", callback), uid, topicId, ++page);
        request.setTag("explore/getRecommendUser");
        dm.requester.addToQueue(request);
    }

    final void setupUserList() {
        userAdapter = new GalleryAdapter(this, users);
        topicScrollView.initDatas(userAdapter);
        topicScrollView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v, int position) {
        if (topics != null) {
            topics.clear();
            adapter.notifyDataSetChanged();
            page = 0;
        }

        if (users != null && users.size() > position) {
            topicId = users.get(position).id;
        }

        if (listView != null) {
            // Shows the refreshing indicator and jumps to the top while the new page loads.
            listView.setRefreshing();
            ((ListView) listView.getRefreshableView()).setSelection(0);
        }

        if (users != null) {
            // Exactly one Circle ends up featured, the tapped one, and the strip is rebuilt from
            // the updated list; an out-of-range position leaves the flags and topicId as they
            // were.
            if (users.size() > position) {
                for (int i = 0; i < users.size(); i++) {
                    Circle item = users.get(i);
                    if (i == position) {
                        item.featured = true;
                    } else {
                        item.featured = false;
                    }
                }
            }
            if (null != userAdapter) {
                userAdapter.setItems(users);
                topicScrollView.initDatas(userAdapter);
                topicScrollView.setOnItemClickListener(this);
            }
        }

        loadRecommendUsers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already requested page 1, so this reset makes the resume request page 1
        // again rather than page 2.
        page = 0;
        loadRecommendUsers();
    }


}
