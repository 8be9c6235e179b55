/*
 * Builds a title-less dialog that shows a one-column list of text rows. addItem appends each
 * title, with a fixed colour resource, and its listener to two parallel lists that stay in step by
 * index. onCreate wraps the items in a MultiTypeAdapter with a single holder type, and a row click
 * maps its position back to the listener at the same index. The adapter is created once in
 * onCreate and is never notified, so items added after that do not reach the list.
 */
package com.alsario.alsario.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alsario.alsario.R;
import com.alsario.alsario.adapter.MultiTypeAdapter;
import com.alsario.alsario.adapter.ViewHolderFactory;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.adapter.holder.dialog.CustomDialogItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of text items; tapping one closes the dialog and runs that item's listener.
 */
public class CustomAlertDialog extends Dialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final List<Pair<CharSequence, Integer>> items = new ArrayList<Pair<CharSequence, Integer>>();
    private final List<onSeparateItemClickListener> listeners = new ArrayList<onSeparateItemClickListener>();

    public CustomAlertDialog(Context context) {
        super(context);
        // The window feature is requested here, ahead of the setContentView call in onCreate,
        // because it has to be set before any content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Items appear in the order they are added. */
    public void addItem(String title, onSeparateItemClickListener listener) {
        // Each title is paired with a text colour resource id; the listener goes into listeners at
        // the same index, which is how a click finds it.
        items.add(new Pair<CharSequence, Integer>(title, R.color.color_black_363636));
        listeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new MultiTypeAdapter(getContext(), items, new ViewHolderFactory() {
            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public boolean enabled(int position) {
                return true;
            }

            @Override
            public Class<? extends BaseHolder> viewHolderAtPosition(int position) {
                return CustomDialogItemHolder.class;
            }
        }));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the item's action runs, so that action starts
                // with this dialog already closing.
                dismiss();
                listeners.get(position).onClick();
            }
        });
        setContentView(listView);
    }
}
