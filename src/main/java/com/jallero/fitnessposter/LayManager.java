/*
 * Turns sizes given in pixels of a reference screen into layout params for this device. Width and
 * height scale separately, so shapes stretch when the screen's aspect ratio differs from the
 * reference. For example, on a 720x1280 screen linParam(ctx, 540, 960) gives 360 by 640.
 */
package com.jallero.fitnessposter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Sizes views against a 1080x1920 reference screen: a size of w x h there becomes
 * screenWidth * w / 1080 by screenHeight * h / 1920 here. Multiplying before the integer division
 * keeps the fraction from being lost early.
 */
public class LayManager {

    static int width(Context context, int w) {
        return context.getResources().getDisplayMetrics().widthPixels * w / 1080;
    }

    static int height(Context context, int h) {
        return context.getResources().getDisplayMetrics().heightPixels * h / 1920;
    }

    public static LinearLayout.LayoutParams linParam(Context context, int w, int h) {
        return new LinearLayout.LayoutParams(width(context, w), height(context, h));
    }

    public static RelativeLayout.LayoutParams relParam(Context context, int w, int h) {
        return new RelativeLayout.LayoutParams(width(context, w), height(context, h));
    }
}
