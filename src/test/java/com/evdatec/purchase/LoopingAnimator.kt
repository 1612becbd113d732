package com.evdatec.purchase

import android.animation.ValueAnimator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowValueAnimator
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Robolectric's animator repeats an endlessly looping animation only once; the purchase slider
 * loops its loading animation until the payment's answer and waits for its next repeat. This one
 * loops as a device does (the looper only runs as long as a test runs it).
 */
@Implements(ValueAnimator::class)
class LoopingAnimator : ShadowValueAnimator() {

    @RealObject
    private lateinit var animator: ValueAnimator

    @Implementation
    override fun setRepeatCount(count: Int) {
        reflector(Real::class.java, animator).setRepeatCount(count)
    }

    @ForType(ValueAnimator::class)
    private interface Real {
        @Direct
        fun setRepeatCount(count: Int)
    }
}
