/*
 * One click handler for several views in an ItemAdapter answer row, told apart by view id. Tapping
 * the content area opens the answer screen. The praise view sends an up request to
 * QuestionDataManager with the session id and answer id, and the result goes to the given
 * ResultCallback. When no user is logged in, it opens login instead. Other ids do nothing.
 */
package com.alsario.alsario.adapter;

import android.view.View;

import com.alsario.alsario.R;
import com.alsario.alsario.activity.AnswerActivity;
import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.callback.UserSession;

final class ReplyClickListener implements View.OnClickListener
{
    final ItemAdapter owner;
    final Answer item;
    final ResultCallback listener;

    ReplyClickListener( ItemAdapter owner, Answer item, ResultCallback listener )
    {
        this.owner = owner;
        this.item=item;
        this.listener=listener;
    }

    public final void onClick( View view )
    {
        switch ( view.getId() ) {
            case R.id.rl_feed_content:
                AnswerActivity.start(owner.context, item);
                break;
            case R.id.tv_praise:
                if (UserSession.isLoggedIn()) {
                    QuestionDataManager.getInstance().up("up", AppContext.getInstance().getSessionId(),item.id, this.listener);
                } else {
                    LoginActivity.launch(owner.context);
                }
                break;
            default:
                break;
        }
    }
}
