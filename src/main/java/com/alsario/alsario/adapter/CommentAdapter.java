/*
 * Binds CommentInfo items into comment rows and recycles inflated rows through a CommentHolder
 * stored as the view tag. Each bind attaches new listener objects that carry that row's comment
 * and position. CommentClickListener and CommentLongClickListener forward to the row listener
 * interfaces held in this adapter, and AvatarClickListener opens the author's profile. Those
 * classes read m_context, clickListener and longClickListener from the adapter when a click
 * happens, so these fields are shared state, not per-row copies.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.util.CommentTextFormatter;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

/**
 * Adapter for the rows of a comment list.
 */
public final class CommentAdapter extends ListBaseAdapter {
    /**
     * Used only for the null check before binding; rows are read through the base adapter's
     * getItem and getCount.
     */
    protected List<?> m_infos = null;

    protected final LayoutInflater m_inflater;

    /**
     * Also read by AvatarClickListener to launch the profile and by CommentClickListener to look
     * up the cached uid.
     */
    protected final Context m_context;

    /**
     * May be null, in which case CommentClickListener skips the call.
     */
    protected OnItemClickListener clickListener;

    /**
     * May be null; CommentLongClickListener still returns true and consumes the long click.
     */
    protected OnItemLongClickListener longClickListener;

    /**
     * @param context   the context
     * @param infos     the comments to show
     * @param listener  receives clicks on a row
     * @param listener2 receives long clicks on a row
     */
    public CommentAdapter(Context context, List<CommentInfo> infos, OnItemClickListener listener,
                          OnItemLongClickListener listener2) {
        super(context, infos);
        m_infos = infos;
        m_context = context;
        m_inflater = LayoutInflater.from(context);
        clickListener = listener;
        longClickListener = listener2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only views inflated here carry a CommentHolder tag. A null convertView, or a plain
        // TextView passed in for reuse, is therefore replaced by a freshly inflated row before the
        // tag is read below.
        if (convertView == null || convertView instanceof TextView) {
            CommentHolder holder = new CommentHolder();
            convertView = m_inflater.inflate(R.layout.list_item_comment, null);
            holder.rootView = convertView.findViewById(R.id.root_view);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_message);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_person_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_person);
            holder.longLine = convertView.findViewById(R.id.line_long);
            holder.shortLine = convertView.findViewById(R.id.line_short);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_verified);
            holder.upVoteIcon = (ImageView) convertView.findViewById(R.id.iv_upVote);
            holder.upVoteNum = (TextView) convertView.findViewById(R.id.tv_upVote_num);

            convertView.setTag(holder);
        }
        // If the list is null or the position is out of range, the row is returned unbound and
        // shows whatever it held before, or the layout defaults.
        if (m_infos != null && position >= 0 && position < this.getCount()) {
            CommentHolder holder = (CommentHolder) convertView.getTag();
            CommentInfo info = (CommentInfo) getItem(position);
            if (info == null) {
                // A null entry hides the row; the non-null branch sets it back to VISIBLE.
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
                // Text, name and time are cleared when empty; the vote count is written only when
                // non-empty, so a reused row keeps the previous comment's count where the new one has none.
                if (!TextUtils.isEmpty(info.content)) {
                    // The content is parsed as HTML and reduced to plain text before
                    // CommentTextFormatter.setEmojiText receives it along with the message view.
                    String text = Html.fromHtml(info.content).toString();
                    CommentTextFormatter.setEmojiText(m_context, holder.contentView, text);
                } else {
                    holder.contentView.setText("");
                }
                if (!TextUtils.isEmpty(info.nickname)) {
                    // With a reply target, the name line becomes one styled string made of the
                    // nickname, a separator and the reply nickname; without one, it is the plain
                    // nickname.
                    if (!TextUtils.isEmpty(info.refNickname)) {
                        int beganIndex = 0;
                        int charactersIndex = 0;
                        int count = 0;
                        SpannableStringBuilder fg = null;
                        CharSequence nickName = info.nickname;
                        CharSequence replay = info.refNickname;
                        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(replay)) {
                            // Example: nickname "Ann" and reply name "Bob" give "Ann 回复 Bob". The
                            // nickname span is [0,3), the marker found at 4 spans [4,6), and the
                            // reply name found at 7 spans [7,10).
                            StringBuffer str2 = new StringBuffer(nickName);
                            str2.append(" 回复 ").append(replay);
                            String string = str2.toString();
                            if (!TextUtils.isEmpty(string)) {
                                fg = new SpannableStringBuilder(string);
                                // The built string always starts with the nickname, so this index
                                // is 0.
                                beganIndex = string.indexOf(nickName.toString());
                                // Each name range gets a size span of 13dp converted to pixels and
                                // the color_989898 color. The marker gets the same size but
                                // color_gray_bbbbbb.
                                fg.setSpan(new AbsoluteSizeSpan(ScreenUtil.dpToPx(13.0F)), beganIndex, beganIndex + nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                fg.setSpan(new ForegroundColorSpan(m_context.getResources().getColor(
                                        R.color.color_989898)), beganIndex, beganIndex + nickName.length(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                // indexOf returns the first occurrence of the marker, and count is
                                // the marker's length, 2.
                                charactersIndex = string.indexOf("回复");
                                CharSequence characters = "回复";
                                count = characters.length();
                                fg.setSpan(new AbsoluteSizeSpan(ScreenUtil.dpToPx(13.0F)), charactersIndex, charactersIndex + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                fg.setSpan(new ForegroundColorSpan(m_context.getResources().getColor(
                                        R.color.color_gray_bbbbbb)), charactersIndex, charactersIndex + count,
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                beganIndex = string.indexOf(replay.toString());
                                fg.setSpan(new AbsoluteSizeSpan(ScreenUtil.dpToPx(13.0F)), beganIndex, beganIndex + replay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                fg.setSpan(new ForegroundColorSpan(m_context.getResources().getColor(
                                        R.color.color_989898)), beganIndex, beganIndex + replay.length(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                        holder.nameView.setText(fg);
                    } else {
                        holder.nameView.setText(info.nickname);
                    }
                } else {
                    holder.nameView.setText("");
                }
                if (!TextUtils.isEmpty(info.time)) {
                    holder.timeView.setText(info.time);
                } else {
                    holder.timeView.setText("");
                }
                // Both branches set the icon, so a reused row never shows the previous comment's
                // verified badge.
                if (info.verified) {
                    holder.verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.verifiedIcon.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(info.upVoteCount)){
                    // parseInt throws NumberFormatException on a non-numeric count. A count of
                    // zero or less hides both the icon and the number.
                    if (Integer.parseInt(info.upVoteCount) > 0) {
                        holder.upVoteIcon.setVisibility(View.VISIBLE);
                        holder.upVoteNum.setVisibility(View.VISIBLE);
                        holder.upVoteNum.setText(info.upVoteCount);
                    } else {
                        holder.upVoteIcon.setVisibility(View.GONE);
                        holder.upVoteNum.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(info.avatar)) {
                    // Only rows with an avatar get a click handler; other rows have it removed.
                    ImageLoader.getInstance().displayImage(info.avatar, holder.avatar,
                            ImageOptionsFactory.createOptions(200, R.mipmap.bg_auth_logo), null);
                    //增加头像点击事件
                    holder.avatar.setOnClickListener(new AvatarClickListener(this, info));
                } else {
                    holder.avatar.setOnClickListener(null);
                }

                // Listeners are created again on every bind; otherwise a recycled row would still
                // act on the comment and position it showed before.
                holder.rootView.setOnClickListener(new CommentClickListener(this, info, position));

                holder.rootView.setOnLongClickListener(new CommentLongClickListener(this, position));

                // Every bound row shows the long divider and hides the short one.
                holder.shortLine.setVisibility(View.GONE);
                holder.longLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Receives long clicks on a comment row.
     */
    public interface OnItemLongClickListener {

        /**
         * @param position the position of the row
         */
        void onItemLongClick(int position);
    }

    /**
     * Cached views of a comment row.
     */
    static final class CommentHolder {

        TextView nameView;

        View longLine;

        View shortLine;

        TextView timeView;

        TextView contentView;

        ImageView avatar;

        ImageView verifiedIcon;

        ImageView upVoteIcon;

        TextView upVoteNum;

        /**
         * Receives the row click and long-click listeners set in getView.
         */
        View rootView;
    }

    /**
     * Receives clicks on a comment row.
     */
    public interface OnItemClickListener {

        /**
         * @param position the position of the row
         */
        void onItemClick(int position);
    }
}
