package com.cyveren.abiteofchina2;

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

    ClipConfirmListener(ClipPhotoActivity paramClipPhotoActivity)
    {
        this.activity = paramClipPhotoActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        Bitmap localBitmap = this.activity.photoView.getImage();
        AppLogger.error("outPath : " + this.activity.outputPath);
        boolean saved = false;
        try
        {
            // Missing parent directories are created and any existing file is replaced before the
            // JPEG is written at quality 80.
            File localFile1 = new File(this.activity.outputPath);
            File localFile2 = localFile1.getParentFile();
            if (!localFile2.exists())
                localFile2.mkdirs();
            if (localFile1.exists())
                localFile1.delete();
            localFile1.createNewFile();
            FileOutputStream localOutputStream = new FileOutputStream(localFile1);
            boolean written;
            try
            {
                written = localBitmap.compress(Bitmap.CompressFormat.JPEG, 80, localOutputStream);
            }
            finally
            {
                localOutputStream.close();
            }
            saved = written;
            // After recycle the bitmap cannot be drawn or compressed again.
            localBitmap.recycle();
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
            AppLogger.logThrowable(localFileNotFoundException);
        }
        catch (IOException localIOException)
        {
            AppLogger.logThrowable(localIOException);
        }
        catch (Exception localException)
        {
            AppLogger.logThrowable(localException);
        }
        // Result -1 (RESULT_OK) is set only if the file was written; otherwise 0 (RESULT_CANCELED)
        // is returned.
        Intent localIntent = new Intent();
        this.activity.setResult(saved ? -1 : 0, localIntent);
        this.activity.finish();
    }
}
