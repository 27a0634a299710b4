/*
 * Background thread that shrinks the chosen cover image when it is large and then starts its
 * upload through ChageAvatarCoverActivity.uploadCover.
 */
package com.cyveren.abiteofchina2;

import android.graphics.Bitmap;

import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;

class CoverCompressThread
        extends Thread
{
    final ChageAvatarCoverActivity activity;

    CoverCompressThread(ChageAvatarCoverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            File file = new File(this.activity.coverPath);
            // Only files over 1048576 bytes (1 MiB) are decoded with 640, 640 passed to
            // BitmapUtil.decodeFile and written back over the same path as JPEG quality 100. A 3
            // MB file is rewritten, while a 500 KB file is uploaded unchanged.
            if (file.length() > 1048576L)
            {
                Bitmap bitmap = BitmapUtil.decodeFile(this.activity.coverPath, 640, 640);
                FileOutputStream out = new FileOutputStream(this.activity.coverPath);
                try
                {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                finally
                {
                    out.close();
                }
            }
            ChageAvatarCoverActivity.uploadCover(this.activity);
        }
        catch (Exception e)
        {
            // Any failure, including the OutOfMemoryError caught below, is logged and skips the
            // upload.
            AppLogger.logThrowable(e);
            return;
        }
        catch (OutOfMemoryError oom)
        {
            AppLogger.logThrowable(oom);
        }
    }
}
