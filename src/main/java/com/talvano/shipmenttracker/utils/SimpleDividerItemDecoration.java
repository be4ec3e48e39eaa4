/*
 * Draws a drawable divider below each visible RecyclerView child, spanning the list width inside
 * its horizontal padding. The drawable is loaded once in the constructor, and its bounds are reset
 * for each child in onDrawOver, which runs after the children are drawn, so dividers appear on top
 * of them. getItemOffsets is not overridden, so the dividers take up no space of their own and
 * overlap whatever lies below each child's bottom margin.
 */
package com.talvano.shipmenttracker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context, int resId) {
        // Loaded without a theme, so theme attributes referenced by the drawable are not resolved.
        mDivider = context.getResources().getDrawable(resId);
    }

    @Override
    public void onDrawOver(@NotNull Canvas c, @NotNull RecyclerView parent, RecyclerView.@NotNull State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; a drawable reporting -1 gets a bottom above its top and
            // shows nothing.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

}
