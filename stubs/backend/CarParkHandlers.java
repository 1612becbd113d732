/*
 * Part of the backend stand-in (see BackendServer): the car-park search and details services, as
 * app/remote/CarParkSearchClient and LogoAndLocationClient call them (plain JSON, GET), answered
 * from Store.parking. The search (search.parking.example and api.carpark.example):
 * "locations" in a box (box.first = south-west, box.second = north-east, x = latitude,
 * y = longitude) a page at a time, or within circle.radius km of circle.center, or by
 * location.normalizedName, with the country (location.address.countries) and the filters
 * (<parameter>=true) applied; "locations/grs/<location id>" one car park. The details service
 * (salesforce.carpark.example): "locations/<id>" (by its id, else its location id) and
 * "locations/grs/<location id>" with the details page's fields, and "logos/<brand>.png", the brand
 * logos that the CMS config names: a plain square in the brand's colour.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class CarParkHandlers {
  static final String SEARCH = "search.parking.example/";
  static final String SEARCH_PROXY = "api.carpark.example/";
  static final String DETAILS = "salesforce.carpark.example/";
  static final String LOGOS = DETAILS + "logos/";

  private static final String[] SERVICES = {"accessibilityForDisabled", "electricCharging", "carWash", "toilets"};
  private static final String[] PAYMENTS = {"visa", "masterCard", "americanExpress", "debit", "phone", "cash"};

  private CarParkHandlers() {}

  static void register(BackendServer server) {
    server.route(SEARCH, CarParkHandlers::search);
    server.route(SEARCH_PROXY, CarParkHandlers::search);
    server.route(DETAILS, CarParkHandlers::details);
  }

  private static void search(Call call, Store store) throws IOException {
    Parking parking = store.parking;
    ZonedDateTime now = ZonedDateTime.now(Parking.LONDON);
    if (call.name.startsWith("locations/grs/")) {
      Parking.CarPark carPark = parking.carParkByGrsId(call.name.substring("locations/grs/".length()));
      if (carPark == null) {
        call.send(404, Call.v3Error("404", "No car park " + call.name));
      } else {
        call.send(200, carPark(parking, carPark, now));
      }
      return;
    }
    if (!call.name.equals("locations")) {
      call.send(404, Call.v3Error("404", "The search has no call " + call.name));
      return;
    }
    Map<String, String> query = call.fields();
    Double[] box = {number(query, "box.first.x"), number(query, "box.first.y"), number(query, "box.second.x"),
        number(query, "box.second.y")};
    Double centerLatitude = number(query, "circle.center.x");
    Double centerLongitude = number(query, "circle.center.y");
    Double radius = number(query, "circle.radius");
    String name = normalized(query.get("location.normalizedName"));
    String countries = query.get("location.address.countries");
    List<Parking.CarPark> found = new ArrayList<>();
    for (Parking.CarPark carPark : parking.carParks) {
      if (countries != null && !inCountries(carPark, countries)) continue;
      if (!name.isEmpty() && !normalized(carPark.name + " " + String.join(" ", carPark.addressLines) + " "
          + carPark.city + " " + carPark.zipCode).contains(name)) {
        continue;
      }
      if (query.containsKey("box.first.x") && !(box[0] != null && box[1] != null && box[2] != null && box[3] != null
          && carPark.latitude >= Math.min(box[0], box[2]) && carPark.latitude <= Math.max(box[0], box[2])
          && carPark.longitude >= box[1] && carPark.longitude <= box[3])) {
        continue;
      }
      if (centerLatitude != null && centerLongitude != null && radius != null
          && kilometres(centerLatitude, centerLongitude, carPark.latitude, carPark.longitude) > radius) {
        continue;
      }
      if (!passesFilters(carPark, query)) continue;
      found.add(carPark);
    }
    if (centerLatitude != null && centerLongitude != null) {
      found.sort(Comparator.comparingDouble(
          (Parking.CarPark carPark) -> kilometres(centerLatitude, centerLongitude, carPark.latitude,
              carPark.longitude)));
    }
    // A box search comes a page at a time; the others in one page.
    boolean paged = query.containsKey("page");
    int size = paged ? parking.searchPageSize : Math.max(1, found.size());
    Double page = number(query, "page");
    call.send(200, page(found, paged && page != null ? page.intValue() : 0, size, parking, now));
  }

  private static void details(Call call, Store store) throws IOException {
    Parking parking = store.parking;
    if (call.name.startsWith("logos/")) {
      String brand = call.name.substring("logos/".length()).replaceAll("\\.png$", "");
      if (!store.brands.keySet().stream().anyMatch(name -> name.equalsIgnoreCase(brand))) {
        call.send(404, Call.v3Error("404", "No logo " + call.name));
        return;
      }
      call.sendBytes(200, "image/png", logo(brand));
      return;
    }
    Parking.CarPark carPark = null;
    if (call.name.startsWith("locations/grs/")) {
      carPark = parking.carParkByGrsId(call.name.substring("locations/grs/".length()));
    } else if (call.name.startsWith("locations/")) {
      String id = call.name.substring("locations/".length());
      carPark = parking.carPark(id) != null ? parking.carPark(id) : parking.carParkByGrsId(id);
    }
    if (carPark == null) {
      call.send(404, Call.v3Error("404", "No car park " + call.name));
      return;
    }
    call.send(200, details(parking, carPark, ZonedDateTime.now(Parking.LONDON)));
  }

  /** A page of car parks as the search answers it (a Spring page: content, last, ...). */
  private static JsonObject page(List<Parking.CarPark> found, int page, int size, Parking parking, ZonedDateTime now) {
    int from = Math.min(found.size(), Math.max(0, page) * size);
    int to = Math.min(found.size(), from + size);
    JsonArray content = new JsonArray();
    for (Parking.CarPark carPark : found.subList(from, to)) content.add(carPark(parking, carPark, now));
    int pages = (found.size() + size - 1) / size;
    JsonObject answer = new JsonObject();
    answer.add("content", content);
    answer.addProperty("number", page);
    answer.addProperty("size", size);
    answer.addProperty("numberOfElements", content.size());
    answer.addProperty("totalElements", found.size());
    answer.addProperty("totalPages", pages);
    answer.addProperty("first", page == 0);
    answer.addProperty("last", page >= pages - 1);
    return answer;
  }

  /** A car park under the names of domain/model/carparkdata/CarPark (what the search gives). */
  static JsonObject carPark(Parking parking, Parking.CarPark carPark, ZonedDateTime now) {
    JsonObject json = new JsonObject();
    json.addProperty("id", carPark.id);
    json.addProperty("grsId", carPark.grsId);
    json.addProperty("siteIdentification", carPark.siteIdentification);
    json.addProperty("name", carPark.name);
    json.addProperty("slug", carPark.slug);
    json.addProperty("brand", carPark.brand);
    JsonObject address = new JsonObject();
    JsonArray lines = new JsonArray();
    carPark.addressLines.forEach(lines::add);
    address.add("lines", lines);
    address.addProperty("city", carPark.city);
    address.addProperty("state", carPark.state);
    address.addProperty("zipCode", carPark.zipCode);
    address.addProperty("country", carPark.country);
    json.add("address", address);
    JsonObject position = new JsonObject();
    position.addProperty("latitude", carPark.latitude);
    position.addProperty("longitude", carPark.longitude);
    json.add("geoLocation", position);
    json.addProperty("currency", carPark.currency);
    json.addProperty("timeZone", now.withZoneSameInstant(carPark.zone).getOffset().getId().replace("Z", "+00:00"));
    json.addProperty("totalSpaces", String.valueOf(carPark.totalSpaces));
    json.addProperty("freeSpaces", String.valueOf(carPark.freeSpacesAt(now)));
    json.addProperty("externalSeasonTicketUrl", carPark.externalSeasonTicketUrl);
    JsonObject services = new JsonObject();
    for (String service : SERVICES) services.addProperty(service, carPark.services.contains(service));
    json.add("services", services);
    json.addProperty("siteStatus", status(carPark.usageAt(now)));
    JsonArray usage = new JsonArray();
    for (DayOfWeek day : DayOfWeek.values()) {
      JsonArray hours = new JsonArray();
      for (int hour = 0; hour < 24; hour++) {
        int percent = carPark.usage[day.getValue() - 1][hour];
        JsonObject statistic = new JsonObject();
        statistic.addProperty("hourEnd", String.format(Locale.ROOT, "%02d:00", (hour + 1) % 24));
        // A share of 1 (the usage charts' axes run from 0 to 1).
        statistic.addProperty("usagePercentage", percent / 100f);
        statistic.addProperty("status", status(percent));
        hours.add(statistic);
      }
      JsonObject dayUsage = new JsonObject();
      dayUsage.addProperty("day", day.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
      dayUsage.add("usage", hours);
      usage.add(dayUsage);
    }
    json.add("siteUsage", usage);
    json.addProperty("migratedLocation", carPark.migrated);
    json.addProperty("opngo", carPark.opngo);
    json.addProperty("isLatePay", carPark.latePay);
    json.addProperty("latePayDays", carPark.latePayDays);
    json.addProperty("reservationsEnabled", carPark.reservationsEnabled);
    json.addProperty("seasonTicketsEnabled", carPark.seasonTicketsEnabled);
    return json;
  }

  /**
   * A car park with its details page's fields (domain/model/carparkdata/CarParkDetails): contact,
   * descriptions, drive-in prices from its first hourly rate, payments, opening hours, features.
   */
  static JsonObject details(Parking parking, Parking.CarPark carPark, ZonedDateTime now) {
    JsonObject json = carPark(parking, carPark, now);
    json.addProperty("email", carPark.email);
    json.addProperty("phone", carPark.phone);
    json.addProperty("contactUrl", carPark.website);
    json.addProperty("shortDescription", carPark.shortDescription);
    json.addProperty("longDescription", carPark.longDescription);
    JsonArray prices = new JsonArray();
    BigDecimal minPrice = null;
    for (Parking.Rate rate : parking.ratesOf(carPark.grsId)) {
      if (!Parking.HOURLY.equals(rate.type)) continue;
      for (Parking.Band band : rate.bands) {
        JsonObject price = new JsonObject();
        price.addProperty("duration", "Up to " + ReservationHandlers.display(
            band.minutes % 60 == 0 ? band.minutes / 60 + "H" : band.minutes + "M"));
        price.addProperty("price", band.amount);
        prices.add(price);
        minPrice = minPrice == null ? band.amount : minPrice.min(band.amount);
      }
      break;
    }
    json.add("prices", prices);
    if (minPrice != null) json.addProperty("minPrice", minPrice);
    JsonObject payments = new JsonObject();
    for (String payment : PAYMENTS) payments.addProperty(payment, carPark.payments.contains(payment));
    payments.addProperty("other", "");
    json.add("payments", payments);
    json.addProperty("isOpen247", carPark.open247);
    String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    for (int day = 0; day < 7; day++) {
      if (carPark.openingHours[day] != null) json.addProperty("openingHours" + days[day], carPark.openingHours[day]);
    }
    json.addProperty("womenOnly", carPark.womenOnly);
    json.addProperty("motorcyclesAllowed", carPark.motorcyclesAllowed);
    if (carPark.heightRestriction != null) json.addProperty("heightRestriction", carPark.heightRestriction);
    json.addProperty("isOnSurface", carPark.onSurface);
    json.addProperty("garageIsUnderground", carPark.underground);
    json.addProperty("mscpGarageIsAboveGround", carPark.aboveGround);
    return json;
  }

  /** Green below 70%, Amber below 90%, Red from there (CarParkSiteStatus). */
  private static String status(int percent) {
    return percent < 70 ? "Green" : percent < 90 ? "Amber" : "Red";
  }

  /** The filters the search sends (ParkingFeature's parameters) with the value true. */
  private static boolean passesFilters(Parking.CarPark carPark, Map<String, String> query) {
    for (Map.Entry<String, String> entry : query.entrySet()) {
      if (!"true".equals(entry.getValue())) continue;
      String key = entry.getKey();
      if (key.startsWith("location.services.")) {
        if (!carPark.services.contains(key.substring("location.services.".length()))) return false;
      } else if (key.equals("location.isOpen247") && !carPark.open247
          || key.equals("location.garageIsUnderground") && !carPark.underground
          || key.equals("location.isOnSurface") && !carPark.onSurface
          || key.equals("location.payAsYouGoEnabled") && !carPark.payAsYouGo) {
        return false;
      }
    }
    return true;
  }

  /** Country codes joined by commas; UK and GB are one country. */
  private static boolean inCountries(Parking.CarPark carPark, String countries) {
    for (String country : countries.split(",")) {
      String code = country.trim().toUpperCase(Locale.ROOT);
      if (code.isEmpty() || code.equals(carPark.country) || code.equals("UK") && carPark.country.equals("GB")) {
        return true;
      }
    }
    return false;
  }

  private static String normalized(String text) {
    return text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
  }

  private static Double number(Map<String, String> query, String key) {
    try {
      return query.containsKey(key) ? Double.valueOf(query.get(key)) : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** The great-circle distance in kilometres. */
  static double kilometres(double latitude1, double longitude1, double latitude2, double longitude2) {
    double dLatitude = Math.toRadians(latitude2 - latitude1);
    double dLongitude = Math.toRadians(longitude2 - longitude1);
    double a = Math.pow(Math.sin(dLatitude / 2), 2) + Math.cos(Math.toRadians(latitude1))
        * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
    return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** A 64 x 64 PNG in one colour, picked from the brand's name. */
  private static byte[] logo(String brand) throws IOException {
    Color color = Color.getHSBColor((brand.toLowerCase(Locale.ROOT).hashCode() & 0xff) / 255f, 0.7f, 0.8f);
    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 64; y++) {
      for (int x = 0; x < 64; x++) image.setRGB(x, y, color.getRGB());
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }
}
