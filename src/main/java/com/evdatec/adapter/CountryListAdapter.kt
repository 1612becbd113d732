/*
 * A ListView adapter listing the supported countries, each row showing a localized name and a
 * flag. The list is built once, when the adapter is made, from the app config's country codes and
 * sorted by name. getView reuses rows through a tag-held CountryHolder, and bindView wires each
 * row's click to a single optional listener. That listener receives the tapped Country.
 */
package com.evdatec.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.location.CountryResources
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.location.Country

class CountryListAdapter(context: Context) : BaseAdapter() {

    /**
     * Built once in the constructor, so later config changes are not picked up by this adapter.
     */
    private val countries: List<Country> = loadCountries(context)
    private var countrySelectedListener: ((Country) -> Unit)? = null

    /**
     * Codes that Country.fromCountryCode can't resolve are dropped; collecting into an ArrayList
     * gives a mutable list that sortWith can sort in place.
     */
    private fun loadCountries(context: Context): List<Country> {
        return Indigo.getAppDependencies().getAppConfig().supportedCountryCodes
            .mapNotNullTo(ArrayList()) { countryCode -> Country.fromCountryCode(countryCode) }
            .apply { sortWith(CountryResources.comparatorByName(context)) }
    }

    /**
     * Does nothing if no listener has been set.
     */
    private fun notifyCountrySelected(country: Country) {
        countrySelectedListener?.let {
            it(country)
        }
    }

    /**
     * The click listener is set again on every bind, so a recycled row reports its current
     * country, not the one it first showed.
     */
    private fun bindView(holder: CountryHolder?, item: Country) {
        if (holder != null) {
            holder.nameView!!.setText(with(CountryResources) { item.getNameResource() })
            holder.flagImage!!.setImageResource(with(CountryResources) { item.getFlagResource() })
            holder.rootView!!.setOnClickListener { notifyCountrySelected(item) }
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setCountrySelectedListener(listener: (Country) -> Unit) {
        countrySelectedListener = listener
    }

    override fun getItem(position: Int): Country {
        return countries[position]
    }

    /**
     * Every row reports the same id, 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return countries.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: CountryHolder
        val view: View
        val item = getItem(position)

        // New rows inflate the layout and keep their child views in a holder stored as the tag;
        // recycled rows read that holder back.
        if (convertView == null) {
            holder = CountryHolder()
            view = View.inflate(parent?.context, R.layout.item_country_menu, null)
            holder.nameView = view.findViewById(R.id.tvName)
            holder.flagImage = view.findViewById(R.id.ivFlag)
            holder.rootView = view.findViewById(R.id.rootLayout)
            view.tag = holder
        } else {
            holder = convertView.tag as CountryHolder
            view = convertView
        }

        bindView(holder, item)
        return view
    }

    private class CountryHolder {
        var rootView: View? = null
        var flagImage: ImageView? = null
        var nameView: TextView? = null
    }
}
