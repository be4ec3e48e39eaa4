// Stand-in for the com.muddzdev.styleabletoast library (not served by any registry here): only the members this app calls.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast whose text and background colours come from a style resource: the style's
 * android:textColor and android:colorBackground are applied to a padded, rounded TextView used
 * as the toast's view.
 */
public class StyleableToast {

    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xFF555555;

    private final Context context;
    private final String text;
    private final int length;
    private final int styleRes;

    private StyleableToast(Context context, String text, int length, int styleRes) {
        this.context = context;
        this.text = text;
        this.length = length;
        this.styleRes = styleRes;
    }

    /**
     * Prepares a toast; length is {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG} and
     * styleRes the style holding the colours.
     */
    public static StyleableToast makeText(Context context, String text, int length, int styleRes) {
        return new StyleableToast(context, text, length, styleRes);
    }

    /** Shows the toast; when called off the main thread it is posted to the main thread. */
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            new Handler(Looper.getMainLooper()).post(this::showNow);
        }
    }

    @SuppressWarnings("deprecation")
    private void showNow() {
        // obtainStyledAttributes expects the attribute ids in ascending order.
        int[] attrs = {android.R.attr.colorBackground, android.R.attr.textColor};
        int backgroundColor = DEFAULT_BACKGROUND_COLOR;
        int textColor = DEFAULT_TEXT_COLOR;
        TypedArray a = context.obtainStyledAttributes(styleRes, attrs);
        try {
            backgroundColor = a.getColor(0, DEFAULT_BACKGROUND_COLOR);
            textColor = a.getColor(1, DEFAULT_TEXT_COLOR);
        } finally {
            a.recycle();
        }

        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(24 * density);

        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setBackground(background);

        Toast toast = new Toast(context);
        toast.setDuration(length);
        toast.setView(view);
        toast.show();
    }
}
