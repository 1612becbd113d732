/*
 * Part of the backend stand-in (see BackendServer): the reservation service's parking-ticket writes
 * (data/reservation/api/ReservationApi.java's paths, answers in the {"d": ...} envelope), on the
 * tickets of the parking data (Parking) and the cards kept at the payment provider (Payments):
 * - RedeemCouponForTicket: a ticket promo code against what the ticket owes now; the ticket keeps
 *   the code and its discount, and the answer is the ticket priced again (TicketInfoResponse);
 * - MakePaymentTicket2JSONPOST: pays what the ticket owes with one of the account's cards; the
 *   ticket is marked paid, with its free exit time (MakePaymentTicketResponse). A declined or
 *   expired card, an unknown ticket or one with nothing to pay is an error.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.ZonedDateTime;

final class TicketHandlers {
  static final String SERVICE = ReservationHandlers.SERVICE;
  static final String TOKEN_INVALID = "125";
  static final String NOT_FOUND = "404";
  static final String BAD_REQUEST = "400";

  private TicketHandlers() {}

  static void register(BackendServer server) {
    server.route(SERVICE + "RedeemCouponForTicket", TicketHandlers::redeem);
    server.route(SERVICE + "MakePaymentTicket2JSONPOST", TicketHandlers::pay);
  }

  /** Applies a ticket promo code to a ticket, and answers the ticket priced with it. */
  private static void redeem(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    ZonedDateTime now = ZonedDateTime.now(Parking.LONDON);
    Parking.Ticket ticket = ticket(call, store, text(body, "TicketNumber"), text(body, "eDataLocationId"));
    if (ticket == null || !apply(call, store, ticket, text(body, "CouponCode"), now)) return;
    JsonObject info = ReservationHandlers.ticketInfo(store.parking, ticket, now);
    info.addProperty("DiscountCouponAvailable", true);
    call.sendD(info);
  }

  /** Pays what a ticket owes now with one of the account's cards. */
  private static void pay(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    JsonObject request = body.has("PaymentTicketInfo") && body.get("PaymentTicketInfo").isJsonObject()
        ? body.getAsJsonObject("PaymentTicketInfo") : new JsonObject();
    ZonedDateTime now = ZonedDateTime.now(Parking.LONDON);
    Store.Account account = store.accountByToken(text(request, "Token"));
    if (account == null) {
      ReservationHandlers.sendTokenInvalid(call);
      return;
    }
    Parking.Ticket ticket = ticket(call, store, text(request, "TicketNumber"), text(request, "eDataLocationId"));
    if (ticket == null) return;
    String code = text(request, "CouponCode");
    if (code != null && !code.isBlank() && !code.trim().equalsIgnoreCase(ticket.couponCode)
        && !apply(call, store, ticket, code, now)) {
      return;
    }
    JsonObject info = ReservationHandlers.ticketInfo(store.parking, ticket, now);
    BigDecimal due = info.get("AmountDue").getAsBigDecimal();
    if (due.signum() == 0) {
      call.sendError(BAD_REQUEST, "This ticket is paid already.");
      return;
    }
    Payments.Alias alias = PurchaseHandlers.chargeableCard(call, store, account, text(request, "CCID"));
    if (alias == null) return;
    Parking.CarPark carPark = store.parking.carParkByGrsId(ticket.carParkId);
    ZonedDateTime paidAt = now.withZoneSameInstant(carPark.zone);
    ticket.paid = ticket.paid.add(due);
    ticket.paidAt = paidAt;
    String orderId = "ORD" + store.nextId();
    store.payments.authorised.add(orderId);
    long minutes = Duration.between(ticket.entered, paidAt).toMinutes();
    JsonObject answer = new JsonObject();
    answer.addProperty("ReceiptURL", "");
    answer.addProperty("FormOfPaymentId", alias.brand + " " + alias.maskedNumber());
    answer.addProperty("ReceiptDate", Parking.iso(paidAt));
    answer.addProperty("ControlNumber", (int) store.nextId());
    answer.addProperty("Ticket", ticket.number);
    answer.addProperty("PaymetDate", Parking.iso(paidAt));
    answer.addProperty("EntranceDate", ticket.entered.toEpochSecond());
    answer.addProperty("Freeexituntil", Parking.iso(paidAt.plusMinutes(ticket.graceMinutes)));
    answer.addProperty("TotalTime", minutes / 60 + ":" + String.format("%02d", minutes % 60));
    answer.addProperty("TotalPayment", due.toPlainString());
    answer.addProperty("BillingTotal", due.toPlainString());
    answer.addProperty("Fare", 0);
    answer.addProperty("IsHTML3DS", false);
    answer.addProperty("GRS_OrderId", orderId);
    answer.addProperty("CurrencySymbol", carPark.currencySymbol);
    answer.addProperty("CurrencyCode", carPark.currency);
    answer.addProperty("TimeZoneIdentifier", carPark.zone.getId());
    call.sendD(answer);
  }

  /** The ticket of a number at a car park, or null once the error is sent. */
  private static Parking.Ticket ticket(Call call, Store store, String number, String carParkId) throws IOException {
    Parking.Ticket ticket = store.parking.ticket(number);
    if (ticket == null || (carParkId != null && !carParkId.isBlank() && !carParkId.equals(ticket.carParkId))) {
      call.sendError(NOT_FOUND, "The ticket number is not known at this car park.");
      return null;
    }
    return ticket;
  }

  /** Puts a ticket promo code on a ticket, off what it owes before any discount; false once the error is sent. */
  private static boolean apply(Call call, Store store, Parking.Ticket ticket, String code, ZonedDateTime now)
      throws IOException {
    Parking.PromoCode promoCode = code == null ? null : store.parking.promoCode(code.trim());
    if (promoCode == null || !promoCode.forTickets
        || (!promoCode.carParkIds.isEmpty() && !promoCode.carParkIds.contains(ticket.carParkId))) {
      call.sendError(BAD_REQUEST, "This promo code is not valid for this ticket.");
      return false;
    }
    if (promoCode.isExpired(now)) {
      call.sendError(BAD_REQUEST, "This promo code has expired.");
      return false;
    }
    JsonObject info = ReservationHandlers.ticketInfo(store.parking, ticket, now);
    BigDecimal owed = info.get("OriginalAmount").getAsBigDecimal()
        .subtract(info.get("PreviousAmountPaid").getAsBigDecimal()).max(BigDecimal.ZERO);
    if (owed.signum() == 0) {
      call.sendError(BAD_REQUEST, "This ticket is paid already.");
      return false;
    }
    ticket.couponCode = promoCode.code;
    ticket.discount = promoCode.discount(owed);
    return true;
  }

  private static String text(JsonObject object, String key) {
    return ReservationHandlers.text(object, key);
  }
}
