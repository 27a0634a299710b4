/*
 * Supplies the cooking step pages: one page per recipe step, built by the activity's getStepView,
 * followed by one final page for uploading a photo of the finished dish. Page views are added to
 * the container when instantiated and removed when destroyed, and step pages also get their image
 * reset. Pages are matched to their objects by identity.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.view.PagerAdapter;

/**
 * 做菜过程适配器，得到做菜过程中的各个视图
 */
class RecipeStepPagerAdapter extends PagerAdapter {

    final RecipeStepActivity activity;

    RecipeStepPagerAdapter(RecipeStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The upload page sits at index steps.size() and has no step image, so it is skipped here.
        if(position < activity.recipe.steps.size()) {
            activity.resetStepImage((View) object, position);
        }
    }

    @Override
    public int getCount() {
        // No recipe yet means zero pages; otherwise the steps and the upload-dish page after them.
        return activity.recipe == null?0:activity.recipe.steps.size() + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v;
        // Example: with 4 steps, positions 0 to 3 are step pages and position 4 is the upload
        // page.
        if (position < activity.recipe.steps.size()) {
            v = activity.getStepView(container, position);
            container.addView(v);
        } else {
            v = View.inflate(activity.applicationContext, R.layout.v_recipe_step_view_pager_up_dish,
                    null);
            v.findViewById(R.id.upload_container).setOnClickListener(new
                    RecipeStepUploadClickListener(this));
            container.addView(v);
        }
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
