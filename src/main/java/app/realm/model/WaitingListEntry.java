package app.realm.model;

import com.evdatec.domain.model.reservation.ReservationItemModel;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm copy of a waiting-list reservation. All dates are kept as the ISO strings received and are
 * never parsed here.
 */
public class WaitingListEntry extends RealmObject {

	private String waitingListKey;
	private String waitingListNumber;
	private String locationId;
	private String createdDateIso;
	private int reservationWindow;
	private String status;
	private String rateName;
	private String rateId;
	private String location;
	private String expiryDateIso;
	private String startDateIso;
	private String endDateIso;
	private String timeZone;

	public WaitingListEntry() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Copies each model field as it is, so null strings from the model are stored as null.
	 */
	public WaitingListEntry(ReservationItemModel reservationItemModel) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setWaitingListKey(reservationItemModel.getWaitingListKey());
		setWaitingListNumber(reservationItemModel.getWaitingListNumber());
		setLocationId(reservationItemModel.getLocationId());
		setLocation(reservationItemModel.getLocation());
		setStatus(reservationItemModel.getStatus());
		setRateId(reservationItemModel.getRateId());
		setRateName(reservationItemModel.getRateName());
		setExpiryDateIso(reservationItemModel.getExpiryDateISO());
		setReservationWindow(reservationItemModel.getReservationWindow());
		setStartDateIso(reservationItemModel.getStartDateISO());
		setEndDateIso(reservationItemModel.getEndDateISO());
		setExpiryDateIso(reservationItemModel.getExpiryDateISO());
		// The time zone is stored apart from the dates, so the ISO strings and timeZone must be
		// read together to place a date.
		setTimeZone(reservationItemModel.getTimeZoneIdentifier());
		setCreatedDateIso(reservationItemModel.getCreatedDateISO());
	}

	public String getWaitingListKey() {
		return M();
	}

	public void setWaitingListKey(String waitingListKey) {
		this.waitingListKey = waitingListKey;
	}

	public String getWaitingListNumber() {
		return y();
	}

	public void setWaitingListNumber(String waitingListNumber) {
		this.waitingListNumber = waitingListNumber;
	}

	public String getLocationId() {
		return q();
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public int getReservationWindow() {
		return N();
	}

	public void setReservationWindow(int reservationWindow) {
		this.reservationWindow = reservationWindow;
	}

	public String getStatus() {
		return d();
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRateName() {
		return m();
	}

	public void setRateName(String rateName) {
		this.rateName = rateName;
	}

	public String getRateId() {
		return n();
	}

	public void setRateId(String rateId) {
		this.rateId = rateId;
	}

	public String getLocation() {
		return c();
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * getStartDate and getEndDate return the raw ISO strings, even though their names lack the Iso
	 * suffix.
	 */
	public String getStartDate() {
		return o();
	}

	public void setStartDateIso(String startDateIso) {
		this.startDateIso = startDateIso;
	}

	public String getEndDate() {
		return k();
	}

	public void setEndDateIso(String endDateIso) {
		this.endDateIso = endDateIso;
	}

	public String getExpiryDateIso() {
		return T();
	}

	public void setExpiryDateIso(String expiryDateIso) {
		this.expiryDateIso = expiryDateIso;
	}

	public String getCreatedDateIso() {
		return W();
	}

	public void setCreatedDateIso(String createdDateIso) {
		this.createdDateIso = createdDateIso;
	}

	public String getTimeZone() {
		return l();
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * The one-letter methods implement z1_2. Every public getter above routes through them rather
	 * than reading the field, so they must keep returning the matching field.
	 */
	public String M() {
		return waitingListKey;
	}

	public int N() {
		return reservationWindow;
	}

	public String T() {
		return expiryDateIso;
	}

	public String W() {
		return createdDateIso;
	}

	public String c() {
		return location;
	}

	public String d() {
		return status;
	}

	public String k() {
		return endDateIso;
	}

	public String l() {
		return timeZone;
	}

	public String m() {
		return rateName;
	}

	public String n() {
		return rateId;
	}

	public String o() {
		return startDateIso;
	}

	public String q() {
		return locationId;
	}

	public String y() {
		return waitingListNumber;
	}

}
