/*
 * Shows a recipe's photo full screen, with its title and its favorite, dish and comment counts,
 * taken from the serializable "recipe" extra. A full wake lock is created in onCreate, acquired in
 * onStart together with the image request, and released in onStop after imageViewHolder is freed,
 * so it is held only between start and stop. Every wake-lock step is wrapped in try/catch that
 * logs the throwable, so a failure there does not end the activity.
 */
package com.cyveren.abiteofchina2;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.RecipeList;

public class RecipeImageActivity extends BaseActivity {
    private ImageView recipeImage;
    private PowerManager.WakeLock wakeLock;
    RecipeList.Recipe recipe;
    private TextView commentsCountView;
    private TextView dishesCountView;
    private TextView favorCountView;
    private TextView recipeNameView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_recipe_image);

        try {
            // If creation throws, wakeLock stays null and the later acquire and release calls fail
            // inside their own try blocks, where the error is logged.
            PowerManager pm = (PowerManager) getSystemService(Activity.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock RecipeStepActivity");
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }

        recipe = (RecipeList.Recipe) getIntent().getSerializableExtra("recipe");


        recipeImage = (ImageView) findViewById(R.id.recipe_image);
        recipeImage.setOnClickListener(new RecipeImageCloseClickListener(this));
        recipeImage.setOnLongClickListener(new RecipeImageLongClickListener(this));


        recipeNameView = (TextView) findViewById(R.id.recipe_name);
        favorCountView = (TextView) findViewById(R.id.favor_count);
        dishesCountView = (TextView) findViewById(R.id.dishes_count);
        commentsCountView = (TextView) findViewById(R.id.comments_count);

        AppLogger.error("recipe.favo_counts: " + recipe.favo_counts);
        recipeNameView.setText(recipe.title);
        favorCountView.setText(recipe.favo_counts + "收藏");
        dishesCountView.setText(recipe.dish_count + "作品");
        commentsCountView.setText(recipe.comments_count + "评论");
    }

    @Override protected void onStart() {
        super.onStart();
        // The photo is requested in each onStart, because onStop frees the holder. Every "600_"
        // substring is removed from photo_path before the request.
        imageViewHolder.request(recipeImage,R.drawable.translucent_background,  recipe.photo_path.replace("600_", ""),-1,false,new ImageDownloadListenerAdapter(this));

        try {
            wakeLock.acquire();
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    @Override protected void onStop() {
        super.onStop();
        imageViewHolder.free();

        try {
            // WakeLock.release throws if the lock is not held, for example when acquire failed;
            // that exception is caught and logged.
            wakeLock.release();
        } catch (Exception e) {
           AppLogger.logThrowable(e);
        }
    }
}
