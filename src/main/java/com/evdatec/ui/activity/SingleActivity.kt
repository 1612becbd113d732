/*
 * Shows the new splash layout when the NEW_SPLASH_SCREEN flag is enabled, and otherwise starts
 * LauncherActivity and finishes itself. Edge-to-edge drawing, the app theme and a Koin fragment
 * factory are set before super.onCreate, so they apply to everything created after it.
 */
package com.evdatec.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import featureflag.FeatureFlagController
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.ui.launcher.LauncherActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.android.ext.android.get
import android.content.Context

class SingleActivity : AppCompatActivity ( ) {
    /**
     * Resolved from Koin when the activity is constructed, so Koin must already be started by
     * then.
     */
    private val featureFlagController: FeatureFlagController = get()

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { ViewPumpContextWrapper.wrap(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        Indigo.getInstance().applyTheme(this)
        // The splash fragment that the wrapper layout names takes its view model from Koin.
        supportFragmentManager.fragmentFactory = get()
        super.onCreate(savedInstanceState)

        if (featureFlagController.isEnabled(FeatureFlag.NEW_SPLASH_SCREEN)) {
            setContentView(R.layout.language_selector_screen_view_wrapper)
            // Returning here keeps this activity alive as the host of the splash layout.
            return
        }

        startActivity(Intent(this, LauncherActivity::class.java))
        // finish removes this activity, so Back from the launcher does not return here.
        finish()
    }
}
