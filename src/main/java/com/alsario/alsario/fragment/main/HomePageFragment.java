/*
 * Hosts the home tab's pager and its tab strip. On first load it registers for notice updates and
 * EventBus events, and, only when a session id exists, builds a single DynamicFragment page with
 * sub type "all" and binds it to the strip. Notice updates turn the new-content mark on tab 0 on
 * or off, an EVT_HOME_FEED_UPDATE event turns it off, and both registrations are dropped in
 * onDestroyView.
 */
package com.alsario.alsario.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.resgroups.ResourceGroups;
import com.alsario.alsario.data.NoticeDataManager;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.fragment.DynamicFragment;
import com.alsario.alsario.observer.MessageEventListener;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.Label;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, MessageEventListener
{

    private View rootView;

    private PagerSlidingTabStrip tabStrip;

    private TabFragmentPagerAdapter tabAdapter;
    private ViewPager viewPager;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_main_homepage, null);
        return rootView;
    }

    @Override
    protected final void loadData()
    {
        // Registered here and removed in onDestroyView; the two must stay paired so the store and
        // the event bus stop calling into a torn-down view.
        NoticeDataManager.getInstance().store.addListener(this);
        EventBus.getDefault().register(this);
        tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        viewPager = (ViewPager) getView().findViewById(R.id.viewpager);

        // Without a session id no page, adapter or strip setup happens.
        if (!TextUtils.isEmpty(AppContext.getInstance().getSessionId()))
        {
            DynamicFragment dynamicFragment = new DynamicFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_sub_type", "all");
            dynamicFragment.setArguments(bundle);
            fragments.add(dynamicFragment);

            tabAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments,
                    ResourceGroups.updateTypes);
            // The limit equals the page count, so every page stays created; here that is 1.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(tabAdapter);
            viewPager.setOnPageChangeListener(this);

            tabStrip.setIndicatorColorResource(R.color.white);
            tabStrip.setCheckedTextColorResource(R.color.white);
            tabStrip.setUnCheckedTextColorResource(R.color.color_white_ccffffff);
            tabStrip.setTypeLineWidth(3);
            tabStrip.setTypeLine(1);
            tabStrip.setTitltSizeDp(16);
            tabStrip.setViewPager(viewPager);

            if (rootView != null)
            {
                rootView.findViewById(R.id.rl_strip).setOnClickListener(new ScrollToTopListener(this, dynamicFragment));
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1)
    {
        tabStrip.onPageScrolled(i, v, i1);
    }

    @Override
    public void onPageSelected(int i)
    {
        tabStrip.onPageSelected(i);
        tabAdapter.onPageSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
        tabStrip.onPageScrollStateChanged(i);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // ensureLoaded checks BaseFragment's loaded flag, so loadData runs once per fragment
        // instance and only after the view exists.
        ensureLoaded();
    }

    @Override
    public void onDestroyView()
    {
        NoticeDataManager.getInstance().store.removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onNotify(Object msgs)
    {
        if (msgs != null)
        {
            try
            {
                // msgs must be a Label whose hint parses as an integer: "2" shows the mark, "0"
                // clears it, and anything else is caught and logged.
                Label label = (Label) msgs;
                if (Integer.parseInt(label.hint) > 0)
                    tabStrip.setNewIndicator(0, true);
                else
                    tabStrip.setNewIndicator(0, false);
            }
            catch (Exception e)
            {
                Logger.error(" HomePageFragment", "" + e.getMessage());
            }
        }
    }


    /**
     * EventBus calls onEventMainThread on the main thread for each posted KeyValue; only this key
     * changes anything here.
     */
    public void onEventMainThread(KeyValue event)
    {
        if ("EVT_HOME_FEED_UPDATE".equals(event.key))
        {
            tabStrip.setNewIndicator(0, false);
        }
    }
}
