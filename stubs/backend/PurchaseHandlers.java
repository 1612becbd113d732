/*
 * Part of the backend stand-in (see BackendServer): the reservation service's sales calls, what
 * the purchase screens write (data/reservation/api/ReservationApi.java's paths, answers in the
 * {"d": ...} envelope), on the parking data (Parking) and the payment provider's (Payments):
 * - RedeemPromoCode: a promo code of the service or a coupon of the account, priced against the
 *   rate for the times asked (StatusCode 200, -2 expired, -3 coupon spent, -1 not known here);
 * - CreateCartLoginReservationJSONPOST: an unpaid reservation with an order, priced from the rate
 *   table, the promo code and the fee items chosen;
 * - AuthoriseTransaction: pays the order with the account's card at the payment provider (Payments):
 *   PSPStatus 5, or 46 with the provider's 3-D Secure page for a card that needs it; a declined or
 *   expired card is an error;
 * - GetReservationConfirmation: confirms a paid order (authorised, or passed 3-D Secure): the
 *   reservation becomes Active with its pass; a coupon is spent by its discount;
 * - AmendCartReservationJSONPOST: moves a reservation's times, paying the difference by its card;
 * - AddToWaitingList: a waiting-list record for a sold-out season rate.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZonedDateTime;

final class PurchaseHandlers {
  static final String SERVICE = ReservationHandlers.SERVICE;
  /** Promo code answers (RedeemPromoCodeResponse.StatusCode). */
  static final int REDEEMED = 200;
  static final int UNKNOWN_CODE = -1;
  static final int EXPIRED = -2;
  static final int USED_UP = -3;
  /** The provider's statuses (AuthoriseTransactionResponse.PSPStatus). */
  static final String AUTHORISED = "5";
  static final String THREE_DS = "46";
  /** Error codes. */
  static final String TOKEN_INVALID = "125";
  static final String NOT_FOUND = "404";
  static final String BAD_REQUEST = "400";
  static final String DECLINED = "402";

  private PurchaseHandlers() {}

  static void register(BackendServer server) {
    for (String name : new String[] {"RedeemPromoCode", "CreateCartLoginReservationJSONPOST",
        "AuthoriseTransaction", "GetReservationConfirmation", "AmendCartReservationJSONPOST",
        "AddToWaitingList"}) {
      server.route(SERVICE + name, (call, store) -> handle(name, call, store));
    }
  }

  private static void handle(String name, Call call, Store store) throws IOException {
    JsonObject body = call.json();
    ZonedDateTime now = ZonedDateTime.now(Parking.LONDON);
    switch (name) {
      case "RedeemPromoCode":
        redeem(call, store, object(body, "ReservationInfoData"), now);
        return;
      case "CreateCartLoginReservationJSONPOST":
        create(call, store, body, now);
        return;
      case "AuthoriseTransaction":
        authorise(call, store, object(body, "ReservationInfoData"));
        return;
      case "GetReservationConfirmation":
        confirm(call, store, body, now);
        return;
      case "AmendCartReservationJSONPOST":
        amend(call, store, body, now);
        return;
      default:
        addToWaitingList(call, store, body, now);
    }
  }

  /** A promo code against the rate's price for the times asked. */
  private static void redeem(Call call, Store store, JsonObject info, ZonedDateTime now) throws IOException {
    Store.Account account = store.accountByToken(text(info, "TOKEN"));
    Parking.CarPark carPark = store.parking.carParkByGrsId(text(info, "LOC"));
    Parking.Rate rate = store.parking.rate(text(info, "RATEID"));
    BigDecimal price = carPark == null || rate == null ? null : price(store.parking, rate, info, "EVENTID");
    if (price == null) {
      call.sendError(BAD_REQUEST, "The product to apply the code to is not known.");
      return;
    }
    JsonObject answer = new JsonObject();
    Discount discount = discount(store, account, carPark, text(info, "PRMCODE"), price, now);
    answer.addProperty("StatusCode", discount.status);
    if (discount.status == REDEEMED) {
      answer.addProperty("DollarDiscount", discount.promoCode != null && discount.promoCode.amountOff == null
          ? BigDecimal.ZERO : discount.amount);
      answer.addProperty("PercentDiscount", discount.promoCode != null && discount.promoCode.percentOff != null
          ? discount.promoCode.percentOff : BigDecimal.ZERO);
      answer.addProperty("PromoDiscount", discount.amount);
      answer.addProperty("DiscountTotal", price.subtract(discount.amount));
    }
    call.sendD(answer);
  }

  /** A cart of reservations (one each item), unpaid, under one order. */
  private static void create(Call call, Store store, JsonObject body, ZonedDateTime now) throws IOException {
    Store.Account account = store.accountByToken(text(body, "Token"));
    if (account == null) {
      call.sendError(TOKEN_INVALID, "Please sign in again.");
      return;
    }
    JsonArray items = body.has("ReservationInfoList") && body.get("ReservationInfoList").isJsonArray()
        ? body.getAsJsonArray("ReservationInfoList") : new JsonArray();
    if (items.size() != 1) {
      call.sendError(BAD_REQUEST, "The cart must hold one reservation.");
      return;
    }
    JsonObject item = items.get(0).getAsJsonObject();
    Parking parking = store.parking;
    Parking.CarPark carPark = parking.carParkByGrsId(text(item, "LOC"));
    Parking.Rate rate = parking.rate(text(item, "RATEID"));
    if (carPark == null || rate == null || !rate.carParkId.equals(carPark.grsId)) {
      call.sendError(NOT_FOUND, "This product is not sold at this car park.");
      return;
    }
    BigDecimal price = price(parking, rate, item, "EVENTID");
    ZonedDateTime start = time(item, "ACTUALFDATE", "FD", carPark);
    ZonedDateTime end = time(item, "ACTUALTODATE", "TD", carPark);
    if (price == null || start == null || end == null || !end.isAfter(start)) {
      call.sendError(BAD_REQUEST, "The times of the stay are not valid.");
      return;
    }
    if (rate.soldOut) {
      Parking.WaitingListRecord offer = parking.waitingListRecord(text(item, "WLKEY"));
      if (offer == null || !offer.accountId.equals(account.id) || !rate.id.equals(offer.rateId)
          || !"CONFIRMED".equals(offer.status)) {
        call.sendError(BAD_REQUEST, "This product is sold out.");
        return;
      }
    }
    Parking.Reservation reservation = new Parking.Reservation();
    String code = text(item, "PRMCODE");
    if (code != null && !code.isBlank()) {
      Discount discount = discount(store, account, carPark, code, price, now);
      if (discount.status != REDEEMED) {
        call.sendError(BAD_REQUEST, "The promo code can't be used.");
        return;
      }
      reservation.promoCode = code.trim().toUpperCase();
      reservation.discount = discount.amount;
    }
    BigDecimal amount = price.subtract(reservation.discount);
    String options = text(item, "RESERVATIONOPTION");
    if (options != null) {
      for (String option : options.split(",")) {
        if (option.isBlank()) continue;
        Parking.Fee fee = parking.fee(Long.parseLong(option.split("\\|")[0].trim()));
        if (fee == null || !parking.feesOf(carPark.grsId, rate.id).contains(fee)) {
          call.sendError(BAD_REQUEST, "This service is not offered with this product.");
          return;
        }
        reservation.feeIds.add(fee.id);
        amount = amount.add(fee.value);
      }
    }
    reservation.id = String.valueOf(store.nextId());
    reservation.accountId = account.id;
    reservation.email = text(item, "EM") != null ? text(item, "EM") : account.email;
    reservation.carParkId = carPark.grsId;
    reservation.rateId = rate.id;
    String eventId = text(item, "EVENTID");
    reservation.eventId = eventId == null || eventId.isBlank() ? null : Integer.valueOf(eventId.trim());
    String flow = text(item, "CUSTOMERFLOWTYPE");
    reservation.flow = flow != null ? flow : reservation.eventId != null ? Parking.EVENT : null;
    reservation.start = start;
    reservation.end = end;
    reservation.created = now;
    reservation.amount = amount.setScale(2, RoundingMode.HALF_UP);
    reservation.status = Parking.UNPAID;
    reservation.autoRenew = item.has("AUTORENEW") && item.get("AUTORENEW").getAsBoolean();
    reservation.orderId = "ORD" + store.nextId();
    if (item.has("VEHLIST") && item.get("VEHLIST").isJsonArray()) {
      for (JsonElement each : item.getAsJsonArray("VEHLIST")) {
        JsonObject vehicle = each.getAsJsonObject();
        reservation.vehicles.add(vehicle(text(vehicle, "VEHID"), text(vehicle, "TAG"), text(vehicle, "STATE"),
            text(vehicle, "COLOR"), text(vehicle, "MAKE"), text(vehicle, "MODEL")));
      }
    } else if (text(item, "LP") != null) {
      reservation.vehicles.add(vehicle(text(item, "VEHID"), text(item, "LP"), text(item, "LPSTATE"),
          text(item, "VEHCOLOR"), text(item, "VEHMAKE"), text(item, "VEHMODEL")));
    }
    if (reservation.vehicles.isEmpty()) {
      call.sendError(BAD_REQUEST, "A vehicle is needed.");
      return;
    }
    if (reservation.vehicles.size() > rate.vehicles) {
      call.sendError(BAD_REQUEST, "This product allows " + rate.vehicles + " vehicles at most.");
      return;
    }
    parking.reservations.add(reservation);
    call.sendD(answer(parking, reservation));
  }

  /** Pays an unpaid reservation's order with one of the account's cards. */
  private static void authorise(Call call, Store store, JsonObject info) throws IOException {
    Store.Account account = store.accountByToken(text(info, "TOKEN"));
    if (account == null) {
      call.sendError(TOKEN_INVALID, "Please sign in again.");
      return;
    }
    Parking.Reservation reservation = byOrder(store.parking, text(info, "ORDID"));
    if (reservation == null || !reservation.accountId.equals(account.id)
        || !Parking.UNPAID.equals(reservation.status)) {
      call.sendError(NOT_FOUND, "This order is not waiting for a payment.");
      return;
    }
    String amount = text(info, "AMT");
    if (amount == null || new BigDecimal(amount.replace(",", ".")).compareTo(reservation.amount) != 0) {
      call.sendError(BAD_REQUEST, "The amount does not match the order.");
      return;
    }
    Payments.Alias alias = chargeableCard(call, store, account, text(info, "CCID"));
    if (alias == null) return;
    reservation.cardId = text(info, "CCID");
    reservation.cardLast4 = alias.cardNumber.substring(alias.cardNumber.length() - 4);
    JsonObject answer = new JsonObject();
    if (store.payments.threeDsCards.contains(alias.cardNumber)) {
      answer.addProperty("PSPStatus", THREE_DS);
      answer.addProperty("HTML3DS", PaymentHandlers.threeDsForm(alias, reservation.orderId,
          ParkingSeed.served(PaymentHandlers.PAGES + "accepted"), ParkingSeed.served(PaymentHandlers.PAGES + "exception")));
    } else {
      store.payments.authorised.add(reservation.orderId);
      answer.addProperty("PSPStatus", AUTHORISED);
    }
    call.sendD(answer);
  }

  /** Confirms a paid order: the reservation becomes Active and gets its pass. */
  private static void confirm(Call call, Store store, JsonObject body, ZonedDateTime now) throws IOException {
    Parking.Reservation reservation = store.parking.reservation(text(body, "ReservationId"));
    String email = text(body, "EmailAddress");
    if (reservation == null || email == null || !email.equalsIgnoreCase(reservation.email)) {
      call.sendError(NOT_FOUND, "No reservation with this number was made with this e-mail address.");
      return;
    }
    if (Parking.UNPAID.equals(reservation.status)) {
      if (!store.payments.authorised.contains(reservation.orderId)
          && !store.payments.authenticated.contains(reservation.orderId)) {
        call.sendError(DECLINED, "The reservation is not paid.");
        return;
      }
      reservation.status = Parking.ACTIVE;
      reservation.confirmationNumber = "CN" + reservation.id;
      reservation.passKey = Store.newToken().substring(0, 12).toUpperCase();
      use(store, store.accountById(reservation.accountId), reservation);
    }
    call.sendD(answer(store.parking, reservation));
  }

  /** New times for a reservation: its rate's price for them, the difference paid by its card. */
  private static void amend(Call call, Store store, JsonObject body, ZonedDateTime now) throws IOException {
    Store.Account account = store.accountByToken(text(body, "Token"));
    JsonObject info = object(body, "ReservationInfoData");
    Parking.Reservation reservation = store.parking.reservation(text(info, "ID"));
    if (account == null) {
      call.sendError(TOKEN_INVALID, "Please sign in again.");
      return;
    }
    if (reservation == null || !reservation.accountId.equals(account.id) || !Parking.ACTIVE.equals(reservation.status)
        || reservation.hasEnded(now)) {
      call.sendError(NOT_FOUND, "This reservation can't be changed.");
      return;
    }
    Parking.CarPark carPark = store.parking.carParkByGrsId(reservation.carParkId);
    Parking.Rate rate = store.parking.rate(reservation.rateId);
    ZonedDateTime start = time(info, "ACTUALFDATE", "FD", carPark);
    ZonedDateTime end = time(info, "ACTUALTODATE", "TD", carPark);
    if (start == null) start = reservation.start;
    if (end == null || !end.isAfter(start)) {
      call.sendError(BAD_REQUEST, "The times of the stay are not valid.");
      return;
    }
    BigDecimal amount = rate.price(start, end).subtract(reservation.discount).max(BigDecimal.ZERO);
    for (Long feeId : reservation.feeIds) amount = amount.add(store.parking.fee(feeId).value);
    Payments.Alias alias = store.payments.alias(account, reservation.cardId);
    if (amount.compareTo(reservation.amount) > 0 && (alias == null || store.payments.declines(alias))) {
      call.sendError(DECLINED, "The card of this reservation was declined.");
      return;
    }
    reservation.start = start;
    reservation.end = end;
    reservation.amount = amount.setScale(2, RoundingMode.HALF_UP);
    JsonObject answer = new JsonObject();
    answer.addProperty("ResultCode", 200);
    call.sendD(answer);
  }

  /** Puts the account on the waiting list of a sold-out season rate. */
  private static void addToWaitingList(Call call, Store store, JsonObject body, ZonedDateTime now) throws IOException {
    Store.Account account = store.accountByToken(text(body, "token"));
    if (account == null) {
      call.sendError(TOKEN_INVALID, "Please sign in again.");
      return;
    }
    Parking.CarPark carPark = store.parking.carParkByGrsId(text(body, "eDataLocationId"));
    Parking.Rate rate = store.parking.rate(text(body, "rateId"));
    if (carPark == null || rate == null || !rate.carParkId.equals(carPark.grsId) || !rate.soldOut) {
      call.sendError(BAD_REQUEST, "This product has no waiting list.");
      return;
    }
    for (Parking.WaitingListRecord record : store.parking.waitingListOf(account.id)) {
      if (record.rateId.equals(rate.id) && ("ACTIVE".equals(record.status) || "CONFIRMED".equals(record.status))) {
        call.sendError(BAD_REQUEST, "You are on this waiting list already.");
        return;
      }
    }
    Parking.WaitingListRecord record = new Parking.WaitingListRecord();
    record.key = "WL" + store.nextId();
    record.number = String.valueOf(store.nextId());
    record.accountId = account.id;
    record.carParkId = carPark.grsId;
    record.rateId = rate.id;
    record.from = time(body, "fromDateISO", "fromDateISO", carPark);
    record.to = time(body, "toDateISO", "toDateISO", carPark);
    record.created = now;
    record.firstName = text(body, "firstName");
    record.lastName = text(body, "lastName");
    record.email = text(body, "email");
    store.parking.waitingList.add(record);
    JsonObject answer = new JsonObject();
    answer.addProperty("ResultCode", 200);
    answer.addProperty("WaitingListKey", record.key);
    call.sendD(answer);
  }

  /** The outcome of a promo code against a price. */
  private static final class Discount {
    int status = UNKNOWN_CODE;
    BigDecimal amount = BigDecimal.ZERO;
    Parking.PromoCode promoCode;
  }

  /** A code of the service, else one of the account's coupons (what is left of it). */
  private static Discount discount(Store store, Store.Account account, Parking.CarPark carPark, String code,
      BigDecimal price, ZonedDateTime now) {
    Discount discount = new Discount();
    Parking.PromoCode promoCode = store.parking.promoCode(code);
    if (promoCode != null && !promoCode.forTickets) {
      discount.promoCode = promoCode;
      if (!promoCode.carParkIds.isEmpty() && !promoCode.carParkIds.contains(carPark.grsId)) return discount;
      if (promoCode.isExpired(now)) {
        discount.status = EXPIRED;
      } else {
        discount.status = REDEEMED;
        discount.amount = promoCode.discount(price);
      }
      return discount;
    }
    if (account == null || code == null) return discount;
    for (JsonObject coupon : account.promotions) {
      if (!code.trim().equalsIgnoreCase(text(coupon, "CouponCode"))) continue;
      boolean here = coupon.get("AllLocations").getAsBoolean();
      for (JsonElement location : coupon.getAsJsonArray("AccountCouponLocations")) {
        here |= carPark.grsId.equals(text(location.getAsJsonObject(), "LocationId"));
      }
      BigDecimal left = coupon.get("TotalSum").getAsBigDecimal().subtract(coupon.get("SpentSum").getAsBigDecimal());
      ZonedDateTime expiry = Parking.parse(text(coupon, "ExpiryDate"), Parking.LONDON);
      if (!here) return discount;
      if (expiry != null && now.isAfter(expiry)) {
        discount.status = EXPIRED;
      } else if (left.signum() <= 0) {
        discount.status = USED_UP;
      } else {
        discount.status = REDEEMED;
        discount.amount = left.min(price).setScale(2, RoundingMode.HALF_UP);
      }
    }
    return discount;
  }

  /** Spends a confirmed reservation's coupon by its discount. */
  private static void use(Store store, Store.Account account, Parking.Reservation reservation) {
    if (reservation.promoCode == null || account == null || store.parking.promoCode(reservation.promoCode) != null) return;
    for (JsonObject coupon : account.promotions) {
      if (reservation.promoCode.equalsIgnoreCase(text(coupon, "CouponCode"))) {
        coupon.addProperty("SpentSum", coupon.get("SpentSum").getAsBigDecimal().add(reservation.discount));
      }
    }
  }

  /** The price of a rate for the times of a request (an event's rate: for its event). */
  private static BigDecimal price(Parking parking, Parking.Rate rate, JsonObject request, String eventField) {
    Parking.CarPark carPark = parking.carParkByGrsId(rate.carParkId);
    String eventId = text(request, eventField);
    if (eventId != null && !eventId.isBlank()) {
      Parking.Event event;
      try {
        event = parking.event(Integer.parseInt(eventId.trim()));
      } catch (NumberFormatException e) {
        return null;
      }
      return event == null || !event.rateIds.contains(rate.id) ? null : rate.price(event.from, event.to);
    }
    ZonedDateTime from = time(request, "FD", "ACTUALFDATE", carPark);
    ZonedDateTime to = time(request, "TD", "ACTUALTODATE", carPark);
    return from == null || to == null || !to.isAfter(from) ? null : rate.price(from, to);
  }

  /** The reservation's answer, under CreateReservationResponse's wire names. */
  private static JsonObject answer(Parking parking, Parking.Reservation reservation) {
    Parking.CarPark carPark = parking.carParkByGrsId(reservation.carParkId);
    Parking.Rate rate = parking.rate(reservation.rateId);
    JsonObject answer = new JsonObject();
    answer.addProperty("AnErrorOccurred", false);
    answer.addProperty("ResultCode", 200);
    answer.addProperty("ReservationId", reservation.id);
    answer.addProperty("OrderId", reservation.orderId);
    answer.addProperty("ConfirmationNumber", reservation.confirmationNumber);
    answer.addProperty("Amount", reservation.amount.toPlainString());
    answer.addProperty("LocationId", carPark.grsId);
    answer.addProperty("Location", carPark.name);
    answer.addProperty("Status", reservation.status);
    answer.addProperty("RateId", rate.id);
    answer.addProperty("CardLast4", reservation.cardLast4);
    answer.addProperty("CurrencySymbol", carPark.currencySymbol);
    answer.addProperty("OrderEmailAddress", reservation.email);
    answer.addProperty("CreatedDate", Parking.iso(reservation.created));
    answer.addProperty("IsSeasonTicket", rate.isSeason());
    answer.addProperty("IsMonthlyPass", rate.isSeason());
    answer.addProperty("AutoRenew", reservation.autoRenew);
    answer.addProperty("IsEvent", reservation.eventId != null);
    answer.addProperty("AllowExtend", Parking.HOURLY.equals(rate.type));
    if (reservation.passKey != null) {
      answer.addProperty("PassKey", reservation.passKey);
      String link = ParkingSeed.served(ReservationHandlers.PASSES + reservation.passKey);
      answer.addProperty("ParkingPassLink", link);
      JsonArray urls = new JsonArray();
      JsonObject url = new JsonObject();
      url.addProperty("Url", link);
      url.addProperty("Type", "ParkingPass");
      urls.add(url);
      answer.add("ParkingPassUrls", urls);
      answer.addProperty("ParkingPassRequirements", "Show this pass at the entry of " + carPark.name + ".");
    }
    return answer;
  }

  /**
   * The provider's alias of the account's card that a payment names, or null once the refusal is
   * sent: an unknown card, or one the provider declines.
   */
  static Payments.Alias chargeableCard(Call call, Store store, Store.Account account, String cardId)
      throws IOException {
    Payments.Alias alias = store.payments.alias(account, cardId);
    if (alias == null) {
      call.sendError(NOT_FOUND, "This card is not known.");
    } else if (store.payments.declines(alias)) {
      call.sendError(DECLINED, "Your card was declined. Please use another card.");
      return null;
    }
    return alias;
  }

  private static Parking.Reservation byOrder(Parking parking, String orderId) {
    for (Parking.Reservation reservation : parking.reservations) {
      if (orderId != null && orderId.equals(reservation.orderId)) return reservation;
    }
    return null;
  }

  private static JsonObject vehicle(String id, String tag, String state, String color, String make, String model) {
    JsonObject vehicle = new JsonObject();
    vehicle.addProperty("Id", id);
    vehicle.addProperty("Tag", tag);
    vehicle.addProperty("State", state);
    vehicle.addProperty("Color", color);
    vehicle.addProperty("Make", make);
    vehicle.addProperty("Model", model);
    return vehicle;
  }

  /** The first of two time fields that holds a time, in the car park's zone. */
  private static ZonedDateTime time(JsonObject request, String field, String otherField, Parking.CarPark carPark) {
    ZonedDateTime time = Parking.parse(text(request, field), carPark.zone);
    return (time != null ? time : Parking.parse(text(request, otherField), carPark.zone));
  }

  private static JsonObject object(JsonObject body, String field) {
    return body.has(field) && body.get(field).isJsonObject() ? body.getAsJsonObject(field) : new JsonObject();
  }

  private static String text(JsonObject object, String field) {
    JsonElement value = object == null ? null : object.get(field);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }
}
