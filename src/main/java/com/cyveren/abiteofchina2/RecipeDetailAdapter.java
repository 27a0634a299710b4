/*
 * Turns the activity's recipe, dish rows and recent comments into one flat list of rows. Each row
 * is a kind constant plus an optional payload, kept at the same index in two lists. buildRows
 * fills these lists at construction and again on every notifyDataSetChanged, so callers change the
 * activity's data first and then notify. getView passes each row to the RecipeActivity method for
 * its kind. Kinds that can reuse a view also get the recycled view and the payload. Which rows
 * appear depends on which lists are empty, the tips text, whether an ad view exists and the
 * preview flag.
 */
package com.cyveren.abiteofchina2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyveren.recipe.bean.CommentList;
import com.cyveren.recipe.bean.DishRowList;
import com.cyveren.recipe.bean.RecipeList;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole recipe as one list, in the order initViews builds its parts. Each kind of row is its
 * own view type, so a recycled row only comes back to a row of the same kind.
 */
class RecipeDetailAdapter extends BaseAdapter {
	    /**
	     * These constants are the view types, so they must stay dense from 0 to UPLOAD.
	     * getViewTypeCount returns UPLOAD + 1 = 23, so adding a kind after UPLOAD means that count
	     * has to change too.
	     */
	    private static final int IMAGE = 0, INTRO = 1, DESCRIPTION = 2, DIFFICULTY_TIME = 3, OPERATE = 4,
	            MAIN_LABEL = 5, MAJOR = 6, MINOR_LABEL = 7, MINOR = 8, STEP_LABEL = 9, STEP = 10, TIPS = 11,
	            DISHES_LABEL = 12, DISHES = 13, DISHES_MORE = 14, UPLOAD_HINT = 15, SHARE = 16,
	            COMMENTS_LABEL = 17, COMMENT = 18, COMMENTS_MORE = 19, NO_COMMENT = 20, AD = 21, UPLOAD = 22;

	    final RecipeActivity activity;
	    /**
	     * types and items are parallel: index i of each describes row i. add is the only place
	     * that appends, which keeps both lists the same length.
	     */
	    private final ArrayList<Integer> types = new ArrayList<Integer>();
	    private final ArrayList<Object> items = new ArrayList<Object>();

	    RecipeDetailAdapter(RecipeActivity activity){
	        this.activity = activity;
	        buildRows();
	    }

	    private void add(int type, Object item) {
	        types.add(type);
	        items.add(item);
	    }

	    /**
	     * Ingredient labels show only over a non-empty list, and minor ingredients go two to a row.
	     * Without dishes the upload hint stands in for them, and without comments the no-comment
	     * row does.
	     */
	    private void buildRows() {
	        // Clearing first lets buildRows run again without duplicating rows.
	        types.clear();
	        items.clear();
	        // recipe, its major, minor, steps and recents lists, and activity.dishes.rows must be
	        // non-null here. An empty list only drops a row or swaps it for another.
	        RecipeList.Recipe recipe = activity.recipe;
	        add(IMAGE, null);
	        add(INTRO, null);
	        add(DESCRIPTION, null);
	        add(DIFFICULTY_TIME, null);
	        add(OPERATE, null);
	        if (!recipe.major.isEmpty()) {
	            add(MAIN_LABEL, null);
	            for (RecipeList.Major major : recipe.major) {
	                add(MAJOR, major);
	            }
	        }
	        if (!recipe.minor.isEmpty()) {
	            add(MINOR_LABEL, null);
	            // Example: 5 minor ingredients give subLists [0,2), [2,4) and [4,5), so the last
	            // row holds one. Each subList is a view backed by recipe.minor.
	            for (int i = 0; i < recipe.minor.size(); i += 2) {
	                add(MINOR, recipe.minor.subList(i, Math.min(i + 2, recipe.minor.size())));
	            }
	        }
	        add(STEP_LABEL, null);
	        for (RecipeList.RecipeStep step : recipe.steps) {
	            add(STEP, step);
	        }
	        // TextUtils.isEmpty is true for both null and "", so neither adds a tips row.
	        if (!TextUtils.isEmpty(recipe.tips)) {
	            add(TIPS, null);
	        }
	        add(DISHES_LABEL, null);
	        if (activity.dishes.rows.isEmpty()) {
	            add(UPLOAD_HINT, null);
	        } else {
	            for (DishRowList.DishRow row : activity.dishes.rows) {
	                add(DISHES, row);
	            }
	            add(DISHES_MORE, null);
	        }
	        add(SHARE, null);
	        add(COMMENTS_LABEL, null);
	        if (recipe.recents.isEmpty()) {
	            add(NO_COMMENT, null);
	        } else {
	            for (Object comment : recipe.recents) {
	                add(COMMENT, comment);
	            }
	            add(COMMENTS_MORE, null);
	        }
	        // The call with null and 0 is only a probe: the AD row is added just when it returns a
	        // view.
	        if (activity.getAdView(null, 0) != null) {
	            add(AD, null);
	        }
	        if (activity.preview) {
	            add(UPLOAD, null);
	        }
	    }

	    /**
	     * Rows are rebuilt before the super call, so getCount and getItemViewType already report
	     * the new rows when the list reacts.
	     */
	    @Override
	    public void notifyDataSetChanged() {
	        buildRows();
	        super.notifyDataSetChanged();
	    }

	    @Override
	    public int getCount() {
	        return types.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return items.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public int getViewTypeCount() {
	        return UPLOAD + 1;
	    }

	    @Override
	    public int getItemViewType(int position) {
	        return types.get(position);
	    }

	    @SuppressWarnings("unchecked")
	    @Override
	    public View getView(int position, View v, ViewGroup parent) {
	        // item is null for kinds added without a payload. Each cast below matches the payload
	        // buildRows added for that kind.
	        Object item = items.get(position);
	        switch (types.get(position)) {
	        case IMAGE: return activity.bindRecipeImage();
	        case INTRO: return activity.bindIntro();
	        case DESCRIPTION: return activity.bindDescription();
	        case DIFFICULTY_TIME: return activity.bindDifficultyTime();
	        case OPERATE: return activity.refreshOperate();
	        case MAIN_LABEL: return activity.getMainIngredientsLabel();
	        case MAJOR: return activity.getIngredientView(v, (RecipeList.Major) item, position);
	        case MINOR_LABEL: return activity.getMinorIngredientsLabel();
	        // The unchecked cast holds because MINOR rows always carry the subList built in
	        // buildRows.
	        case MINOR: return activity.getMinorIngredientView(v, (List<RecipeList.Major>) item, position);
	        case STEP_LABEL: return activity.getStepLabel();
	        case STEP: return activity.getStepView(v, (RecipeList.RecipeStep) item, position);
	        case TIPS: return activity.getTipsView();
	        case DISHES_LABEL: return activity.getDishesLabel();
	        case DISHES: return activity.getPhotosView(v, (DishRowList.DishRow) item, position);
	        case DISHES_MORE: return activity.getDishesMore();
	        // UPLOAD_HINT and SHARE return the same activity-held view each time and ignore v.
	        case UPLOAD_HINT: return activity.uploadHintView;
	        case SHARE: return activity.shareView;
	        case COMMENTS_LABEL: return activity.getCommentsLabel();
	        case COMMENT: return activity.getCommentView(v, (CommentList.Comment) item, position);
	        case COMMENTS_MORE: return activity.getCommentsMore();
	        case NO_COMMENT: return activity.getNoCommentView();
	        case AD: return activity.getAdView(v, position);
	        // default covers UPLOAD, the only kind not named above.
	        default: return activity.getUploadButton();
	        }
	    }
	}
