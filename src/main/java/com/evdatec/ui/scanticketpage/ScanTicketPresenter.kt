/*
 * Handles the scan-ticket page. Scanning is reported only when the configured country is Canada,
 * scanned and manual ticket entry each send an analytics event tagged with the login state, and a
 * scanned number is stored before the view shows it.
 */
package com.evdatec.ui.scanticketpage

import app.account2.AccountManager
import app.analytics.Analytics
import com.evdatec.domain.model.location.Country
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.TicketManager

class ScanTicketPresenter(
    private var ticketManager: TicketManager,
    private val analytics: Analytics,
    private val appConfigManager: ManagerProvider, 
    private val accountManager: AccountManager
) : ScanTicketPresenter2() {

    override fun isScanning() : Boolean {
        return appConfigManager.settingsManager.country == Country.CANADA
    }
    
    override fun startScan() {
        analytics.trackEvent("ticket_number_scanned", accountManager.isLoggedIn)
    }
    
    override fun stopScan() {
        analytics.trackEvent("ticket_number_manual", accountManager.isLoggedIn)
    }

    /**
     * The cast fails if the view is null or is not a ScanTicketView.
     */
    override fun onTicketScanned(ticketNumber: String) {
        ticketManager.setTicketId(ticketNumber)
        (view as ScanTicketView).showTicketCode(ticketNumber)
    }

}
