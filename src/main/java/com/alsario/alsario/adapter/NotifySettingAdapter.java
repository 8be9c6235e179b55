/*
 * Shows a single-choice list of notification options and keeps the checked row in selectionMap,
 * keyed by each position's decimal string, with position 0 checked from the start. Taps on a row
 * or its radio button go to RowClickListener or RadioButtonClickListener, which store the tapped
 * position in selectedIndex and send the choice; callback, a NotifySettingCallback, moves the
 * check there after a 200 reply. setSelectedIndex moves the check without any request.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alsario.alsario.R;
import com.alsario.alsario.callback.ResultCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class NotifySettingAdapter extends ListBaseAdapter {
	/**
	 * Own reference to the list, used for the row count and titles.
	 */
	private List<String> items2;
	Context context2;
	/**
	 * Sent with every setting request; "Answer_to_home" narrows the options to two.
	 */
	String source;

	HashMap<String, Boolean> selectionMap = new HashMap<String, Boolean>();
	ResultCallback callback = new NotifySettingCallback(this);
	int selectedIndex;
	
    /**
     * Ignores -1; otherwise sets every stored key false, then the given position true, and
     * redraws. Putting a value for an existing key is not a structural change, so the key-set
     * iterator does not throw ConcurrentModificationException. Example: {"0": true, "1": false}
     * with position 1 becomes {"0": false, "1": true}.
     */
    public final void setSelectedIndex(int position)
    {
    	
      if (-1 == position)
        return;
      Iterator iterator = selectionMap.keySet().iterator();
      while (true)
      {
        if (!iterator.hasNext())
        {
          selectionMap.put(String.valueOf(position), true);
          notifyDataSetChanged();
          break;
        }
        String key = (String)iterator.next();
        selectionMap.put(key, false);
      }
    }
	
	public NotifySettingAdapter(Context context, List<String> items, String source) {
		super(context, items);

		this.context2 = context;
		this.items2 = items;
		this.source = source;
		selectionMap.put(Integer.toString(0), true);
	}
	
	@Override
	public final int getCount()
	{
		int count = 0;
		if (this.items2 != null) {
			count = this.items2.size();
		}
		return count;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RadioViewHolder holder = null;
		String str = null;

		if (convertView == null || convertView instanceof TextView) {
			holder = new RadioViewHolder();
			convertView = inflater.inflate(R.layout.radio_button_item, parent, false);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.rowView = convertView.findViewById(R.id.radio_button_list_item);
			
			convertView.setTag(holder);
		}

		if (items != null) {

			if (position >= 0 && position < getCount()) {

				holder = (RadioViewHolder) convertView.getTag();
				str = (String) getItem(position);
				if (null == str) {
					convertView.setVisibility(View.GONE);
				} else {
					holder.radioButton = (RadioButton)convertView.findViewById(R.id.radio_btn);
					if (items2 != null && !TextUtils.isEmpty((CharSequence)items2.get(position))) {
						holder.title.setText((CharSequence)items2.get(position));
					}
					// Listeners are replaced on every bind so a recycled row reports its current
					// position.
					holder.radioButton.setOnClickListener(new RadioButtonClickListener(this, position));
					holder.rowView.setOnClickListener(new RowClickListener(this, position));
					boolean checked = false;
					
					// The null check keeps a missing key from being unboxed.
					if (selectionMap.get(String.valueOf(position))!= null && selectionMap.get(String.valueOf(position))) {
						holder.radioButton.setButtonDrawable(R.mipmap.check);
						checked = true ;
					} else {
						// A missing key is stored as false, so later clears in setSelectedIndex and
						// the callback reach every row that has been shown.
						selectionMap.put(String.valueOf(position), false);
						holder.radioButton.setButtonDrawable(R.color.transparent);
						checked = false ;
					}
					
					holder.radioButton.setChecked(checked);
				}

			}

		}
		return convertView;
	}

	
	static final class RadioViewHolder {
		RadioButton radioButton;
		TextView title;
		View rowView;
	}

}
