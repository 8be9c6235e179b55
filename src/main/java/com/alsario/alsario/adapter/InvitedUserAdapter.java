/*
 * List adapter for users who can be invited to answer a question. getView recycles rows through a
 * holder, binds the avatar, verified badge, name and headline, and enables or disables the invite
 * button from each user's owner flag. Pressing the button calls invite, which needs a login and
 * posts the invite request. On a 200 reply it sets owner on that same user object and refreshes
 * the list, so the button switches to its invited state.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.activity.UserInfoActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.data.QuestionDataManager;
import com.alsario.alsario.model.VoteUserRole;
import com.alsario.alsario.util.ErrorHandler;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;
import java.util.TreeMap;

/**
 * Users suggested to answer a question. owner marks a user already invited, role holds the
 * question id; the invite button sends question/invite once per user.
 */
public final class InvitedUserAdapter extends ListBaseAdapter {

    /**
     * Built once in the constructor and shared by every row's avatar load.
     */
    private final DisplayImageOptions avatarOptions;

    public InvitedUserAdapter(Context context, List<VoteUserRole> users) {
        super(context, users);
        avatarOptions = ImageOptionsFactory.getOptions(200, R.mipmap.bg_auth_logo);
    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups.
     */
    static final class InvitedUserHolder {
        ImageView avatar;
        ImageView verifiedIcon;
        TextView name;
        TextView headline;
        TextView inviteButton;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        InvitedUserHolder holder;
        // A null convertView means no recycled row is offered, so a new one is inflated and its
        // holder is stored as the view's tag. Otherwise the holder kept in the tag from the
        // earlier inflation is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_invite_user, parent, false);
            holder = new InvitedUserHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_person);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_verified);
            holder.name = (TextView) convertView.findViewById(R.id.tv_person_name);
            holder.headline = (TextView) convertView.findViewById(R.id.tv_person_headline);
            holder.inviteButton = (TextView) convertView.findViewById(R.id.tv_invite);
            convertView.setTag(holder);
        } else {
            holder = (InvitedUserHolder) convertView.getTag();
        }
        final VoteUserRole user = (VoteUserRole) getItem(position);
        // A null item returns the row unbound, so a recycled row keeps whatever it showed before.
        if (user == null) {
            return convertView;
        }
        ImageLoader.getInstance().displayImage(user.avatar, holder.avatar, avatarOptions, null);
        holder.verifiedIcon.setVisibility(user.verified ? View.VISIBLE : View.GONE);
        holder.name.setText(user.nickname);
        // A null or empty headline is shown as an empty string.
        holder.headline.setText(TextUtils.isEmpty(user.headlineText) ? "" : user.headlineText);
        // A new listener is set on every bind because the row may be recycled for another user; it
        // captures this bind's final user.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.launch(context, null, user.uid);
            }
        });
        // Both branches reset the text, the enabled state and the listener, since a recycled row
        // may still carry the other state.
        if (user.owner) {
            holder.inviteButton.setText(R.string.invited_str);
            holder.inviteButton.setEnabled(false);
            // Removing the listener stops an already invited row from sending again.
            holder.inviteButton.setOnClickListener(null);
        } else {
            holder.inviteButton.setText(R.string.invite_str);
            holder.inviteButton.setEnabled(true);
            holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invite(user);
                }
            });
        }
        return convertView;
    }

    /**
     * Sends one invitation for the given user. Without a session it opens the login screen and
     * sends nothing.
     */
    final void invite(final VoteUserRole user) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(context);
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("uid", AppContext.getInstance().getSessionId());
        params.put("id", user.role);
        params.put("targetUid", user.uid);
        QuestionDataManager.getInstance().postRequest("invite", "invite", params, new ResultCallback() {
            @Override
            public void onResult(String tag, int code, Object data) {
                if (code == 200) {
                    // Setting the flag on the shared model object lets the change survive
                    // rebinding, and notifyDataSetChanged redraws the row with the disabled
                    // invited button.
                    user.owner = true;
                    notifyDataSetChanged();
                } else {
                    // On failure owner stays false, so the button stays available for another try.
                    ErrorHandler.handleError(context, code, data);
                }
            }
        });
    }
}
