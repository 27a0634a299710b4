/*
 * A row of three square dish cells. init inflates v_recipe_detail_dish_line, sizes the cells from
 * the screen width, inflates an image cell into each, and stores a CellViewHolder as that cell's
 * tag. request reads the holders back through the tags and fills cells from bean.cells. Cells past
 * the end of the list are blanked but still get a click listener.
 */
package com.cyveren.recipe.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.ImageViewHolder;
import com.cyveren.recipe.bean.DishRowList;

public class ListLinePhotos extends LinearLayout {

	Activity context;
	private LinearLayout root;
	private DishRowList.DishRow bean;

	boolean cellEnable = true;

	/**
	 * Order sets the left-to-right position and the matching index into bean.cells.
	 */
	private final int[] CELL_ID = new int[] { R.id.cell_1, R.id.cell_2, R.id.cell_3 };

	public class CellViewHolder {
		private ImageView imgView;
		private TextView content;
	}

	public ListLinePhotos(Activity context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		root = (LinearLayout) View.inflate(context, R.layout.v_recipe_detail_dish_line, null);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int cellPadding = getResources().getDimensionPixelSize(R.dimen.home_hot_tag_image_margin);
		// Two gaps are removed from the screen width and the rest is split three ways. For
		// example, 1080 px with 12 px padding gives (1080 - 24) / 3 = 352.
		int cellSize = (dm.widthPixels - 2 * cellPadding) / 3;
		for (int i = 0; i < CELL_ID.length; i++) {
			LinearLayout cell = (LinearLayout) root.findViewById(CELL_ID[i]);
			LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(cellSize, cellSize);
			cellLayoutParams.bottomMargin = cellPadding;
			// Only the second and third cells get a left margin, so the row holds exactly the two
			// gaps subtracted above.
			if (i > 0)
				cellLayoutParams.leftMargin = cellPadding;
			View cellView = View.inflate(context, R.layout.v_recipe_detail_dish_image, null);
			cellView.setLayoutParams(cellLayoutParams);
			cell.addView(cellView);
			CellViewHolder holder = new CellViewHolder();
			holder.imgView = (ImageView) cellView.findViewById(R.id.dish_image);
			holder.content = (TextView) cellView.findViewById(R.id.dish_content);
			// request finds the holder through this tag instead of searching the cell again.
			cell.setTag(holder);
		}
		addView(root);
	}

	public View getView() {
		return this;
	}

	public void request(DishRowList.DishRow bean, ImageViewHolder imageHolder) {
		this.bean = bean;
		for (int i = 0; i < CELL_ID.length; i++) {
			LinearLayout cell = (LinearLayout) root.findViewById(CELL_ID[i]);
			CellViewHolder holder = (CellViewHolder) cell.getTag();

			// With fewer than three cells, the extra cells hide their image and text but still get
			// a ListLinePhotosClick.
			if (i >= this.bean.cells.size()) {
				holder.imgView.setVisibility(View.GONE);
				holder.content.setVisibility(View.GONE);
				cell.setOnClickListener(new com.cyveren.recipe.widget.ListLinePhotosClick(this));
			} else {

				DishRowList.DishCell danpin = this.bean.cells.get(i);
				if (!StringUtils.isEmpty(danpin.dish.description)) {
					holder.content.setVisibility(View.VISIBLE);
					// Text longer than 7 characters is cut to its first 6 plus "...". An
					// 8-character text shows 6 characters plus "...", while a 7-character text
					// shows whole.
					if (danpin.dish.description.length() > 7)
						holder.content.setText(danpin.dish.description.substring(0, 6) + "...");
					else
						holder.content.setText(danpin.dish.description);
				} else
					holder.content.setVisibility(View.GONE);
				holder.imgView.setVisibility(View.VISIBLE);
				// With an empty thumb no request is made, so the image view keeps its previous
				// drawable.
				if (!StringUtils.isEmpty(danpin.dish.thumb))
					imageHolder.request(holder.imgView, R.drawable.a, danpin.dish.thumb);
				cell.setOnClickListener(new com.cyveren.recipe.widget.ListLinePhotoItemClick(this,danpin));
			}
		}
	}

	public void setCellEnable(boolean enable) {
		this.cellEnable = enable;
	}

}
