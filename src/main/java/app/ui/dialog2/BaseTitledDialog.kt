/*
 * Base for themed dialogs whose subclasses supply a root view, a close button and a title view.
 * onCreate sets the root view as content at full width, makes the close button dismiss the dialog,
 * and then calls bindAdapter so the subclass can fill the layout.
 */
package app.ui.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import com.evdatec.R
import com.evdatec.core.extensions.setVisible

abstract class BaseTitledDialog(
        context: Context,
        theme: Int
) : Dialog(context, theme) {

    /**
     * These are read again at each use, so a subclass getter may return a different view or null
     * each time.
     */
    abstract val rootView: View?
    abstract val closeButton: View?
    abstract val titleView: TextView?

    abstract fun bindAdapter()

    /**
     * With a null title view this does nothing, and Dialog's own title is never set, because super
     * is not called.
     */
    override fun setTitle(titleId: Int) {
        titleView?.setVisible()
        titleView?.text = context.resources.getString(titleId)
    }

    private fun setupLayout() {
        rootView?.let { setContentView(it) }
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    private fun bindCloseListener() {
        closeButton?.setOnClickListener { dismiss() }
    }

    /**
     * The layout must be set before bindAdapter, which writes into views inside it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLayout()
        bindCloseListener()
        bindAdapter()
    }
}
