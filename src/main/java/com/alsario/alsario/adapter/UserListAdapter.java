/*
 * Adapter for lists of users. Each row shows a name, avatar, verified badge and either answer and
 * follower counts or a headline, plus a follow button. getView inflates or reuses a row, calls
 * bindItem to fill it, and attaches a FollowClickListener. That listener sends follow requests
 * whose results come back to this adapter's ItemActionCallback with the same user and holder. The
 * tagCount field of UserProfile, when equal to UserListFragment.TYPE_SEARCH_USER, switches a row
 * into search layout.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.fragment.UserListFragment;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

public final class UserListAdapter extends ListBaseAdapter
{
    private DisplayImageOptions imageOptions;
    /**
     * Same context as the inherited one, kept separately and used for colors and formatted strings
     * in bindItem.
     */
    private Context             listContext;
    /**
     * One callback shared by all rows; FollowClickListener passes it to UserDataManager with each
     * request.
     */
    ItemActionCallback          callback = new FollowCallback(this);

    public UserListAdapter(Context context, List<UserProfile> items)
    {
        super(context, items);
        listContext = context;
        imageOptions = ImageOptionsFactory.getOptions(200, R.mipmap.bg_auth_logo);
    }

    final void bindItem(final UserProfile item, UserViewHolder holder)
    {
        holder.name.setText(item.nickname);

        // The follow button is hidden on the current user's own row, found by comparing uid with
        // the session id, and on search rows.
        if (!AppContext.getInstance().getSessionId().equals(item.uid)
                && item.tagCount != UserListFragment.TYPE_SEARCH_USER)
        {
            holder.followLayout.setVisibility(View.VISIBLE);

            // "Follow" and "Friend" share the grey followed style and differ only in their icon.
            if ("Follow".equals(item.relationType))
            {
                holder.followText.setText(R.string.followed);
                holder.followText.setTextColor(listContext.getResources().getColor(
                        R.color.color_grey_999999));
                holder.followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);
                holder.followIcon.setBackgroundResource(R.mipmap.follow_status_following);
            }
            else if ("Friend".equals(item.relationType))
            {
                holder.followText.setText(R.string.followed);
                holder.followText.setTextColor(listContext.getResources().getColor(
                        R.color.color_grey_999999));
                holder.followLayout.setBackgroundResource(R.drawable.selector_btn_grey_shape);
                holder.followIcon.setBackgroundResource(R.mipmap.ic_follow_status_friends);
            }
            else
            {
                // Any other relationType, including null, gets the yellow follow style.
                holder.followText.setText(R.string.follow);
                holder.followText.setText(R.string.follow);
                holder.followText.setTextColor(context
                        .getResources()
                        .getColor(R.color.color_btn_745f0b));
                holder.followLayout.setBackgroundResource(R.drawable.selector_btn_yellow_shape);
                holder.followIcon.setBackgroundResource(R.mipmap.yellow_follow_small);
            }
        }
        else
        {
            holder.followLayout.setVisibility(View.GONE);
        }
        final String avatar = item.avatar;
        ImageLoader.getInstance().displayImage(avatar, holder.avatar, imageOptions, null);
        if (item.verified)
        {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.verifiedIcon.setVisibility(View.GONE);
        }

        // Search rows show the headline in place of the counts block, and hide it when the
        // headline is empty.
        if (item.tagCount == UserListFragment.TYPE_SEARCH_USER)
        {
            holder.contentLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.headlineText))
            {
                holder.headline.setVisibility(View.VISIBLE);
                holder.headline.setText(item.headlineText);
            }
            else
            {
                holder.headline.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.headline.setVisibility(View.GONE);
            final String answerCount = item.answerCount;
            // Empty counts are cleared, so a recycled view shows none of the previous user's.
            if (!TextUtils.isEmpty(answerCount))
            {
                // The count string is put into a resource format string, not parsed, so it appears
                // as the server sent it.
                holder.answerCount.setText(listContext.getString(R.string.answer_count_str,
                        answerCount));
            }
            else
            {
                holder.answerCount.setText("");
            }
            final String followerCount = item.fansCount;
            if (!TextUtils.isEmpty(followerCount))
            {
                holder.followCount.setText(listContext.getString(R.string.follow_count_str,
                        followerCount));
            }
            else
            {
                holder.followCount.setText("");
            }
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        // A recycled TextView carries no UserViewHolder tag here, so a new row is inflated in its
        // place.
        if (view == null || (view instanceof TextView))
        {
            final UserViewHolder holder = new UserViewHolder();
            view = inflater.inflate(R.layout.list_item_user, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.tv_person_name);
            holder.headline = (TextView) view.findViewById(R.id.tv_person_headline);
            holder.followText = (TextView) view.findViewById(R.id.tv_follow);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_person);
            holder.verifiedIcon = (ImageView) view.findViewById(R.id.iv_verified);
            holder.answerCount = (TextView) view.findViewById(R.id.tv_answer_count);
            holder.followCount = (TextView) view.findViewById(R.id.tv_follow_count);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_person_content);
            holder.followIcon = (ImageView) view.findViewById(R.id.iv_follow_man);
            holder.followLayout = (RelativeLayout) view.findViewById(R.id.rl_follow_man);
            view.setTag(holder);
        }
        // Out-of-range positions return the view without binding.
        if (items != null && position >= 0 && position < getCount())
        {
            final UserViewHolder holder = (UserViewHolder) view.getTag();

            final UserProfile user = (UserProfile) getItem(position);
            if (user == null)
            {
                view.setVisibility(View.GONE);
            }
            else
            {
                bindItem(user, holder);
                // A new listener is attached on every bind, so a recycled row always acts on the
                // user it currently shows.
                holder.followLayout.setOnClickListener(new FollowClickListener(this, user, holder));
            }
        }
        return view;
    }

    public static final class UserViewHolder
    {
        ImageView    avatar;
        TextView     name;
        TextView     answerCount;
        TextView     followCount;
        TextView     headline;
        TextView     followText;
        LinearLayout contentLayout;
        ImageView    verifiedIcon;
        ImageView    followIcon;
        RelativeLayout followLayout;
    }

    /**
     * Receives the follow result together with the user and row holder the request was made for,
     * so the implementer can redraw that row directly.
     */
    public static interface ItemActionCallback
    {
        /**
         * action is the "follow" or "unFollow" string sent by FollowClickListener; code is the
         * response status.
         */
        public void onFollowAction(String action, int code, Object data, UserProfile user,
                UserViewHolder holder);
    }
}
