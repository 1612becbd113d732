/*
 * Builds a login field on the shared base class. It inflates its binding, gives the base its edit
 * text and input layout, runs the base setup and drawable setup, and then may add a start icon.
 */
package com.evdatec.designsystem.view.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import databinding.LoginInputBinding
import app.util2.AndroidUtils

class LoginTextInputField(context: Context, attrs: AttributeSet?) : BaseEditTextField(context, attrs) {

    private var binding: LoginInputBinding? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = LoginInputBinding.inflate(inflater, this, true)

        editText = binding?.etEditText
        textInputLayout = binding?.textInputLayout
        setupBase()
        setupDrawables()

        // A drawableLeft of -1 means no icon. A positive drawableTint is used as a color resource
        // id to tint the icon, which sits at the start side with a 16dp gap converted to pixels.
        if (drawableLeft != -1) {
            val icon = AppCompatResources.getDrawable(context, drawableLeft)
            drawableTint.takeIf { it > 0 }?.let { colorResId ->
                icon
                    ?.apply {
                        setTint(ContextCompat.getColor(context, colorResId))
                    }
            }

            editText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                icon, null, null, null
            )

            editText?.compoundDrawablePadding = AndroidUtils.dpToPx(16f, context)
        }
    }
}
