/*
 * Declares the steps of paying for a reservation: starting the payment, amending a transaction,
 * taking a 3-D Secure result as a URI, cancelling or resetting what is pending, and reading the
 * parking pass parcel.
 */
package payment2

import android.net.Uri
import app.network.ErrorListener
import app.payment2.GooglePayHelper
import com.evdatec.data.dto.api.reservation.request.AmendTransactionInfoRequest
import com.evdatec.data.dto.api.reservation.request.CreateReservationRequest
import com.evdatec.domain.model.payment.TransactionListener
import com.evdatec.model.parcel.payment.ParkingPassParcel
import com.evdatec.model.reservation.Reservation

/**
 * Pays a reservation (and amends one), reporting the outcome to a TransactionListener.
 */
interface PaymentTransaction {

    fun startPayment(
        reservationRequest: CreateReservationRequest,
        reservation: Reservation,
        promoCode: String,
        transactionListener: TransactionListener,
        gPayService: GooglePayHelper
    )

    /**
     * Errors are reported to the ErrorListener given here, not to a TransactionListener.
     */
    fun amendTransaction(
        amendTransactionInfoRequest: AmendTransactionInfoRequest,
        apiResponseListener: ErrorListener
    )

    fun handle3DSResult(uri: Uri)

    fun cancelPending()

    fun reset()

    fun getParkingPassParcel(): ParkingPassParcel
}
