/*
 * On a long press of a sent message, shows a cancelable dialog that offers only a copy item.
 */
package com.alsario.alsario.adapter.holder.message;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.ui.dialog.CustomAlertDialog;

final class RightMessageLongClickListener implements View.OnLongClickListener {

    final RightTextMessageHolder owner;

    RightMessageLongClickListener(RightTextMessageHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Reads the text currently shown in the message view, so the copy item gets what the user
        // sees.
        String text = owner.messageView3.getText().toString();
        CustomAlertDialog alertDialog = new CustomAlertDialog(owner.context);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.addItem(owner.context.getString(R.string.copy),
                new RightCopyItemClickListener(this, text));
        alertDialog.show();
        // Returning true consumes the long press, so no click is also delivered.
        return true;
    }
}
