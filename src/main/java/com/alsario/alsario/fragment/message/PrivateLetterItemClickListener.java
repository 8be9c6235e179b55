/*
 * Opens the one-to-one chat for a tapped conversation. It passes the ChatMessage at position - 1,
 * because position 0 is the list header.
 */
package com.alsario.alsario.fragment.message;

import android.view.View;
import android.widget.AdapterView;

import com.alsario.alsario.activity.P2PMessageActivity;

final class PrivateLetterItemClickListener implements AdapterView.OnItemClickListener {

    final PrivateLetterFragment fragment;

    PrivateLetterItemClickListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            P2PMessageActivity.launch(fragment.getActivity(), fragment.chatList.get(position - 1));
    }

}
