/*
 * Reads android:textColor from the compat notification title style against the given context's
 * theme, and falls back to black when the style sets none.
 */
package com.obsara.pureweatherpro.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.obsara.pureweatherpro.R;

/**
 * 获取系统通知栏的文字颜色, the default for the app's notification text
 */
public class ThemeColorResolver {
    private final Context context;

    public ThemeColorResolver(Context context) {
        this.context = context;
    }

    public int getTextColor() {
        TypedArray array = context.obtainStyledAttributes(R.style.TextAppearance_Compat_Notification_Title,
                new int[]{android.R.attr.textColor});
        int color = array.getColor(0, Color.BLACK);
        // The TypedArray is recycled only after the colour has been read; it must not be read
        // after recycle.
        array.recycle();
        return color;
    }
}
