/*
 * Binds Config items to invitation rows. The title comes from a string resource chosen by
 * priority, with the inserted names recolored and resized. Rows with priority -1 are not filled.
 * Each bound row gets click and long-click listeners that carry the adapter and the row position.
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
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;
import com.alsario.alsario.model.Config;
import com.alsario.alsario.device.ScreenUtil;

import java.util.List;

public final class InviteAdapter extends ListBaseAdapter {


    public InviteAdapter(Context context, List<Config> source) {
        super(context, source);
        hostContext = context;
    }

    /**
     * Context used for strings, colors and the listeners; it is the same one passed to the base
     * adapter.
     */
    Context hostContext;

    /**
     * Result callback built around this adapter; getView here does not use it.
     */
    ResultCallback listener = new InviteResultCallback(this);

    public static final class InviteHolder {

        TextView nameText;

        TextView contentText;

        View root;
    }

    /**
     * For each argument, finds its first occurrence in format and gives that span the invite-name
     * color and a 14dp size. It returns null when there are no arguments or format is empty.
     * Example: format "Ann invited you" with argument "Ann" styles characters 0 to 3. An argument
     * that is empty or not found adds no span.
     */
    private SpannableStringBuilder buildHighlightedText(String format, Object... args) {
        SpannableStringBuilder spannableString = null;
        if (args.length > 0 && !TextUtils.isEmpty(format)) {
            spannableString = new SpannableStringBuilder(format);
            for (int i = 0; i < args.length; i++) {
                if (!TextUtils.isEmpty(args[i].toString())) {
                    int beginIndex = format.indexOf(args[i].toString());
                    if (-1 != beginIndex) {
                        spannableString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.color_invite_name_black)),
                                beginIndex, beginIndex + args[i].toString().length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.dpToPx(14.0F)),
                                beginIndex, beginIndex + args[i].toString().length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * Returns "" when the array is too short. For example, one tag gives "" at indices 1 and 2,
     * and the highlighter skips those empty arguments.
     */
    private static String getOrEmpty(String[] array, int index) {
        return array.length > index ? array[index] : "";
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        InviteHolder holder = null;
        // A TextView convertView is treated like null: a fresh row is inflated and a new holder is
        // stored as its tag.
        if (convertView == null || convertView instanceof TextView) {
            holder = new InviteHolder();
            convertView = inflater.inflate(R.layout.list_item_invite, parent, false);
            holder.root = convertView.findViewById(R.id.ll_root);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        }
        if (items != null && position >= 0 && position < getCount()) {
            holder = (InviteHolder) convertView.getTag();
            final Config item = (Config) getItem(position);
            // A null item hides the whole row.
            if (item == null) {
                convertView.setVisibility(View.GONE);
            } else if (item.priority != -1) {
                String title = null;
                SpannableStringBuilder ss = null;
                if (item != null && -1 != item.priority) {
                    // Priority 0 formats one inviter title. Priority 1 formats up to three tags
                    // plus item.count. Any other value leaves ss null, so the name text is
                    // cleared.
                    switch (item.priority) {
                        case 0:
                            title = hostContext.getResources().getString(R.string.one_invite_you_str, item.title);
                            ss = buildHighlightedText(title,item.title);
                            break;
                        case 1:
                            String tags[] = item.tags;
                            title = hostContext.getResources().getString(R.string.more_invite_you_str,
                                    getOrEmpty(tags, 0),
                                    getOrEmpty(tags, 1),
                                    getOrEmpty(tags, 2),
                                    Integer.toString(item.count));
                            ss = buildHighlightedText(title, getOrEmpty(tags, 0),
                                    getOrEmpty(tags, 1),
                                    getOrEmpty(tags, 2));
                            break;
                        default:
                            break;
                    }
                }
                holder.nameText.setText(ss);
                holder.contentText.setText(item.subtitle);
                // New listeners are attached on every bind, so they always carry this row's
                // current position.
                holder.root.setOnLongClickListener(new InviteLongClickListener(this, position));
                holder.root.setOnClickListener(new InviteClickListener(this,position));
            }
        }
        return convertView;
    }
}
