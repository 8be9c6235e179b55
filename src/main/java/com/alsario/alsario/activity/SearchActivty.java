/*
 * Hosts search over one or two pages, chosen by the "extra_type" extra. The user type shows a
 * single UserListFragment with the tab strip hidden, while the default dynamic type shows a
 * DynamicFragment on page 0 and a UserListFragment on page 1 behind a tab strip. search() sends
 * the text in searchEdit to whichever fragment sits at currentPage. onPageSelected updates
 * currentPage and then calls search(), so switching tabs re-runs the current query on the new
 * page.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alsario.alsario.R;
import com.alsario.alsario.fragment.DynamicFragment;
import com.alsario.alsario.fragment.UserListFragment;
import com.alsario.alsario.fragment.main.BaseFragment;
import com.alsario.alsario.logger.Logger;
import com.alsario.alsario.resgroups.ResourceGroups;
import com.alsario.alsario.ui.scrollpager.PagerSlidingTabStrip;
import com.alsario.alsario.ui.scrollpager.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivty extends BaseActivity implements ViewPager.OnPageChangeListener
{
    /**
     * 搜索输入框
     */
    EditText searchEdit;

    /**
     * 分页条
     */
    PagerSlidingTabStrip tabStrip;

    /**
     * 页面区域
     */
    ViewPager viewPager;

    RelativeLayout background;
    
    /**
     * 分页适配器
     */
    private TabFragmentPagerAdapter pagerAdapter;
    
    /**
     * 分页的Fragment
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * 用户搜索
     */
    public static int TYPE_USER = 1;

    /**
     * 动态搜索
     */
    public static int TYPE_DYNAMIC = 0;
    
    /**
     * Holds the type read from the launching Intent; any value other than TYPE_USER takes the
     * dynamic layout, since only TYPE_USER is tested.
     */
    public int searchType;

    /**
     * 分页索引
     */
    private int currentPage = 0;
    
    /**
     * 启动能搜索的界面
     * 
     * @param context 上下文
     * @param type 搜索类型
     */
    public static void start(final Context context, final int type)
    {
        Intent intent = new Intent(context, SearchActivty.class);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }
    
    /**
     * 搜索
     */
    public final void search()
    {
        // An empty query does nothing, so switching pages with an empty box leaves each page's
        // results unchanged.
        if (TextUtils.isEmpty(searchEdit.getText().toString()))
        {
            return;
        }
        
        try
        {
            // With TYPE_USER there is only page 0 and no page-change listener, so currentPage
            // stays 0 and points at the UserListFragment.
            if (searchType == TYPE_USER)
            {
                ((UserListFragment) fragments.get(currentPage)).search(searchEdit
                        .getText().toString());
            }
            else
            {
                // Page 0 of the dynamic layout is the feed: the keyword is stored on the fragment
                // and its page is reset to 1 before loadFeed, so the query loads from the first
                // page.
                if (currentPage == 0)
                {
                    DynamicFragment dynamicFragment = (DynamicFragment) fragments
                            .get(currentPage);
                    dynamicFragment.searchKeyword = searchEdit.getText()
                            .toString();
                    dynamicFragment.page = 1;
                    dynamicFragment.loadFeed();
                }
                else
                {
                    ((UserListFragment) fragments.get(currentPage)).search(searchEdit
                            .getText().toString());
                }
            }
        }
        catch (ClassCastException e)
        {
            // A fragment of the wrong type is logged instead of crashing; appending an empty
            // string turns a null message into the text "null".
            Logger.error("SearchActivty", e.getMessage() + "");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Defaults to TYPE_DYNAMIC when the extra is missing.
        searchType = getIntent().getIntExtra("extra_type", TYPE_DYNAMIC);

        // 获得搜索框
        searchEdit = (EditText) findViewById(R.id.search_et);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        background = (RelativeLayout) findViewById(R.id.rl_background);

        // 绑定事件
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new SearchBackClickListener(this));

        if (searchType == TYPE_USER)
        {
            UserListFragment userListFragment = new UserListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_extra_type", UserListFragment.TYPE_SEARCH_USER);
            userListFragment.setArguments(bundle);
            fragments.add(userListFragment);

            // 初始化分页适配器
            pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                    fragments, ResourceGroups.questionTypes);
            // The offscreen limit equals the page count, so the pager keeps every page loaded
            // rather than only its neighbours.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setVisibility(View.GONE);
            background.setVisibility(View.GONE);
        }
        else
        {
            // 动态搜索
            DynamicFragment dynamicFragment = new DynamicFragment();
            dynamicFragment.feedType = "SearchFeed";
            Bundle bundle = new Bundle();
            bundle.putString("extra_sub_type", "question");
            dynamicFragment.setArguments(bundle);
            fragments.add(dynamicFragment);

            // 用户搜索
            UserListFragment userListFragment = new UserListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("intent_extra_type", UserListFragment.TYPE_SEARCH);
            userListFragment.setArguments(bundle2);
            fragments.add(userListFragment);

            // 初始化分页适配器
            pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                    fragments, ResourceGroups.questionTypes);
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            // Only the two-page layout registers this activity for page changes, and the callbacks
            // below forward scroll events to the tab strip.
            viewPager.setOnPageChangeListener(this);
            tabStrip.setTypeLineWidth(1);
            tabStrip.setIndicatorColorResource(R.color.color_action_bar_bg);
            tabStrip.setUnCheckedTextColorResource(R.color.color_black_363636);
            tabStrip.setTitltSizeDp(15);
            // 设置底部条
            tabStrip.setViewPager(viewPager);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int arg0)
    {
        tabStrip.onPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2)
    {
        tabStrip.onPageScrolled(arg0, arg1, arg2);
    }

    @Override
    public void onPageSelected(final int arg0)
    {
        // The tab strip and adapter are told first, then currentPage is updated before search(),
        // so the query goes to the newly shown page; for example, moving to page 1 sends the text
        // to the UserListFragment.
        tabStrip.onPageSelected(arg0);
        pagerAdapter.onPageSelected(arg0);
        this.currentPage = arg0;
        
        search();
    }
}
