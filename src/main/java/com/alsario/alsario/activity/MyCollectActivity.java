/*
 * Lists the user's saved favorites in a pull-to-refresh list, backed by a MultiTypeAdapter over
 * the favorites list. loadFavorites sends one page request, numbered by pageIndex, to the
 * user/getFavoriteList endpoint through UserDataManager's queue. Success and error are both
 * reported to callback under the "getFavoriteList" tag. showEmptyState switches between the list
 * and the no-content tip.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.SimpleDataListener;
import com.alsario.alsario.data.TaggedErrorListenerB;
import com.alsario.alsario.data.UserDataManager;
import com.alsario.alsario.data.UserPageRequest2;
import com.alsario.alsario.model.UserFeed;
import com.alsario.alsario.net2.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    PullToRefreshListView collectList;

    private RelativeLayout emptyTipLayout;
    private TextView emptyTipText;
    private Button emptyTipButton;
    private ImageView emptyTipImage;

    MultiTypeAdapter collectAdapter;
    List<UserFeed> favorites;
    /**
     * Page number for the next request, starting at 1; resetPaging puts it back to 1.
     */
    int pageIndex = 1;

    /**
     * Reads pageIndex at call time, so callers must set the page first. The request is only queued
     * here, and results arrive later through callback.
     */
    final void loadFavorites() {
        UserDataManager dataManager = UserDataManager.getInstance();
        String sessionId = AppContext.getInstance().getSessionId();
        int page = this.pageIndex;
        ResultCallback resultCallback = callback;
        String url = ApiUrls.getBaseUrl() + "user/getFavoriteList";
        com.android.volley.Request request = new UserPageRequest2(dataManager, url,
                new SimpleDataListener(dataManager, resultCallback, "getFavoriteList"),
                new TaggedErrorListenerB(dataManager, "getFavoriteList", resultCallback), sessionId, page);
        // Volley tags let queued requests for this endpoint be picked out or cancelled as a group.
        request.setTag("user/getFavoriteList");
        dataManager.requestQueue.addToQueue(request);
    }

    /**
     * Field initialisers run before onCreate, so this is already set when onCreate calls
     * loadFavorites.
     */
    ResultCallback callback = new FavoriteListListener(this);


    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectActivity.class);
        context.startActivity(starter);
    }

    static void resetPaging(MyCollectActivity activity) {
        activity.pageIndex = 1;
    }

    /**
     * The null check lets this run even if the list view was never bound.
     */
    static void finishRefresh(MyCollectActivity activity) {
        if (activity.collectList != null) {
            activity.collectList.onRefreshComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        collectList  =  (PullToRefreshListView)findViewById(R.id.collect_list);
        emptyTipLayout = (RelativeLayout) findViewById(R.id.rl_no_content_tip);
        emptyTipText = (TextView) findViewById(R.id.rl_no_content_tv);
        emptyTipButton = (Button) findViewById(R.id.rl_no_content_btn);
        emptyTipImage = (ImageView) findViewById(R.id.rl_no_content_iv);
        initHeader();
        setTitleText(getString(R.string.collect_title));

        favorites = new ArrayList<>();

        collectAdapter = new MultiTypeAdapter(this, favorites, new MyCollectViewTypes(this));
        collectList.setAdapter(collectAdapter);
        // BOTH enables pulling from the top and from the bottom, each reported to
        // MyCollectRefreshListener.
        collectList.setMode(PullToRefreshBase.Mode.BOTH);
        collectList.setOnRefreshListener(new MyCollectRefreshListener(this));
        collectAdapter.notifyDataSetChanged();
        emptyTipText.setText(R.string.tip_no_content_self_collection);
        emptyTipImage.setImageResource(R.mipmap.empty_fav);
        // Starts with the list visible and the tip hidden until a result changes them.
        showEmptyState(false);
        loadFavorites();
    }

    final void showEmptyState(boolean show) {
        if (show) {
            emptyTipLayout.setVisibility(View.VISIBLE);
            collectList.setVisibility(View.GONE);
            emptyTipImage.setVisibility(View.VISIBLE);
        } else {
            emptyTipLayout.setVisibility(View.GONE);
            emptyTipImage.setVisibility(View.GONE);
            collectList.setVisibility(View.VISIBLE);
        }
    }

}
