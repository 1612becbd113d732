/*
 * Backs an AdapterView list of states, showing each state's name and passing a tapped state to the
 * listener. getView inflates a row only when no recycled view is given. It stores the row's views
 * in a holder kept in the view tag, so recycled rows skip the findViewById lookups.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdatec.R
import com.evdatec.model.parcel.location.State

class StateListAdapter(
    private val states: List<State>,
    private val listener: OnStateSelectedListener,
) : BaseAdapter() {

    override fun getCount(): Int = states.size

    override fun getItem(position: Int): State = states[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: StateHolder

        if (convertView == null) {
            view = LayoutInflater.from(parent?.context).inflate(R.layout.item_state, parent, false)
            holder = StateHolder(
                view.findViewById(R.id.rc_item),
                view.findViewById(R.id.tv_name)
            )
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as StateHolder
        }

        // The click listener is set on every bind because a recycled row now shows a different
        // state and must report that one.
        bindState(holder, getItem(position))

        return view
    }

    private fun bindState(holder: StateHolder, state: State) {
        holder.getNameView().text = state.stateName
        holder.getRootView().setOnClickListener { onItemClick(state, it) }
    }

    private fun onItemClick(state: State, view: View) {
        listener.onStateSelected(state)
    }

    /**
     * Holds the row root and name view, looked up once when the row is inflated.
     */
    private class StateHolder(
        private val rootView: View,
        private val name: TextView
    ) {
        fun getRootView() = rootView

        fun getNameView() = name
    }

    interface OnStateSelectedListener {
        fun onStateSelected(state: State)
    }
}
