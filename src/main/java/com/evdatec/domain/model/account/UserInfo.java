/*
 * Holds the user's profile as plain fields. The account constructor copies them from an
 * AccountModel and its ParkingIndividualDetailModel, turning null strings into empty ones. It also
 * builds both addresses with their country resolved from a country code. The fulfilled checks
 * report whether an address has the fields a complete address needs.
 */
package com.evdatec.domain.model.account;

import com.evdatec.domain.model.location.Country;

/**
 * The signed-in user's details as the screens show them: names, e-mail, phone, document, the
 * billing and delivery addresses and the notification setting. Built empty or from an account.
 */
public class UserInfo {
  /**
   * The string fields start empty, so getters return empty text when nothing is set. The setters
   * store whatever they are given, null included.
   */
  private String idV3 = "";
  private String firstName = "";
  private String lastName = "";
  private String email = "";
  private String phone = "";
  private String documentType = "";
  private String documentNumber = "";
  /**
   * Both addresses stay null when the object is built empty or the account has no detail, and both
   * fulfilled checks then return false.
   */
  private Address billingAddress;
  private Address deliveryAddress;
  private boolean notificationsOn;
  private String qrCode = "";

  public UserInfo() {
  }

  public UserInfo(AccountModel account) {
    ParkingIndividualDetailModel detail = account.getParkingIndividualDetail();
    // The account's e-mail is taken first. The detail's e-mail replaces it only when that one is
    // null or empty.
    email = orEmpty(account.getEmailAddress());
    notificationsOn = account.getNotificationsOn();
    if (detail != null) {
      idV3 = orEmpty(detail.getIdV3());
      firstName = orEmpty(detail.getFirstName());
      lastName = orEmpty(detail.getLastName());
      phone = orEmpty(detail.getPhone());
      documentType = orEmpty(detail.getDocumentType());
      documentNumber = orEmpty(detail.getDocumentNumber());
      if (email.isEmpty()) {
        email = orEmpty(detail.getEmailAddress());
      }
      // The address parts are passed as stored, nulls included. Only the country code is
      // converted, through fromCountryCode.
      billingAddress = new Address(detail.getBillingAddress1(), detail.getBillingAddress2(),
          detail.getBillingPostalCode(), detail.getBillingCity(), detail.getBillingDistrict(),
          detail.getBillingStreetNr(), detail.getBillingState(),
          Country.Companion.fromCountryCode(detail.getBillingCountry()));
      deliveryAddress = new Address(detail.getDeliveryAddress(), detail.getDeliveryAddress2(),
          detail.getDeliveryPostCode(), detail.getDeliveryCity(), detail.getDeliveryDistrict(),
          detail.getDeliveryStreetNr(), detail.getDeliveryState(),
          Country.Companion.fromCountryCode(detail.getDeliveryCountry()));
    }
  }

  private static String orEmpty(String value) {
    return value == null ? "" : value;
  }

  private static boolean isFulfilled(Address address) {
    return address != null && !isBlank(address.getAddressLine1()) && !isBlank(address.getCity())
        && !isBlank(address.getPostalCode()) && address.hasCountry();
  }

  private static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }

  public boolean isBillingAddressFulfilled() {
    return isFulfilled(billingAddress);
  }

  public boolean isDeliveryAddressFulfilled() {
    return isFulfilled(deliveryAddress);
  }

  public String getIdV3() { return idV3; }

  public void setIdV3(String idV3) { this.idV3 = idV3; }

  public String getFirstName() { return firstName; }

  public void setFirstName(String firstName) { this.firstName = firstName; }

  public String getLastName() { return lastName; }

  /**
   * Trimming drops the joining space when a name is missing: a first name with an empty last name
   * gives just the first name, and two empty names give an empty string.
   */
  public String getFullName() { return (firstName + " " + lastName).trim(); }

  public void setLastName(String lastName) { this.lastName = lastName; }

  public String getEmail() { return email; }

  public void setEmail(String email) { this.email = email; }

  public String getPhone() { return phone; }

  public void setPhone(String phone) { this.phone = phone; }

  public String getDocumentType() { return documentType; }

  public void setDocumentType(String documentType) { this.documentType = documentType; }

  public String getDocumentNumber() { return documentNumber; }

  public void setDocumentNumber(String documentNumber) { this.documentNumber = documentNumber; }

  public Address getBillingAddress() { return billingAddress; }

  public void setBillingAddress(Address billingAddress) { this.billingAddress = billingAddress; }

  public Address getDeliveryAddress() { return deliveryAddress; }

  public void setDeliveryAddress(Address deliveryAddress) { this.deliveryAddress = deliveryAddress; }

  public boolean isNotificationsOn() { return notificationsOn; }

  public String getQrCode() { return qrCode; }

  public void setNotificationsOn(boolean notificationsOn) { this.notificationsOn = notificationsOn; }
}
