/*
 * Shows a collapsible promo-code panel whose layout is driven by the single `expanded` flag and
 * the stored success and error texts. Tapping the expand area toggles `expanded`, and
 * `setExpanded` then calls `refreshVisibility`, which shows or hides the input, the button, the
 * messages, the titles, the icons and the colored column. Callers are expected to call
 * `startLoading`, then `showSuccessMessage` or `showError`. While the button is in progress, the
 * visibility refresh is skipped entirely. Taps on the apply button are routed by the button's
 * state, and every text edit resets the state through `resetState`.
 */
package com.evdatec.designsystem.view.mypurchase

import android.animation.LayoutTransition
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evdatec.core.extensions.getDimensionSize
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setInvisible
import com.evdatec.core.extensions.setMargins
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.R
import com.evdatec.designsystem.view.button.StatefulButton.ButtonState
import rb.PromoCodeViewBinding

/**
 * [ConstraintLayout] extension with promo code functionality and different states.
 */
class PromoCodeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

  private var binding: PromoCodeViewBinding? = null
  /**
   * Lazily read in pixels and used as the fallback margin in `applyPadding`.
   */
  private val promoCodeSpacing by lazy { context.getDimensionSize(R.dimen.promo_code_margin) }
  private val generalPadding by lazy { context.getDimensionSize(R.dimen.general_padding) }
  /**
   * Change this only through `setExpanded`; assigning it directly would leave the views out of
   * sync until the next refresh.
   */
  private var expanded = false
  /**
   * These texts are kept so `refreshVisibility` can show the messages again when the panel
   * reopens; null and "" both count as no message.
   */
  private var successText: String? = null
  private var errorText: String? = null
  private var inputType: String? = null
  private var buttonClickListener: ButtonClickListener? = null

  fun setButtonClickListener(buttonClickListener: ButtonClickListener) {
    this.buttonClickListener = buttonClickListener
  }

  /**
   * `binding` must be inflated first because every later step reads it, and `readAttributes` must
   * run before `setupViews`, which consumes `inputType`.
   */
  init {
    binding = PromoCodeViewBinding.inflate(LayoutInflater.from(context), this, true)
    readAttributes(attrs)
    setupViews()
    setupListeners()
  }

  /**
   * The arguments are dimension resource ids, not pixels, and are passed to `setMargins` in this
   * order; each null falls back, so a call with no arguments gives (`promoCodeSpacing`, 0,
   * `promoCodeSpacing`, `generalPadding`).
   */
  fun applyPadding(
    paddingVertical: Int? = null,
    paddingVerticalExtended: Int? = null,
    paddingBottomCollapsed: Int? = null,
    paddingBottomExtended: Int? = null
  ) {
    binding?.run {
      promoCodeExpandArea.setMargins(
        (paddingVertical?.let { promoCodeExpandArea.context.getDimensionSize(it) } ?: promoCodeSpacing).toInt(),
        (paddingVerticalExtended?.let { promoCodeExpandArea.context.getDimensionSize(it) } ?: 0f).toInt(),
        (paddingBottomCollapsed?.let { promoCodeExpandArea.context.getDimensionSize(it) } ?: promoCodeSpacing).toInt(),
        (paddingBottomExtended?.let { promoCodeExpandArea.context.getDimensionSize(it) } ?: generalPadding).toInt(),
      )
    }
  }

  /**
   * The discount is formatted into `promo_code_added`, and the button is switched to success, so
   * the next tap on apply collapses the panel.
   */
  fun showSuccessMessage(discount: String) {
    setSuccess(context.getString(R.string.promo_code_added, discount))
    binding?.promoCodeButton?.showSuccess()
  }

  fun showSuccessWithFormat(@StringRes message: Int, discount: String) {
    setSuccess(context.getString(message, discount))
    binding?.promoCodeButton?.showSuccess()
  }

  /**
   * After this, the button is in its error state, so the next tap on apply calls `resetState`.
   */
  fun showError(error: String) {
    setError(error)
    binding?.promoCodeButton?.showError()
  }

  fun startLoading() {
    binding?.promoCodeButton?.startProgress()
  }

  /**
   * With `isSuccess` true and the button still in progress, the panel stays open; otherwise
   * `expanded` is cleared, but if the button is in progress, `refreshVisibility` will not update
   * the views yet.
   */
  fun collapseIfNotLoading(isSuccess: Boolean) {
    if (isSuccess && binding?.promoCodeButton?.state == ButtonState.STATE_PROGRESS) {
      return
    }
    setExpanded(false)
  }

  fun setHint(@StringRes hint: Int) {
    binding?.promoCodeInput?.let { it.setHint(it.context.getString(hint)) }
  }

  fun setSuccessTitle(@StringRes title: Int) {
    binding?.tvPromoCodeApplied?.text = binding?.tvPromoCodeApplied?.context?.getString(title)
  }

  fun setTitleCollapsed(@StringRes title: Int) {
    binding?.tvPromoCodeQuestionClose?.text = binding?.tvPromoCodeQuestionClose?.context?.getString(title)
  }

  fun setTitleExpanded(@StringRes title: Int) {
    binding?.tvPromoCodeQuestionOpen?.text = binding?.tvPromoCodeQuestionOpen?.context?.getString(title)
  }

  fun disableClick() {
    binding?.promoCodeExpandArea?.isClickable = false
  }

  fun enableClick() {
    binding?.promoCodeExpandArea?.isClickable = true
  }

  /**
   * With `true`, only the input is cleared; otherwise both messages are cleared, the button is
   * reset and the listener gets `onReset`.
   */
  fun resetState(resetOnlyInputValue: Boolean = false) {
    binding?.run {
      if (resetOnlyInputValue) {
        promoCodeInput.clearText()
      } else {
        setSuccess(null)
        setError(null)
        promoCodeButton.reset()
        buttonClickListener?.onReset()
      }
    }
  }

  private fun refreshVisibility() {
    binding?.run {
      // Returning here keeps the layout frozen while loading, and it also skips the title, icon
      // and column updates below.
      if (promoCodeButton.state == ButtonState.STATE_PROGRESS) return

      val expandableViewsVisibility = if (expanded) View.VISIBLE else View.GONE
      promoCodeCollapse.visibility = expandableViewsVisibility
      promoCodeInput.visibility = expandableViewsVisibility
      promoCodeButton.visibility = expandableViewsVisibility

      // An expanded panel restores the messages from the stored texts, while a collapsed panel
      // removes both from the layout.
      if (expanded) {
        setSuccessVisibility(successText)
        setErrorVisibility(errorText)
      } else {
        tvPromoCodeSuccess.setGone()
        tvPromoCodeError.setGone()
      }
    }

    updateQuestionTitles()
    updateExpandCollapseIcons()
    updateColoredColumn()
  }

  private fun setupListeners() {
    binding?.run {
      promoCodeInput.run {
        setClearButton(R.drawable.ic_close) {
          resetState()
        }
        // Each edit clears any stale success or error and calls `onReset`, and the button is
        // enabled only for non-empty text.
        addOnTextChangedListener { text, _, _, _ ->
          resetState()
          promoCodeButton.isEnabled = !TextUtils.isEmpty(text)
        }
      }
      promoCodeExpandArea.setOnClickListener(::onExpandClick)
      promoCodeCollapse.setOnClickListener(::onCollapseClick)
      promoCodeButton.setOnClickListener(::onApplyClick)
    }
  }

  private fun onExpandClick(view: View) {
    // `onExpand` fires only when opening, never when closing.
    if (!expanded) {
      buttonClickListener?.onExpand()
    }
    setExpanded(!expanded)
  }

  private fun onCollapseClick(view: View) = setExpanded(false)

  private fun onApplyClick(view: View) = handleButtonState()

  private fun setupViews() {
    binding?.run {
      promoCodeButton.textAllCaps = context.resources.getBoolean(R.bool.promoCodeCapitalize)
      // The button stays disabled until the text-change listener sees input.
      promoCodeButton.isEnabled = false
      // `CHANGING` makes the container animate size changes when children switch between `GONE`
      // and `VISIBLE`.
      promoCodeContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
      promoCodeInput.setFormattedText(inputType)
    }
  }

  private fun readAttributes(attrs: AttributeSet?) {
    // The typed array is recycled right after the single attribute is read.
    context.obtainStyledAttributes(attrs, R.styleable.PromoCodeView, 0, 0).run {
      inputType = getString(R.styleable.PromoCodeView_pc_editText_inputType)
      recycle()
    }
  }

  private fun setError(errorText: String?) {
    this.errorText = errorText
    setErrorVisibility(errorText)
  }

  private fun setErrorVisibility(errorText: String?) {
    binding?.run {
      if (TextUtils.isEmpty(errorText)) {
        // While expanded, the empty error is made invisible so that its space stays reserved;
        // while collapsed, it is removed from the layout.
        if (expanded) tvPromoCodeError.setInvisible() else tvPromoCodeError.setGone()
      } else {
        tvPromoCodeError.setVisible()
        tvPromoCodeError.text = errorText
      }
    }
  }

  private fun setExpanded(isExpanded: Boolean) {
    expanded = isExpanded
    refreshVisibility()
  }

  private fun setSuccess(successText: String?) {
    this.successText = successText
    setSuccessVisibility(successText)
  }

  /**
   * The titles and the column are refreshed here too, because both depend on `successText`.
   */
  private fun setSuccessVisibility(successText: String?) {
    binding?.run {
      if (TextUtils.isEmpty(successText)) {
        ivPromoCodeCheck.setGone()
        if (expanded) tvPromoCodeSuccess.setInvisible() else tvPromoCodeSuccess.setGone()
      } else {
        ivPromoCodeCheck.setVisible()
        tvPromoCodeSuccess.setVisible()
        tvPromoCodeSuccess.text = successText
      }
    }
    updateQuestionTitles()
    updateColoredColumn()
  }

  private fun updateExpandCollapseIcons() {
    binding?.run {
      if (expanded) {
        ivPromoCodeCollapse.setVisible()
        ivPromoCodeExpand.setGone()
      } else {
        ivPromoCodeCollapse.setGone()
        ivPromoCodeExpand.setVisible()
      }
    }
  }

  private fun updateColoredColumn() {
    binding?.run {
      // The column appears only when expanded, and it uses the success color whenever success text
      // is present.
      if (expanded) vPromoCodeColoredColumn.setVisible() else vPromoCodeColoredColumn.setGone()
      if (TextUtils.isEmpty(successText)) {
        vPromoCodeColoredColumn.setBackgroundColor(ContextCompat.getColor(context, R.color.promo_code_highlight_color))
      } else {
        vPromoCodeColoredColumn.setBackgroundColor(ContextCompat.getColor(context, R.color.promo_code_highlight_color_success))
      }
    }
  }

  private fun updateQuestionTitles() {
    binding?.run {
      // With success text set, the applied title replaces both question titles, which turn
      // invisible so that the header keeps its height.
      if (TextUtils.isEmpty(successText)) {
        if (expanded) {
          tvPromoCodeQuestionOpen.setVisible()
          tvPromoCodeQuestionClose.setInvisible()
        } else {
          tvPromoCodeQuestionOpen.setInvisible()
          tvPromoCodeQuestionClose.setVisible()
        }
        tvPromoCodeApplied.setGone()
      } else {
        tvPromoCodeApplied.setVisible()
        tvPromoCodeQuestionOpen.setInvisible()
        tvPromoCodeQuestionClose.setInvisible()
      }
    }
  }

  private fun handleButtonState() {
    binding?.run {
      when (promoCodeButton.state) {
        ButtonState.STATE_SUCCESS -> setExpanded(false)
        // Idle forwards the current input to onApply, while progress ignores the tap. Success
        // collapses the panel and error clears the state.
        ButtonState.STATE_IDLE -> buttonClickListener?.onApply(promoCodeInput.text)
        ButtonState.STATE_ERROR -> resetState()
        else -> {}
      }
    }
  }

  /**
   * `onApply` receives the current input only from the idle state, and `onReset` fires on every
   * full reset, including each text edit.
   */
  interface ButtonClickListener {

    fun onExpand()

    fun onReset()

    fun onApply(promoCode: String)
  }

  companion object
}
