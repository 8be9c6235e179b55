/*
 * Binds one row of a custom dialog list: the text comes from a Pair's first value and the text
 * color from its second.
 */
package com.alsario.alsario.adapter.holder.dialog;

import android.util.Pair;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.holder.BaseHolder;

public class CustomDialogItemHolder extends BaseHolder {

    private TextView titleView;

    @Override
    public final int getLayoutId() {
        return R.layout.list_item_custom_dialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void bindData(Object obj) {
        // Anything that is not a Pair is ignored, so the row keeps whatever text it showed before.
        if (!(obj instanceof Pair<?, ?>))
            return;

        Pair<CharSequence, Integer> info = (Pair<CharSequence, Integer>) obj;

        titleView.setText(info.first);
        // second must be a color resource id, not an ARGB value. getColor throws
        // Resources.NotFoundException for an id it cannot resolve.
        titleView.setTextColor(context.getResources().getColor(info.second));
    }

    @Override
    public final void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.custom_dialog_text_view);
    }
}
