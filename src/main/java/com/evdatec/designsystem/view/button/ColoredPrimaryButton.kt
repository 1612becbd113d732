/*
 * A BaseButton fixed to the PRIMARY style, accepting a null attribute set.
 */
package com.evdatec.designsystem.view.button

import android.content.Context
import android.util.AttributeSet

class ColoredPrimaryButton(
    context: Context,
    attrs: AttributeSet?
) : BaseButton(
    context,
    attrs,
    BaseButton.ButtonStyle.PRIMARY
)
