/*
 * Decodes a drawable resource into a full-size Bitmap and sets it, wrapped in a BitmapDrawable, as
 * the ImageView's background rather than as its image content.
 */
package cn.edu.pellazo.gx.chineseculture.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 用资源图片作为 ImageView 的背景
 */
public class BitmapDrawableUtil {

    public static void setImageViewBackground(Context context, ImageView imageView, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }
}
