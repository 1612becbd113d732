/*
 * Hosts the debug menu screen. onCreate installs the Koin fragment factory, inflates and shows the
 * layout, and then sets up the toolbar, whose back button hands off to the activity's normal back
 * handling.
 */
package com.evdatec.ui.debugmenu.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evdatec.R
import com.evdatec.designsystem.view.toolbar.IndigoToolbar
import org.koin.androidx.fragment.android.setupKoinFragmentFactory

class DebugMenuActivity: AppCompatActivity() {

    private lateinit var layout: View

    private fun setupToolbar() {
        val toolbar = layout.findViewById<IndigoToolbar>(R.id.toolbar)
        val title = toolbar.resources.getString(R.string.menu_title)
        toolbar.setToolbarTitle(title)
        toolbar.setBackButtonVisibility(true)
        toolbar.setOnBackButtonClickListener { onBackButtonClicked(it) }
    }

    private fun onBackButtonClicked(view: View){
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because that call can recreate saved fragments, and this
        // screen's fragments take constructor arguments.
        setupKoinFragmentFactory()
        super.onCreate(savedInstanceState)
        layout = LayoutInflater.from(this).inflate(R.layout.debug_menu_activity_layout, null, false)
        setContentView(layout)
        setupToolbar()
    }

}
