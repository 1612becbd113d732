/*
 * Holds one waiting-list entry as a Realm object, copied value by value from a
 * ReservationItemModel. The model constructor stores each value as given. Its dates stay ISO
 * strings and are never parsed, so a malformed date is kept rather than rejected. Setters write
 * the fields, and each public getter reads back through the matching realmGet$ accessor.
 * getStartDate and getEndDate return the stored ISO strings.
 */
package app.realm.model;

import com.evdatec.domain.model.reservation.ReservationItemModel;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Declares no primary key, unlike the car park models, so waitingListKey is an ordinary field
 * here.
 */
public class WaitingListEntry extends RealmObject {

	private String waitingListKey;
	private String waitingListNumber;
	private String locationId;
	private String createdDateIso;
	/**
	 * Primitive int, so it reads 0, not null, on a default-constructed entry.
	 */
	private int reservationWindow;
	private String status;
	private String rateName;
	private String rateId;
	private String location;
	private String expiryDateIso;
	private String startDateIso;
	private String endDateIso;
	private String timeZone;

	/**
	 * Leaves every field at its Java default until a setter runs.
	 */
	public WaitingListEntry() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * The model must not be null, and each value is copied as returned, so a null from the model
	 * is stored as null. No vehicle, reservation id or amount is copied.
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
		setTimeZone(reservationItemModel.getTimeZoneIdentifier());
		// Unlike ReservationItem, this constructor parses no date string, so no parse failure can
		// come from it.
		setCreatedDateIso(reservationItemModel.getCreatedDateISO());
	}

	public String getWaitingListKey() {
		return realmGet$waitingListKey();
	}

	public void setWaitingListKey(String waitingListKey) {
		this.waitingListKey = waitingListKey;
	}

	public String getWaitingListNumber() {
		return realmGet$waitingListNumber();
	}

	public void setWaitingListNumber(String waitingListNumber) {
		this.waitingListNumber = waitingListNumber;
	}

	public String getLocationId() {
		return realmGet$locationId();
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	/**
	 * Returns the number exactly as the model supplied it; no range is enforced on read or write.
	 */
	public int getReservationWindow() {
		return realmGet$reservationWindow();
	}

	public void setReservationWindow(int reservationWindow) {
		this.reservationWindow = reservationWindow;
	}

	public String getStatus() {
		return realmGet$status();
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRateName() {
		return realmGet$rateName();
	}

	public void setRateName(String rateName) {
		this.rateName = rateName;
	}

	public String getRateId() {
		return realmGet$rateId();
	}

	public void setRateId(String rateId) {
		this.rateId = rateId;
	}

	public String getLocation() {
		return realmGet$location();
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Returns the ISO string as stored, with no parsing; getEndDate works the same way.
	 */
	public String getStartDate() {
		return realmGet$startDateIso();
	}

	public void setStartDateIso(String startDateIso) {
		this.startDateIso = startDateIso;
	}

	public String getEndDate() {
		return realmGet$endDateIso();
	}

	public void setEndDateIso(String endDateIso) {
		this.endDateIso = endDateIso;
	}

	public String getExpiryDateIso() {
		return realmGet$expiryDateIso();
	}

	public void setExpiryDateIso(String expiryDateIso) {
		this.expiryDateIso = expiryDateIso;
	}

	/**
	 * Holds whatever getCreatedDateISO returned, unparsed.
	 */
	public String getCreatedDateIso() {
		return realmGet$createdDateIso();
	}

	public void setCreatedDateIso(String createdDateIso) {
		this.createdDateIso = createdDateIso;
	}

	public String getTimeZone() {
		return realmGet$timeZone();
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * The realmGet$ methods are Realm's field accessors. Every public getter above routes through them rather
	 * than reading the field, so they must keep returning the matching field.
	 */
	public String realmGet$waitingListKey() {
		return waitingListKey;
	}

	public int realmGet$reservationWindow() {
		return reservationWindow;
	}

	public String realmGet$expiryDateIso() {
		return expiryDateIso;
	}

	public String realmGet$createdDateIso() {
		return createdDateIso;
	}

	public String realmGet$location() {
		return location;
	}

	public String realmGet$status() {
		return status;
	}

	public String realmGet$endDateIso() {
		return endDateIso;
	}

	public String realmGet$timeZone() {
		return timeZone;
	}

	public String realmGet$rateName() {
		return rateName;
	}

	public String realmGet$rateId() {
		return rateId;
	}

	public String realmGet$startDateIso() {
		return startDateIso;
	}

	public String realmGet$locationId() {
		return locationId;
	}

	/**
	 * Read by getWaitingListNumber; it is a string, so no numeric check is made anywhere in this
	 * class.
	 */
	public String realmGet$waitingListNumber() {
		return waitingListNumber;
	}

}
