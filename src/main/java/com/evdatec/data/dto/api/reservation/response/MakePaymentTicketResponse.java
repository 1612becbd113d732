/*
 * Immutable Gson model of the reply to a ticket payment: receipt and control identifiers, dates,
 * amounts, currency, time zone and an HTML3DS flag with its data. Gson fills it by the
 * SerializedName keys rather than through the constructor, so a key missing from the JSON leaves
 * its field null, 0 or false. Most amounts and dates stay as server strings; only entranceDate,
 * controlNumber and fare are numeric.
 */
package com.evdatec.data.dto.api.reservation.response;

import java.util.Currency;

import com.google.gson.annotations.SerializedName;

public final class MakePaymentTicketResponse {
  @SerializedName("BillingTotal")
  private final String billingTotal;
  @SerializedName("ControlNumber")
  private final int controlNumber;
  /**
   * Gson's built-in Currency adapter builds this from a currency code string through
   * Currency.getInstance, so a code the JVM does not know makes parsing throw.
   */
  @SerializedName("CurrencyCode")
  private final Currency currencyCode;
  @SerializedName("CurrencySymbol")
  private final String currencySymbol;
  /**
   * Numeric, unlike the other date fields, which are kept as strings; a missing key reads as 0.
   */
  @SerializedName("EntranceDate")
  private final long entranceDate;
  @SerializedName("Fare")
  private final int fare;
  @SerializedName("FormOfPaymentId")
  private final String formOfPaymentId;
  @SerializedName("Freeexituntil")
  private final String freeExitUntil;
  @SerializedName("GRS_OrderId")
  private final String grsOrderId;
  @SerializedName("HTML3DSData")
  private final String HTML3DSData;
  /**
   * Primitive, so an absent IsHTML3DS key reads as false.
   */
  @SerializedName("IsHTML3DS")
  private final boolean IsHTML3DS;
  /**
   * The field name differs from the key; Gson matches only the key text PaymetDate, so that text
   * must stay exactly as the server sends it.
   */
  @SerializedName("PaymetDate")
  private final String paymentDate;
  @SerializedName("RPSNumber")
  private final String RPSNumber;
  @SerializedName("ReceiptDate")
  private final String receiptDate;
  @SerializedName("ReceiptURL")
  private final String receiptURL;
  @SerializedName("Serie")
  private final String serie;
  @SerializedName("Ticket")
  private final String ticket;
  @SerializedName("TimeZoneIdentifier")
  private final String timeZoneIdentifier;
  @SerializedName("TotalPayment")
  private final String totalPayment;
  @SerializedName("TotalTime")
  private final String totalTime;

  /**
   * The parameters run in a different order from the field declarations, and many adjacent ones
   * are Strings, so a positional call that swaps two of them still compiles; check each argument
   * against this list.
   */
  public MakePaymentTicketResponse(String receiptURL, String formOfPaymentId, String receiptDate, int controlNumber, String rpsNumber,
      String serie, String ticket, String paymentDate, long entranceDate, String freeExitUntil, String totalTime, String totalPayment,
      String billingTotal, int fare, boolean isHtml3ds, String html3dsData, String grsOrderId, String currencySymbol, Currency currencyCode,
      String timeZoneIdentifier) {
    this.receiptURL = receiptURL;
    this.formOfPaymentId = formOfPaymentId;
    this.receiptDate = receiptDate;
    this.controlNumber = controlNumber;
    RPSNumber = rpsNumber;
    this.serie = serie;
    this.ticket = ticket;
    this.paymentDate = paymentDate;
    this.entranceDate = entranceDate;
    this.freeExitUntil = freeExitUntil;
    this.totalTime = totalTime;
    this.totalPayment = totalPayment;
    this.billingTotal = billingTotal;
    this.fare = fare;
    IsHTML3DS = isHtml3ds;
    HTML3DSData = html3dsData;
    this.grsOrderId = grsOrderId;
    this.currencySymbol = currencySymbol;
    this.currencyCode = currencyCode;
    this.timeZoneIdentifier = timeZoneIdentifier;
  }

  public final String getBillingTotal() {
    return billingTotal;
  }

  public final int getControlNumber() {
    return controlNumber;
  }

  public final Currency getCurrencyCode() {
    return currencyCode;
  }

  public final String getCurrencySymbol() {
    return currencySymbol;
  }

  public final long getEntranceDate() {
    return entranceDate;
  }

  public final int getFare() {
    return fare;
  }

  public final String getFormOfPaymentId() {
    return formOfPaymentId;
  }

  public final String getFreeExitUntil() {
    return freeExitUntil;
  }

  public final String getGrsOrderId() {
    return grsOrderId;
  }

  public final String getHTML3DSData() {
    return HTML3DSData;
  }

  public final boolean getIsHTML3DS() {
    return IsHTML3DS;
  }

  public final String getPaymentDate() {
    return paymentDate;
  }

  public final String getRPSNumber() {
    return RPSNumber;
  }

  public final String getReceiptDate() {
    return receiptDate;
  }

  public final String getReceiptURL() {
    return receiptURL;
  }

  public final String getSerie() {
    return serie;
  }

  public final String getTicket() {
    return ticket;
  }

  public final String getTimeZoneIdentifier() {
    return timeZoneIdentifier;
  }

  public final String getTotalPayment() {
    return totalPayment;
  }

  public final String getTotalTime() {
    return totalTime;
  }
}
