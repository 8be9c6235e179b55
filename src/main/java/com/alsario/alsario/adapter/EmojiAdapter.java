/*
 * Fills one page of an emoji grid from EmoticonManager, starting at emoticon index offset and
 * showing at most 28 cells. Each cell draws the emoticon at index offset + position. The delete
 * key takes the last cell of a full page, or the cell just past the final emoticon on a shorter
 * page.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.data.EmoticonManager;

public final class EmojiAdapter extends BaseAdapter {

    private Context context;

    /**
     * Index of the first emoticon on this page, so cell position p shows emoticon offset + p.
     */
    private int offset;

    protected final LayoutInflater inflater;

    public EmojiAdapter(Context context, int offset) {
        this.context = context;
        this.offset = offset;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Adds one cell for the delete key and caps the page at 28. For example, 50 emoticons with
     * offset 27 gives min(50 - 27 + 1, 28) = 24 cells: 23 emoticons and the delete key.
     */
    @Override
    public final int getCount() {
        // 每页最多28项，+1 留给最后的删除键
        return Math.min(EmoticonManager.getEmoticonCount() - offset + 1, 28);
    }

    @Override
    public final Object getItem(int position) {
        // Cells are drawn straight from EmoticonManager by index, so no item object is returned.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EmojiHolder holder = null;
        // A TextView convertView is treated like null: a fresh cell is inflated and a new holder
        // is stored as its tag.
        if (convertView == null || convertView instanceof TextView) {
            holder = new EmojiHolder();
            convertView = inflater.inflate(R.layout.item_emoji, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imgEmoji);
            convertView.setTag(holder);
        }
        holder = (EmojiHolder) convertView.getTag();

        int emoNums = EmoticonManager.getEmoticonCount();
        int job = offset + position;
        // Position 27 is the delete key even when emoticon offset + 27 exists. The check job ==
        // emoNums puts the delete key on the cell right after the last emoticon.
        if ((position == 27) || (job == emoNums)) {
            holder.image.setBackgroundResource(R.mipmap.ic_emoji_del);
        } else if (job < emoNums) {
            holder.image.setBackgroundDrawable(EmoticonManager.getDrawable(context, job));
        }
        return convertView;
    }

    public static final class EmojiHolder {
        ImageView image;
    }

}
