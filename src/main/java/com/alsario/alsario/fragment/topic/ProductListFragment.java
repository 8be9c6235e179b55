/*
 * Fragment that inflates the fragment_product_list layout and, once its activity exists, calls
 * ensureLoaded from BaseFragment. Its loadData override does nothing, so no data is fetched here.
 */
package com.alsario.alsario.fragment.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.main.BaseFragment;

public class ProductListFragment extends BaseFragment{

    private View rootView;

    @Override
    protected final void loadData() {

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This call sits here rather than in onCreateView, so the activity is attached and the
        // view inflated before loading is requested.
        ensureLoaded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
