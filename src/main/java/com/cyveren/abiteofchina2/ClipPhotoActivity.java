/*
 * Crop screen for an avatar. It reads its source and destination paths from the clip_photo_in_path
 * and clip_photo_out_path extras, decodes the source scaled against the screen width, and shows it
 * in a circular clip view. The back and save items, the rotate button and the two zoom buttons
 * each get a listener built with this activity. outputPath and photoView are package-visible,
 * unlike inputPath and bitmap. The decoded bitmap is kept until onDestroy recycles it.
 */
package com.cyveren.abiteofchina2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.util.BitmapUtil;
import com.cyveren.lib.util.DeviceInfo;
import com.cyveren.recipe.widget.ClipCircleImageView;
import com.cyveren.recipe.widget.TitleBar;

public class ClipPhotoActivity extends BaseActivity {
    private String inputPath;
    String outputPath;
    private Bitmap bitmap;
    ClipCircleImageView photoView;

    /**
     * Nothing to release here; the bitmap is freed in onDestroy instead.
     */
    @Override
    public void free() {
    }

    @Override
    protected boolean isBlockFlingFinish() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputPath = getIntent().getStringExtra("clip_photo_in_path");
        outputPath = getIntent().getStringExtra("clip_photo_out_path");

        setContentView(R.layout.a_clip_photo);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TextView backView = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
        backView.setOnClickListener(new ClipCancelListener(this));
        titleBar.addLeftView(backView);

        View ok = View.inflate(applicationContext, R.layout.v_title_right_text, null);
        ((TextView) ok.findViewById(R.id.title_right_btn)).setText("保存");
        titleBar.addRightView(ok);
        ok.setOnClickListener(new ClipConfirmListener(this));

        findViewById(R.id.rotate).setOnClickListener(new ClipRotateListener(this));

        setupPhotoView();
    }

    private void setupPhotoView() {
        int w = DeviceInfo.getInstance(getApplicationContext()).getDisplayMetrics().widthPixels;
        // Both decode bounds are the display width, so on a 1080-pixel-wide screen the target is
        // 1080 by 1080.
        bitmap = BitmapUtil.decodeFile(inputPath, w, w);
        photoView = (ClipCircleImageView) findViewById(R.id.photo);
        photoView.setImageBitmap(bitmap);

        findViewById(R.id.zoom_out).setOnClickListener(new Scale3ClickListener(this));
        findViewById(R.id.zoom_in).setOnClickListener(new Scale4ClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a decode that returned null, and the isRecycled check stops a
        // second recycle.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
