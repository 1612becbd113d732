/*
 * Part of the backend stand-in (see BackendServer): the read calls of the subscriptions and
 * wait-list service (subscriptions.example, the paths of api/SubscriptionsApiClient, plain JSON,
 * "Authorization: Bearer <token>"), answered from Store.subscriptions and Store.parking: the car
 * parks that sell subscriptions near a point or in a box (a page at a time), a car park's products
 * and a product's rate plans (with those of a promo code), its terms, an account's subscriptions
 * and wait-list requests, and a wait list's car park. A car park is named by its location id, its
 * site identification or its search id. The writes (subscribe, cancel, wait-list add and remove)
 * are added by their own files: SubscriptionHandlers.write("POST", "waitlist", handler).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SubscriptionHandlers {
  static final String SERVICE = "subscriptions.example/";

  /** The service's dates: MM/dd/yyyy HH:mm:ss (what the subscriptions' mappers parse). */
  static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

  /** A wait-list request's createdDate: MM/dd/yyyy HH:mm (what the wait list's rows parse). */
  static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");

  /** The service's writes, added by other areas: by method and first path segment ("POST waitlist"). */
  private static final Map<String, BackendServer.Service> WRITES = new HashMap<>();

  private SubscriptionHandlers() {}

  static void register(BackendServer server) {
    server.route(SERVICE, SubscriptionHandlers::handle);
  }

  /**
   * Adds a write call: requests with method (POST, PUT, DELETE) on the paths that begin with
   * segment, such as ("DELETE", "waitlist") for waitlist/<id>, reach service once the token is
   * checked. The GET calls of the same paths stay here.
   */
  static void write(String method, String segment, BackendServer.Service service) {
    WRITES.put(method + " " + segment, service);
  }

  private static void handle(Call call, Store store) throws IOException {
    Store.Account account = store.accountByToken(call.bearer());
    if (account == null) {
      call.send(401, Call.v3Error("401", "The access token is missing or not valid."));
      return;
    }
    Map<String, String> query = call.fields();
    String[] path = call.name.split("/");
    Subscriptions data = store.subscriptions;
    if (!call.method.equals("GET")) {
      BackendServer.Service write = WRITES.get(call.method + " " + path[0]);
      if (write != null) {
        write.handle(call, store);
      } else {
        call.send(404, Call.v3Error("404", "The subscriptions service has no call " + call.method + " " + call.name));
      }
      return;
    }
    switch (path[0]) {
      case "locations": {
        if (path.length == 1) {
          call.send(200, locations(store, query));
          return;
        }
        Parking.CarPark carPark = carPark(store, path[1]);
        if (carPark == null || data.productsOf(carPark.grsId).isEmpty()) {
          call.send(404, Call.v3Error("404", "No subscriptions are sold at " + path[1] + "."));
          return;
        }
        String promoCode = query.get("promoCode");
        if (path.length == 3 && path[2].equals("products")) {
          call.send(200, carParkProducts(store, carPark, data.productsOf(carPark.grsId), promoCode));
          return;
        }
        if (path.length == 5 && path[2].equals("products") && path[4].equals("rateplans")) {
          Subscriptions.Product product = data.product(carPark.grsId, path[3]);
          if (product == null) {
            call.send(404, Call.v3Error("404", "No product " + path[3] + " at " + carPark.name + "."));
            return;
          }
          JsonObject products = carParkProducts(store, carPark, List.of(product), promoCode);
          JsonObject plans = new JsonObject();
          plans.add("place", products.get("place"));
          plans.add("products", products.get("products"));
          plans.add("waitListProducts", products.get("waitListProducts"));
          call.send(200, plans);
          return;
        }
        break;
      }
      case "terms": {
        Parking.CarPark carPark = carPark(store, query.get("locationId"));
        JsonArray terms = new JsonArray();
        LocalDate today = LocalDate.now(Parking.LONDON);
        for (Subscriptions.Terms item : carPark == null ? List.<Subscriptions.Terms>of() : data.termsOf(carPark.grsId)) {
          if (item.start.isAfter(today)) continue;
          JsonObject json = new JsonObject();
          json.addProperty("id", item.id);
          json.addProperty("title", item.title);
          json.addProperty("locale", item.locale);
          json.addProperty("active", true);
          json.addProperty("type", item.type);
          json.addProperty("description", item.description);
          json.addProperty("content", item.content);
          json.addProperty("start", item.start.toString());
          json.addProperty("locationId", item.carParkId);
          json.addProperty("createdDate", Parking.iso(item.created));
          json.addProperty("createdBy", item.createdBy);
          terms.add(json);
        }
        call.send(200, terms);
        return;
      }
      case "subscriptions": {
        if (path.length == 1) {
          String accountId = query.getOrDefault("accountId", account.id);
          if (!account.id.equals(accountId)) {
            call.send(403, Call.v3Error("403", "These are another account's subscriptions."));
            return;
          }
          JsonArray subscriptions = new JsonArray();
          for (Subscriptions.Subscription subscription : data.subscriptionsOf(accountId)) {
            subscriptions.add(subscription(store, subscription));
          }
          call.send(200, subscriptions);
          return;
        }
        break;
      }
      case "waitlist": {
        if (path.length == 1) {
          String accountId = query.getOrDefault("accountId", account.id);
          if (!account.id.equals(accountId)) {
            call.send(403, Call.v3Error("403", "These are another account's wait-list requests."));
            return;
          }
          JsonArray entries = new JsonArray();
          for (Subscriptions.WaitListEntry entry : data.waitListEntriesOf(accountId)) entries.add(waitListEntry(entry));
          call.send(200, entries);
          return;
        }
        if (path.length == 3 && path[2].equals("location")) {
          Subscriptions.WaitList waitList = data.waitList(path[1]);
          if (waitList == null) {
            call.send(404, Call.v3Error("404", "No wait list " + path[1] + "."));
            return;
          }
          call.send(200, waitListLocation(store, waitList));
          return;
        }
        break;
      }
      default:
        break;
    }
    call.send(404, Call.v3Error("404", "The subscriptions service has no call " + call.name));
  }

  /** The car park of a location id, a site identification or a search id; null when none. */
  static Parking.CarPark carPark(Store store, String key) {
    if (key == null) return null;
    Parking parking = store.parking;
    Parking.CarPark carPark = parking.carParkByGrsId(key);
    if (carPark == null) carPark = parking.carPark(key);
    for (Parking.CarPark each : parking.carParks) {
      if (carPark == null && key.equals(each.siteIdentification)) carPark = each;
    }
    return carPark;
  }

  /**
   * The car parks that sell subscriptions, as a page (SubscriptionCarParkResponse): within distance
   * km of latitude/longitude, all at once; or in the box southwest..northeast, page by page.
   */
  private static JsonObject locations(Store store, Map<String, String> query) {
    Subscriptions data = store.subscriptions;
    List<Parking.CarPark> found = new ArrayList<>();
    Double latitude = number(query, "latitude");
    Double longitude = number(query, "longitude");
    Double distance = number(query, "distance");
    Double[] box = {number(query, "southwestLatitude"), number(query, "southwestLongitude"),
        number(query, "northeastLatitude"), number(query, "northeastLongitude")};
    for (Parking.CarPark carPark : store.parking.carParks) {
      if (data.productsOf(carPark.grsId).isEmpty()) continue;
      if (latitude != null && longitude != null && distance != null
          && CarParkHandlers.kilometres(latitude, longitude, carPark.latitude, carPark.longitude) > distance) {
        continue;
      }
      if (box[0] != null && box[1] != null && box[2] != null && box[3] != null
          && !(carPark.latitude >= box[0] && carPark.latitude <= box[2]
          && carPark.longitude >= box[1] && carPark.longitude <= box[3])) {
        continue;
      }
      found.add(carPark);
    }
    if (latitude != null && longitude != null) {
      found.sort(Comparator.comparingDouble(
          (Parking.CarPark carPark) -> CarParkHandlers.kilometres(latitude, longitude, carPark.latitude, carPark.longitude)));
    }
    boolean paged = query.containsKey("page");
    int size = paged ? data.pageSize : Math.max(1, found.size());
    Double pageNumber = number(query, "page");
    int page = paged && pageNumber != null ? Math.max(0, pageNumber.intValue()) : 0;
    int from = Math.min(found.size(), page * size);
    int to = Math.min(found.size(), from + size);
    JsonArray content = new JsonArray();
    for (Parking.CarPark carPark : found.subList(from, to)) {
      content.add(carParkProducts(store, carPark, data.productsOf(carPark.grsId), null));
    }
    int pages = (found.size() + size - 1) / size;
    JsonObject sort = new JsonObject();
    sort.addProperty("sorted", latitude != null);
    sort.addProperty("unsorted", latitude == null);
    JsonObject pageable = new JsonObject();
    pageable.add("sort", sort);
    pageable.addProperty("pageNumber", page);
    pageable.addProperty("pageSize", size);
    pageable.addProperty("offset", from);
    pageable.addProperty("paged", paged);
    pageable.addProperty("unpaged", !paged);
    JsonObject answer = new JsonObject();
    answer.add("content", content);
    answer.add("pageable", pageable);
    answer.addProperty("totalPages", pages);
    answer.addProperty("totalElements", found.size());
    answer.addProperty("last", page >= pages - 1);
    answer.addProperty("numberOfElements", content.size());
    answer.add("sort", sort);
    answer.addProperty("first", page == 0);
    answer.addProperty("size", size);
    answer.addProperty("number", page);
    return answer;
  }

  /**
   * A car park's products (CarParkProductResponse): those with a space in products, the sold-out
   * ones with a wait list in waitListProducts, each with the rate plans everyone sees and those of
   * promoCode.
   */
  static JsonObject carParkProducts(Store store, Parking.CarPark carPark, List<Subscriptions.Product> products,
      String promoCode) {
    Subscriptions data = store.subscriptions;
    JsonArray available = new JsonArray();
    JsonArray waitList = new JsonArray();
    List<String> credentialTypes = new ArrayList<>();
    for (Subscriptions.Product product : products) {
      boolean space = data.isAvailable(product);
      if (!space && product.waitListId == null) continue;
      for (String type : product.credentialTypes) {
        if (!credentialTypes.contains(type)) credentialTypes.add(type);
      }
      JsonArray plans = new JsonArray();
      for (Subscriptions.RatePlan plan : product.ratePlans) {
        if (!plan.promoCode.isEmpty() && !plan.promoCode.equalsIgnoreCase(promoCode == null ? "" : promoCode.trim())) {
          continue;
        }
        JsonObject json = new JsonObject();
        json.addProperty("propId", product.id);
        json.addProperty("prdctCd", product.code);
        json.addProperty("ratePlanId", plan.id);
        json.addProperty("name", plan.name);
        json.addProperty("description", plan.description);
        json.addProperty("price", plan.price);
        json.addProperty("preferred", String.valueOf(plan.preferred));
        json.addProperty("promoCode", plan.promoCode);
        plans.add(json);
      }
      JsonObject json = new JsonObject();
      json.addProperty("propId", product.id);
      json.addProperty("prdctCd", product.code);
      json.addProperty("prdctName", product.name);
      json.addProperty("prdctLongDesc", product.description);
      if (product.waitListId != null) {
        Subscriptions.WaitList list = data.waitList(product.waitListId);
        json.addProperty("waitListId", product.waitListId);
        json.addProperty("availableWaitlistQty", list == null ? 0 : Math.max(0, list.limit - waiting(data, list)));
      }
      json.add("ratePlans", plans);
      json.addProperty("isAvailable", space);
      (space ? available : waitList).add(json);
    }
    JsonObject answer = new JsonObject();
    answer.add("place", place(carPark));
    JsonArray types = new JsonArray();
    credentialTypes.forEach(types::add);
    answer.add("credentialType", types);
    answer.addProperty("waitListAvailable", waitList.size() > 0);
    answer.add("products", available);
    answer.add("waitListProducts", waitList);
    answer.addProperty("availabilityCode", available.size() > 0 ? "AVAILABLE" : "SOLD_OUT");
    answer.addProperty("availabilityMessage", available.size() > 0 ? "Subscriptions are available."
        : "All subscriptions are taken. Join the wait list to be offered one.");
    return answer;
  }

  /** The requests waiting on a wait list. */
  private static int waiting(Subscriptions data, Subscriptions.WaitList list) {
    int count = 0;
    for (Subscriptions.WaitListEntry entry : data.waitListEntries) {
      if (entry.waitListId.equals(list.id)
          && (Subscriptions.REQUESTED.equals(entry.state) || Subscriptions.PENDING.equals(entry.state))) {
        count++;
      }
    }
    return count;
  }

  /** A car park as the subscriptions service places it (PlaceResponse). */
  static JsonObject place(Parking.CarPark carPark) {
    JsonObject address = new JsonObject();
    address.addProperty("line1", carPark.addressLines.isEmpty() ? "" : carPark.addressLines.get(0));
    address.addProperty("line2", carPark.addressLines.size() > 1 ? carPark.addressLines.get(1) : "");
    address.addProperty("city", carPark.city);
    address.addProperty("state", carPark.state);
    address.addProperty("zip", carPark.zipCode);
    address.addProperty("county", carPark.state);
    address.addProperty("country", carPark.country);
    JsonObject location = new JsonObject();
    location.addProperty("latitude", carPark.latitude);
    location.addProperty("longitude", carPark.longitude);
    JsonArray coordinates = new JsonArray();
    coordinates.add(carPark.longitude);
    coordinates.add(carPark.latitude);
    location.add("internalCoord", coordinates);
    JsonObject place = new JsonObject();
    place.add("address", address);
    place.add("location", location);
    place.addProperty("id", carPark.id);
    place.addProperty("email", carPark.email);
    place.addProperty("name", carPark.name);
    place.addProperty("code", carPark.grsId);
    return place;
  }

  /** A subscription (SubscriptionResponse) with its parkers, payment method and billing account. */
  static JsonObject subscription(Store store, Subscriptions.Subscription subscription) {
    Subscriptions data = store.subscriptions;
    Parking.CarPark carPark = store.parking.carParkByGrsId(subscription.carParkId);
    Subscriptions.Product product = data.product(subscription.carParkId, subscription.productCode);
    Subscriptions.RatePlan plan = data.ratePlan(subscription.ratePlanId);
    JsonObject productJson = new JsonObject();
    productJson.addProperty("id", product == null ? subscription.productCode : product.id);
    productJson.addProperty("productName", product == null ? "" : product.name);
    productJson.addProperty("ratePlanName", plan == null ? "" : plan.name);
    productJson.addProperty("ratePlanId", subscription.ratePlanId);
    JsonArray products = new JsonArray();
    products.add(productJson);

    JsonObject summary = new JsonObject();
    summary.addProperty("name", carPark == null ? "" : carPark.name);
    summary.addProperty("id", carPark == null ? subscription.carParkId : carPark.id);
    summary.addProperty("code", subscription.carParkId);
    JsonObject payment = new JsonObject();
    payment.addProperty("paymentMethodType", subscription.paymentMethodType);
    payment.addProperty("cardType", subscription.cardType);
    payment.addProperty("lastFour", subscription.cardLast4);
    JsonArray payments = new JsonArray();
    payments.add(payment);

    JsonArray members = new JsonArray();
    for (Subscriptions.Member member : subscription.members) {
      JsonObject vehicle = new JsonObject();
      vehicle.add("vehicleId", value(member.vehicleId));
      vehicle.add("plateNumber", value(member.plate));
      vehicle.add("color", value(member.color));
      vehicle.add("model", value(member.model));
      vehicle.add("make", value(member.make));
      vehicle.add("state", value(member.state));
      JsonObject vehicleItem = new JsonObject();
      vehicleItem.add("fieldMap", vehicle);
      JsonArray vehicleList = new JsonArray();
      if (member.plate != null) vehicleList.add(vehicleItem);
      JsonObject vehicles = new JsonObject();
      vehicles.add("fieldList", vehicleList);
      JsonObject selfService = new JsonObject();
      selfService.addProperty("code", "selfService");
      selfService.addProperty("inactive", false);
      selfService.addProperty("value", member.selfService);
      JsonObject fieldMap = new JsonObject();
      fieldMap.add("vehicles", vehicles);
      fieldMap.add("selfService", selfService);
      JsonObject extended = new JsonObject();
      extended.add("fieldMap", fieldMap);
      JsonObject json = new JsonObject();
      json.addProperty("id", member.id);
      json.addProperty("firstName", member.firstName);
      json.addProperty("lastName", member.lastName);
      json.addProperty("startDate", date(member.startDate));
      json.addProperty("endDate", date(member.endDate));
      json.add("products", products.deepCopy());
      json.addProperty("unoccupied", member.firstName == null && member.lastName == null);
      json.add("extended", extended);
      json.addProperty("emailAddress", member.email);
      members.add(json);
    }

    JsonObject billing = new JsonObject();
    billing.add("zaccountId", value(subscription.billingAccountId));
    JsonObject billingItem = new JsonObject();
    billingItem.add("fieldMap", billing);
    JsonArray billingList = new JsonArray();
    billingList.add(billingItem);
    JsonObject mapping = new JsonObject();
    mapping.add("fieldList", billingList);
    JsonObject fieldMap = new JsonObject();
    fieldMap.add("zuoraAcctMapping", mapping);
    JsonObject extended = new JsonObject();
    extended.add("fieldMap", fieldMap);

    JsonObject json = new JsonObject();
    json.addProperty("id", subscription.id);
    json.addProperty("state", subscription.state);
    json.addProperty("effectiveDate", date(subscription.effectiveDate));
    json.add("locationSumary", summary);
    json.add("paymentMethods", payments);
    json.add("members", members);
    json.add("products", products);
    json.add("extended", extended);
    return json;
  }

  /** A wait-list request (WaitListResponse). */
  static JsonObject waitListEntry(Subscriptions.WaitListEntry entry) {
    JsonObject owner = new JsonObject();
    owner.addProperty("email", entry.ownerEmail);
    owner.addProperty("firstName", entry.ownerFirstName);
    owner.addProperty("lastName", entry.ownerLastName);
    JsonObject json = new JsonObject();
    json.addProperty("accountId", entry.accountId);
    json.addProperty("createdBy", entry.ownerEmail);
    json.addProperty("createdDate", entry.created.format(CREATED));
    json.addProperty("id", entry.id);
    json.addProperty("modifiedBy", entry.ownerEmail);
    json.addProperty("modifiedDate", Parking.iso(entry.modified));
    json.addProperty("productCd", entry.productCode);
    json.add("requestOwner", owner);
    json.addProperty("requestedDate", entry.requestedDate.toString());
    json.addProperty("requestedQty", entry.requestedQty);
    json.addProperty("requestedRateplanId", entry.ratePlanId);
    json.addProperty("state", entry.state);
    json.addProperty("waitListId", entry.waitListId);
    return json;
  }

  /** A wait list with its car park (WaitListLocationResponse). */
  static JsonObject waitListLocation(Store store, Subscriptions.WaitList waitList) {
    Parking.CarPark carPark = store.parking.carParkByGrsId(waitList.carParkId);
    JsonObject json = new JsonObject();
    json.addProperty("createdBy", "portal");
    json.addProperty("createdDate", Parking.iso(waitList.created));
    json.addProperty("id", waitList.id);
    json.addProperty("limit", waitList.limit);
    json.addProperty("locationCd", waitList.carParkId);
    json.addProperty("locationId", carPark == null ? waitList.carParkId : carPark.id);
    json.addProperty("locationName", carPark == null ? "" : carPark.name);
    json.addProperty("modifiedBy", "portal");
    json.addProperty("modifiedDate", Parking.iso(waitList.created));
    json.addProperty("productCd", waitList.productCode);
    json.addProperty("state", waitList.state);
    return json;
  }

  /** A date as the service sends it: the start of that day, MM/dd/yyyy HH:mm:ss; null stays null. */
  static String date(LocalDate date) {
    return date == null ? null : date.atStartOfDay().format(DATE);
  }

  /** A field map's value: {"value": ...}. */
  private static JsonObject value(String value) {
    JsonObject json = new JsonObject();
    json.addProperty("value", value);
    return json;
  }

  private static Double number(Map<String, String> query, String key) {
    try {
      return query.containsKey(key) ? Double.valueOf(query.get(key)) : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
