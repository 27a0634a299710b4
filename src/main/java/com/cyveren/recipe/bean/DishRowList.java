/*
 * Lays dishes out in rows of up to three cells, appending across addDishes calls until clear
 * resets the rows and the count.
 */
package com.cyveren.recipe.bean;

import com.cyveren.lib.util.AppLogger;

import java.util.ArrayList;

public class DishRowList {
	public ArrayList<DishRow> rows = new ArrayList<DishRow>();
	public int dishCount;
	private final int perRow = 3;

	public void clear() {
		rows.clear();
		dishCount = 0;
	}

	public void addDishes(ArrayList<DishList.Dish> dishs) {
		AppLogger.error("====ListLineBeans====dishes.size : " + dishs.size());
		int index = -1;
		DishRow row = null;
		// Keep filling the last row if it still has room
		if (!rows.isEmpty()) {
			row = rows.get(rows.size() - 1);
			if (row.cells.size() >= perRow) {
				row = null;
			}
		}
		for (DishList.Dish dish : dishs) {
			// A new row starts whenever dishCount is a multiple of three, so four dishes into an
			// empty list give rows of 3 and 1, and two more added later fill the second row to 3.
			if (dishCount % perRow == 0) {
				row = new DishRow();
				row.index = ++index;
				rows.add(row);
			}
			DishCell cell = new DishCell();
			cell.dish = dish;
			row.cells.add(cell);
			dishCount++;
		}
	}

	public static class DishRow {
		public int index;
		public ArrayList<DishCell> cells = new ArrayList<DishCell>();
	}

	public static class DishCell {
		public DishList.Dish dish;
	}
}
