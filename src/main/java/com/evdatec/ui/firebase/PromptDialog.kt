/*
 * Shows a full-width dialog with a title, a message, an optional image loaded by Glide, and up to
 * two buttons built from Firebase In-App Messaging `Action` objects. `onCreate` first sets the
 * content view and window size, then binds each section. Each section is hidden when its input is
 * empty or null. A button click passes its `Action` to the matching caller-supplied lambda.
 */
package com.evdatec.ui.firebase

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.evdatec.R
import databinding.DialogPromptBinding
import com.google.firebase.inappmessaging.model.Action as PromptAction

class PromptDialog(
    private val context: Context,
    private val title: String,
    private val message: String,
    private val imageUrl: String,
    private val primaryAction: PromptAction? = null,
    private val secondaryAction: PromptAction? = null,
    private val onPrimaryActionClicked: (button: PromptAction) -> Unit = {},
    private val onSecondaryActionClicked: (button: PromptAction) -> Unit = {},
) : Dialog(context, R.style.PromptDialogTheme) {

    // Inflated at construction time with no parent, so the root's XML layout params are not
    // applied; `configureWindow` sets the window size explicitly instead.
    private val binding = DialogPromptBinding.inflate(layoutInflater, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        bindContent()
    }

    private fun configureWindow() {
        setContentView(binding.root)
        // Must run after `setContentView`, which creates the window decor. The dialog spans the
        // screen width and its height follows the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun bindContent() {
        // An empty title sets the view to GONE, so it takes no space; the message follows the same
        // rule.
        binding.tvTitle.isVisible = title.isNotEmpty()
        binding.tvTitle.text = title
        binding.tvMessage.isVisible = message.isNotEmpty()
        binding.tvMessage.text = message

        bindIcon()
        bindPrimaryAction()
        bindSecondaryAction()
    }

    private fun bindPrimaryAction() {
        primaryAction?.let { action ->
            binding.btnPrimaryAction.isVisible = true
            // Falls back to an empty label when the action has no button or no text.
            binding.btnPrimaryAction.setText(action.button?.text?.text ?: "")
            binding.btnPrimaryAction.setOnButtonClickListener {
                onPrimaryActionClicked.invoke(action)
            }
        } ?: run {
            // A null primary action removes the button from the layout rather than just hiding it.
            binding.btnPrimaryAction.isGone = true
        }
    }

    private fun bindSecondaryAction() {
        secondaryAction?.let { action ->
            binding.btnSecondaryAction.isVisible = true
            binding.btnSecondaryAction.setText(action.button?.text?.text ?: "")
            // The click handler captures this specific action and passes it to the secondary
            // callback.
            binding.btnSecondaryAction.setOnButtonClickListener {
                onSecondaryActionClicked.invoke(action)
            }
        } ?: run {
            binding.btnSecondaryAction.isGone = true
        }
    }

    private fun bindIcon() {
        if (imageUrl.isNotEmpty()) {
            binding.ivIcon.isVisible = true
            // Glide loads the URL asynchronously into the icon, using the constructor's context.
            Glide.with(context).load(imageUrl).into(binding.ivIcon)
        } else {
            binding.ivIcon.isGone = true
        }
    }
}
