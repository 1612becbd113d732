/*
 * Holds one reservation as a Realm object built from a ReservationItemModel and the vehicles
 * already stored. The main constructor copies the model's values through the setters. It then
 * derives two epoch values by parsing the ISO date strings it has just stored. It also fills two
 * vehicle lists: vehicles holds stored Vehicle objects whose plate matches one in the model, and
 * vehicleItems holds fresh copies of every model vehicle. Building vehicles also writes
 * licensePlates as a joined summary, and firstVehicle prefers the matched list over the copies.
 */
package app.realm.model;

import com.evdatec.domain.model.reservation.ReservationItemModel;
import com.evdatec.domain.model.reservation.ReservationItemVehicleModel;

import app.util2.AndroidUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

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
	/**
	 * Stored vehicles matched by plate against the model; empty, not null, after the main
	 * constructor when the model lists no vehicles or none match.
	 */
	private RealmList<Vehicle> vehicles;
	/**
	 * One fresh copy per vehicle in the model, kept whether or not its plate matched a stored
	 * vehicle.
	 */
	private RealmList<Vehicle> vehicleItems;
	/**
	 * Set only as a side effect of buildVehicleItems, so it stays null when the model's vehicle
	 * list is null or empty.
	 */
	private String licensePlates;
	private boolean promptAutoRenew;
	private boolean autoRenew;
	private boolean multipleVehicle;
	private String startDateIso;
	private String timeZone;
	private String endDateIso;
	/**
	 * Holds whole seconds since the epoch, as returned by toEpochSecond for the instant in
	 * endDateIso; for example, a string one hour after the epoch in UTC gives 3600.
	 */
	private long endEpochMillis;
	private long startEpochMillis;
	private boolean canCancel;
	private boolean canAmend;
	private boolean allowEditVehicle;

	/**
	 * dbVehicles is read only when the model has at least one vehicle, and then it must not be
	 * null. A model with a null or empty vehicle list gives two empty lists and no licensePlates.
	 */
	public ReservationItem(ReservationItemModel reservationItemModel, List<Vehicle> dbVehicles) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// autoRenew starts false here and is overwritten by the model's value further down.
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
		// buildVehicleItems also sets licensePlates before returning the matches; mapVehicles
		// builds its copies from the model alone.
		setVehicles(buildVehicleItems(reservationItemModel, dbVehicles));
		setVehicleItems(mapVehicles(reservationItemModel));
		setPromptAutoRenew(reservationItemModel.getPromptAutoRenew());
		setAutoRenew(reservationItemModel.getAutoRenew());
		setStartDateIso(reservationItemModel.getStartDateISO());
		setEndDateIso(reservationItemModel.getEndDateISO());
		setMultipleVehicle(reservationItemModel.isMultipleVehicle());
		// Must come after setStartDateIso and setEndDateIso, because the epoch values are parsed
		// by ZonedDateTime.parse from realmGet$startDateIso() and realmGet$endDateIso(), the strings
		// just stored.
		setStartEpochMillis(ZonedDateTime.parse(realmGet$startDateIso()).toEpochSecond());
		// Parsing is strict, so a missing or malformed end date makes the whole constructor throw
		// instead of returning a partly filled item.
		setEndEpochMillis(ZonedDateTime.parse(realmGet$endDateIso()).toEpochSecond());
		// The zone is taken from the model's identifier, apart from any zone or offset inside the
		// parsed date strings.
		setTimeZone(reservationItemModel.getTimeZoneIdentifier());
		setCanCancel(reservationItemModel.getCanCancel());
		setCanAmend(reservationItemModel.getCanAmend());
		setAllowEditVehicle(reservationItemModel.getAllowEditVehicle());
		setRateType(reservationItemModel.getRateType());
	}
	
	/**
	 * Every field other than autoRenew keeps its Java default, so both vehicle lists stay null and
	 * the epoch values stay 0.
	 */
	public ReservationItem() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setAutoRenew(false);
	}

	public String getReservationId() {
		return realmGet$reservationId();
	}

	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}

	public void setConfirmationNumber(String confirmationNumber) {
		this.confirmationNumber = confirmationNumber;
	}

	public String getAmount() {
		return realmGet$amount();
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getLocationId() {
		return realmGet$locationId();
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocation() {
		return realmGet$location();
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatus() {
		return realmGet$status();
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRateId() {
		return realmGet$rateId();
	}

	public void setRateId(String rateId) {
		this.rateId = rateId;
	}

	public String getCardLast4() {
		return realmGet$cardLast4();
	}

	public void setCardLast4(String cardLast4) {
		this.cardLast4 = cardLast4;
	}

	public String getCurrencyCode() {
		return realmGet$currencyCode();
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getParkingPassLink() {
		return realmGet$parkingPassLink();
	}

	public void setParkingPassLink(String parkingPassLink) {
		this.parkingPassLink = parkingPassLink;
	}

	/**
	 * Needs a vehicle in whichever list it reads; on a default-constructed item both lists are
	 * null.
	 */
	public Vehicle firstVehicle() {
		// Falls back to the reservation's own vehicles when none matched the stored ones
		if (realmGet$vehicles().isEmpty()) {
			return realmGet$vehicleItems().first();
		} else {
			return realmGet$vehicles().first();
		}
	}

	/**
	 * Compares every model vehicle with every stored vehicle by exact plate equality, so results
	 * follow model order, then stored order. Model entries with a null plate match nothing.
	 * Duplicates pass through: if two model entries both have plate AB1 and one stored vehicle has
	 * AB1, that stored vehicle is added twice.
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
	 * Uses only plates that AndroidUtils.isBlank rejects as not blank, each followed by a comma
	 * and a space. For plates AB1, blank and CD2 the builder holds "AB1, CD2, " and the last two
	 * characters are cut, giving "AB1, CD2". With no usable plate the result is the empty string.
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
	 * Returns early, before reading dbVehicles or touching licensePlates, when the model has no
	 * vehicles.
	 */
	private RealmList<Vehicle> buildVehicleItems(ReservationItemModel json, List<Vehicle> dbVehicles) {
		if (json.getVehicles() == null || json.getVehicles().size() == 0) {
			return new RealmList<>();
		}

		updatePassLicensePlates(json.getVehicles());

		return matchVehicles(json.getVehicles(), dbVehicles);
	}

	/**
	 * Copies every model vehicle with no plate filter and no lookup in stored vehicles; a null
	 * list gives an empty one.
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

	/**
	 * Returns the matched stored vehicles, not the copies held in vehicleItems.
	 */
	public List<Vehicle> getVehicles() {
		return realmGet$vehicles();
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
		return realmGet$promptAutoRenew();
	}

	public void setPromptAutoRenew(boolean promptAutoRenew) {
		this.promptAutoRenew = promptAutoRenew;
	}

	public void setAutoRenew(boolean autoRenew) {
		this.autoRenew = autoRenew;
	}

	/**
	 * Returns the ISO string as stored; the parsed instant is in startEpochMillis.
	 */
	public String getStartDateISO() {
		return realmGet$startDateIso();
	}

	public void setStartDateIso(String startDateIso) {
		this.startDateIso = startDateIso;
	}

	public String getTimeZone() {
		return realmGet$timeZone();
	}

	public String getEndDateISO() {
		return realmGet$endDateIso();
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
		return realmGet$canCancel();
	}

	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	public void setCanAmend(boolean canAmend) {
		this.canAmend = canAmend;
	}

	public boolean isAllowEditVehicle() {
		return realmGet$allowEditVehicle();
	}

	public void setAllowEditVehicle(boolean allowEditVehicle) {
		this.allowEditVehicle = allowEditVehicle;
	}

	public boolean isSeasonTicket() {
		return realmGet$seasonTicket();
	}

	public void setSeasonTicket(boolean seasonTicket) {
		this.seasonTicket = seasonTicket;
	}

	public boolean isShowParkingPass() {
		return realmGet$showParkingPass();
	}

	public void setShowParkingPass(boolean showParkingPass) {
		this.showParkingPass = showParkingPass;
	}

	public boolean isAllowExtend() {
		return realmGet$allowExtend();
	}

	public void setAllowExtend(boolean allowExtend) {
		this.allowExtend = allowExtend;
	}

	public void setMonthlyPass(boolean monthlyPass) {
		this.monthlyPass = monthlyPass;
	}

	public String getPassKey() {
		return realmGet$passKey();
	}

	public void setPassKey(String passKey) {
		this.passKey = passKey;
	}

	public String getRateName() {
		return realmGet$rateName();
	}

	public void setRateName(String rateName) {
		this.rateName = rateName;
	}

	public String getRateType() {
		return realmGet$rateType();
	}

	public void setRateType(String rateType) {
		this.rateType = rateType;
	}

	public String getLicensePlates() {
		return realmGet$licensePlates();
	}

	public void setLicensePlates(String licensePlates) {
		this.licensePlates = licensePlates;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * The realmGet$ methods read the fields. Some fields, such as canAmend, monthlyPass, autoRenew
	 * and confirmationNumber, can be read only through them.
	 */
	public boolean realmGet$canAmend() {
		return canAmend;
	}

	public boolean realmGet$monthlyPass() {
		return monthlyPass;
	}

	public boolean realmGet$showParkingPass() {
		return showParkingPass;
	}

	public String realmGet$rateType() {
		return rateType;
	}

	public String realmGet$reservationId() {
		return reservationId;
	}

	public boolean realmGet$allowExtend() {
		return allowExtend;
	}

	public boolean realmGet$promptAutoRenew() {
		return promptAutoRenew;
	}

	/**
	 * realmGet$vehicleItems() returns the reservation's own vehicle copies, and realmGet$vehicles()
	 * returns the matched stored vehicles.
	 */
	public RealmList<Vehicle> realmGet$vehicleItems() {
		return vehicleItems;
	}

	public boolean realmGet$canCancel() {
		return canCancel;
	}

	public String realmGet$licensePlates() {
		return licensePlates;
	}

	public boolean realmGet$allowEditVehicle() {
		return allowEditVehicle;
	}

	public boolean realmGet$seasonTicket() {
		return seasonTicket;
	}

	/**
	 * Zero on a default-constructed item, otherwise seconds from the constructor's parse.
	 */
	public long realmGet$endEpochMillis() {
		return endEpochMillis;
	}

	public boolean realmGet$multipleVehicle() {
		return multipleVehicle;
	}

	public long realmGet$startEpochMillis() {
		return startEpochMillis;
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

	public String realmGet$parkingPassLink() {
		return parkingPassLink;
	}

	public String realmGet$amount() {
		return amount;
	}

	public String realmGet$confirmationNumber() {
		return confirmationNumber;
	}

	public String realmGet$currencyCode() {
		return currencyCode;
	}

	public boolean isAutoRenew() {
		return autoRenew;
	}

	/**
	 * Null only on a default-constructed item; the main constructor always stores a list here,
	 * possibly empty.
	 */
	public RealmList<Vehicle> realmGet$vehicles() {
		return vehicles;
	}

	public String realmGet$passKey() {
		return passKey;
	}

	/**
	 * Returns the model's value unchanged; no trimming or length check is made here.
	 */
	public String realmGet$cardLast4() {
		return cardLast4;
	}
}
