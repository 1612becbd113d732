/*
 * Shows a full-width dialog with a close button, two action buttons and a list of delivery
 * addresses, where the caller supplies each click action. Callers set the listeners, the hide flag
 * and the adapter on the instance after newInstance and before the view is created, because
 * bindViews reads them once in onViewCreated. These values live in plain fields, not arguments, so
 * a fragment recreated by the system starts with them unset.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.OptionsDialogBinding
import com.evdatec.R
import com.evdatec.adapter.DeliveryAddressAdapter

class OptionsDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): OptionsDialogFragment {
            return OptionsDialogFragment()
        }
    }

    /**
     * Set in onCreateView and null before then.
     */
    private var binding: OptionsDialogBinding? = null
    private var adapter: DeliveryAddressAdapter? = null
    private var onFirstActionClick: (() -> Unit)? = null
    private var onSecondActionClick: (() -> Unit)? = null
    private var onCloseClick: (() -> Unit)? = null
    private var hideFirstAction: Boolean = false

    fun setHideFirstAction(value: Boolean) {
        hideFirstAction = value
    }

    fun setOnFirstActionClickListener(listener: () -> Unit) {
        onFirstActionClick = listener
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        onCloseClick = listener
    }

    fun setOnSecondActionClickListener(listener: () -> Unit) {
        onSecondActionClick = listener
    }

    fun setAdapter(adapter: DeliveryAddressAdapter?) {
        this.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CommonDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OptionsDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Applied in onResume, once the dialog window exists, so the dialog spans the screen width
        // and fits its content height.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        binding?.let {
            it.btnClose.setOnClickListener { v ->
                handleCloseClick(v)
            }
            with(it.btnFirstAction) {
                visibility = if (hideFirstAction) View.GONE else View.VISIBLE
                setOnClickListener { v ->
                    handleFirstActionClick(v)
                }
            }
            with(it.btnSecondAction) {
                visibility = if (hasMultipleItems()) View.VISIBLE else View.GONE
                setOnClickListener { v ->
                    handleSecondActionClick(v)
                }
            }
            // A null adapter leaves the list empty.
            it.recyclerView.adapter = adapter
        }
    }

    /**
     * True only when the first action is hidden and the adapter holds more than one item: hidden
     * with 2 items shows the second action, while 1 item or no adapter keeps it gone.
     */
    private fun hasMultipleItems() = hideFirstAction && (adapter?.getItems()?.size ?: 0) > 1

    private fun handleCloseClick(view: View) {
        // Each handler does nothing if its listener was never set.
        onCloseClick?.invoke()
    }

    private fun handleFirstActionClick(view: View) {
        onFirstActionClick?.invoke()
    }

    private fun handleSecondActionClick(view: View) {
        onSecondActionClick?.invoke()
    }
}
