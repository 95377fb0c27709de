/*
 * Fills list rows from the platform's select_dialog_item layout and draws a matching icon at the
 * start of each row, pairing labels and icons by index.
 */
package com.green.banana.apps.lockscreenslider;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class IconArrayAdapter extends ArrayAdapter<String> {
	private List<Integer> icons;
	
	public IconArrayAdapter(final Context context, final String[] labels, final Integer[] icons) {
		super(context, android.R.layout.select_dialog_item, labels);
		this.icons = Arrays.asList(icons);
	}
	
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		
		final TextView label = (TextView) view.findViewById(android.R.id.text1);
		// Icons are read at the same position as labels, so the icons array must be at least as
		// long as the labels array; the 12dp gap below is scaled to pixels for the screen density.
		label.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), 0, 0, 0);
		label.setCompoundDrawablePadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics()));
		
		return view;
	}
}
