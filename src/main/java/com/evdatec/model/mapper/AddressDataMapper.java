/*
 * Builds display strings from an Address: a first line from the two address lines, a second from
 * postal code, city and country name, and a full address joining both. Every join goes through
 * addPartToSentence, and a null Address yields an empty string.
 */
package com.evdatec.model.mapper;

import com.evdatec.Indigo;
import com.evdatec.domain.model.account.Address;
import com.evdatec.domain.model.location.Country;

import app.location.CountryResources;

public final class AddressDataMapper {

	public static final AddressDataMapper INSTANCE = new AddressDataMapper();

	/**
	 * Appends part with one separating space only when both strings are non-empty, treating a null
	 * part as empty; sentence must be non-null. Example: ("Kings Rd 5", "Flat 2") gives "Kings Rd
	 * 5 Flat 2", ("", "Flat 2") gives "Flat 2", and ("Kings Rd 5", null) stays "Kings Rd 5".
	 */
	private static String addPartToSentence(String sentence, String part) {
		String extendedSentence;
		if (part == null) {
			part = "";
		}
		extendedSentence = (sentence.length() > 0 && part.length() > 0) ? sentence + " " : sentence;
		return extendedSentence + part;
	}

	public static String getFormattedLine1(Address address) {
		String addressLine1 = "";
		if (address != null) {
			addressLine1 = addPartToSentence(addressLine1, address.getAddressLine1());
			addressLine1 = addPartToSentence(addressLine1, address.getAddressLine2());
		}
		return addressLine1;
	}

	public static String getFormattedLine2(Address address) {
		String addressLine2 = "";
		if (address != null) {
			addressLine2 = addPartToSentence(addressLine2, address.getPostalCode());
			addressLine2 = addPartToSentence(addressLine2, address.getCity());
			Country country = address.getCountry();
			if (country != null) {
				// The country name is a string resource picked by CountryResources and resolved
				// through the application context, so it is localized.
				addressLine2 = addPartToSentence(addressLine2,
						Indigo.getInstance().getApplicationContext().getString(CountryResources.INSTANCE.getNameResource(country)));
			}
		}
		return addressLine2;
	}

	public static String getFormattedFullAddress(Address address) {
		String formattedAddress = "";
		if (address != null) {
			formattedAddress = addPartToSentence(formattedAddress, getFormattedLine1(address));
			formattedAddress = addPartToSentence(formattedAddress, getFormattedLine2(address));
		}
		return formattedAddress;
	}

	private AddressDataMapper() {
	}
}
