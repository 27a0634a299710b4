/*
 * Backs the ingredients grid with fragment.ingredientsBean.ingredients, read fresh on every call,
 * so the fragment replaces or extends that list and then notifies. Each cell view keeps a
 * TextHolder in its tag and gets a SquareOnPreDrawListener when it is inflated.
 */
package com.cyveren.abiteofchina2.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.recipe.bean.ABiteOfChina2IngredientsBean.ABiteOfChina2IngredientBean;

/**
 * Square cells with the ingredient names; a cell opens the ingredient's page.
 */
class IngredientsGridAdapter extends BaseAdapter {

	final IngredientsFragment fragment;

	IngredientsGridAdapter(IngredientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null bean means nothing has loaded yet and gives an empty grid. getItem has no such
		// check, so it relies on positions below getCount.
		return fragment.ingredientsBean == null ? 0 : fragment.ingredientsBean.ingredients.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.ingredientsBean.ingredients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IngredientsFragment.TextHolder holder;
		// Only a freshly inflated cell gets a new holder and pre-draw listener. A recycled cell
		// keeps both, and its holder is read back from the tag.
		if (convertView == null) {
			convertView = View.inflate(App.instance, R.layout.v_ingredient_grid_item, null);
			holder = this.fragment.new TextHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.getViewTreeObserver().addOnPreDrawListener(
					new IngredientsFragment.SquareOnPreDrawListener(convertView));
			convertView.setTag(holder);
		} else {
			holder = (IngredientsFragment.TextHolder) convertView.getTag();
		}
		ABiteOfChina2IngredientBean ingredient = (ABiteOfChina2IngredientBean) getItem(position);
		holder.text.setText(ingredient.n);
		// The click listener is replaced on every bind, so a recycled cell opens the ingredient it
		// now shows, not the one it showed before.
		convertView.setOnClickListener(new IngredientClickListener(fragment, ingredient));
		return convertView;
	}
}
