package download

import android.content.Context
import android.net.Uri
import android.os.Environment
import app.config.Backend

/**
 * Hands the invoice's PDF from the portal service to the system's download manager, which saves it
 * as "<invoice number>.pdf" in the public downloads folder and notifies when it is done.
 */
class InvoiceDownloadManager : DownloadManager {

    override fun downloadInvoice(context: Context, invoiceId: String, invoiceNumber: String) {
        val request = android.app.DownloadManager.Request(Uri.parse(Backend.url(INVOICES_URL + invoiceId)))
            .setTitle(invoiceNumber)
            .setMimeType("application/pdf")
            .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$invoiceNumber.pdf")
        val systemManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
        systemManager.enqueue(request)
    }

    private companion object {
        const val INVOICES_URL = "https://portal.example/PortalService/invoices/"
    }
}
