/*
 * Binds a received text-message row. It loads the avatar, makes it tappable unless the sender id
 * is "0", shows or hides the time, renders the content, and attaches a long-press menu. The
 * listeners it creates keep references to this holder and the bound message.
 */
package com.alsario.alsario.adapter.holder.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.user.tag.ChatMessage2;
import com.alsario.alsario.util.CommentTextFormatter;
import com.alsario.alsario.view.ImageOptionsFactory;

public final class LeftTextMessageHolder extends BaseMessageHolder {

    /**
     * Looked up with the same id as the base class's avatarView, so both fields point to the same
     * view.
     */
    protected ImageView avatarView2;

    protected TextView timeView;

    protected TextView messageView2;

    /** ImageLoader 要用的配置。 */
    protected static DisplayImageOptions avatarOptions2 = ImageOptionsFactory.create(200, R.mipmap.bg_auth_logo);

    @Override
    public final int getLayoutId() {
        return R.layout.list_left_item_text_message_view;
    }

    @Override
    public final void bindData(Object obj) {
        super.bindData(obj);
        final ChatMessage2 chatMessage = (ChatMessage2) obj;

        // New listeners are created on every bind, so a reused row acts on its current message
        // rather than an earlier one.
        AvatarClickListener avatarClickListener = new AvatarClickListener(this, chatMessage);

        ImageLoader.getInstance().displayImage(chatMessage.avatar, avatarView2, avatarOptions2, null);
        // A sender id of "0" disables the avatar. A listener set on an earlier bind stays
        // attached, but a disabled view does not perform clicks.
        if (!"0".equals(chatMessage.userId)) {
            avatarView2.setOnClickListener(avatarClickListener);
            avatarView2.setEnabled(true);
        } else {
            avatarView2.setEnabled(false);
        }

        // Null or empty time hides the view. Otherwise it is made visible again, because a reused
        // row may have been hidden before.
        if (TextUtils.isEmpty(chatMessage.time)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(chatMessage.time);
        }

        CommentTextFormatter.setEmojiText(context, messageView2, chatMessage.content);
        messageView2.setOnLongClickListener(new LeftMessageLongClickListener(this, chatMessage));
    }

    @Override
    public final void initViews() {
        super.initViews();
        avatarView2 = (ImageView) rootView.findViewById(R.id.iv_person);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        // Same id as the base class's messageView, so messageView2 and messageView refer to one
        // view.
        messageView2 = (TextView) rootView.findViewById(R.id.tv_message);
    }
}
