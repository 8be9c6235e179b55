/*
 * List adapter for the answers under a question. getView reuses rows through ItemHolder and passes
 * each non-null answer to bindItem. bindItem fills in the author, content, optional image and vote
 * count, then attaches one ReplyClickListener to both the content area and the praise view. That
 * listener holds an UpVoteCallback tied to this adapter, the answer, and an ItemCallback that
 * wraps the row's holder.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.model.Answer;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

/**
 * Answer rows of the question screen: author, short content, up-vote count. Tapping the content
 * opens the answer, tapping praise toggles the up vote, tapping the avatar opens the author.
 */
public final class ItemAdapter extends ListBaseAdapter {

    /**
     * Built once and reused for every author avatar.
     */
    private final DisplayImageOptions avatarOptions;

    public ItemAdapter(Context context, List<Answer> answers) {
        super(context, answers);
        avatarOptions = ImageOptionsFactory.getOptions(200, R.mipmap.bg_auth_logo);
    }

    /**
     * Child views of one answer row, kept as the row's tag.
     */
    public static final class ItemHolder {
        ImageView avatar;
        TextView name;
        TextView headline;
        TextView content;
        ImageView image;
        TextView praise;
        RelativeLayout contentLayout;
    }

    /**
     * Keeps the row holder for the up-vote reply, so the row that sent the vote is the one rebound.
     */
    static final class ItemCallback {
        final ItemHolder holder;

        ItemCallback(ItemHolder holder) {
            this.holder = holder;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A row is inflated only when no recycled row is offered; a recycled row already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_answer, parent, false);
            holder = new ItemHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_head2);
            holder.name = (TextView) convertView.findViewById(R.id.tv_feed_name2);
            holder.headline = (TextView) convertView.findViewById(R.id.tv_feed_headline);
            holder.content = (TextView) convertView.findViewById(R.id.tv_feed_content);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_feed_url);
            holder.praise = (TextView) convertView.findViewById(R.id.tv_praise);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_feed_content);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        Answer item = (Answer) getItem(position);
        // A null item leaves the row's previous contents in place.
        if (item != null) {
            bindItem(item, holder);
        }
        return convertView;
    }

    /**
     * Rebinds every view of the row, listeners included, because the holder may last have shown a
     * different answer.
     */
    final void bindItem(Answer item, ItemHolder holder) {
        // Anonymous answers get the placeholder avatar, a fixed name, an empty headline and no
        // avatar click, so the author's profile cannot be opened from the row.
        if (item.anonymous) {
            holder.avatar.setImageResource(R.mipmap.bg_auth_logo);
            holder.name.setText(R.string.anonymous_user);
            holder.headline.setText("");
            holder.avatar.setOnClickListener(null);
        } else {
            ImageLoader.getInstance().displayImage(item.avatar, holder.avatar, avatarOptions, null);
            holder.name.setText(item.nickname);
            holder.headline.setText(TextUtils.isEmpty(item.headline) ? "" : item.headline);
            holder.avatar.setOnClickListener(new AvatarClickListener2(this, item));
        }
        holder.content.setText(item.contentShort);
        // The image view is hidden when the answer has no image, and otherwise shown and loaded.
        // Both branches set visibility, so a recycled row never keeps a stale state.
        if (TextUtils.isEmpty(item.image)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.image, holder.image);
        }
        // A missing count is shown as 0.
        holder.praise.setText(item.upVoteCount == null ? "0" : item.upVoteCount);
        // One listener serves both the praise view and the content area; its ItemCallback keeps
        // this holder for the vote reply.
        ReplyClickListener listener = new ReplyClickListener(this, item,
                new UpVoteCallback(this, item, new ItemCallback(holder)));
        // Own answers cannot be voted, as on the answer screen.
        if (AppContext.getInstance().getSessionId().equals(item.uid)) {
            // When the signed-in user wrote the answer, the praise view shows the plain vote icon
            // and loses its click listener, while the content area below still opens the answer.
            holder.praise.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.noti_vote, 0, 0);
            holder.praise.setOnClickListener(null);
        } else {
            // Otherwise the icon shows whether this user already voted up (voteStatus equal to
            // Up), and a tap goes to the shared listener.
            holder.praise.setCompoundDrawablesWithIntrinsicBounds(0,
                    "Up".equals(item.voteStatus) ? R.mipmap.achivement_vote : R.mipmap.ic_action_voteup, 0, 0);
            holder.praise.setOnClickListener(listener);
        }
        // This is set after both branches, so tapping the content always reaches the listener.
        holder.contentLayout.setOnClickListener(listener);
    }
}
