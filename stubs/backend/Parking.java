/*
 * Part of the backend stand-in (see BackendServer): the parking data that the reservation service
 * and the car-park search and details services answer from. Car parks (with their details, usage
 * and rate tables), fee items, events, tickets, promo codes, reservations and waiting-list records,
 * in plain fields and lists, with lookups by id and by account. Prices are computed from a rate's
 * table and the times asked for (Rate.price). Store.parking holds one; Seed.fill puts in the first
 * data.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Parking {
  public static final ZoneId LONDON = ZoneId.of("Europe/London");

  /** Customer flows, as DefaultCustomerFlow and CustomerFlowType name them. */
  public static final String PARK_NOW = "PNW";
  public static final String BOOK_IN_ADVANCE = "RAD";
  public static final String LATE_PAY = "LPY";
  public static final String EVENT = "EVT";
  public static final String SEASON = "MNY";

  /** Rate types: how Rate.price counts. */
  public static final String HOURLY = "HOURLY";
  public static final String DAILY = "DAILY";
  public static final String EVENT_RATE = "EVENT";
  public static final String SEASON_RATE = "SEASON";

  /** Reservation statuses as the service stores them; InProgress is worked out from the times. */
  public static final String ACTIVE = "Active";
  public static final String IN_PROGRESS = "InProgress";
  public static final String AMENDED = "Amended";
  public static final String CANCELLED = "Cancelled";
  public static final String UNPAID = "Unpaid";

  /** A car park: what the search, the details page and the reservation service tell of it. */
  public static final class CarPark {
    /** The search and details services' id. */
    public String id;
    /** The reservation service's location id (LotId, eDataLocationId), a number. */
    public String grsId;
    public String siteIdentification;
    public String name;
    public String slug;
    public String brand;
    public final List<String> addressLines = new ArrayList<>();
    public String city;
    public String state;
    public String zipCode;
    public String country = "GB";
    public double latitude;
    public double longitude;
    public String currency = "GBP";
    public String currencySymbol = "£";
    public ZoneId zone = LONDON;
    public int totalSpaces;
    public String phone;
    public String email;
    public String website;
    public String shortDescription;
    public String longDescription;
    /** Terms and conditions of its reservations. */
    public String terms;
    public boolean open247;
    /** Opening hours from Monday to Sunday, such as "07:00 - 23:00"; ignored when open247. */
    public final String[] openingHours = new String[7];
    /** Services, by the search's names: electricCharging, carWash, toilets, accessibilityForDisabled. */
    public final Set<String> services = new LinkedHashSet<>();
    /** Payment types: visa, masterCard, americanExpress, debit, phone, cash. */
    public final Set<String> payments = new LinkedHashSet<>();
    /** In metres; null when there is none. */
    public BigDecimal heightRestriction;
    public boolean onSurface;
    public boolean underground;
    public boolean aboveGround;
    public boolean womenOnly;
    public boolean motorcyclesAllowed;
    public boolean payAsYouGo;
    /** Bookable: reservations can be made. */
    public boolean reservationsEnabled;
    /** Season tickets are sold. */
    public boolean seasonTicketsEnabled;
    /** Its season tickets are sold in the app (not on an outside site). */
    public boolean migrated;
    /** The outside site of its season tickets, if any. */
    public String externalSeasonTicketUrl;
    /** The Park-You-Go (OPnGO) path, if any. */
    public String opngo;
    public boolean latePay;
    public int latePayDays;
    public String merchantId;
    /** Minutes between the times that can be chosen. */
    public int minuteStep = 15;
    /** The durations offered for park now, such as "30M", "1H", "1D" (DateUtils.durationToMillis). */
    public final List<String> timeIncrements = new ArrayList<>();
    /** Usage in percent by weekday (0 = Monday) and hour of the day (0-23). */
    public final int[][] usage = new int[7][24];

    /** The usage in percent at a time (the hour that time falls in). */
    public int usageAt(ZonedDateTime time) {
      ZonedDateTime local = time.withZoneSameInstant(zone);
      return usage[local.getDayOfWeek().getValue() - 1][local.getHour()];
    }

    /** The spaces free at a time, from the usage then. */
    public int freeSpacesAt(ZonedDateTime time) {
      return totalSpaces * (100 - usageAt(time)) / 100;
    }

    public boolean isBookable() {
      return reservationsEnabled;
    }
  }

  /** One line of an hourly rate's table: a stay of up to minutes costs amount. */
  public static final class Band {
    public final int minutes;
    public final BigDecimal amount;

    public Band(int minutes, BigDecimal amount) {
      this.minutes = minutes;
      this.amount = amount;
    }
  }

  /** A rate (product) of a car park. */
  public static final class Rate {
    /** A number, unique over all car parks. */
    public String id;
    public String carParkId;
    public String name;
    public String description;
    public String shortDescription;
    /** HOURLY, DAILY, EVENT_RATE or SEASON_RATE. */
    public String type;
    /** The flows it is sold in, joined by "|", such as "PNW|RAD". */
    public String flows;
    /** HOURLY: the table, shortest stay first; the last line is the price of a whole day. */
    public final List<Band> bands = new ArrayList<>();
    /** DAILY: per day; EVENT_RATE: per event; SEASON_RATE: per month. */
    public BigDecimal amount;
    /** Sold out: sold only to those offered a space from the waiting list (IsOnWaitingList). */
    public boolean soldOut;
    /** A season rate that asks whether to renew it each month. */
    public boolean promptAutoRenew;
    /**
     * When above 0, a most popular product: this many minutes from the time asked for (a day pass:
     * the rest of that day).
     */
    public int popularMinutes;
    /** Rates offered as an up-sell of this one (GetUpsellOptions), by id. */
    public final List<String> upsellRateIds = new ArrayList<>();
    /** The vehicles one booking of it may hold: above 1, a multiple-vehicle product (IsMultipleVehicle). */
    public int vehicles = 1;

    public boolean soldIn(String flow) {
      return flow != null && List.of(flows.split("\\|")).contains(flow);
    }

    public boolean isSeason() {
      return SEASON_RATE.equals(type);
    }

    public boolean isMultipleVehicle() {
      return vehicles > 1;
    }

    /**
     * The price of a stay from..to: HOURLY, each whole day at the day's price and the rest at the
     * first line that covers it (at most the day's price); DAILY, each calendar day touched;
     * EVENT_RATE, once; SEASON_RATE, each month begun (at least one).
     */
    public BigDecimal price(ZonedDateTime from, ZonedDateTime to) {
      switch (type) {
        case HOURLY: {
          long minutes = Math.max(1, (Duration.between(from, to).getSeconds() + 59) / 60);
          BigDecimal day = bands.get(bands.size() - 1).amount;
          BigDecimal total = day.multiply(BigDecimal.valueOf(minutes / 1440));
          long rest = minutes % 1440;
          if (rest > 0) {
            BigDecimal part = day;
            for (Band band : bands) {
              if (band.minutes >= rest) {
                part = band.amount;
                break;
              }
            }
            total = total.add(part.min(day));
          }
          return total.setScale(2, RoundingMode.HALF_UP);
        }
        case DAILY: {
          ZonedDateTime last = to.minusSeconds(1);
          long days = ChronoUnit.DAYS.between(from.toLocalDate(), last.toLocalDate()) + 1;
          return amount.multiply(BigDecimal.valueOf(Math.max(1, days))).setScale(2, RoundingMode.HALF_UP);
        }
        case SEASON_RATE: {
          long months = ChronoUnit.MONTHS.between(from, to);
          if (from.plusMonths(months).isBefore(to)) months++;
          return amount.multiply(BigDecimal.valueOf(Math.max(1, months))).setScale(2, RoundingMode.HALF_UP);
        }
        default:
          return amount.setScale(2, RoundingMode.HALF_UP);
      }
    }
  }

  /** An additional service (fee item) of a car park, such as a car wash. */
  public static final class Fee {
    public long id;
    public String carParkId;
    public String name;
    public BigDecimal value;
    /** The rates it can be added to, by id; empty for all of the car park's rates. */
    public final List<String> rateIds = new ArrayList<>();
  }

  /** An event at a car park, with the rates sold for it. */
  public static final class Event {
    public int id;
    public String name;
    public String carParkId;
    public ZonedDateTime from;
    public ZonedDateTime to;
    public final List<String> rateIds = new ArrayList<>();
  }

  /** A parking ticket taken at a car park's entry. */
  public static final class Ticket {
    public String number;
    public String carParkId;
    /** The rate the stay is priced at. */
    public String rateId;
    public ZonedDateTime entered;
    /** What has been paid so far, and when last. */
    public BigDecimal paid = BigDecimal.ZERO;
    public ZonedDateTime paidAt;
    /** Minutes to leave after paying. */
    public int graceMinutes = 15;
    /** A coupon (promo code) redeemed on it, and the discount that gave. */
    public String couponCode;
    public BigDecimal discount = BigDecimal.ZERO;

    public boolean isPaid() {
      return paidAt != null;
    }
  }

  /** A reservation (or season pass) of an account. */
  public static final class Reservation {
    public String id;
    public String confirmationNumber;
    public String accountId;
    /** The order's e-mail address. */
    public String email;
    public String carParkId;
    public String rateId;
    /** The event it was bought for, if any. */
    public Integer eventId;
    /** The flow it was bought in: PNW, RAD, LPY, EVT or MNY. */
    public String flow;
    public ZonedDateTime start;
    public ZonedDateTime end;
    public ZonedDateTime created;
    public BigDecimal amount;
    /** Active, Amended, Cancelled or Unpaid (InProgress is worked out, see statusAt). */
    public String status = ACTIVE;
    /** The vehicles, under VehicleDetail's wire names (Id, Tag, State, Color, Make, Model, Country). */
    public final List<JsonObject> vehicles = new ArrayList<>();
    public String cardId;
    public String cardLast4;
    public String orderId;
    public String passKey;
    public boolean autoRenew;
    public String promoCode;
    public BigDecimal discount = BigDecimal.ZERO;
    /** Fee items added to it, by id. */
    public final List<Long> feeIds = new ArrayList<>();

    /** The status at a time: an Active reservation whose times hold it is InProgress. */
    public String statusAt(ZonedDateTime now) {
      if (ACTIVE.equals(status) && !now.isBefore(start) && now.isBefore(end)) return IN_PROGRESS;
      return status;
    }

    public boolean hasEnded(ZonedDateTime now) {
      return !now.isBefore(end);
    }
  }

  /** A promo code: an amount or a percentage off, until it expires, for reservations or tickets. */
  public static final class PromoCode {
    public String code;
    /** Off the price: an amount, or a percentage (one of them is set). */
    public BigDecimal amountOff;
    public BigDecimal percentOff;
    /** After this it no longer applies; null for never. */
    public ZonedDateTime expiry;
    /** The car parks it applies at, by location id; empty for all. */
    public final Set<String> carParkIds = new LinkedHashSet<>();
    /** For parking tickets (RedeemCouponForTicket) rather than reservations (RedeemPromoCode). */
    public boolean forTickets;

    /** The discount on a price: at most the price itself. */
    public BigDecimal discount(BigDecimal price) {
      BigDecimal off = amountOff != null ? amountOff
          : price.multiply(percentOff).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
      return off.min(price).setScale(2, RoundingMode.HALF_UP);
    }

    public boolean isExpired(ZonedDateTime now) {
      return expiry != null && now.isAfter(expiry);
    }
  }

  /** A waiting-list record of the reservation service: an account waiting for a season rate. */
  public static final class WaitingListRecord {
    public String key;
    public String number;
    public String accountId;
    public String carParkId;
    public String rateId;
    public ZonedDateTime from;
    public ZonedDateTime to;
    public ZonedDateTime created;
    /** Until when an offer stands (CONFIRMED); null before. */
    public ZonedDateTime expiry;
    /** Hours given to buy once a space is offered. */
    public int reservationWindow = 48;
    /** ACTIVE, CONFIRMED, CANCELLED or FULFILLED (WaitingListStatus). */
    public String status = "ACTIVE";
    public String firstName;
    public String lastName;
    public String email;
  }

  public final List<CarPark> carParks = new ArrayList<>();
  public final List<Rate> rates = new ArrayList<>();
  public final List<Fee> fees = new ArrayList<>();
  public final List<Event> events = new ArrayList<>();
  public final List<Ticket> tickets = new ArrayList<>();
  public final List<Reservation> reservations = new ArrayList<>();
  public final List<WaitingListRecord> waitingList = new ArrayList<>();
  public final List<PromoCode> promoCodes = new ArrayList<>();
  /** The size of a page of the car-park search. */
  public int searchPageSize = 5;

  public void reset() {
    carParks.clear();
    rates.clear();
    fees.clear();
    events.clear();
    tickets.clear();
    reservations.clear();
    waitingList.clear();
    promoCodes.clear();
    searchPageSize = 5;
  }

  /** The car park of a search id, or null. */
  public CarPark carPark(String id) {
    for (CarPark carPark : carParks) {
      if (carPark.id.equals(id)) return carPark;
    }
    return null;
  }

  /** The car park of a reservation-service location id, or null. */
  public CarPark carParkByGrsId(String grsId) {
    for (CarPark carPark : carParks) {
      if (carPark.grsId.equals(grsId == null ? null : grsId.trim())) return carPark;
    }
    return null;
  }

  public Rate rate(String id) {
    for (Rate rate : rates) {
      if (rate.id.equals(id)) return rate;
    }
    return null;
  }

  /** A car park's rates, by its location id. */
  public List<Rate> ratesOf(String carParkId) {
    List<Rate> list = new ArrayList<>();
    for (Rate rate : rates) {
      if (rate.carParkId.equals(carParkId)) list.add(rate);
    }
    return list;
  }

  /** A car park's fee items that can be added to a rate (all of them when rateId is null). */
  public List<Fee> feesOf(String carParkId, String rateId) {
    List<Fee> list = new ArrayList<>();
    for (Fee fee : fees) {
      if (fee.carParkId.equals(carParkId)
          && (rateId == null || fee.rateIds.isEmpty() || fee.rateIds.contains(rateId))) {
        list.add(fee);
      }
    }
    return list;
  }

  public Fee fee(long id) {
    for (Fee fee : fees) {
      if (fee.id == id) return fee;
    }
    return null;
  }

  public Event event(int id) {
    for (Event event : events) {
      if (event.id == id) return event;
    }
    return null;
  }

  public Ticket ticket(String number) {
    for (Ticket ticket : tickets) {
      if (ticket.number.equals(number == null ? null : number.trim())) return ticket;
    }
    return null;
  }

  public Reservation reservation(String id) {
    for (Reservation reservation : reservations) {
      if (reservation.id.equals(id)) return reservation;
    }
    return null;
  }

  /** An account's reservations, the latest start first. */
  public List<Reservation> reservationsOf(String accountId) {
    List<Reservation> list = new ArrayList<>();
    for (Reservation reservation : reservations) {
      if (reservation.accountId.equals(accountId)) list.add(reservation);
    }
    list.sort(Comparator.comparing((Reservation r) -> r.start).reversed());
    return list;
  }

  public WaitingListRecord waitingListRecord(String key) {
    for (WaitingListRecord record : waitingList) {
      if (record.key.equals(key)) return record;
    }
    return null;
  }

  /** The promo code of a text (any case), or null. */
  public PromoCode promoCode(String code) {
    for (PromoCode promoCode : promoCodes) {
      if (code != null && promoCode.code.equalsIgnoreCase(code.trim())) return promoCode;
    }
    return null;
  }

  /** An account's waiting-list records, the latest first. */
  public List<WaitingListRecord> waitingListOf(String accountId) {
    List<WaitingListRecord> list = new ArrayList<>();
    for (WaitingListRecord record : waitingList) {
      if (record.accountId.equals(accountId)) list.add(record);
    }
    list.sort(Comparator.comparing((WaitingListRecord r) -> r.created).reversed());
    return list;
  }

  /** Times as the services send them: ISO 8601 with the offset, such as 2024-05-01T09:30:00+01:00. */
  public static String iso(ZonedDateTime time) {
    return time == null ? null : time.toOffsetDateTime().truncatedTo(ChronoUnit.SECONDS)
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
  }

  /** The local time of day without an offset, such as 2024-05-01T09:30:00. */
  public static String local(ZonedDateTime time) {
    return time == null ? null : time.toLocalDateTime().truncatedTo(ChronoUnit.SECONDS)
        .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
  }

  /**
   * A time the app sends: with an offset (and maybe a zone in brackets), or a local time taken in
   * zone; null for a blank or unreadable text.
   */
  public static ZonedDateTime parse(String text, ZoneId zone) {
    if (text == null || text.isBlank()) return null;
    String plain = text.trim().replaceAll("\\[.*]$", "");
    try {
      return OffsetDateTime.parse(plain).atZoneSameInstant(zone);
    } catch (RuntimeException e) {
      try {
        return LocalDateTime.parse(plain).atZone(zone);
      } catch (RuntimeException e2) {
        return null;
      }
    }
  }
}
