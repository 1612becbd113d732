/*
 * A BaseButton fixed to the COLORED_BORDER style; the attribute set must be non-null.
 */
package com.evdatec.designsystem.view.button

import android.content.Context
import android.util.AttributeSet

class ColoredBorderButton(
    context: Context,
    attributeSet: AttributeSet
) : BaseButton(context, attributeSet, BaseButton.ButtonStyle.COLORED_BORDER)
