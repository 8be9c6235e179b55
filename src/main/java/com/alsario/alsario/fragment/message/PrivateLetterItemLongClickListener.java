/*
 * A long press shows a cancelable dialog with a single Delete item. That item's
 * DeleteConfirmListener gets this listener and the raw position. Returning true marks the long
 * press as consumed, so no tap is delivered for it.
 */
package com.alsario.alsario.fragment.message;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

final class PrivateLetterItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PrivateLetterFragment fragment;

    PrivateLetterItemLongClickListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addItem(fragment.getString(R.string.delete), new DeleteConfirmListener(this, position));
        dialog.show();
        return true;
    }

}
