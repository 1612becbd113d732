package modules

import com.evdatec.Indigo
import data.reservation.api.ReservationService
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The services the data comes from, beyond the account service (AccountModuleProvider): the
 * reservation service, as the app component holds it.
 */
object DataModule {
    private val module = module {
        single<ReservationService> { Indigo.appDependencies.reservationService }
    }

    fun getModule(): Module = module
}
