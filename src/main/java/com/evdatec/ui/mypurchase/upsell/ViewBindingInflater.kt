/*
 * Supplies an UpSellProductsBinding on demand: as a function object, each invocation inflates the
 * layout with the activity's layoutInflater.
 */
package com.evdatec.ui.mypurchase.upsell

import androidx.appcompat.app.AppCompatActivity
import databinding.UpSellProductsBinding

class ViewBindingInflater(private val activity: AppCompatActivity) :
    () -> UpSellProductsBinding {
    override fun invoke(): UpSellProductsBinding {
        return UpSellProductsBinding.inflate(activity.layoutInflater)
    }
}
