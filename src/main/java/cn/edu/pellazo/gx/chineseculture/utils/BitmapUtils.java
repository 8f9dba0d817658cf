/*
 * Turns an image Uri into a file path and crops a decoded image file to its centered square,
 * optionally resized. A path returned by getRealPathFromUri is the kind of input that
 * getCenterSquareBitmap hands to decodeFile.
 */
package cn.edu.pellazo.gx.chineseculture.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片路径和裁剪
 */
public class BitmapUtils {

    /**
     * file:// 直接取路径，content:// 从媒体库查询文件路径，查不到时返回 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read, and getColumnIndexOrThrow throws if the provider has
                // no DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 取图片中间的正方形，side 大于 0 时缩放到该边长；文件无法解码时返回 null
     */
    public static Bitmap getCenterSquareBitmap(String path, int side) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        // Example: a 400x300 image gives edge 300 and offsets (50, 0), so the crop is the middle
        // 300x300 block.
        int edge = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - edge) / 2,
                (source.getHeight() - edge) / 2, edge, edge);
        // Scaling is skipped when side equals edge, so a crop that already has the right size is
        // returned as is.
        if (side > 0 && side != edge) {
            square = Bitmap.createScaledBitmap(square, side, side, true);
        }
        return square;
    }
}
