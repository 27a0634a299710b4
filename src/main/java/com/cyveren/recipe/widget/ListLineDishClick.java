/*
 * Forwards a tap on a dish cell to the owner's adapter, passing the context and the dish bean
 * bound at construction.
 */
package com.cyveren.recipe.widget;

import android.view.View;

import com.cyveren.recipe.bean.DishListItemBean;

class ListLineDishClick implements View.OnClickListener {
	private final DishListItemBean bean;

	ListLineDishClick(ListLineDishes listLineDishes, DishListItemBean bean) {
		this.owner = listLineDishes;
		this.bean = bean;
	}

	final ListLineDishes owner;

	@Override
	public void onClick(View v) {
		owner.adapter.onDishItemClick(owner.context, bean);
	}
}
