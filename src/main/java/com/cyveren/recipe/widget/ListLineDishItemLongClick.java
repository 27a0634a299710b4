/*
 * Passes a long press on a dish item to the adapter. If the adapter returns true, the press is
 * consumed and no ordinary click follows.
 */
package com.cyveren.recipe.widget;

import android.view.View;

import com.cyveren.recipe.bean.DishListItemBean;

class ListLineDishItemLongClick implements View.OnLongClickListener {
	private final DishListItemBean bean;

	ListLineDishItemLongClick(ListLineDishes listLineDishes, DishListItemBean bean) {
		this.owner = listLineDishes;
		this.bean = bean;
	}

	final ListLineDishes owner;

	@Override
	public boolean onLongClick(View v) {
		return owner.adapter.onLongDishItemClick(owner.context, bean);
	}
}
