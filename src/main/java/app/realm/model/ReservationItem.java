package app.realm.model;

import com.evdatec.domain.model.reservation.ReservationItemModel;
import com.evdatec.domain.model.reservation.ReservationItemVehicleModel;

import app.util2.AndroidUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

/**
 * Realm copy of a reservation. vehicles holds the stored vehicles matched by plate, while
 * vehicleItems holds new copies of every vehicle the reservation lists.
 */
public class ReservationItem extends RealmObject {

	private String reservationId;
	private String confirmationNumber;
	private String amount;
	private String locationId;
	private String location;
	private String status;
	private String rateId;
	private String cardLast4;
	private String currencyCode;
	private String parkingPassLink;
	private boolean seasonTicket;
	private boolean showParkingPass;
	private boolean allowExtend;
	private boolean monthlyPass;
	private String passKey;
	private String rateName;
	private String rateType;
	private RealmList<Vehicle> vehicles;
	private RealmList<Vehicle> vehicleItems;
	private String licensePlates;
	private boolean promptAutoRenew;
	private boolean autoRenew;
	private boolean multipleVehicle;
	private String startDateIso;
	private String timeZone;
	private String endDateIso;
	private long endEpochMillis;
	private long startEpochMillis;
	private boolean canCancel;
	private boolean canAmend;
	private boolean allowEditVehicle;

	/**
	 * dbVehicles is only read. The matched Vehicle objects are added to the new list as they are,
	 * not copied.
	 */
	public ReservationItem(ReservationItemModel reservationItemModel, List<Vehicle> dbVehicles) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// autoRenew starts false and is overwritten from the model further down.
		setAutoRenew(false);
		setReservationId(reservationItemModel.getReservationId());
		setConfirmationNumber(reservationItemModel.getConfirmationNumber());
		setAmount(reservationItemModel.getAmount());
		setLocationId(reservationItemModel.getLocationId());
		setLocation(reservationItemModel.getLocation());
		setStatus(reservationItemModel.getStatus());
		setRateId(reservationItemModel.getRateId());
		setCardLast4(reservationItemModel.getCardLast4());
		setCurrencyCode(reservationItemModel.getCurrencyCode());
		setParkingPassLink(reservationItemModel.getParkingPassLink());
		setSeasonTicket(reservationItemModel.isSeasonTicket());
		setShowParkingPass(reservationItemModel.getShowParkingPass());
		setMonthlyPass(reservationItemModel.isMonthlyPass());
		setAllowExtend(reservationItemModel.getAllowExtend());
		setPassKey(reservationItemModel.getPassKey());
		setRateName(reservationItemModel.getRateName());
		// When the model lists vehicles, this also fills licensePlates as a side effect.
		setVehicles(buildVehicleItems(reservationItemModel, dbVehicles));
		setVehicleItems(mapVehicles(reservationItemModel));
		setPromptAutoRenew(reservationItemModel.getPromptAutoRenew());
		setAutoRenew(reservationItemModel.getAutoRenew());
		setStartDateIso(reservationItemModel.getStartDateISO());
		setEndDateIso(reservationItemModel.getEndDateISO());
		setMultipleVehicle(reservationItemModel.isMultipleVehicle());
		// Must come after setStartDateIso and setEndDateIso, because the epoch values are parsed
		// by ZonedDateTime.parse from o() and k(), the strings just stored.
		setStartEpochMillis(ZonedDateTime.parse(o()).toEpochSecond());
		setEndEpochMillis(ZonedDateTime.parse(k()).toEpochSecond());
		setTimeZone(reservationItemModel.getTimeZoneIdentifier());
		setCanCancel(reservationItemModel.getCanCancel());
		setCanAmend(reservationItemModel.getCanAmend());
		setAllowEditVehicle(reservationItemModel.getAllowEditVehicle());
		setRateType(reservationItemModel.getRateType());
	}
	
	public ReservationItem() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Same autoRenew default as the mapping constructor. Every other field keeps its default.
		setAutoRenew(false);
	}

	public String getReservationId() {
		return H();
	}

	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}

	public void setConfirmationNumber(String confirmationNumber) {
		this.confirmationNumber = confirmationNumber;
	}

	public String getAmount() {
		return s();
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getLocationId() {
		return q();
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocation() {
		return c();
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatus() {
		return d();
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRateId() {
		return n();
	}

	public void setRateId(String rateId) {
		this.rateId = rateId;
	}

	public String getCardLast4() {
		return z();
	}

	public void setCardLast4(String cardLast4) {
		this.cardLast4 = cardLast4;
	}

	public String getCurrencyCode() {
		return u();
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getParkingPassLink() {
		return r();
	}

	public void setParkingPassLink(String parkingPassLink) {
		this.parkingPassLink = parkingPassLink;
	}

	/**
	 * Prefers a stored vehicle matched by plate over the reservation's own copy, and takes the
	 * first entry of whichever list is used.
	 */
	public Vehicle firstVehicle() {
		// Falls back to the reservation's own vehicles when none matched the stored ones
		if (w().isEmpty()) {
			return K().first();
		} else {
			return w().first();
		}
	}

	/**
	 * For each model vehicle, every stored vehicle with the same plate is added. A plate listed
	 * twice, or stored twice, therefore yields duplicates. Model vehicles with a null plate never
	 * match, and the result follows the model's order.
	 */
	private RealmList<Vehicle> matchVehicles(List<ReservationItemVehicleModel> vehicles, List<Vehicle> dbVehicles) {
		final RealmList<Vehicle> foundVehicles = new RealmList<>();

		for (ReservationItemVehicleModel findVehicle : vehicles) {
			for (Vehicle vehicle : dbVehicles) {
				if (findVehicle.getLicensePlate() != null && findVehicle.getLicensePlate().equals(vehicle.getLicensePlate())) {
					foundVehicles.add(vehicle);
				}
			}
		}

		return foundVehicles;
	}

	/**
	 * Joins non-blank plates with ", ", so "AB1", "" and "CD2" give "AB1, CD2". If no plate is
	 * non-blank, the result is "".
	 */
	private void updatePassLicensePlates(List<ReservationItemVehicleModel> vehicles) {
		final StringBuilder licensePlates = new StringBuilder();

		for (ReservationItemVehicleModel vehicle : vehicles) {
			if (!AndroidUtils.isBlank(vehicle.getLicensePlate())) {
				licensePlates.append(vehicle.getLicensePlate()).append(", ");
			}
		}

		// Drop the trailing separator
		setLicensePlates(licensePlates.length() > 0 ? licensePlates.substring(0, licensePlates.length() - 2) : "");
	}

	/**
	 * A null or empty vehicle list returns an empty list and leaves licensePlates as it was.
	 */
	private RealmList<Vehicle> buildVehicleItems(ReservationItemModel json, List<Vehicle> dbVehicles) {
		if (json.getVehicles() == null || json.getVehicles().size() == 0) {
			return new RealmList<>();
		}

		updatePassLicensePlates(json.getVehicles());

		return matchVehicles(json.getVehicles(), dbVehicles);
	}

	/**
	 * Builds one new Vehicle per model entry, including entries whose plate is blank or null. A
	 * null list gives an empty list.
	 */
	private RealmList<Vehicle> mapVehicles(ReservationItemModel reservationItemModel) {
		RealmList<Vehicle> vehicles = new RealmList<>();

		if (reservationItemModel.getVehicles() != null) {
			for (ReservationItemVehicleModel vehicle : reservationItemModel.getVehicles()) {
				vehicles.add(new Vehicle(vehicle));
			}
		}

		return vehicles;
	}

	public List<Vehicle> getVehicles() {
		return w();
	}

	public void setVehicles(RealmList<Vehicle> vehicles) {
		this.vehicles = vehicles;
	}

	public void setVehicleItems(RealmList<Vehicle> vehicleItems) {
		this.vehicleItems = vehicleItems;
	}

	public void setMultipleVehicle(boolean multipleVehicle) {
		this.multipleVehicle = multipleVehicle;
	}

	public boolean getPromptAutoRenew() {
		return J();
	}

	public void setPromptAutoRenew(boolean promptAutoRenew) {
		this.promptAutoRenew = promptAutoRenew;
	}

	public void setAutoRenew(boolean autoRenew) {
		this.autoRenew = autoRenew;
	}

	public String getStartDateISO() {
		return o();
	}

	public void setStartDateIso(String startDateIso) {
		this.startDateIso = startDateIso;
	}

	public String getTimeZone() {
		return l();
	}

	public String getEndDateISO() {
		return k();
	}

	public void setEndDateIso(String endDateIso) {
		this.endDateIso = endDateIso;
	}

	public void setEndEpochMillis(long endEpochMillis) {
		this.endEpochMillis = endEpochMillis;
	}

	public void setStartEpochMillis(long startEpochMillis) {
		this.startEpochMillis = startEpochMillis;
	}

	public boolean isCanCancel() {
		return O();
	}

	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	public void setCanAmend(boolean canAmend) {
		this.canAmend = canAmend;
	}

	public boolean isAllowEditVehicle() {
		return S();
	}

	public void setAllowEditVehicle(boolean allowEditVehicle) {
		this.allowEditVehicle = allowEditVehicle;
	}

	public boolean isSeasonTicket() {
		return U();
	}

	public void setSeasonTicket(boolean seasonTicket) {
		this.seasonTicket = seasonTicket;
	}

	public boolean isShowParkingPass() {
		return E();
	}

	public void setShowParkingPass(boolean showParkingPass) {
		this.showParkingPass = showParkingPass;
	}

	public boolean isAllowExtend() {
		return I();
	}

	public void setAllowExtend(boolean allowExtend) {
		this.allowExtend = allowExtend;
	}

	public void setMonthlyPass(boolean monthlyPass) {
		this.monthlyPass = monthlyPass;
	}

	public String getPassKey() {
		return x();
	}

	public void setPassKey(String passKey) {
		this.passKey = passKey;
	}

	public String getRateName() {
		return m();
	}

	public void setRateName(String rateName) {
		this.rateName = rateName;
	}

	public String getRateType() {
		return F();
	}

	public void setRateType(String rateType) {
		this.rateType = rateType;
	}

	public String getLicensePlates() {
		return Q();
	}

	public void setLicensePlates(String licensePlates) {
		this.licensePlates = licensePlates;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * The one-letter methods read the fields. Some fields, such as canAmend, monthlyPass, autoRenew
	 * and confirmationNumber, can be read only through them.
	 */
	public boolean B() {
		return canAmend;
	}

	public boolean C() {
		return monthlyPass;
	}

	public boolean E() {
		return showParkingPass;
	}

	public String F() {
		return rateType;
	}

	public String H() {
		return reservationId;
	}

	public boolean I() {
		return allowExtend;
	}

	public boolean J() {
		return promptAutoRenew;
	}

	/**
	 * K() returns the reservation's own vehicle copies, and w() returns the matched stored
	 * vehicles.
	 */
	public RealmList<Vehicle> K() {
		return vehicleItems;
	}

	public boolean O() {
		return canCancel;
	}

	public String Q() {
		return licensePlates;
	}

	public boolean S() {
		return allowEditVehicle;
	}

	public boolean U() {
		return seasonTicket;
	}

	public long V() {
		return endEpochMillis;
	}

	public boolean X() {
		return multipleVehicle;
	}

	public long Y() {
		return startEpochMillis;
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

	public String r() {
		return parkingPassLink;
	}

	public String s() {
		return amount;
	}

	public String t() {
		return confirmationNumber;
	}

	public String u() {
		return currencyCode;
	}

	public boolean isAutoRenew() {
		return autoRenew;
	}

	public RealmList<Vehicle> w() {
		return vehicles;
	}

	public String x() {
		return passKey;
	}

	public String z() {
		return cardLast4;
	}
}
