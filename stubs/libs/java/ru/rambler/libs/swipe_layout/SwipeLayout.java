// Stand-in for the ru.rambler.libs.swipe_layout library (not served by any registry here): only the members this app calls.
package ru.rambler.libs.swipe_layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A row that can be dragged left to reveal a view on its right. The first child (the centre
 * row) takes the full width; the second child keeps its own width and sits just to the right
 * of it, off-screen. The offset is the horizontal shift of both children: 0 is closed and
 * -rightViewWidth fully open. On release the row settles open or closed.
 *
 * <p>Listener calls: {@code onBeginSwipe} when a drag starts, {@code onSwipeClampReached} each
 * time the row reaches fully open, {@code onRightStickyEdge} when a release settles it open.
 * With no left view, {@code onLeftStickyEdge} is never called.
 */
public class SwipeLayout extends ViewGroup {

    /** Receives swipe events; moveToRight is the direction of the movement. */
    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private static final int MAX_SETTLE_MS = 250;

    private final int touchSlop;
    private final int minFlingVelocity;

    private OnSwipeListener listener;
    private int offset;
    private boolean clampReported;
    private ValueAnimator animator;

    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** Current shift in px: 0 when closed, negative when dragged left. */
    public int getOffset() {
        return offset;
    }

    /** Shows the row at the given offset (clamped to [-rightViewWidth, 0]) without animation. */
    public void setOffset(int offset) {
        cancelAnimation();
        applyOffset(offset, false);
    }

    /** Returns the row to the closed position, animated when attached. */
    public void animateReset() {
        animateTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are taken by index here, 0 as the centre row and 1 as the right view, so a left
        // view, which the library supports through onLeftStickyEdge, is never measured, placed or
        // revealed.
        View center = getChildAt(0);
        View right = getChildAt(1);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        if (center != null) {
            measureChild(center, widthMeasureSpec, heightMeasureSpec);
            width = center.getMeasuredWidth() + horizontalPadding;
            height = center.getMeasuredHeight() + verticalPadding;
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        if (center != null && center.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
            // Fill the full width even when this layout was measured wider than its content.
            center.measure(MeasureSpec.makeMeasureSpec(width - horizontalPadding, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(center.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        if (right != null) {
            int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            LayoutParams lp = right.getLayoutParams();
            int childHeightSpec = lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(height - verticalPadding, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(exactHeight, verticalPadding, lp.height);
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width);
            right.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        offset = clamp(offset);
        int left = getPaddingLeft() + offset;
        int top = getPaddingTop();
        View center = getChildAt(0);
        if (center != null) {
            center.layout(left, top, left + center.getMeasuredWidth(), top + center.getMeasuredHeight());
            left += center.getMeasuredWidth();
        }
        View right = getChildAt(1);
        if (right != null) {
            right.layout(left, top, left + right.getMeasuredWidth(), top + right.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                maybeStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTracking();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging) {
                    maybeStartDrag(ev);
                }
                if (dragging) {
                    float x = ev.getX();
                    int moved = Math.round(x - lastX);
                    if (moved != 0) {
                        applyOffset(offset + moved, true);
                        lastX += moved;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (dragging) {
                    settle();
                }
                endTracking();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                endTracking();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.end();
        }
        endTracking();
        super.onDetachedFromWindow();
    }

    private void onDown(MotionEvent ev) {
        cancelAnimation();
        dragging = false;
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        trackVelocity(ev);
    }

    private void maybeStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (dragging || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy) || rightWidth() == 0) {
            return;
        }
        dragging = true;
        lastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            listener.onBeginSwipe(this, dx > 0);
        }
    }

    /** Opens or closes depending on fling direction, or on position for a slow release. */
    private void settle() {
        float velocity = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        boolean open;
        if (Math.abs(velocity) >= minFlingVelocity) {
            open = velocity < 0;
        } else {
            open = offset < -rightWidth() / 2;
        }
        if (open && listener != null) {
            listener.onRightStickyEdge(this, false);
        }
        animateTo(open ? -rightWidth() : 0);
    }

    private void animateTo(int target) {
        cancelAnimation();
        target = clamp(target);
        if (!isAttachedToWindow() || getWidth() == 0 || target == offset) {
            applyOffset(target, true);
            return;
        }
        int distance = Math.abs(target - offset);
        int range = Math.max(rightWidth(), 1);
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(Math.max(1, Math.min(MAX_SETTLE_MS, MAX_SETTLE_MS * distance / range)));
        animator.addUpdateListener(a -> applyOffset((Integer) a.getAnimatedValue(), true));
        final int finalTarget = target;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    applyOffset(finalTarget, true);
                }
                if (animator == animation) {
                    animator = null;
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    /**
     * Moves both children to the new (clamped) offset; with notify, reports reaching fully open
     * once per opening.
     */
    private void applyOffset(int newOffset, boolean notify) {
        int clamped = clamp(newOffset);
        int dx = clamped - offset;
        offset = clamped;
        if (dx != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
        int width = rightWidth();
        boolean fullyOpen = width > 0 && offset == -width;
        if (fullyOpen && !clampReported) {
            clampReported = true;
            if (notify && listener != null) {
                listener.onSwipeClampReached(this, false);
            }
        } else if (!fullyOpen) {
            clampReported = false;
        }
    }

    /** Limits an offset to [-rightViewWidth, 0]; before measuring, only the upper bound applies. */
    private int clamp(int value) {
        View right = getChildAt(1);
        if (right == null) {
            return 0;
        }
        int width = right.getMeasuredWidth();
        if (width == 0) {
            return Math.min(value, 0);
        }
        return Math.max(-width, Math.min(value, 0));
    }

    private int rightWidth() {
        View right = getChildAt(1);
        return right == null ? 0 : right.getMeasuredWidth();
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endTracking() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
