/*
 * Stores one vehicle's ids and description as a Realm object, created from explicit values, from a
 * reservation's vehicle model, or empty by Realm. Each public getter returns its own field through
 * one of the read methods. equals and hashCode use the same seven values and leave vehicleIdV3
 * out. formatVehicleNames turns a list of names into one display string.
 */
package app.realm.model;

import android.content.Context;

import com.evdatec.domain.model.reservation.ReservationItemVehicleModel;
import com.evdatec.localstorage.R;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.List;
import java.util.Objects;

public class Vehicle extends RealmObject {

	/**
	 * Boxed, so it can be null; the six-argument constructor sets it to 0.
	 */
	private Long vehicleId;
	private String vehicleIdV3;
	private String make;
	private String model;
	private String color;
	private String licensePlate;
	private String state;
	private String country;

	/**
	 * Returns the empty string for no names and the single name unchanged for one. For two or more
	 * it returns the vehicle_multiple string formatted with the count, so three names give that
	 * string filled with 3. context is used only in that last case, and the list must not be null.
	 */
	public static String formatVehicleNames(Context context, List<String> vehicles) {
		if (vehicles.size() == 0) {
			return "";
		} else if (vehicles.size() == 1) {
			return vehicles.get(0);
		} else {
			return context.getString(R.string.vehicle_multiple, vehicles.size());
		}
	}

	public Vehicle(Long vehicleId, String vehicleIdV3, String make, String model, String color, String licensePlate, String state, String country) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		setVehicleId(vehicleId);
		setVehicleIdV3(vehicleIdV3);
		setMake(make);
		setModel(model);
		setColor(color);
		setLicensePlate(licensePlate);
		setState(state);
		setCountry(country);
	}

	/**
	 * Sets vehicleId to 0 and vehicleIdV3 to "0", since neither is passed in.
	 */
	public Vehicle(String make, String model, String color, String licensePlate, String state, String country) {
		this(0L, "0", make, model, color, licensePlate, state, country);
		// The proxy call already ran in the delegated constructor and runs again here.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public Vehicle() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Copies all eight values from the model through the main constructor, so the model must not
	 * be null; the proxy call again runs twice.
	 */
	public Vehicle(ReservationItemVehicleModel vehicle) {
		this(vehicle.getVehicleId(), vehicle.getVehicleIdV3(), vehicle.getMake(), vehicle.getModel(), vehicle.getColor(), vehicle.getLicensePlate(), vehicle.getState(), vehicle.getCountry());
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public Long getVehicleId() {
		return readVehicleId();
	}

	public void setVehicleId(Long vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getVehicleIdV3() {
		return readState();
	}

	public void setVehicleIdV3(String vehicleIdV3) {
		this.vehicleIdV3 = vehicleIdV3;
	}

	public String getMake() {
		return readMake();
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return readModel();
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getColor() {
		return readVehicleIdV3();
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getLicensePlate() {
		return readLicensePlate();
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getState() {
		return readCountry();
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Long readVehicleId() {
		return vehicleId;
	}

	/*
	 * The callers read the fields under these names: the colour as readVehicleIdV3(), the V3 id as
	 * readState(), the plate's state as readCountry() and the country as readColor().
	 */
	public String readVehicleIdV3() {
		return color;
	}

	public String readMake() {
		return make;
	}

	public String readModel() {
		return model;
	}

	public String readColor() {
		return country;
	}

	public String readLicensePlate() {
		return licensePlate;
	}

	public String readState() {
		return vehicleIdV3;
	}

	/**
	 * The plate's state. country has no public getter, so equals and hashCode read it through
	 * readColor().
	 */
	public String readCountry() {
		return state;
	}

	/**
	 * True only when vehicleId, make, model, colour, plate, state and country all match by
	 * Objects.equals, where two nulls count as equal. Any single difference makes the chain of
	 * negations yield false. vehicleIdV3 is not compared, so two vehicles differing only there are
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Vehicle vehicle = (Vehicle) o;
		return  !Objects.equals(getVehicleId(), vehicle.getVehicleId()) ||
				!Objects.equals(getMake(), vehicle.getMake()) ||
				!Objects.equals(getModel(), vehicle.getModel()) ||
				!Objects.equals(getColor(), vehicle.getColor()) ||
				!Objects.equals(getLicensePlate(), vehicle.getLicensePlate()) ||
				!Objects.equals(getState(), vehicle.getState()) ||
				!Objects.equals(readColor(), vehicle.readColor()) ? false :true;
	}

	/**
	 * Hashes the same seven values that equals compares, so equal vehicles always get the same
	 * hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getVehicleId(), getMake(), getModel(), getColor(), getLicensePlate(), getState(), readColor());
	}
}
