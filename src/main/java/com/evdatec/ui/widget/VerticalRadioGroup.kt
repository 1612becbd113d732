/*
 * Lays out VerticalRadioButton children side by side and tracks which one is chosen. Each radio
 * child gets a click listener as it is added, and a tap unchecks every radio child, checks the
 * tapped one and passes it to the group's ClickListener.
 */
package com.evdatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.evdatec.core.extensions.isVisible
import com.evdatec.core.extensions.setGone

class VerticalRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var clickListener: ClickListener? = null

    init {
        configureLayout()
    }

    interface ClickListener {
        fun onClick(view: View)
    }

    private fun onChildClicked(view: View, viewClicked: View) {
        unselectAll()
        setSelectedButtonToSelectedState(view as VerticalRadioButton)
        dispatchClick(view)
    }

    private fun configureLayout() {
        orientation = HORIZONTAL
    }

    private fun dispatchClick(view: View) {
        clickListener?.onClick(view)
    }

    private fun unselectAll() {
        children.forEach {
            if (it is VerticalRadioButton) {
                setButtonToUnselectedState(it)
            }
        }
    }

    private fun setButtonToUnselectedState(it: VerticalRadioButton) {
        it.isChecked = false
    }

    private fun setSelectedButtonToSelectedState(it: VerticalRadioButton) {
        it.isChecked = true
    }

    /**
     * ViewGroup routes its other addView overloads, including those used during inflation, through
     * this one, so rows from XML and from code are both wired; other child types get no listener.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is VerticalRadioButton) {
            child.setOnClickListener {
                onChildClicked(child, it)
            }
        }
        super.addView(child, index, params)
    }

    /**
     * If no id matches, nothing is hidden. Either way, if exactly one visible child is then left
     * and it is a radio row, its radio circle is hidden too. For example, hiding one of three rows
     * leaves two and nothing more happens, while hiding a second leaves one whose button is
     * hidden.
     */
    fun hideChildById(id: Int) {
        val childView = children.firstOrNull {
            it.id == id
        }
        if (childView != null) {
            childView.setGone()
        }
        val descendants = children.filter {
            it.isVisible
        }.toList()
        if (descendants.size == 1) {
            descendants.first().let {
                if (it is VerticalRadioButton) {
                    it.hideButton()
                }
            }
        }
    }

    /**
     * Checks the matching row without calling the ClickListener; an unknown id or a non-radio
     * child leaves the current selection as it is.
     */
    fun selectById(id: Int) {
        val childView = children.firstOrNull {
            it.id == id
        }
        if (childView is VerticalRadioButton) {
            unselectAll()
            setSelectedButtonToSelectedState(childView)
        }
    }

    fun setOnClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

}
