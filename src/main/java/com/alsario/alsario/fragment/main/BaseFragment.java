package com.alsario.alsario.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Base for pages that load lazily. Subclasses put their setup in loadData(), and ensureLoaded()
 * runs it at most once while loaded stays true.
 */
public abstract class BaseFragment extends Fragment
{

    /**
     * Nothing here resets this flag; setting it back to false makes the next ensureLoaded() run
     * loadData() again.
     */
    public boolean loaded = false;


    abstract protected void loadData();

    // runs loadData() only on the first call
    public final void ensureLoaded()
    {
        if(!loaded)
        {
            // The flag is set before loadData() runs, so a nested call or a loadData() that throws
            // is not retried.
            loaded = true;
            loadData();
        }
    }

    public void hideKeyboard()
    {
        // A detached fragment has no activity, and without a focused view there is no window token
        // to hide the keyboard from.
        if(getActivity() == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if(getActivity().getCurrentFocus() == null)
            return;
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // scrolls the page's list back to its first row; pages without a list do nothing
    public void scrollToTop()
    {
    }

    // transparent gap of the given height (px) between list rows
    protected final void setListDivider(ListView listView, Context context, int height)
    {
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(height);
    }

    // blank, unselectable footer of the given height (px) under the list's last row
    protected final View addListFooter(ListView listView, Context context, int height)
    {
        View footer = new View(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // The null data and false keep the footer from being selected or clicked.
        listView.addFooterView(footer, null, false);
        return footer;
    }
}
