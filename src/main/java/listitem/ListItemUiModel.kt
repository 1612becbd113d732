package listitem

import com.evdatec.domain.model.reservation.UserReservationDomainModel
import org.threeten.bp.ZonedDateTime

/**
 * One row of the reservations list: a section header (text), a reservation item (model) or the
 * loading footer, told apart by type.
 */
data class ListItemUiModel(
    val type: Int,
    val text: String? = null,
    val status: ListItemStatus? = null,
    val model: UserReservationDomainModel? = null,
    val showDismiss: Boolean = false,
    val showCancel: Boolean = false,
    val startDateTime: ZonedDateTime? = null,
    val endDateTime: ZonedDateTime? = null
) {
    val reservation: UserReservationDomainModel?
        get() = model

    /**
     * An unpaid reservation has a balance due and can be paid.
     */
    val hasBalanceDue: Boolean
        get() = showDismiss

    val isPayable: Boolean
        get() = showCancel
}
