package com.alsario.alsario.fragment.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseFragment extends Fragment
{

    public boolean loaded = false;


    abstract protected void loadData();

    // runs loadData() only on the first call
    public final void ensureLoaded()
    {
        if(!loaded)
        {
            loaded = true;
            loadData();
        }
    }

    public void hideKeyboard()
    {
        if(getActivity() == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if(getActivity().getCurrentFocus() == null)
            return;
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
