/*
 * Grid adapter that shows at most maxCount user avatars. The last cell at maxCount - 1 shows a
 * "more" icon instead of an avatar. getCount caps the list size, getItem returns null outside that
 * cap, and getView inflates a cell with a UserGridViewHolder tag and then fills the avatar and
 * verified badge.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

public final class UserGridAdapter extends BaseAdapter
{

    /**
     * Static and not final, so any change applies to every instance of this adapter.
     */
    public static int                 maxCount     = 6;
    protected List<UserProfile>       users        = null;
    /**
     * Built once from the constructor's context and used to inflate each new cell.
     */
    protected final LayoutInflater    inflater;
    private DisplayImageOptions       imageOptions = null;
    private Context                   context;

    public UserGridAdapter(Context context, List<UserProfile> users)
    {
        this.users = users;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Avatars load with these options, size 200 and the auth logo image.
        imageOptions = ImageOptionsFactory.getOptions(200, R.mipmap.bg_auth_logo);
    }

    public final void setUsers(List<UserProfile> users)
    {
        // Replaces the list without notifying observers, so the grid shows the new users only
        // after it is next refreshed.
        this.users = users;
    }

    @Override
    public final int getCount()
    {
        // Example: 10 users with maxCount 6 gives 6 cells, and 3 users gives 3; a null list gives
        // 0.
        return users == null ? 0 : (users.size() > maxCount ? maxCount : users.size());
    }

    @Override
    public final Object getItem(int position)
    {
        int count = getCount();
        if (position < count && position >= 0 && users != null)
        {
            return users.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id because the adapter keeps no stable ids.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        // A recycled TextView carries no UserGridViewHolder tag here, so a new cell is inflated in
        // its place.
        if (view == null || (view instanceof TextView))
        {
            final UserGridViewHolder holder = new UserGridViewHolder();
            view = inflater.inflate(R.layout.gridview_item_user, viewGroup, false);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_person);
            holder.verifiedIcon = (ImageView) view.findViewById(R.id.iv_verified);
            view.setTag(holder);
        }
        if (users != null && position >= 0 && position < getCount())
        {
            final UserGridViewHolder holder = (UserGridViewHolder) view.getTag();

            final UserProfile user = (UserProfile) getItem(position);
            if (user == null)
            {
                view.setVisibility(View.GONE);
            }
            else
            {
                // The last visible cell shows a "more" icon instead of an avatar
                if (position >= maxCount - 1)
                {
                    holder.avatar.setImageResource(R.mipmap.more_circle);
                }
                else
                {
                    ImageLoader.getInstance().displayImage(user.avatar, holder.avatar,
                            imageOptions, null);
                }

                // The badge uses the same cutoff as the avatar. With maxCount 6, positions 0 to 4
                // can show it, and position 5 (the "more" cell) never does.
                if (position < maxCount - 1 && user.verified)
                {
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.verifiedIcon.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    public static final class UserGridViewHolder
    {
        ImageView avatar;
        ImageView verifiedIcon;
    }
}
