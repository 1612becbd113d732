package download

import android.content.Context

/**
 * Saves a subscription's invoice as a PDF in the device's downloads.
 */
interface DownloadManager {

    fun downloadInvoice(context: Context, invoiceId: String, invoiceNumber: String)
}
