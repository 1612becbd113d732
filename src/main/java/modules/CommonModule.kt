package modules

import app.analytics.Analytics
import com.evdatec.Indigo
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What every part reports to: analytics, as the app component holds it.
 */
object CommonModule {
    private val module = module {
        single<Analytics> { Indigo.appDependencies.analytics }
    }

    fun getModule(): Module = module
}
