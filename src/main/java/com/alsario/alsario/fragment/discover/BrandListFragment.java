/*
 * Fragment for listing brands under a topic in a pull-to-refresh grid. onActivityCreated calls
 * ensureLoaded. loadData reads the type and topic id from the arguments, adds a header row when
 * brands are shown and the grid exists, and requests the next brand page with the shared callback.
 */
package com.alsario.alsario.fragment.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.TopicDataManager;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class BrandListFragment extends BaseFragment
{
    public static int TYPE_DEFAULT = 0;// Default, loads nothing
    public static int TYPE_BRANDS = 1;// Load brands under the topic
    private String extraId;// Topic id for load brands
    private int type = TYPE_DEFAULT;// Selects what this fragment loads
    private PullToRefreshGridView gridView;
    private LinearLayout headerView;
    private List<Topic> brands = new ArrayList<Topic>();
    /**
     * Starts at 0 and is pre-incremented in loadData, so the first request asks for page 1.
     */
    private int page;// Page id for load more data
    /**
     * One callback instance serves every brand request this fragment sends.
     */
    ResultCallback callback = new BrandListCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // No view is inflated, so gridView is only ever tested against null in loadData.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override
    protected final void loadData()
    {
        // getArguments must be non-null; missing keys fall back to TYPE_DEFAULT and an empty topic
        // id.
        type = getArguments().getInt("extra_type", TYPE_DEFAULT);
        extraId = getArguments().getString("extra_id", "");
        if (TYPE_BRANDS == type && gridView != null){
            headerView = new LinearLayout(getActivity());
            // The header is as tall as topic_header_height and spans the full width.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.topic_header_height));
            headerView.setLayoutParams(layoutParams);
            // Inserted at index 0 so it sits above the brand cells.
            gridView.addView(headerView, 0, layoutParams);
        }
        // TYPE_DEFAULT sends nothing; only TYPE_BRANDS triggers a request.
        if (TYPE_DEFAULT != type)
        {
            if (TYPE_BRANDS == type) {
                TopicDataManager.getInstance().getBrands("getBrands", extraId, ++page, callback);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
