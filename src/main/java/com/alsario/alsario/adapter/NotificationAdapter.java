/*
 * Binds notification rows whose icon, wording and optional question title all depend on the
 * notification's type code, looked up through NotificationType. getView chooses the format
 * argument for the type and hands it to buildSpannable, which formats the type's string resource,
 * colours the whole line and gives the argument's text its own 13dp size and a second colour. A
 * header view marks one row: getView rescans the whole list on every call to find the first read
 * notification and stores its index in selectedPosition, the only state kept between calls.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.notice.NotificationType;
import com.alsario.alsario.model.Notification;
import com.alsario.alsario.device.ScreenUtil;

import java.util.List;

public final class NotificationAdapter extends ListBaseAdapter {
	public NotificationAdapter(Context context, List<Notification> items) {
		super(context, items);
	}

	
	/**
	 * Returns null for type -1 or when the formatted text is empty; otherwise a builder over the
	 * formatted text. The varargs are passed to getString as format arguments, but only
	 * replaceables[0] is styled, so every caller must pass at least one argument or indexing it
	 * throws ArrayIndexOutOfBoundsException. Example: if the resource formats to a 12-character
	 * line starting with a 3-character argument, the first colour span covers 0..12 and the size
	 * and second colour spans cover 0..3.
	 */
	private SpannableStringBuilder buildSpannable(final int type,
			boolean read, Object...replaceables ) {
		
		SpannableStringBuilder ssb = null;
		
		if (-1 == type) {
			return null;
		}
		
		// getString(id, args) substitutes the arguments under String.format rules, so an empty
		// argument such as formatCount's "" leaves nothing to find and style below.
		String text = context.getResources().getString(NotificationType.titleForCode(type), replaceables);
		if (!TextUtils.isEmpty(text)) {
			ssb = new SpannableStringBuilder(text);
			
			if (read) {
				// The read and unread branches currently apply the same styling.
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_999999)),
						0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_999999)),
						0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			
			// The loop body runs exactly once, for index 0.
			for (int i = 0; i <= 0; i++) {
				// A null or empty argument skips the emphasis but keeps the base colour span.
				if ( replaceables[i] != null && !TextUtils.isEmpty(replaceables[i].toString())) {
					// indexOf finds the first occurrence, so if the argument's text also appears
					// earlier in the line the emphasis lands there; -1 means the formatted line
					// does not contain it.
					int j = text.indexOf( replaceables[i].toString() );
					// Spans run from j to j plus the argument's length, end exclusive; an argument
					// "12人" found at index 4 gets spans over 4..7.
					if (-1 != j) {
						if (read) {
							// The size span is exclusive at both ends, while the colour span
							// takes in text typed at its end.
							ssb.setSpan(new AbsoluteSizeSpan(ScreenUtil.dpToPx(13.0F)), j,
									replaceables[i].toString().length() + j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)),
									j, replaceables[i].toString().length() + j, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						} else {
							ssb.setSpan(new AbsoluteSizeSpan(ScreenUtil.dpToPx(13.0F)), j,
									replaceables[i].toString().length() + j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)),
									j, replaceables[i].toString().length() + j, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					}
				}
				
			}

		}
		
		return ssb;

	}

	
	/**
	 * Counts above 1 become the number followed by the suffix character, for example 5 gives "5人";
	 * 1, 0 and negatives give the empty string, which is substituted as nothing.
	 */
	private static String formatCount(final int count) {
		String countStr = "";
		if ( count > 1 ) {
			countStr = count + "人";
		}
		return countStr;
	}
	
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		NotificationViewHolder holder;

		// A TextView passed for reuse carries no NotificationViewHolder tag, so it is replaced by
		// a newly inflated row.
		if (convertView == null || convertView instanceof TextView) {
			holder = new NotificationViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_notification, parent, false);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_item_icon);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.headView = convertView.findViewById(R.id.msg_head);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.questionTitle = (TextView) convertView
					.findViewById(R.id.tv_question_title);

			convertView.setTag(holder);

		}

		if (items != null) {

			// Positions outside 0..getCount()-1 return the row unbound.
			if ((position >= 0) && (position < getCount())) {

				holder = (NotificationViewHolder) convertView
						.getTag();
				Notification notification = (Notification) getItem(position);
				if (null == notification) {
					convertView.setVisibility(View.GONE);
				} else {
					// A type code of -1 skips every step below, including the header check.
					if (notification.typeCode != -1) {

						int iconResource = NotificationType
								.iconForCode(notification.typeCode);

						// A -1 result from iconForCode skips setImageResource, leaving the
						// ImageView's current image.
						if (-1 != iconResource) {
							holder.icon.setImageResource(iconResource);
						}

						// When titleForCode gives -1 the content view's text is not set.
						if (-1 != (NotificationType
								.titleForCode(notification.typeCode))) {

							TextView contentView = holder.contentView;
							SpannableStringBuilder ssb = null;
							
							if (notification == null
									|| notification.typeCode == -1) {
								ssb = null;
							} else {
								// each type fills its text with either a user, a head count or the title
								switch (notification.typeCode) {
								// Codes 0, 2, 4, 5, 9, 10, 12, 13, 16, 18 and 20 pass singleUser;
								// 1, 3, 6, 7, 11, 14, 15, 17, 19 and 21 pass a formatted
								// userCount; 8 passes the title.
								case 0:
									ssb = buildSpannable(notification.typeCode,
											notification.read, notification.singleUser);
									break;
								case 1:
									ssb = buildSpannable(notification.typeCode,
											notification.read, formatCount(notification.userCount));
									break;
								case 2:
									ssb = buildSpannable(notification.typeCode,
											notification.read, notification.singleUser);
									break;
								case 3:
									ssb = buildSpannable(notification.typeCode,
											notification.read, formatCount(notification.userCount));
									break;
								case 4:
									ssb = buildSpannable(notification.typeCode,
											notification.read, notification.singleUser);
									break;
								case 5:
									ssb = buildSpannable(notification.typeCode,
											notification.read, notification.singleUser);
									break;
								case 6:
									ssb = buildSpannable(notification.typeCode,
											notification.read, formatCount(notification.userCount));
									break;
								case 7:
									ssb = buildSpannable(notification.typeCode,
											notification.read, formatCount(notification.userCount));
									break;
								case 8:
									ssb = buildSpannable(notification.typeCode,
											notification.read, notification.title);
									break;
								case 9:
									ssb = buildSpannable(notification.typeCode,
											notification.read, notification.singleUser);
									break;
								case 10:
									ssb = buildSpannable(notification.typeCode,
											notification.read, notification.singleUser);
									break;
								case 11:
									ssb = buildSpannable(notification.typeCode,
											notification.read, formatCount(notification.userCount));
									break;
								case 12:
									ssb = buildSpannable(notification.typeCode,
											notification.read, notification.singleUser);
									break;
								case 13:
									ssb = buildSpannable(notification.typeCode,
											notification.read , notification.singleUser);
									break;
								case 14:
									ssb = buildSpannable(notification.typeCode,
											notification.read , formatCount(notification.userCount));
									break;
								case 15:
									ssb = buildSpannable(notification.typeCode,
											notification.read , formatCount(notification.userCount));
									break;
								case 16:
									ssb = buildSpannable(notification.typeCode,
											notification.read , notification.singleUser);
									break;
								case 17:
									ssb = buildSpannable(notification.typeCode,
											notification.read , formatCount(notification.userCount));
									break;
								case 18:
									ssb = buildSpannable(notification.typeCode,
											notification.read , notification.singleUser);
									break;
								case 19:
									ssb = buildSpannable(notification.typeCode,
											notification.read , formatCount(notification.userCount));
									break;
								case 20:
									ssb = buildSpannable(notification.typeCode,
											notification.read , notification.singleUser);
									break;
								case 21:
									ssb = buildSpannable(notification.typeCode,
											notification.read , formatCount(notification.userCount));
									break;
								// Codes above 21 leave ssb null.
								default:
									break;
								}

							}

							// ssb is null for codes outside 0..21 or an empty formatted string,
							// and setText(null) shows an empty line.
							contentView.setText(ssb);
						}
						
						if (notification == null || notification.typeCode == -1) {
						} else {

							// Codes 4, 6 and 8 always hide the question title; every other code
							// from 0 to 21 shows it only when the title is non-empty. Codes
							// outside that range leave the view's visibility unchanged.
							switch (notification.typeCode) {
							case 0:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 1:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 2:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
								break;
							case 3:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 4:
								holder.questionTitle.setVisibility(View.GONE);
					
								break;
							case 5:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 6:
								holder.questionTitle.setVisibility(View.GONE);

								break;
							case 7:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							// Type 8 already passes the title as the argument of its main line in
							// the switch above.
							case 8:
								holder.questionTitle.setVisibility(View.GONE);

								break;
							case 9:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 10:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 11:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 12:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 13:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 14:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 15:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 16:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 17:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 18:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 19:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 20:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;
							case 21:
								if (!TextUtils.isEmpty(notification.title)) {
									holder.questionTitle
											.setVisibility(View.VISIBLE);
									holder.questionTitle
											.setText(notification.title);
								} else {
									holder.questionTitle.setVisibility(View.GONE);
								}
					
								break;

							default:
								break;
							}

						}

						// An empty time leaves timeView's existing text in place.
						if (!TextUtils.isEmpty(notification.time)) {
							holder.timeView.setText(notification.time);
						}

						// the head is shown above the first item whose flag is set
						if (items != null) {
							
							
							// The unchecked cast holds only if the list given to the constructor
							// holds Notification objects.
							@SuppressWarnings("unchecked")
							List<Notification> notifications = (List<Notification>) items;
							int size = notifications.size();
							// Each getView call scans the list from the start, so binding cost
							// grows with list length. If no notification is read the loop never
							// breaks and selectedPosition keeps its previous value, which starts
							// at the field default 0. A null entry anywhere in the list makes
							// temp.read throw NullPointerException.
							for ( int i=0; i< size; i++ ) {
								Notification temp = notifications.get(i) ;
								if (temp.read) {
									selectedPosition = i;
									break;
								}
							}
						}

						// Example: read flags false, false, true, true give selectedPosition 2, so
						// only row 2 shows the header, even when other rows are bound first.
						if (selectedPosition == position) {
							holder.headView.setVisibility(View.VISIBLE);
						} else {
							holder.headView.setVisibility(View.GONE);
						}

					}
				}

			}
		}
		return convertView;
	}

	/**
	 * Caches the row's child views; headView is a plain View because only its visibility is
	 * changed.
	 */
	static final class NotificationViewHolder {
		ImageView icon;
		TextView contentView;
		TextView timeView;
		TextView questionTitle;
		View headView;
	}

	/**
	 * Index of the first read notification found by the latest scan in getView; shared by all
	 * rows.
	 */
	private int selectedPosition;
}
