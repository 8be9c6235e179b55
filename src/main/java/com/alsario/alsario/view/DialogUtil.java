/*
 * Builds and shows the two bottom menus. Each helper attaches all its listeners before calling
 * show, then returns the showing dialog so the caller can keep it or dismiss it.
 */
package com.alsario.alsario.view;

import android.content.Context;
import android.view.View;

import com.alsario.alsario.model.Entry;
import com.alsario.alsario.ui.dialog.EasyMenuDialog;
import com.alsario.alsario.ui.dialog.ShareMenuDialog;
import com.alsario.alsario.ui.dialog.ViewInfo;

import java.util.HashMap;

/**
 * Opens the bottom menus: the share menu (with optional edit and report rows) and the easy menu
 * of praise / delete / report rows. The cancel button closes the menu.
 */
public final class DialogUtil {

    /**
     * Only static helpers; no instances.
     */
    private DialogUtil() {
    }

    public static ShareMenuDialog showShareMenu(Context context, Entry entry, int limitSize, boolean disableShare) {
        // Passing null for both edit and report leaves the share menu without those two rows.
        return showShareMenuWithListeners(context, entry, null, null, limitSize, disableShare);
    }

    /**
     * A null listener hides its row.
     */
    public static ShareMenuDialog showShareMenuWithListeners(Context context, Entry entry,
            View.OnClickListener editListener, View.OnClickListener reportListener,
            int limitSize, boolean disableShare) {
        final ShareMenuDialog dialog = new ShareMenuDialog(context, entry, limitSize, disableShare);
        dialog.addEditListener(editListener);
        dialog.addReportListener(reportListener);
        // dialog is final so the anonymous listener can refer to it.
        dialog.addNegativeButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // show is called last, once every listener has been attached.
        dialog.show();
        return dialog;
    }

    public static EasyMenuDialog showEasyMenu(Context context, HashMap<Integer, ViewInfo> viewInfos) {
        final EasyMenuDialog dialog = new EasyMenuDialog(context);
        dialog.setAllViewInfos(viewInfos);
        // Same dismiss wiring as the share menu.
        dialog.addNegativeButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
