/*
 * Draws a vertical wheel of numeric or text labels with the selected value in the center row, and
 * scrolls it by drag, fling, tap, D-pad key and long-press auto-repeat. Each input path ends in
 * scrollBy, either directly or through two Scrollers that computeScroll advances once per frame.
 * scrollBy moves scrollOffset and, each time it passes itemGap, shifts displayedIndices by one
 * slot and sets value, which notifies the listener and rebuilds textCache. onDraw then paints each
 * cached label at scrollOffset plus a multiple of itemHeight. The geometry fields hold usable
 * values only after onLayout has run layoutItems with changed set.
 */
package com.evdatec.designsystem.view.durationpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.AndroidUtils
import com.evdatec.designsystem.R
import java.util.Locale

/**
 * A custom NumberPicker view with support of WrapSelectorWheel, which allows a NumberPicker to be wrapped.
 */
class CustomWheelPicker(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Only child view, centered by onLayout. layoutItems reads its baseline to place the center
     * row, and it is made invisible when touch or step scrolling starts, so the text drawn by
     * onDraw is what shows.
     */
    private lateinit var inputText: TextView
    /**
     * Paint for the center row; its size comes from the selected-text-size attribute, unlike the
     * other row paints.
     */
    private lateinit var selectedItemPaint: Paint
    private lateinit var unselectedItemPaint: Paint
    /**
     * Paint for rows that are neither the center row nor positions 1 or 3 of displayedIndices.
     */
    private lateinit var unselectedLastItemPaint: Paint
    /**
     * Keeps Paint's default left alignment; onDraw uses it for the part of a label before "_",
     * drawn at x 0.
     */
    private lateinit var extraColumnPaint: Paint

    /**
     * Runs flings and one-item steps; when it finishes, onScrollerFinished snaps to center and
     * returns to idle.
     */
    private lateinit var flingScroller: Scroller
    /**
     * Runs only snap-to-center moves, on a decelerating curve; its end triggers nothing further.
     */
    private lateinit var adjustScroller: Scroller

    /**
     * Obtained lazily by onTouchEvent and recycled at the end of handleTouchUp.
     */
    private var velocityTracker: VelocityTracker? = null
    private var touchSlop = 0
    private var minFlingVelocity = 0
    /**
     * Already divided by SELECTOR_MAX_FLING_VELOCITY_ADJUSTMENT in initTouchConfig, so flings are
     * capped at an eighth of the platform maximum.
     */
    private var maxFlingVelocity = 0
    /**
     * Text size in pixels, read from attributes; layoutItems also uses it as the content height of
     * each row.
     */
    private var textSize = DEFAULT_SIZE_TEXT

    /**
     * A value of -1 means no limit for onMeasure; initSizeLimits leaves minHeight and maxWidth at
     * -1.
     */
    private var minHeight = 0
    private var maxHeight = 0
    private var minWidth = 0
    private var maxWidth = 0
    /**
     * True when no maximum width is set; updateWidth then derives maxWidth from the widest label.
     */
    private var autoWidth = false

    private var dividerThickness = 0
    private var selectionHeight = 0
    /**
     * Y limits of the selection band, set in onLayout. A touch above topBound steps the value down
     * and one below bottomBound steps it up.
     */
    private var topBound = 0
    private var bottomBound = 0

    private lateinit var pressedStateHelper: PressedStateHelper
    private var autoScrollTask: AutoScrollTask? = null

    /**
     * Number of visible rows, read from attributes. It sizes displayedIndices and fixes
     * centerIndex as itemCount / 2, so 3 rows give center row 1 and 5 rows give row 2.
     */
    private var itemCount = DEFAULT_COUNT_ITEM
    /**
     * Row pitch: textSize plus itemGap, set in layoutItems.
     */
    private var itemHeight = 0
    private var itemGap = 0
    private var centerIndex = itemCount / 2
    /**
     * Baseline of the top row when the selection is centered; Int.MIN_VALUE until the first
     * layout.
     */
    private var centerOffset = Int.MIN_VALUE
    /**
     * Current baseline of the top row. scrollBy keeps it within itemGap of centerOffset, and
     * onDraw starts drawing from it.
     */
    private var scrollOffset = 0
    /**
     * Last Scroller Y seen by computeScroll; 0 means the next frame starts from the scroller's
     * startY.
     */
    private var lastScrollY = 0
    /**
     * Label for each value index. refreshItems clears and refills it, and the shift methods add
     * entries.
     */
    private val textCache = SparseArray<String>()

    /**
     * Set by PressedStateHelper; each change is followed by invalidate.
     */
    private var topPressed = false
    private var bottomPressed = false
    private var touchDownY = 0f
    private var touchDownTime: Long = 0
    private var lastTouchY = 0f

    /**
     * Key code of the D-pad press that started a step, so that its ACTION_UP is consumed; -1 when
     * none.
     */
    private var activeKeyCode = -1

    private var onValueChangedListener: OnValueChangedListener? = null
    /**
     * A plain property: assigning it directly does not rebuild the rows, while setWheelValue does.
     */
    var value = 0
    var minValue = 0
    var maxValue = 0
    /**
     * Labels indexed from minValue, so displayedValues[index - minValue]. A label may contain ";"
     * for two lines or "_" for an extra column, as handled in onDraw.
     */
    var displayedValues: Array<String>? = null
    private var scrollState = SCROLL_STATE_IDLE
    /**
     * When true, indices past maxValue continue at minValue and the reverse; when false, scrollBy
     * stops at the ends.
     */
    var wrapSelectorWheel = false
    /**
     * Value index of each visible row, top to bottom; after each scroll step the center entry
     * equals value.
     */
    private var displayedIndices = IntArray(itemCount)


    /**
     * readAttributes runs first, so every lateinit member exists before any measure, layout or
     * draw.
     */
    init {
        readAttributes(context, attrs)
    }

    /**
     * The fade length is half the height left after one text row: a height of 180 px with 13 px
     * text gives 83.
     */
    private fun updateFadingEdge() {
        setVerticalFadingEdgeEnabled(true)
        setFadingEdgeLength((bottom - top - textSize) / 2)
    }

    private fun layoutItems() {
        refreshItems()
        val contentHeight = textSize * displayedIndices.size
        // Spreads the leftover height evenly over the rows, rounded to the nearest pixel. Height
        // 180, textSize 13 and 3 rows give (180 - 39) / 3 + 0.5 = 47.5, truncated to 47, so
        // itemHeight is 60.
        itemGap = ((bottom - top - contentHeight).toFloat() / displayedIndices.size + 0.5f).toInt()
        itemHeight = textSize + itemGap
        val baseline = inputText.baseline + inputText.top
        // Puts the center row on inputText's baseline. With baseline 100 and itemHeight 60, the
        // top row sits at 40 and the center row (index 1) at 100.
        centerOffset = baseline - itemHeight * centerIndex
        // Drops any partial scroll so that drawing starts centered.
        scrollOffset = centerOffset
    }

    /**
     * Rebuilds the rows around value: value 5 with 3 rows gives 4, 5, 6; with wrapping over 0..59,
     * value 0 gives 59, 0, 1. Without wrapping, out-of-range indices stay as they are and get
     * empty labels.
     */
    private fun refreshItems() {
        textCache.clear()
        for (i in displayedIndices.indices) {
            var index = value + (i - centerIndex)
            if (wrapSelectorWheel) {
                index = wrapIndex(index)
            }
            displayedIndices[i] = index
            cacheItemText(index)
        }
    }

    /**
     * Turns a maximum into an exact spec before LinearLayout measures. AT_MOST 300 with limit 180
     * becomes EXACTLY 180, and UNSPECIFIED becomes EXACTLY limit. EXACTLY specs, and any spec with
     * a limit of -1, pass through unchanged.
     */
    private fun applyMeasureLimit(measureSpec: Int, limit: Int): Int {
        if (limit == -1) return measureSpec

        val size = MeasureSpec.getSize(measureSpec)
        val mode = MeasureSpec.getMode(measureSpec)
        var result = measureSpec
        when (mode) {
            MeasureSpec.AT_MOST -> {
                result = MeasureSpec.makeMeasureSpec(Math.min(size, limit), MeasureSpec.EXACTLY)
            }
            MeasureSpec.UNSPECIFIED -> {
                result = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.EXACTLY)
            }
            MeasureSpec.EXACTLY -> {}
            else -> throw IllegalArgumentException("Unknown measure mode: $mode")
        }
        return result
    }

    /**
     * Stops the scroller and scrolls at once to where it would have ended, plus the offset needed
     * to land a row on centerOffset. delta picks the nearer row: with itemHeight 60 and
     * centerOffset 40, a position of 5 gives delta 35, which is over 30, so it becomes -25.
     * Returns false only when that end position is already aligned.
     */
    private fun snapScroller(scroller: Scroller): Boolean {
        scroller.forceFinished(true)
        val currentOffset = scrollOffset
        val remaining = scroller.finalY - scroller.currY
        val position = (currentOffset + remaining) % itemHeight
        var delta = centerOffset - position
        if (delta != 0) {
            if (Math.abs(delta) > itemHeight / 2) {
                delta += if (delta > 0) -itemHeight else itemHeight
            }
            scrollBy(0, remaining + delta)
            return true
        }
        return false
    }

    /**
     * Movement within touchSlop is dropped. The move that crosses the slop only switches to touch
     * scrolling and cancels the pending press highlight and auto-scroll; later moves scroll by the
     * change since lastTouchY.
     */
    private fun handleDrag(event: MotionEvent) {
        val eventY = event.y
        if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
            if (Math.abs(eventY - touchDownY).toInt() > touchSlop) {
                cancelPendingActions()
                setScrollState(SCROLL_STATE_TOUCH_SCROLL)
            }
        } else {
            scrollBy(0, (eventY - lastTouchY).toInt())
            invalidate()
        }
        lastTouchY = eventY
    }

    /**
     * Velocity is in pixels per second, capped at maxFlingVelocity. A fast release flings. A short
     * tap within touchSlop steps one item toward the tapped row and flashes the pressed state, and
     * any other release snaps to center. Relies on onTouchEvent having created velocityTracker.
     */
    private fun handleTouchUp(event: MotionEvent) {
        stopAutoScroll()
        pressedStateHelper.reset()
        val velocityTracker = velocityTracker
        velocityTracker!!.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
        val velocityY = velocityTracker.yVelocity.toInt()
        if (Math.abs(velocityY) > minFlingVelocity) {
            startFling(velocityY)
            setScrollState(SCROLL_STATE_FLING)
        } else {
            val clickY = event.y.toInt()
            val distance = Math.abs(clickY - touchDownY).toInt()
            val duration = event.eventTime - touchDownTime
            if (distance <= touchSlop && duration < ViewConfiguration.getTapTimeout()) {
                // Gives the tapped row relative to the center. With itemHeight 60 and centerIndex
                // 1, a tap at y 150 gives 150 / 60 - 1 = 1, below center, so the value increments.
                // A tap at y 30 gives -1 and decrements, and the center row gives 0, so nothing
                // moves.
                val offsetFromCenter = clickY / itemHeight - centerIndex
                if (offsetFromCenter > 0) {
                    smoothScrollOneItem(true)
                    pressedStateHelper.postRepeat(BUTTON_INCREMENT)
                } else if (offsetFromCenter < 0) {
                    smoothScrollOneItem(false)
                    pressedStateHelper.postRepeat(BUTTON_DECREMENT)
                }
            } else {
                snapToCenter()
            }
            setScrollState(SCROLL_STATE_IDLE)
        }
        this.velocityTracker?.recycle()
        this.velocityTracker = null
    }

    /**
     * Only stores the state. handleDrag and onInterceptTouchEvent read it to tell whether a drag
     * is already active.
     */
    private fun setScrollState(state: Int) {
        if (scrollState == state) {
            return
        }
        scrollState = state
    }

    /**
     * Flings and one-item steps both run on flingScroller, so each ends with a snap; the snap's
     * own end on adjustScroller stops here.
     */
    private fun onScrollerFinished(scroller: Scroller) {
        if (scroller == flingScroller) {
            snapToCenter()
            setScrollState(SCROLL_STATE_IDLE)
        }
    }

    /**
     * Keeps a single task, and any pending run is removed before reposting, so repeated presses
     * don't stack. After the delay the task steps once, then reposts itself every
     * AUTO_SCROLL_INTERVAL_MILLIS until cancelPendingActions or stopAutoScroll removes it.
     */
    private fun startAutoScroll(upward: Boolean, delay: Long) {
        if (autoScrollTask == null) {
            autoScrollTask = AutoScrollTask()
        } else {
            removeCallbacks(autoScrollTask)
        }
        autoScrollTask!!.setUpward(upward)
        postDelayed(autoScrollTask, delay)
    }

    /**
     * Unlike stopAutoScroll, this also cancels and clears the pressed highlight.
     */
    private fun cancelPendingActions() {
        if (autoScrollTask != null) {
            removeCallbacks(autoScrollTask)
        }
        removeCallbacks(pressedStateHelper)
        pressedStateHelper.reset()
    }

    private fun stopAutoScroll() {
        if (autoScrollTask != null) {
            removeCallbacks(autoScrollTask)
        }
    }

    /**
     * Enforces a minimum. With limit set, the larger of limit and measured is fitted into the spec
     * by resolveSizeAndState; with -1, the measured size is kept.
     */
    private fun resolveMeasuredDimension(limit: Int, measured: Int, measureSpec: Int): Int {
        val result: Int
        if (limit != -1) {
            result = resolveSizeAndState(Math.max(limit, measured), measureSpec, 0)
        } else {
            result = measured
        }
        return result
    }

    /**
     * The equality check runs on the raw argument, before wrapping or clamping. Out-of-range
     * values wrap when wrapSelectorWheel is set and are clamped otherwise: 70 with range 0..59
     * becomes 59. The listener, if any, gets the final value, and then the rows are rebuilt around
     * it.
     */
    private fun setValueInternal(current: Int, notifyChange: Boolean) {
        if (value == current) {
            return
        }
        var next = current
        next = if (wrapSelectorWheel) wrapIndex(next) else Math.min(Math.max(next, minValue), maxValue)
        value = next
        if (notifyChange) {
            onValueChangedListener?.onValueChanged(next)
        }
        refreshItems()
        invalidate()
    }

    /**
     * Runs only with autoWidth. For numbers, the width is the widest digit times the digit count
     * of maxValue: maxValue 59 gives 2 digits, and a maxValue of 0 or less gives 0. For labels,
     * the widest label is used. Padding is added and the result raised to at least minWidth before
     * it becomes maxWidth, which onMeasure applies as a limit.
     */
    private fun updateWidth() {
        if (!autoWidth) return

        var maxWidth = 0
        if (displayedValues == null) {
            var maxDigitWidth = 0f
            for (i in 0..9) {
                val digitWidth = unselectedItemPaint.measureText(formatValue(i))
                if (digitWidth > maxDigitWidth) {
                    maxDigitWidth = digitWidth
                }
            }
            var maxNumLength = 0
            var current = maxValue
            while (current > 0) {
                maxNumLength++
                current /= 10
            }
            maxWidth = (maxDigitWidth * maxNumLength).toInt()
        } else {
            for (value in displayedValues!!) {
                val mWidth = unselectedItemPaint.measureText(value)
                if (mWidth > maxWidth) {
                    maxWidth = mWidth.toInt()
                }
            }
        }

        var maxWidthPadding = inputText.paddingLeft + inputText.paddingRight
        maxWidth += maxWidthPadding
        if (maxWidth != this.maxWidth) {
            maxWidthPadding = this.minWidth
            this.maxWidth = if (maxWidth > maxWidthPadding) maxWidth else maxWidthPadding
            invalidate()
        }
    }

    /**
     * Any running motion is first jumped to its aligned end by snapScroller. The fling scroller
     * goes first, and the adjust scroller only if the fling scroller needed no move. The step
     * itself runs on flingScroller, and upward scrolls by -itemHeight, which scrollBy turns into
     * the next higher value.
     */
    private fun smoothScrollOneItem(upward: Boolean) {
        inputText.visibility = View.INVISIBLE
        if (!snapScroller(flingScroller)) {
            snapScroller(adjustScroller)
        }
        lastScrollY = 0
        if (upward) {
            flingScroller.startScroll(0, 0, 0, -itemHeight, SELECTOR_ADJUSTMENT_DURATION_MILLIS)
        } else {
            flingScroller.startScroll(0, 0, 0, itemHeight, SELECTOR_ADJUSTMENT_DURATION_MILLIS)
        }
        invalidate()
    }

    /**
     * Moves the rows down one slot and puts the previous value on top: [4, 5, 6] becomes [3, 4,
     * 5]. With wrapping over 0..59, [0, 1, 2] becomes [59, 0, 1].
     */
    private fun shiftItemsDown(indices: IntArray) {
        System.arraycopy(indices, 0, indices, 1, indices.size - 1)
        var newIndex = indices[1] - 1
        if (wrapSelectorWheel && newIndex < minValue) {
            newIndex = maxValue
        }
        indices[0] = newIndex
        cacheItemText(newIndex)
    }

    /**
     * Each label is computed once per index. In range, displayedValues[index - minValue] is used
     * when the array is long enough, and the number otherwise. With minValue 1 and three labels,
     * index 5 needs position 4, so it falls back to "5". Out-of-range indices, which are the blank
     * rows beyond the ends without wrapping, get an empty label.
     */
    private fun cacheItemText(index: Int) {
        if (textCache[index] != null) return
        val selectorIndex = index - minValue
        val text: String
        if (index >= minValue && index <= maxValue) {
            if (displayedValues == null || displayedValues!!.size < selectorIndex + 1) {
                text = getItemLabel(index)
            } else {
                text = displayedValues!![selectorIndex]
            }
        } else {
            text = ""
        }
        textCache.put(index, text)
    }

    /**
     * Animates on adjustScroller toward the nearest aligned row; duration holds a distance, not a
     * time. With itemHeight 60, a delta of 35 is over 30 and becomes -25, so the wheel moves to
     * the neighboring row instead. Returns false when already centered.
     */
    private fun snapToCenter(): Boolean {
        val delta = centerOffset - scrollOffset
        if (delta != 0) {
            lastScrollY = 0
            val duration = if (Math.abs(delta) > itemHeight / 2) {
                val addVal =
                    if (delta > 0) -itemHeight else itemHeight
                addVal + delta
            } else {
                delta
            }
            adjustScroller.startScroll(0, 0, 0, duration, SNAP_ADJUSTMENT_DURATION_MILLIS)
            invalidate()
            return true
        }
        return false
    }

    /**
     * Scroller.fling needs room in the direction of motion. Positive velocities start at 0 and can
     * grow toward Int.MAX_VALUE; negative ones start at Int.MAX_VALUE and can fall toward 0.
     * computeScroll passes on only the change between frames, so the start value itself never
     * reaches scrollBy.
     */
    private fun startFling(velocityY: Int) {
        lastScrollY = 0
        if (velocityY > 0) {
            flingScroller.fling(0, 0, 0, velocityY, 0, 0, 0, Int.MAX_VALUE)
        } else {
            flingScroller.fling(0, Int.MAX_VALUE, 0, velocityY, 0, 0, 0, Int.MAX_VALUE)
        }
        invalidate()
    }

    private fun getItemLabel(index: Int): String {
        return formatValue(index)
    }

    /**
     * Uses the default locale, so the digits follow that locale's numbering.
     */
    private fun formatValue(value: Int): String {
        return String.format(Locale.getDefault(), "%d", value)
    }

    /**
     * Follows the framework's resolveSizeAndState rule. EXACTLY returns the spec size and
     * UNSPECIFIED the wanted size. AT_MOST returns the wanted size unless the spec is smaller, in
     * which case it returns the spec size with a state flag set above the size bits. The top bits
     * of childMeasuredState are merged in. The JVM name avoids clashing with View's static method
     * of the same signature.
     */
    @JvmName("resolveWheelSizeAndState")
    private fun resolveSizeAndState(size: Int, measureSpec: Int, childMeasuredState: Int): Int {
        var sizeValue = size
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.AT_MOST -> {
                if (specSize < size) {
                    sizeValue = specSize or 0x1000000
                }
            }
            MeasureSpec.EXACTLY -> {
                sizeValue = specSize
            }
            MeasureSpec.UNSPECIFIED -> {
                sizeValue = size
            }
        }
        return sizeValue or (childMeasuredState and -0x1000000)
    }

    /**
     * Maps an index past one end onto the other. With 0..59, 60 becomes 0 + 1 % 59 - 1 = 0 and 61
     * becomes 1, while -1 becomes 59 - 1 % 59 + 1 = 59. In-range indices return unchanged.
     */
    private fun wrapIndex(current: Int): Int {
        val maxRange = maxValue
        val minRange = minValue
        return if (current > maxRange) minRange + (current - maxRange) % (maxRange - minRange) - 1
        else if (current < minRange) maxRange - (minRange - current) % (maxRange - minRange) + 1
        else current
    }

    /**
     * The mirror of shiftItemsDown: [4, 5, 6] becomes [5, 6, 7], and with wrapping over 0..59,
     * [57, 58, 59] becomes [58, 59, 0].
     */
    private fun shiftItemsUp(indices: IntArray) {
        System.arraycopy(indices, 1, indices, 0, indices.size - 1)
        var newIndex = indices[indices.size - 2] + 1
        if (wrapSelectorWheel && newIndex > maxValue) {
            newIndex = minValue
        }
        indices[indices.size - 1] = newIndex
        cacheItemText(newIndex)
    }

    /**
     * The typed array is recycled in finally even if a read throws. Defaults: text size 13 px,
     * selected size equal to the text size, max height 180 dp, three rows, and -1 for unset
     * colors. The order of the setup calls matters: the item buffer needs the attribute's
     * itemCount, and the paints copy inputText's typeface, so setupInputText must run before them.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val wheelPickerAttrs =
            (context.theme.obtainStyledAttributes(attrs, R.styleable.CustomWheelPicker, 0, 0))
        val textFont: String?
        val maxHeight: Float
        val textSizeSelected: Float
        val textColorUnselected: Int
        val textColorUnselectedLast: Int

        try {
            textSize =
                wheelPickerAttrs.getDimension(R.styleable.CustomWheelPicker_wheel_textSize, textSize.toFloat()).toInt()
            textFont = wheelPickerAttrs.getString(R.styleable.CustomWheelPicker_wheel_textFont)
            maxHeight = wheelPickerAttrs.getFloat(R.styleable.CustomWheelPicker_wheel_maxHeight, 180F)
            textSizeSelected =
                (wheelPickerAttrs.getDimension(R.styleable.CustomWheelPicker_wheel_textSize_selected, textSize.toFloat()))
            textColorUnselected =
                (wheelPickerAttrs.getResourceId(R.styleable.CustomWheelPicker_wheel_textColor_unselected, -1))
            textColorUnselectedLast =
                (wheelPickerAttrs.getResourceId(R.styleable.CustomWheelPicker_wheel_textColor_unselected_last, -1))
            itemCount = wheelPickerAttrs.getInt(R.styleable.CustomWheelPicker_wheel_itemCount, itemCount)
        } finally {
            wheelPickerAttrs.recycle()
        }

        initItemBuffer()
        initDividerMetrics()

        initSizeLimits(maxHeight)

        pressedStateHelper = PressedStateHelper()

        // ViewGroups skip onDraw by default; clearing the flag lets onDraw paint the wheel.
        setWillNotDraw(false)

        setupInputText(textColorUnselected, textFont)

        initTouchConfig()

        initExtraColumnPaint()

        initSelectedPaint(textSizeSelected)

        initUnselectedPaint(textColorUnselected)

        initUnselectedLastPaint(textColorUnselectedLast)

        initScrollers()

    }

    /**
     * Reads density-scaled slop and fling limits from the platform ViewConfiguration.
     */
    private fun initTouchConfig() {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        maxFlingVelocity =
            configuration.scaledMaximumFlingVelocity / SELECTOR_MAX_FLING_VELOCITY_ADJUSTMENT
    }

    private fun initExtraColumnPaint() {
        extraColumnPaint = Paint()
        extraColumnPaint.isAntiAlias = true
        extraColumnPaint.textSize = AndroidUtils.dpToPx(12F, context).toFloat()
        // Works only because setupInputText ran first, so a custom font from the attributes
        // carries over.
        extraColumnPaint.typeface = inputText.typeface
        extraColumnPaint.color = ContextCompat.getColor(context, R.color.wheel_picker_color_extra_column)
    }

    /**
     * The child is used to anchor the center baseline and to carry the typeface. Its wrap-content
     * height lets onLayout center it. A null or empty font name keeps the default typeface;
     * otherwise the font is loaded from assets by that path.
     */
    private fun setupInputText(textColorUnselected: Int, textFont: String?) {
        inputText = TextView(context)
        addView(inputText)
        inputText.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        inputText.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        inputText.isSingleLine = false
        inputText.maxLines = 2
        inputText.setBackgroundResource(0)
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        if (textColorUnselected != -1) {
            inputText.setTextColor(textColorUnselected)
        }
        if (!textFont.isNullOrEmpty()) {
            inputText.typeface = Typeface.createFromAsset(context.assets, textFont)
        }
    }

    /**
     * Only the maximum height (from the attribute, in dp) and the 48 dp minimum width are set.
     * minHeight and maxWidth stay -1, so both require checks pass and autoWidth becomes true.
     */
    private fun initSizeLimits(maxHeight: Float) {
        minHeight = -1
        this.maxHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, maxHeight,
            resources.displayMetrics
        ).toInt()
        require((minHeight == -1 ||
                this.maxHeight == -1 ||
                minHeight <= this.maxHeight)) { "minHeight > maxHeight" }

        maxWidth = -1
        minWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 48F,
            resources.displayMetrics
        ).toInt()
        require((minWidth == -1 ||
                maxWidth == -1 ||
                minWidth <= maxWidth)) { "minWidth > maxWidth" }

        autoWidth = maxWidth == -1
    }

    /**
     * The fling scroller has flywheel on, so a new fling can build on a running one; the adjust
     * scroller decelerates with factor 2.5.
     */
    private fun initScrollers() {
        flingScroller = Scroller(context, null, true)
        adjustScroller = Scroller(context, DecelerateInterpolator(2.5f))
    }

    private fun initSelectedPaint(textSizeSelected: Float) {
        selectedItemPaint = Paint()
        selectedItemPaint.isAntiAlias = true
        selectedItemPaint.textAlign = Paint.Align.CENTER
        selectedItemPaint.textSize = textSizeSelected
        selectedItemPaint.typeface = inputText.typeface
        selectedItemPaint.color = ContextCompat.getColor(context, R.color.wheel_picker_color_selected)
    }

    /**
     * 2 dp dividers around a 48 dp selection band; onLayout turns them into topBound and
     * bottomBound.
     */
    private fun initDividerMetrics() {
        dividerThickness = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2F,
            resources.displayMetrics
        ).toInt()
        selectionHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 48F,
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Must run after itemCount is read, since the field initializers used the default of 3.
     */
    private fun initItemBuffer() {
        centerIndex = itemCount / 2
        displayedIndices = IntArray(itemCount)
    }

    /**
     * The color attribute is a resource id resolved through ContextCompat; without it the paint
     * keeps Paint's default color.
     */
    private fun initUnselectedPaint(textColorUnselected: Int) {
        unselectedItemPaint = Paint()
        unselectedItemPaint.isAntiAlias = true
        unselectedItemPaint.textAlign = Paint.Align.CENTER
        unselectedItemPaint.textSize = textSize.toFloat()
        unselectedItemPaint.typeface = inputText.typeface
        if (textColorUnselected != -1) {
            unselectedItemPaint.color = ContextCompat.getColor(context, textColorUnselected)
        }
    }

    private fun initUnselectedLastPaint(textColorUnselectedLast: Int) {
        unselectedLastItemPaint = Paint()
        unselectedLastItemPaint.isAntiAlias = true
        unselectedLastItemPaint.textAlign = Paint.Align.CENTER
        unselectedLastItemPaint.textSize = textSize.toFloat()
        unselectedLastItemPaint.typeface = inputText.typeface
        if (textColorUnselectedLast != -1) {
            unselectedLastItemPaint.color = ContextCompat.getColor(context, textColorUnselectedLast)
        }
    }

    /**
     * Called each frame by the framework. It advances whichever scroller is running, the fling
     * scroller first, and passes only the change since lastScrollY to scrollBy, so the scrollers
     * can start at any Y. invalidate keeps frames coming until the scroller finishes.
     */
    override fun computeScroll() {
        var scroller = flingScroller
        if (scroller.isFinished) {
            scroller = adjustScroller
            if (scroller.isFinished) {
                return
            }
        }
        scroller.computeScrollOffset()
        val currentY = scroller.currY
        if (lastScrollY == 0) {
            lastScrollY = scroller.startY
        }
        scrollBy(0, currentY - lastScrollY)
        lastScrollY = currentY
        if (scroller.isFinished) {
            onScrollerFinished(scroller)
        } else {
            invalidate()
        }
    }

    override fun computeVerticalScrollExtent(): Int {
        return height
    }

    override fun computeVerticalScrollOffset(): Int {
        return scrollOffset
    }

    /**
     * One itemHeight per value, for the framework's fading-edge and scrollbar math: 0..59 with
     * itemHeight 60 gives 3600.
     */
    override fun computeVerticalScrollRange(): Int {
        return (maxValue - minValue + 1) * itemHeight
    }

    /**
     * D-pad up and down step one item unless, without wrapping, the value is at the matching end.
     * DOWN increments, so it is refused at maxValue, and UP is refused at minValue. A new step
     * starts only while flingScroller is idle, but the key is consumed either way, and its
     * ACTION_UP is swallowed through activeKeyCode. Enter and D-pad center cancel pending actions
     * and pass on.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                cancelPendingActions()
            }
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP -> {
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        if (wrapSelectorWheel || if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) value > minValue else value < maxValue) {
                            requestFocus()
                            activeKeyCode = keyCode
                            cancelPendingActions()
                            if (flingScroller.isFinished) {
                                smoothScrollOneItem(keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                            }
                            return true
                        }
                    }
                    KeyEvent.ACTION_UP -> {
                        if (activeKeyCode == keyCode) {
                            activeKeyCode = -1
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Up or cancel clears auto-scroll and the pressed state before the event reaches the intercept
     * and touch handlers, so a long press stops repeating on release.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            cancelPendingActions()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Same clearing as dispatchTouchEvent, for trackball gestures.
     */
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            cancelPendingActions()
        }
        return super.dispatchTrackballEvent(event)
    }

    /**
     * Removes posted runnables so that none run after detachment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPendingActions()
    }

    /**
     * Rows are drawn top to bottom from scrollOffset, one itemHeight apart. A label with ";" is
     * drawn as two unselected lines at a fixed offset above and below the row baseline. A label
     * with "_" draws its first part at x 0 with the extra-column paint and the rest centered at
     * the column margin. Other labels are centered horizontally.
     */
    override fun onDraw(canvas: Canvas) {
        val centerXPos = ((right - left) / 2).toFloat()
        var baseYPos = scrollOffset.toFloat()
        val dimen =
            context.resources.getDimension(R.dimen.duration_picker_time_column_margin)
        for (position in displayedIndices.indices) {
            val index = displayedIndices[position]
            // Relies on every displayed index having been cached by refreshItems or a shift
            // method.
            val content = textCache[index]
            // ";" splits an item into two lines, "_" into an extra column and the value
            val listTextSplit = content!!.split(";")
            if (listTextSplit.size > 1) {
                canvas.drawText(
                    listTextSplit[0],
                    centerXPos,
                    baseYPos - AndroidUtils.dpToPx(10F, context),
                    unselectedItemPaint
                )
                canvas.drawText(
                    listTextSplit[1],
                    centerXPos,
                    baseYPos + AndroidUtils.dpToPx(10F, context),
                    unselectedItemPaint
                )
            } else {
                val listWithSection = content.split("_")
                if (listWithSection.size > 1) {
                    canvas.drawText(
                        listWithSection[0],
                        0f,
                        baseYPos,
                        extraColumnPaint
                    )

                    if (position == centerIndex) {
                        canvas.drawText(
                            listWithSection[1],
                            dimen,
                            baseYPos,
                            selectedItemPaint
                        )
                    } else {
                        canvas.drawText(
                            listWithSection[1],
                            dimen,
                            baseYPos,
                            unselectedItemPaint
                        )
                    }

                } else {
                    // The center row uses the selected paint, and positions 1 and 3 are the
                    // center's neighbors when five rows are shown. With the default three rows the
                    // center is position 1, so rows 0 and 2 use the last-item paint.
                    if (position == centerIndex) {
                        canvas.drawText(
                            listTextSplit[0],
                            centerXPos,
                            baseYPos,
                            selectedItemPaint
                        )
                    } else if (position == 1 || position == 3) {
                        canvas.drawText(
                            listTextSplit[0],
                            centerXPos,
                            baseYPos,
                            unselectedItemPaint
                        )
                    } else {
                        canvas.drawText(
                            listTextSplit[0],
                            centerXPos,
                            baseYPos,
                            unselectedLastItemPaint
                        )
                    }
                }
            }
            baseYPos += itemHeight.toFloat()
        }
    }

    /**
     * While enabled, it claims every gesture at ACTION_DOWN, so the rest of it goes to
     * onTouchEvent. A touch during a fling or snap only stops it. At rest, a touch above topBound
     * or below bottomBound flags a press after the tap timeout, and after the long-press timeout
     * starts auto-scroll: above steps the value down, below steps it up.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val parent = parent
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            cancelPendingActions()
            inputText.visibility = View.INVISIBLE
            touchDownY = event.y
            lastTouchY = touchDownY
            touchDownTime = event.eventTime

            if (touchDownY < topBound) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    pressedStateHelper.postPress(BUTTON_DECREMENT)
                }
            } else if (touchDownY > bottomBound) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    pressedStateHelper.postPress(BUTTON_INCREMENT)
                }
            }

            this.parent.requestDisallowInterceptTouchEvent(true)

            if (!flingScroller.isFinished) {
                flingScroller.forceFinished(true)
                adjustScroller.forceFinished(true)
                setScrollState(SCROLL_STATE_IDLE)
            } else if (!adjustScroller.isFinished) {
                flingScroller.forceFinished(true)
                adjustScroller.forceFinished(true)
            } else if (touchDownY < topBound) {
                startAutoScroll(false, ViewConfiguration.getLongPressTimeout().toLong())
            } else if (touchDownY > bottomBound) {
                startAutoScroll(true, ViewConfiguration.getLongPressTimeout().toLong())
            }
            return true
        }
        return false
    }

    /**
     * The child is centered here by hand rather than by LinearLayout, and the wheel geometry is
     * recomputed only when the bounds change. Height 300, a selection height of 96 px and dividers
     * of 4 px give topBound 98 and bottomBound 202.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = measuredWidth
        val height = measuredHeight

        val childWidth = inputText.measuredWidth
        val childHeight = inputText.measuredHeight
        val childLeft = (width - childWidth) / 2
        val childTop = (height - childHeight) / 2
        val childRight = childLeft + childWidth
        val childBottom = childTop + childHeight
        inputText.layout(childLeft, childTop, childRight, childBottom)

        if (changed) {
            layoutItems()
            updateFadingEdge()
            val selectionTop = (this.height - selectionHeight) / 2
            topBound = selectionTop - dividerThickness
            bottomBound = topBound + dividerThickness * 2 + selectionHeight
        }
    }

    /**
     * The maximum limits narrow the specs before LinearLayout measures, and the result is then
     * raised to the minimums. With the defaults, the width is at least 48 dp and the height at
     * most the maximum-height attribute, unless the parent requires EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            applyMeasureLimit(widthMeasureSpec, maxWidth),
            applyMeasureLimit(heightMeasureSpec, maxHeight)
        )
        setMeasuredDimension(
            resolveMeasuredDimension(minWidth, measuredWidth, widthMeasureSpec),
            resolveMeasuredDimension(minHeight, measuredHeight, heightMeasureSpec)
        )
    }

    /**
     * Every event feeds the velocity tracker, including the ACTION_DOWN handed on after
     * interception, but only moves and up are acted on. Returns true to keep receiving the
     * gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        val velocityTracker = velocityTracker
        velocityTracker?.addMovement(event)
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                handleDrag(event)
            }
            MotionEvent.ACTION_UP -> {
                handleTouchUp(event)
            }
        }
        return true
    }

    /**
     * Only y is used. Without wrapping, scrolling past an end is refused and the offset is pinned.
     * Each time the offset is more than itemGap from center, it steps back one itemHeight, the
     * rows shift and value changes with notification. With centerOffset 40, itemGap 47 and
     * itemHeight 60, an offset of 90 is 50 past, so it becomes 30, the rows shift down and value
     * drops by one.
     */
    override fun scrollBy(x: Int, y: Int) {
        val scrollIndices = displayedIndices
        if (!wrapSelectorWheel && y > 0 && scrollIndices[centerIndex] <= minValue) {
            scrollOffset = centerOffset
            return
        }
        if (!wrapSelectorWheel && y < 0 && scrollIndices[centerIndex] >= maxValue) {
            scrollOffset = centerOffset
            return
        }
        scrollOffset += y
        while (scrollOffset - centerOffset > itemGap) {
            scrollOffset -= itemHeight
            shiftItemsDown(scrollIndices)
            setValueInternal(scrollIndices[centerIndex], true)
            // At minValue the leftover offset is dropped, so the first item rests exactly centered
            // and the loop ends.
            if (!wrapSelectorWheel && scrollIndices[centerIndex] <= minValue) {
                scrollOffset = centerOffset
            }
        }
        while (scrollOffset - centerOffset < -itemGap) {
            scrollOffset += itemHeight
            shiftItemsUp(scrollIndices)
            setValueInternal(scrollIndices[centerIndex], true)
            if (!wrapSelectorWheel && scrollIndices[centerIndex] >= maxValue) {
                scrollOffset = centerOffset
            }
        }
    }

    /**
     * Replaces the labels, rebuilds the cache and, with autoWidth, recomputes the width. Labels
     * are looked up against the current minValue and maxValue.
     */
    fun setDisplayedValuesList(values: ArrayList<String>) {
        val newDisplayedValues = values.toTypedArray()
        if (displayedValues == newDisplayedValues) return
        displayedValues = newDisplayedValues
        refreshItems()
        updateWidth()
        invalidate()
    }

    /**
     * A disabled view ignores touch in both onInterceptTouchEvent and onTouchEvent.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        inputText.isEnabled = enabled
    }

    /**
     * Fixed quarter strength, whatever the scroll position.
     */
    override fun getBottomFadingEdgeStrength(): Float {
        return SELECTOR_MIDDLE_FADING_EDGE_STRENGTH
    }

    /**
     * Sets the value without calling the listener; only changes made by scrolling notify it.
     */
    fun setWheelValue(value: Int) {
        setValueInternal(value, false)
    }

    fun setOnValueChangedListener(listener: OnValueChangedListener?) {
        onValueChangedListener = listener
    }

    /**
     * Returning transparent (0) makes the framework fade the edges by alpha rather than painting a
     * solid color over them.
     */
    override fun getSolidColor(): Int {
        return Color.TRANSPARENT
    }

    override fun getTopFadingEdgeStrength(): Float {
        return SELECTOR_MIDDLE_FADING_EDGE_STRENGTH
    }

    /**
     * Receives the final value from setValueInternal when scrolling changes it.
     */
    fun interface OnValueChangedListener {
        fun onValueChanged(value: Int)
    }

    /**
     * Posted on this view; phase says what the next run does. postPress raises a pressed flag
     * after the tap timeout. postRepeat flashes it: the first run sets the flag and reposts after
     * the pressed-state duration, and the second run clears it.
     */
    private inner class PressedStateHelper : Runnable {
        private var phase = 0
        private var direction = 0

        fun postPress(direction: Int) {
            reset()
            phase = PRESS
            this.direction = direction
            postDelayed(this, ViewConfiguration.getTapTimeout().toLong())
        }

        fun postRepeat(direction: Int) {
            reset()
            phase = REPEAT
            this.direction = direction
            post(this)
        }

        /**
         * Removes its own posted runs before clearing the flags, so a pending press can't set them
         * again.
         */
        fun reset() {
            phase = 0
            direction = 0
            removeCallbacks(this)
            if (bottomPressed) {
                bottomPressed = false
                invalidate()
            }
            topPressed = false
            if (topPressed) {
                invalidate()
            }
        }

        override fun run() {
            when (phase) {
                PRESS -> {
                    press()
                }
                REPEAT -> {
                    repeat()
                }
            }
        }

        private fun press() {
            if (direction == BUTTON_DECREMENT) {
                topPressed = true
                invalidate()
            } else if (direction == BUTTON_INCREMENT) {
                bottomPressed = true
                invalidate()
            }
        }

        /**
         * With the flag off, it schedules the next run and turns the flag on; with it on, it turns
         * the flag off and stops, giving one flash per postRepeat.
         */
        private fun repeat() {
            if (direction == BUTTON_DECREMENT) {
                if (!topPressed) {
                    postDelayed(this, ViewConfiguration.getPressedStateDuration().toLong())
                }
                topPressed = !topPressed
                invalidate()
            } else if (direction == BUTTON_INCREMENT) {
                if (!bottomPressed) {
                    postDelayed(this, ViewConfiguration.getPressedStateDuration().toLong())
                }
                bottomPressed = !bottomPressed
                invalidate()
            }
        }
    }

    /**
     * Reposts itself on each run, so it loops until it is removed from the queue.
     */
    private inner class AutoScrollTask : Runnable {
        private var upward = false

        fun setUpward(up: Boolean) {
            upward = up
        }

        override fun run() {
            smoothScrollOneItem(upward)
            postDelayed(this, AUTO_SCROLL_INTERVAL_MILLIS)
        }
    }

    companion object {
        private const val DEFAULT_COUNT_ITEM = 3
        private const val DEFAULT_SIZE_TEXT = 13
        /**
         * Divisor for the platform maximum fling velocity, applied in initTouchConfig.
         */
        private const val SELECTOR_MAX_FLING_VELOCITY_ADJUSTMENT = 8

        private const val SELECTOR_ADJUSTMENT_DURATION_MILLIS = 300
        private const val SNAP_ADJUSTMENT_DURATION_MILLIS = 800
        private const val AUTO_SCROLL_INTERVAL_MILLIS = 300L
        /**
         * Strength used for both the top and bottom fading edges.
         */
        private const val SELECTOR_MIDDLE_FADING_EDGE_STRENGTH = 0.25f

        private const val SCROLL_STATE_IDLE = 0
        private const val SCROLL_STATE_TOUCH_SCROLL = 1
        private const val SCROLL_STATE_FLING = 2

        private const val PRESS = 1
        private const val REPEAT = 2
        private const val BUTTON_INCREMENT = 1
        private const val BUTTON_DECREMENT = 2
    }
}
