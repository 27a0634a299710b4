/*
 * Passes a tap on a dish item to the list adapter's onDishItemClick, with the owner's context and
 * the bean captured at construction.
 */
package com.cyveren.recipe.widget;

import android.view.View;

import com.cyveren.recipe.bean.DishListItemBean;

class ListLineDishItemClick implements View.OnClickListener {
	private final DishListItemBean bean;

	ListLineDishItemClick(ListLineDishes listLineDishes, DishListItemBean bean) {
		this.owner = listLineDishes;
		this.bean = bean;
	}

	final ListLineDishes owner;

	@Override
	public void onClick(View v) {
		owner.adapter.onDishItemClick(owner.context, bean);
	}
}
