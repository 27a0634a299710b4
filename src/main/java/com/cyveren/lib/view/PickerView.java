/*
 * Shows a cascading multi-column picker inside a full-screen focusable popup. The dimmed root is
 * split into a top spacer that carries a PickerViewHideClickListener and a bottom container with
 * one ListView per column. setAdapter must run before show; it builds the columns from a
 * PickerAdapter and attaches one click listener per column. Selection state lives in
 * parentSelectIndex, with one entry per column, and each PickerListAdapter reads it to size and
 * fill its column. A click in column k stores the row, resets every later column to row 0,
 * refreshes those columns, then calls the OnPickerItemClickListener.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出式 级联选择器
 * */
public class PickerView {
	
    private Context context;
    private LinearLayout root;
	private LinearLayout container;
	private int[] parentSelectIndex;
	private List listViews;
    private PopupWindow popWindow;
	private OnPickerItemClickListener itemListener;
	private PickerAdapter adapter;
	
	public PickerView(Context context) {
		this.context = context;

		this.root = new LinearLayout(this.context);
		this.root.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		this.root.setOrientation(LinearLayout.VERTICAL);
		this.root.setBackgroundColor(0x70000000);

		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1));
		linearLayout.setOnClickListener(new PickerViewHideClickListener(this));

		this.container = new LinearLayout(this.context);
		this.container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1));
		this.container.setPadding(40, 20, 40, 20);

		this.root.addView(linearLayout);
		this.root.addView(this.container);

		this.popWindow = new PopupWindow(this.root,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, true);
		this.popWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popWindow.setFocusable(true);
	}

	/**
	 * Returning null means show() starts no animation; a subclass can override this to animate the
	 * container on opening.
	 */
	public Animation getStartAnimation() {
		return null;
	}

	public void hide() {
		this.popWindow.dismiss();
	}

	public void setAdapter(PickerAdapter adapter) {
		this.adapter = adapter;

		Drawable pickerBackground = this.adapter.getPickerBackground();
		if (pickerBackground != null) {
			this.container.setBackgroundDrawable(pickerBackground);
		}

		// One slot per column, all starting at 0, so each column first assumes that the first row
		// of every earlier column is selected.
		this.parentSelectIndex = new int[this.adapter.getComponentCount()];
		this.listViews = new ArrayList();

		for (int i = 0; i < this.parentSelectIndex.length; i++) {
			ListView listView = this.adapter.getListView(i);
			// A width of 0 with weight 1 gives every column an equal share of the container width.
			listView.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.FILL_PARENT, 1));
			listView.setAdapter(this.adapter.getAdapter(i));
			this.listViews.add(listView);
			container.addView(listView);
		}

		int size = this.adapter.getComponentCount();
		// Each listener keeps its own column index, which tells onItemClick which slot of
		// parentSelectIndex to update and where to start resetting.
		for (int i = 0; i < size; i++) {
			((ListView) this.listViews.get(i))
					.setOnItemClickListener(new PickerItemClickListener(i));
		}
	}

	public void setOnPickerItemClickListener(OnPickerItemClickListener listener) {
		this.itemListener = listener;
	}

	public void show(View parent) {
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

		Animation animation = getStartAnimation();
		if (animation != null) {
			this.container.startAnimation(animation);
		}
	}

	public interface OnPickerItemClickListener {
		public void onChildClick(int parentFeldIndex, int[] parentSelectIndex,
				int selectIndex);
	}

	private class PickerItemClickListener implements
			AdapterView.OnItemClickListener {
		private int columnIndex;

		public PickerItemClickListener(int columnIndex) {
			this.columnIndex = columnIndex;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			// Example with three columns: picking row 4 in column 0 turns the selection into [4,
			// 0, 0], and columns 1 and 2 are redrawn against that new parent choice.
			parentSelectIndex[this.columnIndex] = position;
			for (int i = this.columnIndex + 1; i < parentSelectIndex.length; i++) {
				parentSelectIndex[i] = 0;
				// A failure while refreshing one column is printed rather than thrown, so the
				// remaining columns and the callback still run.
				try {
					BaseAdapter adapter = (BaseAdapter) ((ListView) listViews
							.get(i)).getAdapter();
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (itemListener != null) {
				// The live selection array is passed, not a snapshot, so it reflects any later
				// clicks.
				itemListener.onChildClick(this.columnIndex, parentSelectIndex,
						position);
			}
		}

	}
	
	/**
	 * Supplies the column count, each column's ListView and list adapter, and an optional
	 * container background; null keeps the default.
	 */
	public static abstract class PickerAdapter {

		public abstract int getComponentCount();

		public abstract ListView getListView(int index);

		public abstract PickerListAdapter getAdapter(int index);
		
		
		public abstract Drawable getPickerBackground();
		
	}
	
	/**
	 * Binds a column index to its picker so that the platform calls to getCount and getView
	 * forward to the three-argument forms with the current selection.
	 */
	public static abstract class PickerListAdapter extends BaseAdapter{

		private PickerView picker;
		private int index;
		
		public PickerListAdapter(PickerView picker,int index) {
			this.index = index;
			this.picker = picker;
		}
		
		public final int getCount(){
			// parentSelectIndex is only created by setAdapter, so the picker must be set up before
			// the list asks for its count.
			return getCount(this.index,this.picker.parentSelectIndex);
		}
		
		public abstract int getCount(int index,int[] parentSelectIndex);
		
		public final  View getView(int position, View convertView, ViewGroup parent){
			// convertView is not passed on, so the subclass builds a fresh row view for every
			// call.
			return getView(this.index,this.picker.parentSelectIndex, position);
		}
		
		public abstract View getView(int index, int[] parentSelectIndex,int position);
	}

}
