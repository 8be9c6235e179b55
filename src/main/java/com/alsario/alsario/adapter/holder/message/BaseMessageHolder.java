/*
 * Base class for chat message rows. It looks up the avatar and message views found by id in each
 * row layout and does no binding itself.
 */
package com.alsario.alsario.adapter.holder.message;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alsario.alsario.R;
import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.view.ImageOptionsFactory;

/**
 * 消息类holder基类。
 */
public abstract class BaseMessageHolder extends BaseHolder {

    /** ImageLoader 要用的配置。 */
    protected static DisplayImageOptions avatarOptions = ImageOptionsFactory.create(200, R.mipmap.bg_auth_logo);

    protected ImageView avatarView;

    protected TextView messageView;

    @Override
    public void initViews() {
        // findViewById returns null when the layout has no view with that id, so these fields
        // depend on each subclass layout.
        avatarView = (ImageView) rootView.findViewById(R.id.iv_person);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
    }

    /**
     * Left empty, so subclasses that call super.bindData get no extra behaviour.
     */
    @Override
    public void bindData(Object obj) {
    }
}
