/*
 * Hosts the message tab: three child pages for notifications, praise and private letters in a
 * pager with an icon tab strip. The first load registers for unread counts and EventBus events,
 * builds the pages and the strip, and wires the new-letter button; onDestroyView removes both
 * registrations. onNotify sets each tab's unread badge from one Label, and EVT_MESSAGE_FEED_UPDATE
 * clears the badge of tab 0 or 1.
 */
package com.alsario.alsario.fragment.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsario.alsario.R;
import com.alsario.alsario.resgroups.ResourceGroups;
import com.alsario.alsario.data.NoticeDataManager;
import com.alsario.alsario.util.KeyValue;
import com.alsario.alsario.fragment.message.NotificationFragment;
import com.alsario.alsario.fragment.message.PriaseFragment;
import com.alsario.alsario.fragment.message.PrivateLetterFragment;
import com.alsario.alsario.observer.MessageEventListener;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.model.Label;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, MessageEventListener
{
    private View rootView;

    private PagerSlidingTabStrip   tabStrip;
    private TabFragmentPagerAdapter tabAdapter;
    private ViewPager              viewPager;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_main_message, null);
        return rootView;
    }

    @Override
    protected final void loadData()
    {
        // Registered here and removed in onDestroyView; keep the two paired.
        NoticeDataManager.getInstance().store.addListener(this);
        EventBus.getDefault().register(this);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        // Page order fixes the tab index: 0 notifications, 1 praise, 2 private letters;
        // notificationTypes and both icon arrays must follow the same order.
        fragments.add(new NotificationFragment());
        fragments.add(new PriaseFragment());
        fragments.add(new PrivateLetterFragment());

        tabAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments,ResourceGroups.notificationTypes);
        // A limit of 3 keeps all three pages created while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(this);

        tabStrip.setTypeLineWidth(2);
        tabStrip.setTypeShow(2);
        tabStrip.setUnCheckedTextColorResource(R.color.color_gray_d9d9d9);
        tabStrip.setTitltSizeDp(16);

        // The icon arrays are declared further down but are already set, because field
        // initializers run at construction.
        tabStrip.setCheckedImgResIds(checkedIcons);
        tabStrip.setUnCheckedImgResIds(uncheckedIcons);
        tabStrip.setIndicatorColorResource(R.color.color_action_bar_bg);
        tabStrip.setViewPager(viewPager);

        rootView.findViewById(R.id.rl_new_letter).setOnClickListener(newLetterClickListener);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ensureLoaded();
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
        tabStrip.onPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
        tabStrip.onPageScrolled(arg0, arg1, arg2);
    }

    @Override public void onPageSelected(int arg0)
    {
        tabStrip.onPageSelected(arg0);
        tabAdapter.onPageSelected(arg0);

    }


    /**
     * One icon per tab in page order, so index i belongs to tab i.
     */
    private int[] checkedIcons = new int[]{R.mipmap.noti_tab_common_active,
            R.mipmap.noti_tab_heart_active, R.mipmap.noti_tab_msg_active};
    private int[] uncheckedIcons = new int[]{R.mipmap.noti_tab_common, R.mipmap.noti_tab_heart,
            R.mipmap.noti_tab_msg};

    View.OnClickListener newLetterClickListener = new MessageClickListener(this);

    @Override
    public void onDestroyView()
    {
        NoticeDataManager.getInstance().store.removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(KeyValue event)
    {
        // event.value must be an Integer: 0 clears tab 0's badge, 1 clears tab 1's, and other
        // values, including 2, change nothing.
        if ("EVT_MESSAGE_FEED_UPDATE".equals(event.key) && event.value != null)
        {

            int type = (Integer) event.value;
            if (type == 0)
            {
                tabStrip.setNewUnreadIndicator(0, false, 0);
            }
            else if (type == 1)
            {
                tabStrip.setNewUnreadIndicator(1, false, 0);
            }
        }
    }

    @Override public void onNotify(Object unreadCount)
    {
        try
        {
            if (unreadCount != null)
            {
                // The Label's fields carry the counts: label for tab 0, value for tab 1, key for
                // tab 2. With label "3", value "0" and key "1", tab 0 shows 3, tab 1 is hidden and
                // tab 2 shows 1.
                Label label = (Label) unreadCount;

                if (Integer.parseInt(label.label) > 0)
                    tabStrip.setNewUnreadIndicator(0, true, Integer.parseInt(label.label));
                else
                    tabStrip.setNewUnreadIndicator(0, false, Integer.parseInt(label.label));

                if (Integer.parseInt(label.value) > 0)
                    tabStrip.setNewUnreadIndicator(1, true, Integer.parseInt(label.value));
                else
                    tabStrip.setNewUnreadIndicator(1, false, Integer.parseInt(label.value));

                if (Integer.parseInt(label.key) > 0)
                    tabStrip.setNewUnreadIndicator(2, true, Integer.parseInt(label.key));
                else
                    tabStrip.setNewUnreadIndicator(2, false, Integer.parseInt(label.key));
            }
        }
        catch (Exception e)
        {
            // A non-numeric field stops the remaining updates; badges set before it keep their new
            // state.
            Logger.error(" MessageFragment", "" + e.getMessage());
        }
    }


}
