/*
 * Decodes picture files at reduced size and writes bitmaps back to disk. compressZoom first reads
 * only the picture's bounds, picks a power-of-two sample that keeps the decode at or above the
 * target box, and then scales the decoded bitmap down exactly. saveBitmap does not depend on it
 * and takes any bitmap.
 */
package com.fenrilio.helper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture file helpers for uploads.
 */
public class UtilBitmap {

    /**
     * Decodes the picture at path, scaled down (keeping its aspect) to fit within maxWidth x
     * maxHeight. A smaller picture keeps its size.
     */
    public static Bitmap compressZoom(String path, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read into outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        // Doubles the sample while one more halving still leaves both sides at least the limit.
        // For 4000x3000 into 1000x1000: sample 2 (2000x1500) passes, sample 4 would give 750
        // height, so 2 is kept; the ratio min(0.5, 0.667) = 0.5 then gives 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // New options, so the bounds-only flag is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        // A very thin picture could round to 0, and a bitmap cannot have a zero side.
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the source itself when the size is unchanged; recycling it
        // then would destroy the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap to filePath (PNG for a ".png" name, JPEG otherwise), creating its folder,
     * and returns the file.
     */
    public static File saveBitmap(Bitmap bitmap, String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // The case-insensitive check makes ".PNG" give PNG as well.
        Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 90 matters only for JPEG; PNG is lossless and ignores it.
            if (!bitmap.compress(format, 90, out)) {
                throw new IOException("cannot write " + filePath);
            }
        } finally {
            // Closed in finally, so a failed compress still releases the file.
            out.close();
        }
        return file;
    }
}
