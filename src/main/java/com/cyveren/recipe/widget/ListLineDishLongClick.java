/*
 * Sends a long press on a dish cell to the adapter's onLongDishItemClick. A true result consumes
 * the event; false lets Android handle it normally.
 */
package com.cyveren.recipe.widget;

import android.view.View;

import com.cyveren.recipe.bean.DishListItemBean;

class ListLineDishLongClick implements View.OnLongClickListener {
	private final DishListItemBean bean;

	ListLineDishLongClick(ListLineDishes listLineDishes, DishListItemBean bean) {
		this.owner = listLineDishes;
		this.bean = bean;
	}

	final ListLineDishes owner;

	@Override
	public boolean onLongClick(View v) {
		return owner.adapter.onLongDishItemClick(owner.context, bean);
	}
}
