/*
 * Applies the result of an up-vote toggle to an answer and rebinds its row through ItemAdapter,
 * using the holder the ItemCallback carries. A 200 for the up action flips voteStatus and moves
 * upVoteCount by one. Any other status goes to ErrorHandler.
 */
package com.alsario.alsario.adapter;

import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.util.ErrorHandler;

final class UpVoteCallback implements ResultCallback
{
    final ItemAdapter owner;
    final Answer item;
    final ItemAdapter.ItemCallback callback;

    UpVoteCallback( ItemAdapter owner, Answer item, ItemAdapter.ItemCallback callback )
    {
        this.owner = owner;
        this.item=item;
        this.callback=callback;
    }

    @Override
    public final void onResult( String action, int what, Object o ) {
        if (what == 200) {
            if ("up".equals(action)) {
                // Example: status Up with count 5 becomes empty with 4, and any other status with
                // 5 becomes Up with 6. upVoteCount must be a decimal integer string.
                if ("Up".equals(item.voteStatus)) {
                    item.voteStatus = "";
                    int count = Integer.parseInt(item.upVoteCount);// 已经有赞了，close赞操作
                    item.upVoteCount = String.valueOf(count - 1);
                } else {
                    item.voteStatus = "Up";
                    int count = Integer.parseInt(item.upVoteCount);
                    item.upVoteCount = String.valueOf(count + 1);
                }
                owner.bindItem(item, callback.holder);

            }
        } else {
            ErrorHandler.handleError(owner.context, what, o);
        }
    }
}
