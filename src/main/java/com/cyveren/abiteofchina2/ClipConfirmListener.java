/*
 * Saves the image shown in ClipPhotoActivity's photoView as a JPEG at the activity's outputPath,
 * then finishes the activity with a result that says whether the write succeeded. Missing parent
 * directories are created first, and an existing file at the path is deleted and recreated. Each
 * exception is logged instead of thrown, so the activity finishes in every case.
 */
package com.cyveren.abiteofchina2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.cyveren.lib.util.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ClipConfirmListener
        implements View.OnClickListener
{
    final ClipPhotoActivity activity;

    ClipConfirmListener(ClipPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Bitmap bitmap = this.activity.photoView.getImage();
        AppLogger.error("outPath : " + this.activity.outputPath);
        boolean saved = false;
        try
        {
            File outFile = new File(this.activity.outputPath);
            File parentDir = outFile.getParentFile();
            if (!parentDir.exists())
                parentDir.mkdirs();
            if (outFile.exists())
                outFile.delete();
            outFile.createNewFile();
            FileOutputStream out = new FileOutputStream(outFile);
            boolean written;
            try
            {
                // Quality is 80 of 100. compress returns false if encoding fails, which leaves
                // saved false even though the file now exists.
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            finally
            {
                // The stream is closed in finally, so it is released even if compress throws.
                out.close();
            }
            saved = written;
            bitmap.recycle();
        }
        catch (FileNotFoundException e)
        {
            AppLogger.logThrowable(e);
        }
        catch (IOException e)
        {
            AppLogger.logThrowable(e);
        }
        catch (Exception e)
        {
            AppLogger.logThrowable(e);
        }
        // RESULT_OK is set only if the file was written; otherwise RESULT_CANCELED is returned.
        Intent data = new Intent();
        this.activity.setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        this.activity.finish();
    }
}
