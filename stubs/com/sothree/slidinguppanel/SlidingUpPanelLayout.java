// Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout (its AAR needs the old android.support
// libraries, which no registry serves): a layout of two children, the main content and a panel that
// slides up over it from the bottom. The panel is collapsed (a strip shows), anchored (the anchor
// point's share of the way up) or expanded (it covers the layout); a drag moves it and it settles
// on the nearest of those when let go. The scrollable view inside the panel keeps its own drags
// while it can scroll.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Only three states exist in this stub; the library also has HIDDEN and DRAGGING, the latter
     * reported while the panel moves.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED
    }

    /**
     * The collapsed strip is fixed at 48dp here and the attributes passed to the constructor are
     * ignored; the library reads the panel height from its layout attributes.
     */
    private static final int COLLAPSED_HEIGHT_DP = 48;

    private final int collapsedHeight;
    private final int touchSlop;
    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    private boolean clipPanel = true;
    private boolean touchEnabled = true;
    private View scrollableView;

    // how far up the panel stands: 0 collapsed, 1 expanded
    private float offset;
    private boolean dragging;
    private float downY;
    private float downOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        collapsedHeight = (int) (COLLAPSED_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * The panel jumps to the new state at once here, unlike the library, which slides it there
     * once the layout has been laid out.
     */
    public void setPanelState(PanelState state) {
        panelState = state;
        offset = offsetOf(state);
        dragging = false;
        requestLayout();
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
            if (panelState == PanelState.ANCHORED) {
                setPanelState(PanelState.ANCHORED);
            }
        }
    }

    public void setClipPanel(boolean clipPanel) {
        this.clipPanel = clipPanel;
        invalidate();
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    private float offsetOf(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            default:
                return 0f;
        }
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int range() {
        return Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - collapsedHeight);
    }

    private int panelTop() {
        return getMeasuredHeight() - getPaddingBottom() - collapsedHeight - Math.round(range() * offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // the main content stands above the collapsed strip; the panel can cover everything
            int childHeight = i == 0 ? innerHeight - collapsedHeight : innerHeight;
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop = i == 0 ? top : panelTop();
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        View panel = panel();
        if (clipPanel && child != panel && panel != null && panel.getVisibility() != GONE) {
            int save = canvas.save();
            canvas.clipRect(0, 0, getWidth(), panel.getTop());
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(save);
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private boolean onPanel(MotionEvent event) {
        View panel = panel();
        return panel != null && event.getY() >= panel.getTop();
    }

    private boolean scrollableViewTakes(float dy) {
        // a drag down while the list isn't at its top, or any drag in an expanded panel's list,
        // scrolls the list
        if (scrollableView == null || panelState != PanelState.EXPANDED) {
            return false;
        }
        return dy < 0 || scrollableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = event.getY();
                downOffset = offset;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && onPanel(event) && !scrollableViewTakes(dy)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downOffset = offset;
                return onPanel(event);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && range() > 0) {
                    offset = Math.max(0f, Math.min(1f, downOffset + (downY - event.getY()) / range()));
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // On release this stub settles on the nearest state only; the library also
                    // weighs the fling's velocity and direction.
                    setPanelState(nearestState());
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private PanelState nearestState() {
        PanelState nearest = PanelState.COLLAPSED;
        for (PanelState state : PanelState.values()) {
            if (Math.abs(offsetOf(state) - offset) < Math.abs(offsetOf(nearest) - offset)) {
                nearest = state;
            }
        }
        return nearest;
    }
}
