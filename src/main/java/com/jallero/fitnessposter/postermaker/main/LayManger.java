/*
 * Forwards to LayManager, so setLin and setRel scale from the same reference screen under the
 * names the screens and adapters call.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jallero.fitnessposter.LayManager;

/**
 * The screens' name for LayManager's sizing, plus the typeface of headers and labels.
 */
public class LayManger {

    public static LinearLayout.LayoutParams setLin(Context context, int w, int h) {
        return LayManager.linParam(context, w, h);
    }

    /**
     * Example: setRel(ctx, 1080, 960) on a 720x1280 screen gives 720 by 640.
     */
    public static RelativeLayout.LayoutParams setRel(Context context, int w, int h) {
        return LayManager.relParam(context, w, h);
    }

    /** No font file ships with the app, so headers and labels use the system's bold typeface. */
    public static Typeface fonts(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
