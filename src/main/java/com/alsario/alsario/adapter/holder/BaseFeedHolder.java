/*
 * Base for feed cards that share a header of avatar, name, action text, time and verified icon.
 * initViews finds these in rootView, which must already be set, and subclasses call
 * super.initViews before finding their own views. The two static image option sets are created
 * once and shared by every feed holder. avatarOptions is for avatars and cornerOptions for content
 * images, each with its own placeholder.
 */
package com.alsario.alsario.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alsario.alsario.R;
import com.alsario.alsario.view.ImageOptionsFactory;

public abstract class BaseFeedHolder extends BaseHolder {
    protected static DisplayImageOptions avatarOptions =
            ImageOptionsFactory.getRoundedOptions(200, R.mipmap.bg_auth_logo);
    protected static DisplayImageOptions cornerOptions = ImageOptionsFactory.getRoundedOptions(10, R.drawable.shape_grey_bg_corners);

    protected ImageView avatarView;
    protected TextView nameView;
    protected ImageView verifiedIcon;
    protected TextView doView;
    protected TextView timeView;

    @Override
    public void bindData(Object item) {
    }

    @Override
    public void initViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.iv_head);
        nameView = (TextView) rootView.findViewById(R.id.tv_person_name);
        doView = (TextView) rootView.findViewById(R.id.tv_person_do);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        verifiedIcon = (ImageView) rootView.findViewById(R.id.iv_verified);
    }

}
