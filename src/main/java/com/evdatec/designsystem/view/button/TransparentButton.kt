/*
 * BaseButton fixed to the TRANSPARENT style; XML attributes override that style's values.
 */
package com.evdatec.designsystem.view.button

import android.content.Context
import android.util.AttributeSet

class TransparentButton(
    context: Context,
    attributeSet: AttributeSet
) : BaseButton(context, attributeSet, ButtonStyle.TRANSPARENT)
