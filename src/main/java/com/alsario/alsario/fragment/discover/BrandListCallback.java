/*
 * Callback object BrandListFragment passes with each getBrands request; its onResult leaves the
 * fragment unchanged.
 */
package com.alsario.alsario.fragment.discover;

import com.alsario.alsario.callback.ResultCallback;

final class BrandListCallback implements ResultCallback
{
    final BrandListFragment owner;

    BrandListCallback(BrandListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onResult(String tag, int errorCode, Object result)
    {
    }

}
