/*
 * Click handler that opens the user info screen for the answer's author, passing the owning
 * ItemAdapter's context, a null second argument and the answer's uid.
 */
package com.alsario.alsario.adapter;

import android.view.View;

import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.model.Answer;

final class AvatarClickListener2 implements View.OnClickListener
{
    final ItemAdapter owner;
    final Answer item;

    AvatarClickListener2( ItemAdapter owner, Answer item)
    {
        this.owner = owner;
        this.item=item;
    }

    public final void onClick( View view ) {
        UserInfoActivity.launch(this.owner.context, null, item.uid );
    }
}
