/*
 * Copy action for the long-press dialog on received messages. It puts the captured text on the
 * clipboard using the owning holder's context.
 */
package com.alsario.alsario.adapter.holder.message;

import com.alsario.alsario.ui.dialog.CustomAlertDialog;
import com.alsario.alsario.view.TextUtil;

/**
 * 复制
 */
final class CopyItemClickListener implements CustomAlertDialog.onSeparateItemClickListener {

    final LeftMessageLongClickListener parent;
    final String text;

    CopyItemClickListener(LeftMessageLongClickListener parent, String text) {
        this.parent = parent;
        // The text is captured when the dialog is built, not read again at click time.
        this.text = text;
    }

    @Override
    public final void onClick() {
        TextUtil.copyToClipboard(parent.owner.context, text);
    }
}
