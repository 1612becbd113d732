/*
 * Function object that inflates the location list binding with the given activity's layout
 * inflater; it serves as the lazy initializer for binding.
 */
package com.evdatec.ui.signup.address.location

import androidx.appcompat.app.AppCompatActivity
import databinding.LocationItemListBinding

class ViewBindingInitializer(private val activity: AppCompatActivity): () -> LocationItemListBinding {
    override fun invoke(): LocationItemListBinding {
        return LocationItemListBinding.inflate(activity.layoutInflater)
    }
}
