/*
 * Copy action for the long-press dialog on sent messages. It puts the captured text on the
 * clipboard using the owning holder's context.
 */
package com.alsario.alsario.adapter.holder.message;

import com.alsario.alsario.ui.dialog.CustomAlertDialog;
import com.alsario.alsario.view.TextUtil;

/**
 * 复制
 */
final class RightCopyItemClickListener implements CustomAlertDialog.onSeparateItemClickListener {

    final RightMessageLongClickListener parent;
    final String text;

    RightCopyItemClickListener(RightMessageLongClickListener parent, String text) {
        this.parent = parent;
        // The text is fixed when the dialog is built, not read again at click time.
        this.text = text;
    }

    @Override
    public final void onClick() {
        TextUtil.copyToClipboard(parent.owner.context, text);
    }
}
