/*
 * Builds a title-less alert dialog that asks one of three questions, chosen by AskUserType, with a
 * message and two buttons. Construction inflates the layout, fills in the texts for the given
 * type, wires both buttons and attaches the view, all before the dialog is shown. Either button
 * notifies the optional listener and then dismisses the dialog. The listener is read at click
 * time, so setListener can be called after construction, as long as it runs before the user
 * answers.
 */
package com.evdatec.ui.dialog

import android.content.Context
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.evdatec.R
import app.ui.binding.AskUserDialogBinding

class AskUserDialog(context: Context, private val askUserType: AskUserType) :
    AlertDialog(context) {

    enum class AskUserType {
        ASK_IF_USER_LIKES_APP,
        ASK_FOR_RATING,
        ASK_FOR_FEEDBACK
    }

    interface AskUserListener {
        fun onPositive()
        fun onNegative()
    }

    private var binding: AskUserDialogBinding? = null
    private var listener: AskUserListener? = null

    init {
        setupDialog()
    }

    private fun setupDialog() {
        // Called before setView, because window features must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = AskUserDialogBinding.inflate(layoutInflater, null, false)
        // Texts and click handlers are applied in the same pass that attaches the root view, so
        // the dialog never shows unfilled text.
        binding?.let {
            bindTexts()
            it.negativeButton.setOnButtonClickListener { notifyNegative() }
            it.positiveButton.setOnButtonClickListener { notifyPositive() }
            setView(it.root)
        }
    }

    private fun bindTexts() {
        // Each type maps to exactly one text method, and the when covers all three values.
        when (askUserType) {
            AskUserType.ASK_IF_USER_LIKES_APP -> showLikesTexts()
            AskUserType.ASK_FOR_RATING -> showRatingTexts()
            AskUserType.ASK_FOR_FEEDBACK -> showFeedbackTexts()
        }
    }

    private fun notifyPositive() {
        // With no listener set, a click only dismisses the dialog.
        listener?.onPositive()
        dismiss()
    }

    private fun notifyNegative() {
        listener?.onNegative()
        dismiss()
    }

    private fun showFeedbackTexts() {
        binding?.let {
            // The feedback variant uses the negative description together with the like_app button
            // labels.
            it.messageText.text = context.getString(R.string.like_app_pop_up_description_negative)
            val negativeText = context.getString(R.string.like_app_negative_button)
            it.negativeButton.setText(negativeText)
            val positiveText = context.getString(R.string.like_app_positive_button)
            it.positiveButton.setText(positiveText)
        }
    }

    private fun showRatingTexts() {
        binding?.let {
            it.messageText.text = context.getString(R.string.like_app_pop_up_description_rating)
            val negativeText = context.getString(R.string.like_app_pop_up_negative_button_rating)
            it.negativeButton.setText(negativeText)
            val positiveText = context.getString(R.string.like_app_pop_up_positive_button_rating)
            it.positiveButton.setText(positiveText)
        }
    }

    private fun showLikesTexts() {
        binding?.let {
            it.messageText.text = context.getString(R.string.like_app_pop_up_description)
            val negativeText = context.getString(R.string.like_app_pop_up_negative_button)
            it.negativeButton.setText(negativeText)
            val positiveText = context.getString(R.string.like_app_pop_up_positive_button)
            it.positiveButton.setText(positiveText)
        }
    }

    fun setListener(listener: AskUserListener) {
        this.listener = listener
    }
}
