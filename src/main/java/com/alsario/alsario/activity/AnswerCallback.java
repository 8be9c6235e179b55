/*
 * Applies server responses for an answer screen to the activity's answer model and voter list,
 * then asks the activity to redraw the parts that changed. Each response is routed by its tag:
 * loading the answer, toggling an upvote, follow or unfollow, and favorite or unfavorite. The
 * refresh indicator stops on every response, successful or not, and any code other than 200 goes
 * to ErrorHandler.
 */
package com.alsario.alsario.activity;

import com.alibaba.fastjson.JSONObject;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.util.storage.CacheManager;

final class AnswerCallback implements ResultCallback
{
  final AnswerActivity activity;

  AnswerCallback(AnswerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResult(String tag, int code, Object data)
  {
    AnswerActivity.stopRefresh(this.activity);
    if (code == 200)
    {
      if ("getAnswer".equals(tag))
      {
        JSONObject json = (JSONObject)data;
        if (this.activity.answer == null)
          this.activity.answer = new Answer();
        this.activity.answer.parseJson(json);
        // users and answer.voteUsers become the same list, so later adds and removes change both.
        this.activity.users = this.activity.answer.voteUsers;
        // upVoteCount is kept as a string and must hold a decimal integer, or parseInt throws.
        // With a count of 7, one extra profile with uid "1234" and an empty avatar is appended
        // after the real voters.
        if (Integer.parseInt(this.activity.answer.upVoteCount) > 6)
        {
          UserProfile placeholder = new UserProfile();
          placeholder.uid = "1234";
          placeholder.avatar = "";
          this.activity.users.add(placeholder);
        }
        this.activity.userAdapter.setUsers(this.activity.users);
        this.activity.bindAnswer();
        AnswerActivity.markUpSuccess(this.activity);
      }
      else if ("up".equals(tag))
      {
        // The vote is flipped locally from the current voteStatus; the response body is not read.
        if ("Up".equals(this.activity.answer.voteStatus))
        {
          this.activity.answer.voteStatus = "";
          // Unvoting turns a count of "8" into "7" and removes the first entry whose uid matches
          // the session id.
          int j = Integer.parseInt(this.activity.answer.upVoteCount);
          this.activity.answer.upVoteCount = String.valueOf(j - 1);
          int k = 0;
          while (k < this.activity.users.size())
          {
            if (((UserProfile)this.activity.users.get(k)).uid.equals(AppContext.getInstance().getSessionId()))
            {
              this.activity.users.remove(k);
              break;
            }
            k++;
          }
        }
        else
        {
          // Voting inserts the current user at position 0, using the cached avatar.
          this.activity.answer.voteStatus = "Up";
          int i = Integer.parseInt(this.activity.answer.upVoteCount);
          this.activity.answer.upVoteCount = String.valueOf(i + 1);
          UserProfile voter = new UserProfile();
          voter.uid = AppContext.getInstance().getSessionId();
          voter.avatar = CacheManager.getInstance(this.activity).getAvatar();
          this.activity.users.add(0, voter);
        }
        this.activity.bindPraiseState();
        this.activity.userAdapter.notifyDataSetChanged();
      }
      else if ((tag == "follow") || (tag == "unFollow"))
      {
        // Only a non-null body updates relationType; otherwise the follow state is left as it was.
        if (data != null)
        {
          JSONObject jsonObject = (JSONObject)data;
          this.activity.answer.relationType = jsonObject.getString("relationType");
          this.activity.bindFollowState();
        }
      }
      else if ("favorite".equals(tag))
      {
        // The favorite flag is set from the tag alone.
        this.activity.answer.favorite = true;
        this.activity.bindCollectState();
      }
      else if ("unfavorite".equals(tag))
      {
        this.activity.answer.favorite = false;
        this.activity.bindCollectState();
      }
    }
    else
      ErrorHandler.handleError(this.activity, code, data);
  }
}
