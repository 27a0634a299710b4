/*
 * Grid view that adds nothing beyond the context constructor.
 */
package com.cyveren.abiteofchina2.progress;

import android.content.Context;
import android.widget.GridView;

public class ItemGridView extends GridView {
	public ItemGridView(Context context) {
		super(context);
	}
}
