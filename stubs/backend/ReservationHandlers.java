/*
 * Part of the backend stand-in (see BackendServer): the reservation service's read calls
 * (reservations.example, the paths of data/reservation/api/ReservationApi.java, answers in the
 * {"d": ...} envelope), answered from Store.parking: the car parks' location data and terms, rates
 * priced from their tables for the times asked (GetRate, GetMultipleRates, most popular products,
 * up-sells, park again), time increments, fee items, events, tickets priced up to now, an account's
 * reservations and waiting-list records (by its Token, paged), cancel and amend policies,
 * receipts, and the reservations' parking passes (www.parking.example/pass/<pass key>, a page).
 * The service's other calls (creating, paying, amending, cancelling) are routed to their own
 * handlers by their full path: server.route(ReservationHandlers.SERVICE + "<call>", handler).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ReservationHandlers {
  static final String SERVICE = "reservations.example/ReservationsService/ReservationsJsonService.svc/";
  /** The reservations' parking passes (ParkingPassLink): PASSES + the pass key. */
  static final String PASSES = "www.parking.example/pass/";

  /** Error codes: no such thing, a request that can't be answered, no popular products. */
  static final String NOT_FOUND = "404";
  static final String BAD_REQUEST = "400";
  static final String NO_POPULAR_PRODUCTS = "104";

  private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

  private ReservationHandlers() {}

  static void register(BackendServer server) {
    server.route(SERVICE, ReservationHandlers::handle);
    server.route(PASSES, ReservationHandlers::pass);
  }

  /** A reservation's parking pass, an HTML page (ParkingPassLink), by its pass key. */
  private static void pass(Call call, Store store) throws IOException {
    Parking parking = store.parking;
    for (Parking.Reservation reservation : parking.reservations) {
      if (call.name.equals(reservation.passKey)) {
        ZonedDateTime now = ZonedDateTime.now(Parking.LONDON);
        call.sendText(200, "text/html", receipt(parking, reservation, now)
            .replace("<h1>Receipt</h1>", "<h1>Parking pass " + html(reservation.passKey) + "</h1>"));
        return;
      }
    }
    call.sendText(404, "text/html", "<html><body><p>This pass is not known.</p></body></html>");
  }

  private static void handle(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    Parking parking = store.parking;
    ZonedDateTime now = ZonedDateTime.now(Parking.LONDON);
    switch (call.name) {
      case "GetLocationDataBind": {
        JsonArray locations = new JsonArray();
        for (JsonElement id : array(body, "ArrayeDataLocationId")) {
          Parking.CarPark carPark = parking.carParkByGrsId(id.isJsonNull() ? null : id.getAsString());
          if (carPark != null) locations.add(locationBind(parking, carPark, now));
        }
        call.sendD(locations);
        return;
      }
      case "GetLocationFields": {
        Parking.CarPark carPark = parking.carParkByGrsId(text(body, "Id"));
        if (carPark == null) {
          sendNoCarPark(call);
          return;
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("TermsAndConditions", carPark.terms);
        call.sendD(fields);
        return;
      }
      case "GetRate": {
        JsonObject criteria = body;
        Parking.CarPark carPark = parking.carParkByGrsId(text(criteria, "LotId"));
        if (carPark == null) {
          sendNoCarPark(call);
          return;
        }
        List<JsonObject> rates = new ArrayList<>();
        String error = rates(store, carPark, criteria, now, rates);
        if (error != null || rates.isEmpty()) {
          call.sendError(error != null ? BAD_REQUEST : NOT_FOUND,
              error != null ? error : "There is no rate for these times at " + carPark.name + ".");
          return;
        }
        call.sendD(rates.get(0));
        return;
      }
      case "GetMultipleRates": {
        JsonArray answers = new JsonArray();
        for (JsonElement item : array(body, "Criteria")) {
          JsonObject criteria = item.getAsJsonObject();
          Parking.CarPark carPark = parking.carParkByGrsId(text(criteria, "LotId"));
          if (carPark == null) {
            sendNoCarPark(call);
            return;
          }
          List<JsonObject> rates = new ArrayList<>();
          String error = rates(store, carPark, criteria, now, rates);
          if (error != null) {
            call.sendError(BAD_REQUEST, error);
            return;
          }
          JsonObject answer = currency(carPark);
          answer.addProperty("eDataLocationId", carPark.grsId);
          answer.add("DisplayRateList", list(rates));
          answers.add(answer);
        }
        call.sendD(answers);
        return;
      }
      case "GetMostPopularProducts": {
        JsonArray answers = new JsonArray();
        for (JsonElement item : array(body, "Criteria")) {
          JsonObject criteria = item.getAsJsonObject();
          Parking.CarPark carPark = parking.carParkByGrsId(text(criteria, "LotId"));
          if (carPark == null) {
            sendNoCarPark(call);
            return;
          }
          ZonedDateTime from = begin(criteria, carPark, now);
          String flow = text(criteria, "CustomerFlowType");
          JsonArray products = new JsonArray();
          for (Parking.Rate rate : parking.ratesOf(carPark.grsId)) {
            if (rate.popularMinutes > 0 && (flow == null || rate.soldIn(flow))) {
              ZonedDateTime to = Parking.DAILY.equals(rate.type) ? from.truncatedTo(ChronoUnit.DAYS).plusDays(1)
                  : from.plusMinutes(rate.popularMinutes);
              products.add(displayRate(store, carPark, rate, from, to, null, null));
            }
          }
          if (products.size() == 0) {
            call.sendError(NO_POPULAR_PRODUCTS, "There are no popular products at " + carPark.name + ".");
            return;
          }
          JsonObject answer = new JsonObject();
          answer.add("DisplayRateList", products);
          answer.addProperty("CurrencyCode", carPark.currency);
          answers.add(answer);
        }
        call.sendD(answers);
        return;
      }
      case "GetUpsellOptions": {
        JsonObject criteria = body.getAsJsonObject("Criteria");
        Parking.CarPark carPark = criteria == null ? null : parking.carParkByGrsId(text(criteria, "LotId"));
        Parking.Rate rate = criteria == null ? null : parking.rate(text(criteria, "RateId"));
        if (carPark == null || rate == null) {
          call.sendError(NOT_FOUND, "The rate or the car park is unknown.");
          return;
        }
        ZonedDateTime from = begin(criteria, carPark, now);
        ZonedDateTime to = end(criteria, carPark, rate, from);
        JsonObject answer = currency(carPark);
        answer.add("RateUpSellOptions", upsells(parking, rate, from, to));
        call.sendD(answer);
        return;
      }
      case "GetParkingTimeIncrementsJSONPOST": {
        Parking.CarPark carPark = parking.carParkByGrsId(text(body, "eDataLocationId"));
        if (carPark == null) {
          sendNoCarPark(call);
          return;
        }
        JsonArray increments = new JsonArray();
        for (String duration : carPark.timeIncrements) {
          JsonObject increment = new JsonObject();
          increment.addProperty("Duration", duration);
          increment.addProperty("Display", display(duration));
          increments.add(increment);
        }
        call.sendD(increments);
        return;
      }
      case "GetParkingFeeItems": {
        JsonArray fees = new JsonArray();
        for (Parking.Fee fee : parking.feesOf(String.valueOf(text(body, "eDataLocationId")), text(body, "rateId"))) {
          JsonObject item = new JsonObject();
          item.addProperty("Id", fee.id);
          item.addProperty("FeeName", fee.name);
          item.addProperty("Value", fee.value);
          fees.add(item);
        }
        call.sendD(fees);
        return;
      }
      case "GetParkingAllEventsJSON":
        call.sendD(events(parking, call.fields(), now));
        return;
      case "ParkAgain": {
        Store.Account account = store.accountByToken(text(body, "Token"));
        if (account == null) {
          sendTokenInvalid(call);
          return;
        }
        call.sendD(parkAgain(store, account, text(body, "CustomerFlowType"), now));
        return;
      }
      case "GetTicketInfo": {
        Parking.Ticket ticket = parking.ticket(text(body, "TicketNumber"));
        String carParkId = text(body, "eDataLocationId");
        if (ticket == null || (carParkId != null && !carParkId.isBlank() && !carParkId.equals(ticket.carParkId))) {
          call.sendError(NOT_FOUND, "The ticket number is not known at this car park.");
          return;
        }
        call.sendD(ticketInfo(parking, ticket, now));
        return;
      }
      case "GetReservationsInfoByAccountId":
      case "GetWaitingListRecordsByAccount": {
        Store.Account account = store.accountByToken(text(body, "Token"));
        if (account == null) {
          sendTokenInvalid(call);
          return;
        }
        List<JsonObject> items = new ArrayList<>();
        String status = text(body, "Status");
        if (call.name.equals("GetReservationsInfoByAccountId")) {
          for (Parking.Reservation reservation : parking.reservationsOf(account.id)) {
            if (matches(reservation, status, now)) items.add(reservationItem(parking, reservation, now));
          }
        } else {
          for (Parking.WaitingListRecord record : parking.waitingListOf(account.id)) {
            if (status == null || status.isBlank() || status.equalsIgnoreCase(record.status)) {
              items.add(waitingListItem(parking, record));
            }
          }
        }
        int start = Math.max(0, integer(body, "StartPosition"));
        int count = integer(body, "Count");
        int stop = count > 0 ? Math.min(items.size(), start + count) : items.size();
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalCount", items.size());
        answer.add("Reservations", list(items.subList(Math.min(start, stop), stop)));
        call.sendD(answer);
        return;
      }
      case "ValidateWaitingListKey": {
        Store.Account account = store.accountByToken(text(body, "Token"));
        Parking.WaitingListRecord record = parking.waitingListRecord(text(body, "WaitingListKey"));
        if (account == null) {
          sendTokenInvalid(call);
        } else if (record == null || !record.accountId.equals(account.id)) {
          call.sendError(NOT_FOUND, "This waiting-list place is not known.");
        } else if (!"CONFIRMED".equals(record.status) || (record.expiry != null && now.isAfter(record.expiry))) {
          call.sendError(BAD_REQUEST, "No space has been offered for this waiting-list place, or the offer has ended.");
        } else {
          call.sendD(result(200));
        }
        return;
      }
      case "ReservationCancelAmendPolicy":
      case "GetReservationReceipt": {
        Parking.Reservation reservation = parking.reservation(text(body, "ReservationId"));
        Store.Account owner = reservation == null ? null : store.accountById(reservation.accountId);
        String email = text(body, "EmailAddress");
        if (reservation == null || email == null || !(email.equalsIgnoreCase(reservation.email)
            || owner != null && email.equalsIgnoreCase(owner.email))) {
          call.sendError(NOT_FOUND, "No reservation with this number was made with this e-mail address.");
          return;
        }
        if (call.name.equals("GetReservationReceipt")) {
          JsonObject item = reservationItem(parking, reservation, now);
          item.addProperty("ReservationHtml", receipt(parking, reservation, now));
          call.sendD(item);
        } else {
          call.sendD(policy(parking, reservation, now));
        }
        return;
      }
      default:
        call.send(404, Call.v3Error("404", "The reservation service has no call " + call.name));
    }
  }

  /**
   * The rates of one criteria (RateCriteriaRequest's wire names) into rates: the rate asked for,
   * else an event's rates, else the car park's rates sold in the customer flow (all but event rates
   * when none is given). Returns an error text for times that can't be priced.
   */
  static String rates(Store store, Parking.CarPark carPark, JsonObject criteria, ZonedDateTime now,
      List<JsonObject> rates) {
    Parking parking = store.parking;
    String rateId = text(criteria, "RateId");
    String eventId = text(criteria, "EventId");
    String flow = text(criteria, "CustomerFlowType");
    Parking.Event event = null;
    if (eventId != null && !eventId.isBlank()) {
      try {
        event = parking.event(Integer.parseInt(eventId.trim()));
      } catch (NumberFormatException e) {
        event = null;
      }
      if (event == null || !event.carParkId.equals(carPark.grsId)) return "The event is not known at " + carPark.name + ".";
    }
    List<Parking.Rate> candidates = new ArrayList<>();
    for (Parking.Rate rate : parking.ratesOf(carPark.grsId)) {
      boolean eventRate = Parking.EVENT_RATE.equals(rate.type);
      if (rateId != null && !rateId.isBlank() ? rate.id.equals(rateId.trim())
          : event != null ? event.rateIds.contains(rate.id)
          : !eventRate && (flow == null || flow.isBlank() || rate.soldIn(flow))) {
        candidates.add(rate);
      }
    }
    String waitingListKey = text(criteria, "WaitingListKey");
    Parking.WaitingListRecord offer = waitingListKey == null ? null : parking.waitingListRecord(waitingListKey);
    for (Parking.Rate rate : candidates) {
      Parking.Event rateEvent = event;
      if (rateEvent == null && Parking.EVENT_RATE.equals(rate.type)) {
        for (Parking.Event each : parking.events) {
          if (each.rateIds.contains(rate.id) && each.to.isAfter(now)) {
            rateEvent = each;
            break;
          }
        }
      }
      ZonedDateTime from = rateEvent != null ? rateEvent.from : begin(criteria, carPark, now);
      ZonedDateTime to = rateEvent != null ? rateEvent.to : end(criteria, carPark, rate, from);
      if (!to.isAfter(from)) return "The end of the stay must be after its start.";
      JsonObject display = displayRate(store, carPark, rate, from, to, rateEvent, text(criteria, "Token"));
      if (rate.soldOut && offer != null && rate.id.equals(offer.rateId) && "CONFIRMED".equals(offer.status)) {
        display.addProperty("IsOnWaitingList", false);
      }
      rates.add(display);
    }
    return null;
  }

  /** A rate priced for from..to, under DisplayRateResponse's wire names. */
  static JsonObject displayRate(Store store, Parking.CarPark carPark, Parking.Rate rate, ZonedDateTime from,
      ZonedDateTime to, Parking.Event event, String token) {
    ZonedDateTime actualFrom = from;
    ZonedDateTime actualTo = to;
    if (Parking.DAILY.equals(rate.type)) {
      actualFrom = from.truncatedTo(ChronoUnit.DAYS);
      actualTo = to.minusSeconds(1).truncatedTo(ChronoUnit.DAYS).plusDays(1);
    } else if (rate.isSeason()) {
      long months = rate.price(from, to).divide(rate.amount, 0, RoundingMode.HALF_UP).longValue();
      actualTo = from.plusMonths(months);
    }
    BigDecimal amount = rate.price(from, to);
    JsonObject display = new JsonObject();
    display.add("LocationData", locationData(carPark));
    display.add("RateTable", rateTable(rate, amount));
    display.addProperty("eDataLocationId", carPark.grsId);
    display.addProperty("Amount", amount);
    display.addProperty("GrossAmount", amount);
    display.addProperty("TaxFreeAmount", amount.divide(new BigDecimal("1.2"), 2, RoundingMode.HALF_UP));
    display.addProperty("LocationId", carPark.grsId);
    display.addProperty("LocationName", carPark.name);
    display.addProperty("RateId", rate.id);
    display.addProperty("RateName", rate.name);
    display.addProperty("OptionCount", 0);
    display.addProperty("RateDescription", rate.description);
    display.addProperty("TravelTime", 0);
    display.addProperty("IsAdmin", false);
    display.addProperty("IsSingleDayRate", Parking.DAILY.equals(rate.type) && actualTo.minusDays(1).equals(actualFrom));
    display.addProperty("IsDaily", Parking.DAILY.equals(rate.type));
    display.addProperty("ShortDescription", rate.shortDescription);
    display.addProperty("IsDailyPass", Parking.DAILY.equals(rate.type));
    display.addProperty("IsMultiUsePass", false);
    display.addProperty("IsCorporateRate", false);
    display.addProperty("DefaultWidgetType", widgetType(rate));
    display.addProperty("CurrencySymbol", carPark.currencySymbol);
    display.addProperty("DisplayRateType", rate.isSeason() ? "MPS" : Parking.EVENT_RATE.equals(rate.type) ? "EVT" : "TRN");
    display.addProperty("TransientRateId", Long.parseLong(rate.id));
    display.addProperty("PromptAutoRenew", rate.promptAutoRenew);
    display.addProperty("IsMonthlyPass", rate.isSeason());
    display.addProperty("IsMultipleVehicle", rate.isMultipleVehicle());
    display.addProperty("HideDateTime", false);
    if (event != null) {
      display.addProperty("EventId", String.valueOf(event.id));
      display.addProperty("EventName", event.name);
      display.addProperty("EventDate", Parking.iso(event.from));
    }
    display.addProperty("FromDateISO", Parking.iso(from));
    display.addProperty("ToDateISO", Parking.iso(to));
    display.addProperty("ActualFromDateISO", Parking.iso(actualFrom));
    display.addProperty("ActualToDateISO", Parking.iso(actualTo));
    display.addProperty("NumberOfVehicles", rate.vehicles);
    display.addProperty("IsOnWaitingList", rate.soldOut);
    display.addProperty("ProductType", productType(rate));
    display.addProperty("DefaultCustomerFlow", rate.flows);
    if (!rate.upsellRateIds.isEmpty()) display.add("RateUpSellOptions", upsells(store.parking, rate, from, to));
    display.add("RateIcons", new JsonArray());
    display.addProperty("HeadlineRateAmount",
        Parking.HOURLY.equals(rate.type) ? rate.bands.get(0).amount : rate.amount);
    return display;
  }

  /** The up-sells of a rate for from..to: each with what it costs more than the rate. */
  static JsonArray upsells(Parking parking, Parking.Rate rate, ZonedDateTime from, ZonedDateTime to) {
    JsonArray options = new JsonArray();
    BigDecimal base = rate.price(from, to);
    for (String id : rate.upsellRateIds) {
      Parking.Rate upsell = parking.rate(id);
      if (upsell == null) continue;
      JsonObject option = new JsonObject();
      option.addProperty("UpSellRateName", upsell.name);
      option.addProperty("UpSellRateId", upsell.id);
      option.addProperty("AdditionalAmount", upsell.price(from, to).subtract(base).max(BigDecimal.ZERO));
      option.add("RateIcons", new JsonArray());
      options.add(option);
    }
    return options;
  }

  private static String productType(Parking.Rate rate) {
    switch (rate.type) {
      case Parking.HOURLY:
        return "Standard";
      case Parking.DAILY:
        return "DailyPass";
      case Parking.SEASON_RATE:
        return "MonthlyPass";
      default:
        return "Event";
    }
  }

  private static String widgetType(Parking.Rate rate) {
    return rate.isSeason() ? "Monthly" : Parking.EVENT_RATE.equals(rate.type) ? "Event" : "Transient";
  }

  /**
   * The lines that make up a stay's price (the price breakdown lists them): one, the rate at its price
   * for the stay, under RateTableResponse's names.
   */
  private static JsonArray rateTable(Parking.Rate rate, BigDecimal amount) {
    JsonObject row = rateRow(rate, 1, amount);
    row.addProperty("RateTitle", rate.name);
    JsonArray table = new JsonArray();
    table.add(row);
    return table;
  }

  private static JsonObject rateRow(Parking.Rate rate, int line, BigDecimal amount) {
    JsonObject row = new JsonObject();
    row.addProperty("Id", Long.parseLong(rate.id) * 100 + line);
    row.addProperty("RateDetailId", Long.parseLong(rate.id));
    row.addProperty("LocationId", rate.carParkId);
    row.addProperty("Amount", amount);
    row.addProperty("RateName", rate.name);
    row.addProperty("IncludeInRate", true);
    row.addProperty("RateMode", rate.type);
    row.addProperty("ItemType", "Rate");
    row.addProperty("IsDailyPass", Parking.DAILY.equals(rate.type));
    row.addProperty("DoNotDisplay", false);
    row.addProperty("ShortDescription", rate.shortDescription);
    row.addProperty("IsOptionPercent", false);
    row.addProperty("TransientRateId", rate.id);
    row.addProperty("IsFlatRate", !Parking.HOURLY.equals(rate.type));
    return row;
  }

  /** A duration such as "30M", "2H" or "1D" as people read it. */
  static String display(String duration) {
    int value = Integer.parseInt(duration.substring(0, duration.length() - 1));
    String unit = duration.endsWith("M") ? "minute" : duration.endsWith("H") ? "hour" : "day";
    return value + " " + unit + (value == 1 ? "" : "s");
  }

  /** What the forms of a car park ask for (LocationDataResponse's wire names). */
  static JsonObject locationData(Parking.CarPark carPark) {
    JsonObject data = new JsonObject();
    data.addProperty("IsOutboundFlight", false);
    data.addProperty("IsInboundFlight", false);
    data.addProperty("IsCVV", true);
    data.addProperty("CardProcessor", "Ingenico");
    data.addProperty("IsCustomerSalutation", false);
    data.addProperty("IsFirstName", true);
    data.addProperty("IsLastName", true);
    for (String field : new String[] {"IsCustomerAddress1", "IsCustomerAddress2", "IsCustomerCity",
        "IsCustomerState", "IsCustomerZip", "IsCustomerCountry", "IsCustomerMobileNumber",
        "IsVehicleLicencePlateState", "IsVehicleName", "IsVehicleColor", "AutoPopulateAddress",
        "IsCombineFee", "IsAdmin", "ReceiveMarketingInfo", "MobileNumberMandatory"}) {
      data.addProperty(field, false);
    }
    data.addProperty("IsVehicleMake", true);
    data.addProperty("IsVehicleModel", true);
    data.addProperty("IsVehicleLicencePlate", true);
    data.addProperty("TermsAndConditions", carPark.terms);
    data.addProperty("DefaultWidgetType", "Transient");
    data.addProperty("CurrencySymbol", carPark.currencySymbol);
    data.addProperty("CurrencyCode", carPark.currency);
    data.addProperty("AccountCCMandatory", true);
    return data;
  }

  /** The reservation service's view of a car park (LocationDataBindResponse's wire names). */
  static JsonObject locationBind(Parking parking, Parking.CarPark carPark, ZonedDateTime now) {
    Set<String> flows = new LinkedHashSet<>();
    boolean popular = false;
    for (Parking.Rate rate : parking.ratesOf(carPark.grsId)) {
      flows.addAll(List.of(rate.flows.split("\\|")));
      popular |= rate.popularMinutes > 0;
    }
    // Park-You-Go at the car parks that take pay-as-you-go (OPnGO car parks open in their own app).
    if (carPark.payAsYouGo) flows.add("PYG");
    ZonedDateTime local = now.withZoneSameInstant(carPark.zone);
    JsonObject bind = new JsonObject();
    bind.addProperty("LotFromEmail", carPark.email);
    bind.addProperty("LotBCC", "");
    bind.addProperty("LotEmailSubject", "Your booking at " + carPark.name);
    bind.addProperty("LotReservationText", "Show this booking at the entry of " + carPark.name + ".");
    bind.addProperty("Name", carPark.name);
    bind.addProperty("Description", carPark.shortDescription);
    bind.addProperty("Address1", carPark.addressLines.isEmpty() ? "" : carPark.addressLines.get(0));
    bind.addProperty("Address2", carPark.addressLines.size() > 1 ? carPark.addressLines.get(1) : "");
    bind.addProperty("City", carPark.city);
    bind.addProperty("State", carPark.state);
    bind.addProperty("Zip", carPark.zipCode);
    bind.addProperty("Phone", carPark.phone);
    bind.addProperty("Fax", "");
    bind.addProperty("OperationMode", carPark.open247 ? "24/7" : "Opening hours");
    bind.addProperty("Url", carPark.website);
    bind.addProperty("Latitude", carPark.latitude);
    bind.addProperty("Longitude", carPark.longitude);
    bind.addProperty("HasMonthly", flows.contains(Parking.SEASON));
    bind.addProperty("Region", carPark.city);
    bind.addProperty("Id", Long.parseLong(carPark.grsId));
    bind.addProperty("LocNo", carPark.siteIdentification);
    bind.addProperty("DefaultWidgetType", "Transient");
    bind.addProperty("InActive", false);
    bind.addProperty("MinuteStep", carPark.minuteStep);
    bind.addProperty("TimeZone", carPark.zone.getDisplayName(TextStyle.FULL, Locale.UK));
    bind.addProperty("TimeZoneAbbr", local.format(DateTimeFormatter.ofPattern("zzz", Locale.UK)));
    bind.addProperty("TimeZoneUTC", local.getOffset().getId().replace("Z", "+00:00"));
    bind.addProperty("TimeZoneIdentifier", carPark.zone.getId());
    bind.addProperty("DefaultCustomerFlow", String.join("|", flows));
    bind.addProperty("IsLatePay", carPark.latePay);
    bind.addProperty("LatePayDays", carPark.latePayDays);
    bind.addProperty("MerchantId", carPark.merchantId);
    bind.addProperty("TicketFormat", "EAN13");
    bind.addProperty("PopularRatesExist", popular);
    return bind;
  }

  /**
   * The events (ParkingEventsResponse's wire names), by car park: those not over yet whose name or
   * car park holds EventName, at the car parks of LocationId (ids joined by commas), within
   * Startdate..Enddate (local times, inclusive).
   */
  private static JsonArray events(Parking parking, Map<String, String> query, ZonedDateTime now) {
    String name = query.getOrDefault("EventName", "").trim().toLowerCase(Locale.ROOT);
    Set<String> locations = new LinkedHashSet<>();
    for (String id : query.getOrDefault("LocationId", "").split(",")) {
      if (!id.isBlank()) locations.add(id.trim());
    }
    JsonArray answer = new JsonArray();
    for (Parking.CarPark carPark : parking.carParks) {
      if (!locations.isEmpty() && !locations.contains(carPark.grsId)) continue;
      ZonedDateTime start = Parking.parse(query.get("Startdate"), carPark.zone);
      ZonedDateTime end = Parking.parse(query.get("Enddate"), carPark.zone);
      JsonArray found = new JsonArray();
      for (Parking.Event event : parking.events) {
        if (!event.carParkId.equals(carPark.grsId) || !event.to.isAfter(now)) continue;
        if (!name.isEmpty() && !event.name.toLowerCase(Locale.ROOT).contains(name)
            && !carPark.name.toLowerCase(Locale.ROOT).contains(name)) {
          continue;
        }
        if (start != null && event.to.isBefore(start) || end != null && event.from.isAfter(end.plusMinutes(1))) continue;
        JsonArray rates = new JsonArray();
        for (String rateId : event.rateIds) {
          Parking.Rate rate = parking.rate(rateId);
          JsonObject item = new JsonObject();
          item.addProperty("EventRate", rate.price(event.from, event.to).toPlainString());
          item.addProperty("RateDescription", rate.description);
          item.addProperty("RateId", rate.id);
          item.addProperty("RateName", rate.name);
          item.addProperty("RateShortDescription", rate.shortDescription);
          rates.add(item);
        }
        JsonObject item = new JsonObject();
        item.addProperty("EventId", event.id);
        item.addProperty("EventName", event.name);
        item.addProperty("FromDate", Parking.iso(event.from));
        item.addProperty("ToDate", Parking.iso(event.to));
        item.add("RateViewModel", rates);
        found.add(item);
      }
      if (found.size() == 0) continue;
      JsonObject location = currency(carPark);
      location.addProperty("LocationId", carPark.grsId);
      location.addProperty("LocationName", carPark.name);
      location.add("ParkingLocationEvents", found);
      answer.add(location);
    }
    return answer;
  }

  /**
   * Park again: one entry per car park the account has parked at (stays begun, not cancelled), the
   * latest first, offering the rate it parked at for as long as then, from now (when the rate is
   * still sold in the flow and the car park still bookable).
   */
  private static JsonArray parkAgain(Store store, Store.Account account, String flow, ZonedDateTime now) {
    Parking parking = store.parking;
    JsonArray answer = new JsonArray();
    Set<String> seen = new LinkedHashSet<>();
    for (Parking.Reservation reservation : parking.reservationsOf(account.id)) {
      Parking.Rate rate = parking.rate(reservation.rateId);
      Parking.CarPark carPark = parking.carParkByGrsId(reservation.carParkId);
      if (rate == null || carPark == null || !carPark.reservationsEnabled || Parking.CANCELLED.equals(reservation.status)
          || reservation.start.isAfter(now)
          || (flow != null && !rate.soldIn(flow)) || !seen.add(carPark.grsId)) {
        continue;
      }
      ZonedDateTime from = now.withZoneSameInstant(carPark.zone).truncatedTo(ChronoUnit.MINUTES);
      ZonedDateTime to = from.plus(Duration.between(reservation.start, reservation.end));
      JsonObject item = currency(carPark);
      item.addProperty("eDataLocationId", carPark.grsId);
      item.add("LastUsedCreditCard", accountItem(account.cards, reservation.cardId));
      item.add("LastUsedVehicle", reservation.vehicles.isEmpty() ? accountItem(List.of(), null)
          : accountItem(account.vehicles, reservation.vehicles.get(0).get("Id").getAsString()));
      JsonArray products = new JsonArray();
      products.add(displayRate(store, carPark, rate, from, to, null, null));
      item.add("DisplayRateList", products);
      answer.add(item);
    }
    return answer;
  }

  /** The account's card or vehicle of an id, or one with Id 0 (none) when it is gone. */
  private static JsonObject accountItem(List<JsonObject> items, String id) {
    for (JsonObject item : items) {
      if (id != null && item.get("Id").getAsString().equals(id)) return item.deepCopy();
    }
    JsonObject none = new JsonObject();
    none.addProperty("Id", 0);
    return none;
  }

  /** A ticket priced from its entry to now (TicketInfoResponse's wire names). */
  static JsonObject ticketInfo(Parking parking, Parking.Ticket ticket, ZonedDateTime now) {
    Parking.CarPark carPark = parking.carParkByGrsId(ticket.carParkId);
    Parking.Rate rate = parking.rate(ticket.rateId);
    ZonedDateTime local = now.withZoneSameInstant(carPark.zone);
    BigDecimal full = rate.price(ticket.entered, local);
    boolean withinGrace = ticket.isPaid() && local.isBefore(ticket.paidAt.plusMinutes(ticket.graceMinutes));
    BigDecimal original = withinGrace ? ticket.paid : full;
    BigDecimal due = original.subtract(ticket.paid).subtract(ticket.discount).max(BigDecimal.ZERO)
        .setScale(2, RoundingMode.HALF_UP);
    ZonedDateTime freeExit = (withinGrace ? ticket.paidAt : local).plusMinutes(ticket.graceMinutes);
    JsonObject info = new JsonObject();
    info.addProperty("TicketNumber", ticket.number);
    info.addProperty("ParkingStartDate", Parking.iso(ticket.entered));
    info.addProperty("DateTimeEnter", ticket.entered.toEpochSecond());
    info.addProperty("ParkingEndTime", Parking.iso(freeExit));
    info.addProperty("TimeZoneIdentifier", carPark.zone.getId());
    info.addProperty("AmountDue", due);
    info.addProperty("PreviousAmountPaid", ticket.paid);
    info.addProperty("NEPOS_LocationID", Integer.parseInt(carPark.grsId));
    info.addProperty("Id_Card", ticket.number);
    info.addProperty("CurrencySymbol", carPark.currencySymbol);
    info.addProperty("CurrencyCode", carPark.currency);
    info.addProperty("DiscountCouponAvailable", ticket.couponCode == null);
    info.addProperty("OriginalAmount", original);
    info.addProperty("DiscountAmount", ticket.discount);
    info.addProperty("ValidationName", ticket.couponCode);
    info.addProperty("GracePeriodMinutes", ticket.graceMinutes);
    info.addProperty("ParkingRate", full);
    info.addProperty("ServiceFees", BigDecimal.ZERO.setScale(2));
    return info;
  }

  /**
   * Whether a reservation is on a page of status: InProgress, those going on now; Active, those
   * booked (not cancelled or amended) that have not ended; another status, that status; none, all.
   */
  private static boolean matches(Parking.Reservation reservation, String status, ZonedDateTime now) {
    if (status == null || status.isBlank()) return true;
    if (status.equalsIgnoreCase(Parking.ACTIVE)) {
      return Parking.ACTIVE.equals(reservation.status) && !reservation.hasEnded(now);
    }
    return status.equalsIgnoreCase(reservation.statusAt(now));
  }

  /** A reservation under ReservationItemResponse's wire names. */
  static JsonObject reservationItem(Parking parking, Parking.Reservation reservation, ZonedDateTime now) {
    Parking.CarPark carPark = parking.carParkByGrsId(reservation.carParkId);
    Parking.Rate rate = parking.rate(reservation.rateId);
    boolean booked = Parking.ACTIVE.equals(reservation.status);
    boolean ended = reservation.hasEnded(now);
    boolean season = rate != null && rate.isSeason();
    JsonObject item = result(200);
    item.addProperty("ReservationId", reservation.id);
    item.addProperty("ConfirmationNumber", reservation.confirmationNumber);
    item.addProperty("ReferenceNumber", reservation.orderId);
    item.addProperty("Amount", reservation.amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
    item.addProperty("FromDate", reservation.start.format(DISPLAY));
    item.addProperty("ToDate", reservation.end.format(DISPLAY));
    item.addProperty("StayFrom", reservation.start.format(DISPLAY));
    item.addProperty("StayTo", reservation.end.format(DISPLAY));
    item.addProperty("LocationId", reservation.carParkId);
    item.addProperty("Location", carPark == null ? "" : carPark.name);
    item.addProperty("IsMobileDevice", true);
    item.addProperty("Status", reservation.statusAt(now));
    item.addProperty("RateId", reservation.rateId);
    item.addProperty("RateName", rate == null ? "" : rate.name);
    item.addProperty("RateType", "");
    item.addProperty("CardLast4", reservation.cardLast4);
    item.addProperty("CurrencySymbol", carPark == null ? "£" : carPark.currencySymbol);
    item.addProperty("CurrencyCode", carPark == null ? "GBP" : carPark.currency);
    item.addProperty("OrderEmailAddress", reservation.email);
    item.addProperty("CreatedDate", reservation.created.format(DISPLAY));
    item.addProperty("CreatedDateISO", Parking.iso(reservation.created));
    item.addProperty("StartDateISO", Parking.iso(reservation.start));
    item.addProperty("EndDateISO", Parking.iso(reservation.end));
    item.addProperty("TimeZoneIdentifier", carPark == null ? Parking.LONDON.getId() : carPark.zone.getId());
    item.addProperty("IsMultiUsePass", false);
    item.addProperty("PassNumberOfTimesUsed", 0);
    item.addProperty("ParkingPassLink", ParkingSeed.served(PASSES + reservation.passKey));
    item.addProperty("ShowParkingPass", booked && !ended);
    item.addProperty("IsSeasonTicket", season);
    item.addProperty("IsMonthlyPass", season);
    item.addProperty("PassKey", reservation.passKey);
    item.addProperty("PromptAutoRenew", rate != null && rate.promptAutoRenew);
    item.addProperty("AutoRenew", reservation.autoRenew);
    item.addProperty("AllowExtend", booked && !ended && !season
        && (Parking.PARK_NOW.equals(reservation.flow) || Parking.LATE_PAY.equals(reservation.flow)));
    item.addProperty("IsMultipleVehicle", vehiclesAllowed(rate, reservation) > 1);
    item.addProperty("IsEvent", reservation.eventId != null);
    item.addProperty("CanCancel", booked && now.isBefore(reservation.start));
    item.addProperty("CanAmend", booked && !ended && !season);
    item.addProperty("AllowEditVehicle", booked && !ended);
    JsonArray vehicles = new JsonArray();
    for (JsonObject vehicle : reservation.vehicles) {
      JsonObject copy = new JsonObject();
      for (String key : new String[] {"Id", "Tag", "State", "Make", "Model", "Color", "Country"}) {
        if (vehicle.has(key)) copy.add(key, vehicle.get(key));
      }
      vehicles.add(copy);
    }
    item.add("VehicleList", vehicles);
    return item;
  }

  /** A waiting-list record under ReservationItemResponse's wire names. */
  static JsonObject waitingListItem(Parking parking, Parking.WaitingListRecord record) {
    Parking.CarPark carPark = parking.carParkByGrsId(record.carParkId);
    Parking.Rate rate = parking.rate(record.rateId);
    JsonObject item = result(200);
    item.addProperty("WaitingListKey", record.key);
    item.addProperty("WaitingListNumber", record.number);
    item.addProperty("ReservationWindow", record.reservationWindow);
    item.addProperty("LocationId", record.carParkId);
    item.addProperty("Location", carPark == null ? "" : carPark.name);
    item.addProperty("RateId", record.rateId);
    item.addProperty("RateName", rate == null ? "" : rate.name);
    item.addProperty("Status", record.status);
    item.addProperty("StartDateISO", Parking.iso(record.from));
    item.addProperty("EndDateISO", Parking.iso(record.to));
    item.addProperty("CreatedDateISO", Parking.iso(record.created));
    item.addProperty("ExpiryDateISO", Parking.iso(record.expiry));
    item.addProperty("TimeZoneIdentifier", carPark == null ? Parking.LONDON.getId() : carPark.zone.getId());
    item.addProperty("OrderEmailAddress", record.email);
    item.addProperty("IsMonthlyPass", rate != null && rate.isSeason());
    item.addProperty("IsSeasonTicket", rate != null && rate.isSeason());
    return item;
  }

  /**
   * What cancelling or amending costs (CancelAmendPolicyResponse's wire names): a booking can be
   * cancelled, free and refunded in full, until it starts; amended until it ends; an amendment fee
   * of 1.00 when it has started.
   */
  static JsonObject policy(Parking parking, Parking.Reservation reservation, ZonedDateTime now) {
    Parking.CarPark carPark = parking.carParkByGrsId(reservation.carParkId);
    Parking.Rate rate = parking.rate(reservation.rateId);
    boolean booked = Parking.ACTIVE.equals(reservation.status);
    boolean canCancel = booked && now.isBefore(reservation.start);
    JsonObject policy = new JsonObject();
    policy.addProperty("ReservationAmount", reservation.amount);
    policy.addProperty("CancellationFee", BigDecimal.ZERO.setScale(2));
    policy.addProperty("AmendmentFee", now.isBefore(reservation.start) ? BigDecimal.ZERO.setScale(2) : BigDecimal.ONE.setScale(2));
    policy.addProperty("CanCancel", canCancel);
    policy.addProperty("CanAmend", booked && !reservation.hasEnded(now) && (rate == null || !rate.isSeason()));
    policy.addProperty("IsDateCrossed", !now.isBefore(reservation.start));
    policy.addProperty("ReservationId", reservation.id);
    policy.addProperty("OrderEmailAddress", reservation.email);
    policy.addProperty("IsRefund", canCancel);
    policy.addProperty("RefundAmount", canCancel ? reservation.amount : BigDecimal.ZERO.setScale(2));
    if (carPark != null) policy.add("LocationData", locationData(carPark));
    int vehicles = vehiclesAllowed(rate, reservation);
    policy.addProperty("NumberOfVehicles", vehicles);
    policy.addProperty("IsMultipleVehicle", vehicles > 1);
    return policy;
  }

  /** The vehicles a reservation may hold: as many as its rate allows, and at least those it holds. */
  static int vehiclesAllowed(Parking.Rate rate, Parking.Reservation reservation) {
    return Math.max(rate == null ? 1 : rate.vehicles, reservation.vehicles.size());
  }

  /** The receipt of a reservation as an HTML page. */
  static String receipt(Parking parking, Parking.Reservation reservation, ZonedDateTime now) {
    Parking.CarPark carPark = parking.carParkByGrsId(reservation.carParkId);
    Parking.Rate rate = parking.rate(reservation.rateId);
    StringBuilder vehicles = new StringBuilder();
    for (JsonObject vehicle : reservation.vehicles) {
      if (vehicles.length() > 0) vehicles.append(", ");
      vehicles.append(html(vehicle.has("Tag") ? vehicle.get("Tag").getAsString() : ""));
    }
    String symbol = carPark == null ? "£" : carPark.currencySymbol;
    return "<html><body><h1>Receipt</h1>"
        + "<p>Reservation " + html(reservation.id) + " (" + html(reservation.confirmationNumber) + ")</p>"
        + "<p>" + html(carPark == null ? "" : carPark.name) + "</p>"
        + "<p>" + html(rate == null ? "" : rate.name) + "</p>"
        + "<p>From " + reservation.start.format(DISPLAY) + " to " + reservation.end.format(DISPLAY) + "</p>"
        + "<p>Vehicles: " + vehicles + "</p>"
        + "<p>Card ending " + html(reservation.cardLast4) + "</p>"
        + "<p>Total: " + symbol + reservation.amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + "</p>"
        + "<p>Status: " + html(reservation.statusAt(now)) + "</p>"
        + "</body></html>";
  }

  private static String html(String text) {
    return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /** The start of a stay asked for (ParkingBeginDateTime), else now, in the car park's zone. */
  static ZonedDateTime begin(JsonObject criteria, Parking.CarPark carPark, ZonedDateTime now) {
    ZonedDateTime from = Parking.parse(text(criteria, "ParkingBeginDateTime"), carPark.zone);
    return from != null ? from : now.withZoneSameInstant(carPark.zone).truncatedTo(ChronoUnit.MINUTES);
  }

  /**
   * The end of a stay asked for (ParkingEndDateTime), else the rate's own length: a month for a
   * season rate, a day for a day pass, an hour otherwise.
   */
  static ZonedDateTime end(JsonObject criteria, Parking.CarPark carPark, Parking.Rate rate, ZonedDateTime from) {
    ZonedDateTime to = Parking.parse(text(criteria, "ParkingEndDateTime"), carPark.zone);
    if (to != null) return to;
    return rate.isSeason() ? from.plusMonths(1) : Parking.DAILY.equals(rate.type) ? from.plusDays(1) : from.plusHours(1);
  }

  /** CurrencySymbol and CurrencyCode of a car park. */
  private static JsonObject currency(Parking.CarPark carPark) {
    JsonObject object = new JsonObject();
    object.addProperty("CurrencySymbol", carPark.currencySymbol);
    object.addProperty("CurrencyCode", carPark.currency);
    return object;
  }

  /** The result fields of an answer without an error. */
  static JsonObject result(int code) {
    JsonObject object = new JsonObject();
    object.addProperty("ResultCode", code);
    object.addProperty("AnErrorOccurred", false);
    object.addProperty("ResponseStatus", true);
    return object;
  }

  private static void sendNoCarPark(Call call) throws IOException {
    call.sendError(NOT_FOUND, "This car park is not known.");
  }

  static void sendTokenInvalid(Call call) throws IOException {
    call.sendError(AccountHandlers.TOKEN_INVALID, "Your session has ended. Please log in again.");
  }

  static JsonArray list(List<JsonObject> items) {
    JsonArray array = new JsonArray();
    for (JsonObject item : items) array.add(item);
    return array;
  }

  static JsonArray array(JsonObject object, String key) {
    return object != null && object.has(key) && object.get(key).isJsonArray()
        ? object.getAsJsonArray(key) : new JsonArray();
  }

  static String text(JsonObject object, String key) {
    return object != null && object.has(key) && !object.get(key).isJsonNull()
        ? object.get(key).getAsString() : null;
  }

  static int integer(JsonObject object, String key) {
    try {
      String value = text(object, key);
      return value == null ? 0 : Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
