/*
 * Shows a dish's image full screen, taking the dish from the "dish" extra; a click or long press
 * on the image goes to its listeners. The image is requested in onStart and imageViewHolder is
 * freed in onStop, so it is fetched again each time the screen becomes visible.
 */
package com.cyveren.abiteofchina2;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.recipe.bean.DishList;

public class DishImageActivity extends BaseActivity{

	DishList.Dish dish;
	private ImageView dishImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before super.onCreate and setContentView, since a
		// feature cannot be requested after content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_dish_image);
		
		dish = (DishList.Dish) getIntent().getSerializableExtra("dish");

		dishImage = (ImageView) findViewById(R.id.recipe_image);
		dishImage.setOnClickListener(new ImageCloseClickListener(this));
		dishImage.setOnLongClickListener(new DishImageLongClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		imageViewHolder.request(dishImage, R.drawable.translucent_background, dish.image);
	}

    @Override
    protected void onStop() {
		super.onStop();
		imageViewHolder.free();
	}
}
