/*
 * Shows one drawable resource as the full-size background of a plain LinearLayout. newInstance
 * sets the resource id, onSaveInstanceState writes it under "TestFragment:Content", and onCreate
 * reads it back so a recreated fragment shows the same image.
 */
package com.alsario.alsario.fragment.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

/**
 * Instances of this class are fragments representing a single
 * object in our collection.
 */
public final class TestFragment extends Fragment
{
    private int backgroundRes;

    public TestFragment()
    {
    }

    public static TestFragment newInstance(int backgroundRes)
    {
        TestFragment tf = new TestFragment();
        // The id goes into the field, not into arguments, so after recreation only the saved state
        // restores it; without that it stays 0.
        tf.backgroundRes = backgroundRes;
        return tf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) &&
            savedInstanceState.containsKey("TestFragment:Content"))
            this.backgroundRes = savedInstanceState.getInt("TestFragment:Content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {

        // The layout is built in code, so the inflater and container go unused.
        LinearLayout mLayout = new LinearLayout(getActivity());

        // let the content view fill its parent in both directions
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mLayout.setLayoutParams(layoutParams);

        // set the image as background for mLayout
        mLayout.setBackgroundResource(this.backgroundRes);
        return mLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("TestFragment:Content", this.backgroundRes);
    }
}
