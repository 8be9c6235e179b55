package com.alsario.alsario.adapter;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

/**
 * Long press shows a dialog offering to ignore the invitation.
 */
final class InviteLongClickListener implements View.OnLongClickListener {

    final InviteAdapter adapter;

    final int position;

    InviteLongClickListener(InviteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        CustomAlertDialog dialog=new CustomAlertDialog(adapter.context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addItem(adapter.context.getString(R.string.ignore), new InviteIgnoreListener(this));
        dialog.show();
        // Returning true consumes the long press, so the click listener does not also fire on
        // release.
        return true;
    }
}
