/*
 * A row of up to two dish tiles. After inflation, init must be called with the activity before
 * anything else; it finds the name and image views. request fills the first tile from items[0],
 * then either hides the second container or fills it from items[1]. Clicks and long clicks go to
 * listener classes built with this row and the item. The default Adapter opens DishDetailActivity
 * for the dish, and setAdapter can replace it.
 */
package com.cyveren.recipe.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveren.abiteofchina2.BaseActivity;
import com.cyveren.abiteofchina2.DishDetailActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.DishListItemBean;
import com.cyveren.recipe.bean.ListLineDishBeans;

public class ListLineDishes extends LinearLayout {
	BaseActivity context;
	
	private View root;
	
	private TextView recipeName1;
	
	private ImageView imageView1;
	
	private TextView recipeName2;
	
	private ImageView imageView2;
	
	/**
	 * The default handling: a click opens the dish detail, and a long click returns false. A
	 * subclass can override either.
	 */
	public static class Adapter
	{
		public void onDishItemClick(Activity context,DishListItemBean listItem)
		{
			Intent intent=new Intent(context,DishDetailActivity.class);
			// The extra key "dish" carries the item's dish object to DishDetailActivity.
			intent.putExtra("dish", listItem.dish);
			context.startActivity(intent);
		};
		
		public boolean onLongDishItemClick(Context context,DishListItemBean listItem)
		{
			return false;
		};
	}
	
	Adapter adapter=new Adapter();

    public ListLineDishes(Context maincontext, AttributeSet attrs) {
	super(maincontext, attrs);
    }
    
	public View getView() {
		return root;
	}

	public void init(BaseActivity context) {
		this.context = context;
		// The widget is its own root, so getView returns null before init and this after it.
		root =  this;
		recipeName1=(TextView) root.findViewById(R.id.common_dish_name1);
		imageView1=(ImageView) root.findViewById(R.id.common_dish_image1);
		recipeName2=(TextView) root.findViewById(R.id.common_dish_name2);
		imageView2=(ImageView) root.findViewById(R.id.common_dish_image2);
	}

	public void request(ListLineDishBeans.DishRow bean) {

		// An empty items list throws IndexOutOfBoundsException here.
		DishListItemBean listItem = bean.items.get(0);
		recipeName1.setText(listItem.dish.cook_title);
		// With an empty thumb no request is made, and the image view keeps whatever drawable it
		// already had.
		if (!StringUtils.isEmpty(listItem.dish.thumb))
			context.imageViewHolder.request(imageView1, com.cyveren.lib.R.drawable.image_default_color, listItem.dish.thumb);
		root.findViewById(R.id.common_dish_container1).setOnClickListener(
				new com.cyveren.recipe.widget.ListLineDishClick(this,listItem));
		root.findViewById(R.id.common_dish_container1).setOnLongClickListener(new com.cyveren.recipe.widget.ListLineDishLongClick(this,listItem));
		// One item hides the second container. With three or more items, only the first two are
		// shown.
		if (1 >= bean.items.size()) {
			root.findViewById(R.id.common_dish_container2).setVisibility(View.GONE);
		} else {
			// VISIBLE is set again because an earlier call with a single item may have hidden this
			// container.
			root.findViewById(R.id.common_dish_container2).setVisibility(View.VISIBLE);
			DishListItemBean listItem2 = bean.items.get(1);
			recipeName2.setText(listItem2.dish.cook_title);
			if (!StringUtils.isEmpty(listItem2.dish.thumb))
				context.imageViewHolder.request(imageView2, com.cyveren.lib.R.drawable.image_default_color, listItem2.dish.thumb);
			root.findViewById(R.id.common_dish_container2).setOnClickListener(
					new com.cyveren.recipe.widget.ListLineDishItemClick(this,listItem2));
			root.findViewById(R.id.common_dish_container2).setOnLongClickListener(new com.cyveren.recipe.widget.ListLineDishItemLongClick(this,listItem2));
		}
	}
	
	public void setAdapter(Adapter adapter)
	{
		this.adapter=adapter;
	}
}
