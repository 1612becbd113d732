/*
 * Lets the user pick CPF or CNPJ with a radio group and type the matching number into one of two
 * inputs, only one of which is visible at a time. Switching the radio button swaps the label and
 * which input shows, and the view starts on CPF. Callers read the entry with getFieldData, reset
 * both inputs with clearField, and flag only the selected input with setDocumentFieldInvalid.
 */
package com.evdatec.ui.missingaccountinformation.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdatec.R
import databinding.MissingInformationDocumentFieldBinding

class MissingInformationDocumentFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Bound lazily so bind(this) runs only after init has inflated the layout into this view.
     */
    private val binding by lazy { MissingInformationDocumentFieldBinding.bind(this) }

    init {
        MissingInformationDocumentFieldBinding.inflate(LayoutInflater.from(context), this)

        // The listener is set before rbCpf.performClick() below, so that click runs selectCpf and
        // sets the starting label and visibility.
        binding.rgDocumentType.setOnCheckedChangeListener { _: RadioGroup, checkId ->
            onDocumentTypeChanged(checkId)
        }
        binding.cnpjField.setupCnpjInput()
        binding.cpfField.setupCpfInput()
        binding.rbCpf.performClick()

    }

    private fun onDocumentTypeChanged(checkId: Int) {
        when (checkId) {
            R.id.rbCpf -> selectCpf()
            R.id.rbCnpj -> selectCnpj()
        }
    }

    private fun selectCpf() {
        binding.tvDocumentLabel.text = context.getText(R.string.missing_info_cpf_label)

        binding.cnpjField.visibility = View.GONE
        binding.cpfField.visibility = View.VISIBLE
    }

    private fun selectCnpj() {
        binding.tvDocumentLabel.text = context.getText(R.string.missing_info_cnpj_label)

        binding.cnpjField.visibility = View.VISIBLE
        binding.cpfField.visibility = View.GONE
    }

    /**
     * Returns the type key and text of the selected input, or null when no radio button is
     * checked.
     */
    fun getFieldData(): MissingAccountInformationField? {
        return when (binding.rgDocumentType.checkedRadioButtonId) {
            R.id.rbCpf -> MissingAccountInformationField("cpf", binding.cpfField.text)
            R.id.rbCnpj -> MissingAccountInformationField("cnpj", binding.cnpjField.text)
            else -> null
        }
    }

    fun clearField() {
        binding.cpfField.setText("")
        binding.cnpjField.setText("")
    }

    fun setDocumentFieldInvalid(errorMessageRes: Int) {
        when (binding.rgDocumentType.checkedRadioButtonId) {
            R.id.rbCpf -> binding.cpfField.showErrorResource(errorMessageRes)
            R.id.rbCnpj -> binding.cnpjField.showErrorResource(errorMessageRes)
        }
    }
}
