/*
 * Part of the backend stand-in (see BackendServer): the first parking data, put into the store by
 * code (Seed.fill calls fill). Six car parks around London with their rate tables, fee items, two
 * events, three tickets, three promo codes, and for the first account four reservations (a past
 * one, one in progress, an upcoming one and a season pass), a waiting-list record, a subscription
 * with two invoices and a wait-list request. Times are set from the time of the call.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

public final class ParkingSeed {
  /** Car parks by location id (LotId / eDataLocationId); their search ids are "a0L0000" + it. */
  public static final String TRAFALGAR = "1101";
  public static final String COVENT_GARDEN = "1102";
  public static final String KINGS_CROSS = "1103";
  public static final String LONDON_BRIDGE = "1104";
  public static final String THE_O2 = "1105";
  public static final String WEMBLEY = "1106";

  /** Tickets: unpaid at Trafalgar, paid at Covent Garden, unpaid at London Bridge (EAN-13). */
  public static final String TICKET_UNPAID = "5011010000015";
  public static final String TICKET_PAID = "5011020000029";
  public static final String TICKET_LONDON_BRIDGE = "5011040000030";

  /** The first account's reservations. */
  public static final String RESERVATION_PAST = "70001";
  public static final String RESERVATION_IN_PROGRESS = "70002";
  public static final String RESERVATION_UPCOMING = "70003";
  public static final String RESERVATION_SEASON = "70004";
  public static final String WAITING_LIST_KEY = "WL5001";
  public static final String SUBSCRIPTION = "SUB8001";
  public static final String INVOICE_PAID = "INV9001";
  public static final String INVOICE_DUE = "INV9002";
  public static final String WAIT_LIST_ENTRY = "WLE6001";

  private ParkingSeed() {}

  static void fill(Store store, Store.Account account) {
    Parking parking = store.parking;
    ZonedDateTime now = ZonedDateTime.now(Parking.LONDON).truncatedTo(ChronoUnit.MINUTES);

    Parking.CarPark trafalgar = carPark(parking, TRAFALGAR, "a0L00001101", "LDN-TRF", "Trafalgar Square Car Park",
        "Citypark", "5 Spring Gardens", "SW1A 2BN", 51.5086, -0.1265, 420);
    trafalgar.open247 = true;
    trafalgar.underground = true;
    trafalgar.heightRestriction = new BigDecimal("2.10");
    trafalgar.services.addAll(List.of("electricCharging", "carWash", "toilets", "accessibilityForDisabled"));
    trafalgar.payments.addAll(List.of("visa", "masterCard", "americanExpress", "debit", "phone"));
    trafalgar.reservationsEnabled = true;
    trafalgar.seasonTicketsEnabled = true;
    trafalgar.migrated = true;
    trafalgar.opngo = "/opngo/trafalgar-square";
    usage(trafalgar, 85);

    Parking.CarPark coventGarden = carPark(parking, COVENT_GARDEN, "a0L00001102", "LDN-CVG", "Covent Garden Car Park",
        "Citypark", "21 Parker Street", "WC2B 5PW", 51.5150, -0.1215, 250);
    hours(coventGarden, "07:00 - 23:00", "08:00 - 23:00", "09:00 - 21:00");
    coventGarden.aboveGround = true;
    coventGarden.motorcyclesAllowed = true;
    coventGarden.services.addAll(List.of("toilets", "accessibilityForDisabled"));
    coventGarden.payments.addAll(List.of("visa", "masterCard", "cash"));
    coventGarden.reservationsEnabled = true;
    coventGarden.latePay = true;
    coventGarden.latePayDays = 2;
    coventGarden.payAsYouGo = true;
    usage(coventGarden, 70);

    Parking.CarPark kingsCross = carPark(parking, KINGS_CROSS, "a0L00001103", "LDN-KGX", "King's Cross Car Park",
        "Metropark", "1 Pancras Road", "N1C 4AG", 51.5330, -0.1240, 300);
    hours(kingsCross, "06:00 - 00:00", "06:00 - 00:00", "08:00 - 22:00");
    kingsCross.underground = true;
    kingsCross.womenOnly = false;
    kingsCross.heightRestriction = new BigDecimal("1.90");
    kingsCross.services.addAll(List.of("electricCharging"));
    kingsCross.payments.addAll(List.of("visa", "masterCard", "debit"));
    kingsCross.reservationsEnabled = true;
    kingsCross.seasonTicketsEnabled = true;
    kingsCross.migrated = true;
    usage(kingsCross, 95);

    Parking.CarPark londonBridge = carPark(parking, LONDON_BRIDGE, "a0L00001104", "LDN-LBR", "London Bridge Car Park",
        "Metropark", "10 Tooley Street", "SE1 2TF", 51.5045, -0.0880, 180);
    londonBridge.open247 = true;
    londonBridge.onSurface = true;
    londonBridge.payments.addAll(List.of("visa", "masterCard", "phone", "cash"));
    londonBridge.seasonTicketsEnabled = true;
    londonBridge.externalSeasonTicketUrl = "https://www.operator.example/season-tickets/london-bridge";
    usage(londonBridge, 60);

    Parking.CarPark theO2 = carPark(parking, THE_O2, "a0L00001105", "LDN-O2", "The O2 Car Park",
        "Citypark", "Peninsula Square", "SE10 0DX", 51.5025, 0.0050, 2000);
    theO2.open247 = true;
    theO2.onSurface = true;
    theO2.services.addAll(List.of("toilets", "accessibilityForDisabled"));
    theO2.payments.addAll(List.of("visa", "masterCard", "americanExpress"));
    theO2.reservationsEnabled = true;
    usage(theO2, 40);

    Parking.CarPark wembley = carPark(parking, WEMBLEY, "a0L00001106", "LDN-WEM", "Wembley Stadium Car Park",
        "Metropark", "Engineers Way", "HA9 0WS", 51.5550, -0.2810, 1500);
    hours(wembley, "08:00 - 22:00", "08:00 - 23:00", "10:00 - 23:00");
    wembley.onSurface = true;
    wembley.payments.addAll(List.of("visa", "masterCard"));
    wembley.reservationsEnabled = true;
    usage(wembley, 30);

    // Rate tables: an hourly rate (park now, book in advance), a day pass, season tickets; Wembley's
    // hourly rate takes two vehicles on one booking.
    Parking.Rate trafalgarHourly = hourly(parking, "110101", TRAFALGAR, "Pay by the hour", "PNW|RAD",
        "4.50", "8.00", "14.00", "28.00");
    Parking.Rate trafalgarWash = hourly(parking, "110102", TRAFALGAR, "Park and valet wash", "PNW|RAD",
        "16.50", "20.00", "26.00", "40.00");
    trafalgarHourly.upsellRateIds.add(trafalgarWash.id);
    Parking.Rate trafalgarDay = flat(parking, "110103", TRAFALGAR, "Day pass", Parking.DAILY, "PNW|RAD", "24.00");
    trafalgarHourly.upsellRateIds.add(trafalgarDay.id);
    Parking.Rate trafalgarSeason = flat(parking, "110104", TRAFALGAR, "Monthly season ticket", Parking.SEASON_RATE,
        "MNY", "250.00");
    trafalgarSeason.promptAutoRenew = true;
    Parking.Rate coventGardenHourly = hourly(parking, "110201", COVENT_GARDEN, "Pay by the hour", "PNW|RAD|LPY",
        "5.00", "9.00", "16.00", "32.00");
    coventGardenHourly.popularMinutes = 180;
    flat(parking, "110202", COVENT_GARDEN, "Day pass", Parking.DAILY, "RAD", "27.00");
    hourly(parking, "110301", KINGS_CROSS, "Pay by the hour", "PNW|RAD", "4.00", "7.00", "12.00", "24.00");
    Parking.Rate kingsCrossSeason = flat(parking, "110302", KINGS_CROSS, "Monthly season ticket",
        Parking.SEASON_RATE, "MNY", "220.00");
    kingsCrossSeason.promptAutoRenew = true;
    kingsCrossSeason.soldOut = true;
    hourly(parking, "110401", LONDON_BRIDGE, "Pay by the hour", "PNW", "3.50", "6.50", "11.00", "22.00");
    hourly(parking, "110501", THE_O2, "Pay by the hour", "PNW|RAD", "3.00", "6.00", "10.00", "20.00");
    Parking.Rate o2Event = flat(parking, "110502", THE_O2, "Event parking", Parking.EVENT_RATE, "EVT", "25.00");
    Parking.Rate o2EventPremium = flat(parking, "110503", THE_O2, "Event parking, close to the arena",
        Parking.EVENT_RATE, "EVT", "35.00");
    Parking.Rate wembleyHourly = hourly(parking, "110601", WEMBLEY, "Pay by the hour", "PNW|RAD",
        "3.00", "5.50", "9.00", "18.00");
    wembleyHourly.vehicles = 2;
    Parking.Rate wembleyEvent = flat(parking, "110602", WEMBLEY, "Event parking", Parking.EVENT_RATE, "EVT", "30.00");

    fee(parking, 901, TRAFALGAR, "Car wash", "12.00");
    fee(parking, 902, TRAFALGAR, "Electric vehicle charging", "8.00");
    fee(parking, 903, THE_O2, "Valet parking", "15.00");

    Parking.Event concert = new Parking.Event();
    concert.id = 3001;
    concert.name = "Arena concert";
    concert.carParkId = THE_O2;
    concert.from = now.truncatedTo(ChronoUnit.DAYS).plusDays(7).withHour(17);
    concert.to = concert.from.withHour(23).withMinute(59);
    concert.rateIds.addAll(List.of(o2Event.id, o2EventPremium.id));
    parking.events.add(concert);
    Parking.Event cupFinal = new Parking.Event();
    cupFinal.id = 3002;
    cupFinal.name = "Cup final";
    cupFinal.carParkId = WEMBLEY;
    cupFinal.from = now.truncatedTo(ChronoUnit.DAYS).plusDays(14).withHour(12);
    cupFinal.to = cupFinal.from.withHour(21);
    cupFinal.rateIds.add(wembleyEvent.id);
    parking.events.add(cupFinal);

    ticket(parking, TICKET_UNPAID, TRAFALGAR, trafalgarHourly.id, now.minusMinutes(135));
    Parking.Ticket paid = ticket(parking, TICKET_PAID, COVENT_GARDEN, "110201", now.minusMinutes(100));
    paid.paidAt = now.minusMinutes(5);
    paid.paid = parking.rate("110201").price(paid.entered, paid.paidAt);
    ticket(parking, TICKET_LONDON_BRIDGE, LONDON_BRIDGE, "110401", now.minusMinutes(30));

    promoCode(parking, "SAVE10", null, "10", now.plusYears(1), false);
    promoCode(parking, "TICKET2", "2.00", null, now.plusYears(1), true);
    promoCode(parking, "EXPIRED5", "5.00", null, now.minusDays(1), false);

    for (String brand : new String[] {"Citypark", "Metropark"}) {
      JsonObject url = new JsonObject();
      url.addProperty("url", served("salesforce.carpark.example/logos/" + brand.toLowerCase() + ".png"));
      JsonObject logo = new JsonObject();
      logo.add("logo", url);
      store.brands.add(brand, logo);
    }

    if (account == null) return;
    JsonObject vehicle = account.vehicles.isEmpty() ? null : account.vehicles.get(0);
    JsonObject card = account.cards.isEmpty() ? null : account.cards.get(0);
    ZonedDateTime today = now.truncatedTo(ChronoUnit.DAYS);
    reservation(parking, account, RESERVATION_PAST, TRAFALGAR, trafalgarHourly, Parking.PARK_NOW,
        today.minusDays(1).withHour(10), today.minusDays(1).withHour(12), vehicle, card);
    reservation(parking, account, RESERVATION_IN_PROGRESS, COVENT_GARDEN, parking.rate("110201"), Parking.PARK_NOW,
        now.minusHours(1), now.plusHours(2), vehicle, card);
    reservation(parking, account, RESERVATION_UPCOMING, KINGS_CROSS, parking.rate("110301"), Parking.BOOK_IN_ADVANCE,
        today.plusDays(1).withHour(9), today.plusDays(1).withHour(17), vehicle, card);
    Parking.Reservation season = reservation(parking, account, RESERVATION_SEASON, TRAFALGAR, trafalgarSeason,
        Parking.SEASON, today.withDayOfMonth(1), today.withDayOfMonth(1).plusMonths(1), vehicle, card);
    season.autoRenew = true;

    Parking.WaitingListRecord record = new Parking.WaitingListRecord();
    record.key = WAITING_LIST_KEY;
    record.number = "5001";
    record.accountId = account.id;
    record.carParkId = KINGS_CROSS;
    record.rateId = kingsCrossSeason.id;
    record.from = today.withDayOfMonth(1).plusMonths(1);
    record.to = record.from.plusMonths(1);
    record.created = now.minusDays(10);
    record.firstName = account.detail.get("FirstName").getAsString();
    record.lastName = account.detail.get("LastName").getAsString();
    record.email = account.email;
    parking.waitingList.add(record);

    subscriptions(store, account, now);
  }

  /** Subscription products at Trafalgar Square (on sale) and King's Cross (sold out, wait list). */
  private static void subscriptions(Store store, Store.Account account, ZonedDateTime now) {
    Subscriptions data = store.subscriptions;
    LocalDate today = now.toLocalDate();

    Subscriptions.Product trafalgar = product(data, "PRD1101A", TRAFALGAR, "ALLDAY", "24/7 parking",
        "Park at any time, every day of the month.", 50);
    trafalgar.ratePlans.add(ratePlan("RP1101A1", "Monthly", "Billed every month", 250.0, true, ""));
    trafalgar.ratePlans.add(ratePlan("RP1101A2", "Monthly, staff discount", "Billed every month", 200.0, false,
        "STAFF20"));
    Subscriptions.Product weekdays = product(data, "PRD1101B", TRAFALGAR, "WEEKDAY", "Weekdays",
        "Park from Monday to Friday, 06:00 - 20:00.", 30);
    weekdays.ratePlans.add(ratePlan("RP1101B1", "Monthly", "Billed every month", 180.0, true, ""));
    Subscriptions.Product kingsCross = product(data, "PRD1103A", KINGS_CROSS, "ALLDAY", "24/7 parking",
        "Park at any time, every day of the month.", 1);
    kingsCross.ratePlans.add(ratePlan("RP1103A1", "Monthly", "Billed every month", 220.0, true, ""));

    Subscriptions.WaitList waitList = new Subscriptions.WaitList();
    waitList.id = "WLL1103A";
    waitList.carParkId = KINGS_CROSS;
    waitList.productCode = kingsCross.code;
    waitList.limit = 20;
    waitList.created = now.minusMonths(6);
    data.waitLists.add(waitList);
    kingsCross.waitListId = waitList.id;

    for (String carParkId : new String[] {TRAFALGAR, KINGS_CROSS}) {
      Subscriptions.Terms terms = new Subscriptions.Terms();
      terms.id = "TRM" + carParkId;
      terms.carParkId = carParkId;
      terms.title = "Subscription terms and conditions";
      terms.description = "Terms of the monthly subscriptions of " + store.parking.carParkByGrsId(carParkId).name;
      terms.content = "<h1>Subscription terms</h1><p>A subscription runs from month to month until it is"
          + " cancelled. It is paid in advance each month. One vehicle of the pass may park at a time.</p>";
      terms.start = today.minusYears(1).withDayOfYear(1);
      terms.created = now.minusYears(1);
      data.terms.add(terms);
    }

    // King's Cross is taken by another account, so it is sold out.
    Subscriptions.Subscription other = new Subscriptions.Subscription();
    other.id = "SUB8000";
    other.accountId = "0";
    other.carParkId = KINGS_CROSS;
    other.productCode = kingsCross.code;
    other.ratePlanId = "RP1103A1";
    other.effectiveDate = today.minusMonths(8).withDayOfMonth(1);
    data.subscriptions.add(other);

    Subscriptions.Subscription subscription = new Subscriptions.Subscription();
    subscription.id = SUBSCRIPTION;
    subscription.accountId = account.id;
    subscription.carParkId = TRAFALGAR;
    subscription.productCode = trafalgar.code;
    subscription.ratePlanId = "RP1101A1";
    subscription.effectiveDate = today.minusMonths(2).withDayOfMonth(1);
    subscription.cardType = "Visa";
    subscription.cardLast4 = "4242";
    subscription.billingAccountId = "ZA" + account.id;
    Subscriptions.Member member = new Subscriptions.Member();
    member.id = "MEM8001";
    member.firstName = account.detail.get("FirstName").getAsString();
    member.lastName = account.detail.get("LastName").getAsString();
    member.email = account.email;
    member.startDate = subscription.effectiveDate;
    member.selfService = true;
    if (!account.vehicles.isEmpty()) {
      JsonObject vehicle = account.vehicles.get(0);
      member.vehicleId = vehicle.get("Id").getAsString();
      member.plate = vehicle.get("Tag").getAsString();
      member.make = vehicle.get("Make").getAsString();
      member.model = vehicle.get("Model").getAsString();
      member.color = vehicle.get("Color").getAsString();
    }
    subscription.members.add(member);
    data.subscriptions.add(subscription);

    LocalDate month = today.withDayOfMonth(1);
    invoice(data, INVOICE_PAID, "INV00009001", subscription, month.minusMonths(1), "Paid");
    invoice(data, INVOICE_DUE, "INV00009002", subscription, month, "Posted");

    Subscriptions.WaitListEntry entry = new Subscriptions.WaitListEntry();
    entry.id = WAIT_LIST_ENTRY;
    entry.accountId = account.id;
    entry.waitListId = waitList.id;
    entry.productCode = kingsCross.code;
    entry.ratePlanId = "RP1103A1";
    entry.requestedDate = month.plusMonths(1);
    entry.created = now.minusDays(20);
    entry.modified = entry.created;
    entry.ownerEmail = account.email;
    entry.ownerFirstName = member.firstName;
    entry.ownerLastName = member.lastName;
    data.waitListEntries.add(entry);
  }

  /** A URL https://<host>/<path> as the app reaches it: through the backend setting when set. */
  static String served(String hostAndPath) {
    String backend = System.getProperty(BackendServer.PROPERTY);
    return (backend == null ? "https://" : backend) + hostAndPath;
  }

  private static Parking.CarPark carPark(Parking parking, String grsId, String id, String site, String name,
      String brand, String street, String zipCode, double latitude, double longitude, int spaces) {
    Parking.CarPark carPark = new Parking.CarPark();
    carPark.id = id;
    carPark.grsId = grsId;
    carPark.siteIdentification = site;
    carPark.name = name;
    carPark.slug = name.toLowerCase().replace("'", "").replace(' ', '-');
    carPark.brand = brand;
    carPark.addressLines.add(street);
    carPark.city = "London";
    carPark.state = "Greater London";
    carPark.zipCode = zipCode;
    carPark.latitude = latitude;
    carPark.longitude = longitude;
    carPark.totalSpaces = spaces;
    carPark.phone = "+44 20 7946 0" + grsId.substring(1);
    carPark.email = carPark.slug + "@parking.example";
    carPark.website = "https://www.parking.example/en/car-parks/" + carPark.slug;
    carPark.shortDescription = brand + " car park in central London.";
    carPark.longDescription = name + " has " + spaces + " spaces, with lifts to the street and staff on site.";
    carPark.terms = "<p>Show your booking at the entry. A booking may be cancelled up to the time it starts.</p>";
    carPark.merchantId = "MERCH" + grsId;
    carPark.timeIncrements.addAll(List.of("30M", "1H", "2H", "3H", "4H", "8H", "1D"));
    parking.carParks.add(carPark);
    return carPark;
  }

  /** Opening hours: weekdays, Saturday, Sunday. */
  private static void hours(Parking.CarPark carPark, String weekdays, String saturday, String sunday) {
    for (int day = 0; day < 5; day++) carPark.openingHours[day] = weekdays;
    carPark.openingHours[5] = saturday;
    carPark.openingHours[6] = sunday;
  }

  /** Usage by hour: quiet at night, busiest at midday on weekdays, less busy at the weekend. */
  private static void usage(Parking.CarPark carPark, int peak) {
    for (int day = 0; day < 7; day++) {
      for (int hour = 0; hour < 24; hour++) {
        double curve = Math.max(0.05, 1 - Math.abs(hour - 13) / 9.0);
        double weekday = day < 5 ? 1.0 : 0.6;
        carPark.usage[day][hour] = (int) Math.round(peak * curve * weekday);
      }
    }
  }

  /** An hourly rate: up to 1, 2 and 4 hours, and the whole day. */
  private static Parking.Rate hourly(Parking parking, String id, String carParkId, String name, String flows,
      String oneHour, String twoHours, String fourHours, String day) {
    Parking.Rate rate = rate(parking, id, carParkId, name, Parking.HOURLY, flows);
    rate.bands.add(new Parking.Band(60, new BigDecimal(oneHour)));
    rate.bands.add(new Parking.Band(120, new BigDecimal(twoHours)));
    rate.bands.add(new Parking.Band(240, new BigDecimal(fourHours)));
    rate.bands.add(new Parking.Band(1440, new BigDecimal(day)));
    rate.description = "Up to 1 hour £" + oneHour + ", 2 hours £" + twoHours + ", 4 hours £" + fourHours
        + ", 24 hours £" + day + ".";
    return rate;
  }

  private static Parking.Rate flat(Parking parking, String id, String carParkId, String name, String type,
      String flows, String amount) {
    Parking.Rate rate = rate(parking, id, carParkId, name, type, flows);
    rate.amount = new BigDecimal(amount);
    rate.description = name + ": £" + amount + (Parking.DAILY.equals(type) ? " a day."
        : Parking.SEASON_RATE.equals(type) ? " a month." : " an event.");
    return rate;
  }

  private static Parking.Rate rate(Parking parking, String id, String carParkId, String name, String type,
      String flows) {
    Parking.Rate rate = new Parking.Rate();
    rate.id = id;
    rate.carParkId = carParkId;
    rate.name = name;
    rate.shortDescription = name;
    rate.type = type;
    rate.flows = flows;
    parking.rates.add(rate);
    return rate;
  }

  private static void fee(Parking parking, long id, String carParkId, String name, String value) {
    Parking.Fee fee = new Parking.Fee();
    fee.id = id;
    fee.carParkId = carParkId;
    fee.name = name;
    fee.value = new BigDecimal(value);
    parking.fees.add(fee);
  }

  private static void promoCode(Parking parking, String code, String amountOff, String percentOff,
      ZonedDateTime expiry, boolean forTickets) {
    Parking.PromoCode promoCode = new Parking.PromoCode();
    promoCode.code = code;
    promoCode.amountOff = amountOff == null ? null : new BigDecimal(amountOff);
    promoCode.percentOff = percentOff == null ? null : new BigDecimal(percentOff);
    promoCode.expiry = expiry;
    promoCode.forTickets = forTickets;
    parking.promoCodes.add(promoCode);
  }

  private static Parking.Ticket ticket(Parking parking, String number, String carParkId, String rateId,
      ZonedDateTime entered) {
    Parking.Ticket ticket = new Parking.Ticket();
    ticket.number = number;
    ticket.carParkId = carParkId;
    ticket.rateId = rateId;
    ticket.entered = entered;
    parking.tickets.add(ticket);
    return ticket;
  }

  private static Parking.Reservation reservation(Parking parking, Store.Account account, String id,
      String carParkId, Parking.Rate rate, String flow, ZonedDateTime start, ZonedDateTime end, JsonObject vehicle,
      JsonObject card) {
    Parking.Reservation reservation = new Parking.Reservation();
    reservation.id = id;
    reservation.confirmationNumber = "CP" + id;
    reservation.accountId = account.id;
    reservation.email = account.email;
    reservation.carParkId = carParkId;
    reservation.rateId = rate.id;
    reservation.flow = flow;
    reservation.start = start;
    reservation.end = end;
    reservation.created = start.minusDays(2).isBefore(ZonedDateTime.now(Parking.LONDON))
        ? start.minusDays(2) : ZonedDateTime.now(Parking.LONDON);
    reservation.amount = rate.price(start, end);
    if (vehicle != null) reservation.vehicles.add(vehicle.deepCopy());
    if (card != null) {
      reservation.cardId = card.get("Id").getAsString();
      reservation.cardLast4 = card.get("CardLast4").getAsString();
    }
    reservation.orderId = "ORD" + id;
    reservation.passKey = "PK" + id;
    parking.reservations.add(reservation);
    return reservation;
  }

  private static Subscriptions.Product product(Subscriptions data, String id, String carParkId, String code,
      String name, String description, int capacity) {
    Subscriptions.Product product = new Subscriptions.Product();
    product.id = id;
    product.carParkId = carParkId;
    product.code = code;
    product.name = name;
    product.description = description;
    product.capacity = capacity;
    product.credentialTypes.add("QR");
    data.products.add(product);
    return product;
  }

  private static Subscriptions.RatePlan ratePlan(String id, String name, String description, double price,
      boolean preferred, String promoCode) {
    Subscriptions.RatePlan plan = new Subscriptions.RatePlan();
    plan.id = id;
    plan.name = name;
    plan.description = description;
    plan.price = price;
    plan.preferred = preferred;
    plan.promoCode = promoCode;
    return plan;
  }

  /** A month's invoice of a subscription at its rate plan's price, with 20% VAT in it. */
  private static void invoice(Subscriptions data, String id, String number, Subscriptions.Subscription subscription,
      LocalDate month, String status) {
    Subscriptions.Invoice invoice = new Subscriptions.Invoice();
    invoice.id = id;
    invoice.number = number;
    invoice.subscriptionId = subscription.id;
    invoice.amount = data.ratePlan(subscription.ratePlanId).price;
    invoice.tax = Math.round(invoice.amount / 6 * 100) / 100.0;
    invoice.balance = "Paid".equals(status) ? 0 : invoice.amount;
    invoice.status = status;
    invoice.dueDate = month;
    invoice.serviceStart = month;
    invoice.serviceEnd = month.plusMonths(1).minusDays(1);
    invoice.chargeName = "Monthly subscription";
    data.invoices.add(invoice);
  }
}
