/*
 * Binds each ChatMessage of a conversation list to a row showing avatar, nickname, time,
 * emoji-rendered message text, an unread badge and a replied marker. Child views are looked up
 * once at inflation and cached in a ViewHolder set as the row's tag, so recycled rows go straight
 * to binding. The item list, context and inflater are inherited from ListBaseAdapter.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.user.tag.ChatMessage;
import com.alsario.alsario.util.CommentTextFormatter;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

public final class LetterUserAdapter extends ListBaseAdapter {
	private DisplayImageOptions displayOptions = ImageOptionsFactory.create(200, R.mipmap.bg_auth_logo);

	public LetterUserAdapter(Context context, List<ChatMessage> items) {
		super(context, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Only rows inflated here carry a ViewHolder tag, so a TextView handed back for reuse is
		// discarded and a fresh row inflated.
		if (convertView == null || convertView instanceof TextView) {

			ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_letter_user, parent, false);
			holder.avatar = (ImageView)convertView.findViewById(R.id.iv_person);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_person_name);
			holder.unreadNum = (TextView)convertView.findViewById(R.id.tv_unread_num);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
			holder.replyIcon = (ImageView)convertView.findViewById(R.id.iv_reply);
			holder.messageView = (TextView)convertView.findViewById(R.id.tv_message);
			convertView.setTag(holder);

		}
		
		if (items != null) {

			// Out-of-range positions return the row without binding.
			if (position >= 0 && position < getCount()) {

				ViewHolder holder = (ViewHolder) convertView.getTag();
				ChatMessage item = (ChatMessage) getItem(position);
				if (null == item) {
					convertView.setVisibility(View.GONE);
				} else {
					ImageLoader.getInstance().displayImage(item.avatar, holder.avatar,
							displayOptions, null);

					// unreadCount is a string: "3" shows the badge with that same text, "0" hides
					// it, and a null or non-numeric value makes parseInt throw
					// NumberFormatException.
					if (Integer.parseInt(item.unreadCount) > 0) {
						holder.unreadNum.setVisibility(View.VISIBLE);
						holder.unreadNum.setText(item.unreadCount);
					} else {
						holder.unreadNum.setVisibility(View.GONE);
					}
					
					holder.nameView.setText(item.nickname);
					holder.timeView.setText(item.time);
					CommentTextFormatter.setEmojiText(this.context, holder.messageView, item.content);
					
					// Both branches set visibility because a recycled row may still show the
					// previous message's marker.
					if (item.replied) {
						holder.replyIcon.setVisibility(View.VISIBLE);
					} else {
						holder.replyIcon.setVisibility(View.GONE);
					}
				}
	
			}
		}
		return convertView;
	}

	
	public static final class ViewHolder {
		ImageView avatar;
		TextView nameView;
		TextView unreadNum;
		ImageView replyIcon;
		TextView timeView;
		TextView messageView;

	}

}
