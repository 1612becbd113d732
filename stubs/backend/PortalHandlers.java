/*
 * Part of the backend stand-in (see BackendServer): the subscriptions portal's calls of the
 * checkout and the parker update (portal.example/PortalService/, the paths of
 * subscription/PortalApiClient, plain JSON, "Authorization: Bearer <token>"), and the subscriptions
 * service's writes of the checkout (subscribe, join a wait list; subscriptions.example), on the
 * data of Store.subscriptions, Store.parking, Store.payments and Store.portal:
 * - POST subscriptions/preview[/canada[?date=MM/dd/yyyy]]: the invoices a new subscription would
 *   have, priced from its rate plan: the start's month pro rata by day, then the next month in
 *   full, with VAT (Canada: its sales taxes, item by item); a Canadian preview for a date bills
 *   its first invoice on that date.
 * - GET locations/{id}/shippingoptions and locations/{id}/pickup: the ways the pass is posted, and
 *   where and how it is collected at the car park.
 * - PUT parkers/{subscriptionId}?selfService=: a parker of the account's subscription (names,
 *   e-mail, vehicles) is updated, or an unoccupied place on the pass taken.
 * - POST subscriptions.example/subscriptions[?shipChargeId&shipQuantity]: the subscription, paid
 *   with a card the payment provider keeps (by its alias), with its first invoice.
 * - POST subscriptions.example/waitlist: a request on a car park's wait list.
 * The two writes join SubscriptionHandlers by SubscriptionHandlers.write ("POST subscriptions" and
 * "POST waitlist" with exactly those paths).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * Routes the portal's three paths to their handlers and hands the two subscriptions-service writes
 * to SubscriptionHandlers. Every handler first resolves the caller's account from the bearer token
 * and stops after a 401, so a wrong method or path with a bad token gets 401 rather than 404.
 * Order.read is shared by the preview and the subscribe call, so both reject the same car parks,
 * products, rate plans and start dates. The subscribe call reuses invoices() with VAT and no
 * billing date, keeps only the first invoice, and adds the shipping price times shipQuantity,
 * which is taken as at least 1.
 */
final class PortalHandlers {
  static final String SERVICE = "portal.example/PortalService/";

  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

  private PortalHandlers() {}

  static void register(BackendServer server) {
    server.route(SERVICE + "subscriptions/preview", PortalHandlers::preview);
    server.route(SERVICE + "locations/", PortalHandlers::location);
    server.route(SERVICE + "parkers/", PortalHandlers::parker);
    SubscriptionHandlers.write("POST", "subscriptions", PortalHandlers::subscribe);
    SubscriptionHandlers.write("POST", "waitlist", PortalHandlers::joinWaitList);
  }

  /** The caller's account, or null after a 401 answer. */
  private static Store.Account account(Call call, Store store) throws IOException {
    Store.Account account = store.accountByToken(call.bearer());
    if (account == null) call.send(401, Call.v3Error("401", "The access token is missing or not valid."));
    return account;
  }

  private static void preview(Call call, Store store) throws IOException {
    if (account(call, store) == null) return;
    if (!call.method.equals("POST") || !(call.name.isEmpty() || call.name.equals("/canada"))) {
      call.send(404, Call.v3Error("404", "The portal has no call " + call.method + " subscriptions/preview" + call.name));
      return;
    }
    String date = call.fields().get("date");
    LocalDate billed;
    try {
      billed = date == null ? null : LocalDate.parse(date, DAY);
    } catch (DateTimeParseException e) {
      call.send(400, Call.v3Error("400", "The date " + date + " is not a date (MM/dd/yyyy)."));
      return;
    }
    Order order = Order.read(store, call.json());
    if (order.error != null) {
      call.send(order.status, Call.v3Error(String.valueOf(order.status), order.error));
      return;
    }
    JsonObject answer = new JsonObject();
    answer.add("invoices", invoices(store, order, call.name.equals("/canada"), billed));
    call.send(200, answer);
  }

  /**
   * What a request names: the car park, product, rate plan and start. A request that names none
   * of them, or a start that has passed, gives an error and its status.
   */
  private static final class Order {
    Parking.CarPark carPark;
    Subscriptions.Product product;
    Subscriptions.RatePlan plan;
    LocalDate start;
    String error;
    int status = 400;

    static Order read(Store store, JsonObject request) {
      Order order = new Order();
      JsonObject summary = object(request, "locationSumary");
      order.carPark = SubscriptionHandlers.carPark(store, text(summary, "id"));
      if (order.carPark == null) order.carPark = SubscriptionHandlers.carPark(store, text(summary, "code"));
      JsonArray products = request.has("products") ? request.getAsJsonArray("products") : new JsonArray();
      JsonObject product = products.isEmpty() ? new JsonObject() : products.get(0).getAsJsonObject();
      if (order.carPark == null) return order.fail(404, "No car park " + text(summary, "id") + " sells subscriptions.");
      order.product = store.subscriptions.product(order.carPark.grsId, text(product, "productId"));
      if (order.product == null) {
        return order.fail(404, "No product " + text(product, "productId") + " at " + order.carPark.name + ".");
      }
      for (Subscriptions.RatePlan plan : order.product.ratePlans) {
        if (plan.id.equals(text(product, "ratePlanId"))) order.plan = plan;
      }
      if (order.plan == null) return order.fail(404, "No rate plan " + text(product, "ratePlanId") + " for " + order.product.name + ".");
      try {
        order.start = LocalDate.parse(text(request, "effectiveDate"), SubscriptionHandlers.DATE);
      } catch (DateTimeParseException | NullPointerException e) {
        return order.fail(400, "The start date " + text(request, "effectiveDate") + " is not a date (MM/dd/yyyy HH:mm:ss).");
      }
      if (order.start.isBefore(LocalDate.now(order.carPark.zone))) return order.fail(400, "The start date has passed.");
      return order;
    }

    private Order fail(int status, String error) {
      this.status = status;
      this.error = error;
      return this;
    }
  }

  /**
   * The subscription's first two invoices: the start's month from the start to its last day, at
   * the monthly price times its days over the month's, then the next month in full.
   */
  private static JsonArray invoices(Store store, Order order, boolean canada, LocalDate billed) {
    LocalDate nextMonth = order.start.withDayOfMonth(1).plusMonths(1);
    BigDecimal price = BigDecimal.valueOf(order.plan.price);
    BigDecimal firstPart = price.multiply(BigDecimal.valueOf(nextMonth.toEpochDay() - order.start.toEpochDay()))
        .divide(BigDecimal.valueOf(order.start.lengthOfMonth()), 2, RoundingMode.HALF_UP);
    JsonArray invoices = new JsonArray();
    invoices.add(invoice(store, order, order.start, nextMonth, firstPart, canada, billed == null ? order.start : billed));
    invoices.add(invoice(store, order, nextMonth, nextMonth.plusMonths(1), price.setScale(2, RoundingMode.HALF_UP),
        canada, nextMonth));
    return invoices;
  }

  /** An invoice (InvoicesResponse) of one item, the service from start to the day before end. */
  private static JsonObject invoice(Store store, Order order, LocalDate start, LocalDate end, BigDecimal amount,
      boolean canada, LocalDate billed) {
    Portal portal = store.portal;
    ZoneId zone = order.carPark.zone;
    JsonArray taxationItems = new JsonArray();
    BigDecimal tax = BigDecimal.ZERO;
    if (canada) {
      for (Map.Entry<String, BigDecimal> rate : portal.canadianTaxes.entrySet()) {
        BigDecimal taxAmount = amount.multiply(rate.getValue()).setScale(2, RoundingMode.HALF_UP);
        tax = tax.add(taxAmount);
        JsonObject item = new JsonObject();
        item.addProperty("exemptAmount", 0.0);
        item.addProperty("id", rate.getKey() + "-" + start);
        item.addProperty("jurisdiction", order.carPark.state);
        item.addProperty("locationCode", order.carPark.grsId);
        item.addProperty("name", rate.getKey());
        item.addProperty("taxAmount", taxAmount);
        item.addProperty("taxCode", rate.getKey());
        item.addProperty("taxCodeDescription", rate.getKey() + " on parking");
        item.addProperty("taxDate", start.toString());
        item.addProperty("taxRate", rate.getValue().toPlainString());
        item.addProperty("taxRateDecription", rate.getKey() + " " + rate.getValue().movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        item.addProperty("taxRateType", "Percentage");
        taxationItems.add(item);
      }
    } else {
      tax = amount.multiply(portal.vatRate).setScale(2, RoundingMode.HALF_UP);
    }
    JsonObject additional = new JsonObject();
    additional.addProperty("quantity", 1);
    additional.addProperty("unitOfMeasure", "Month");
    JsonObject item = new JsonObject();
    item.addProperty("serviceStartDate", Parking.iso(start.atStartOfDay(zone)));
    item.addProperty("serviceEndDate", Parking.iso(end.minusDays(1).atStartOfDay(zone)));
    item.addProperty("amountWithoutTax", amount);
    item.addProperty("taxAmount", tax);
    item.addProperty("chargeDescription", order.plan.description);
    item.addProperty("chargeName", order.product.name + ", " + order.plan.name);
    item.addProperty("chargeNumber", "C-" + start);
    item.addProperty("processingType", "Charge");
    item.addProperty("productName", order.product.name);
    item.addProperty("productRatePlanChargeId", order.plan.id);
    item.addProperty("subscriptionNumber", "");
    item.add("additionalInfo", additional);
    item.add("taxationItems", taxationItems);
    JsonArray items = new JsonArray();
    items.add(item);
    JsonObject invoice = new JsonObject();
    invoice.addProperty("amount", amount.add(tax));
    invoice.addProperty("amountWithoutTax", amount);
    invoice.addProperty("taxAmount", tax);
    invoice.addProperty("targetDate", Parking.iso(billed.atStartOfDay(zone)));
    invoice.add("invoiceItems", items);
    return invoice;
  }

  /** GET locations/{id}/shippingoptions and locations/{id}/pickup. */
  private static void location(Call call, Store store) throws IOException {
    if (account(call, store) == null) return;
    String[] path = call.name.split("/");
    Parking.CarPark carPark = SubscriptionHandlers.carPark(store, path[0]);
    if (!call.method.equals("GET") || path.length != 2) {
      call.send(404, Call.v3Error("404", "The portal has no call " + call.method + " locations/" + call.name));
    } else if (carPark == null || store.subscriptions.productsOf(carPark.grsId).isEmpty()) {
      call.send(404, Call.v3Error("404", "No subscriptions are sold at " + path[0] + "."));
    } else if (path[1].equals("shippingoptions")) {
      JsonArray options = new JsonArray();
      for (Portal.ShippingOption option : store.portal.shippingOptions) {
        JsonObject json = new JsonObject();
        json.addProperty("id", option.id);
        json.addProperty("name", option.name);
        json.addProperty("amount", option.amount);
        json.addProperty("code", option.code);
        json.addProperty("description", option.description);
        options.add(json);
      }
      call.send(200, options);
    } else if (path[1].equals("pickup")) {
      JsonObject address = new JsonObject();
      address.addProperty("addressee", carPark.name);
      address.addProperty("line1", carPark.addressLines.isEmpty() ? "" : carPark.addressLines.get(0));
      address.addProperty("line2", carPark.addressLines.size() > 1 ? carPark.addressLines.get(1) : "");
      address.addProperty("city", carPark.city);
      address.addProperty("state", carPark.state);
      address.addProperty("zip", carPark.zipCode);
      address.addProperty("country", carPark.country);
      address.addProperty("type", "PICKUP");
      JsonObject pickUp = new JsonObject();
      pickUp.add("address", address);
      pickUp.addProperty("instructions", store.portal.pickUpInstructions.getOrDefault(carPark.grsId,
          "Collect your pass at the pay desk of " + carPark.name + ", showing the confirmation e-mail."));
      call.send(200, pickUp);
    } else {
      call.send(404, Call.v3Error("404", "The portal has no call GET locations/" + call.name));
    }
  }

  /** PUT parkers/{subscriptionId}?selfService=: the parker whose id the request names. */
  private static void parker(Call call, Store store) throws IOException {
    Store.Account account = account(call, store);
    if (account == null) return;
    Subscriptions.Subscription subscription = store.subscriptions.subscription(call.name);
    if (!call.method.equals("PUT")) {
      call.send(404, Call.v3Error("404", "The portal has no call " + call.method + " parkers/" + call.name));
      return;
    }
    if (subscription == null || !subscription.accountId.equals(account.id)) {
      call.send(404, Call.v3Error("404", "The account has no subscription " + call.name + "."));
      return;
    }
    JsonArray members = call.json().has("members") ? call.json().getAsJsonArray("members") : new JsonArray();
    JsonObject request = members.isEmpty() ? new JsonObject() : members.get(0).getAsJsonObject();
    Subscriptions.Member member = null;
    for (Subscriptions.Member each : subscription.members) {
      if (each.id.equals(text(request, "id"))) member = each;
    }
    boolean selfService = Boolean.parseBoolean(call.fields().get("selfService"));
    JsonArray vehicles = vehicles(request);
    String error = member == null ? "The pass has no parker " + text(request, "id") + "."
        : blank(text(request, "firstName")) || blank(text(request, "lastName")) ? "The parker's first and last names are needed."
        : selfService && blank(text(request, "emailAddress")) ? "A self-service parker needs an e-mail address."
        : vehicles.isEmpty() ? "The parker needs a vehicle." : null;
    if (error != null) {
      call.send(member == null ? 404 : 400, Call.v3Error(member == null ? "404" : "400", error));
      return;
    }
    member.firstName = text(request, "firstName").trim();
    member.lastName = text(request, "lastName").trim();
    member.selfService = selfService;
    if (!blank(text(request, "emailAddress"))) member.email = text(request, "emailAddress").trim();
    setVehicle(member, vehicles.get(0).getAsJsonObject());
    JsonObject answer = new JsonObject();
    answer.addProperty("type", "S");
    answer.addProperty("message", "The parker was updated.");
    answer.addProperty("code", "200");
    answer.addProperty("id", member.id);
    call.send(200, answer);
  }

  /** A member's vehicles: extended.fieldMap.vehicles.fieldList. */
  private static JsonArray vehicles(JsonObject member) {
    JsonObject vehicles = object(object(object(member, "extended"), "fieldMap"), "vehicles");
    return vehicles.has("fieldList") ? vehicles.getAsJsonArray("fieldList") : new JsonArray();
  }

  /** The pass's vehicle from a vehicle of a request (its fieldMap of {"value": ...}). */
  private static void setVehicle(Subscriptions.Member member, JsonObject vehicle) {
    JsonObject fields = object(vehicle, "fieldMap");
    member.plate = text(object(fields, "plateNumber"), "value");
    member.make = text(object(fields, "make"), "value");
    member.model = text(object(fields, "model"), "value");
    member.color = text(object(fields, "color"), "value");
    member.vehicleId = text(object(fields, "vehicleId"), "value");
  }

  /**
   * POST subscriptions: a subscription of the caller's account to the product and rate plan the
   * request names, from its start date; its first invoice, with the posted pass when a shipping
   * option is named, is paid with the request's card. A sold-out product, a start that has passed
   * or a card the provider declines leaves nothing.
   */
  static void subscribe(Call call, Store store) throws IOException {
    Store.Account account = account(call, store);
    if (account == null) return;
    if (!call.name.equals("subscriptions")) {
      call.send(404, Call.v3Error("404", "The subscriptions service has no call POST " + call.name));
      return;
    }
    JsonObject request = call.json();
    Order order = Order.read(store, request);
    Subscriptions data = store.subscriptions;
    JsonArray payments = request.has("paymentMethods") ? request.getAsJsonArray("paymentMethods") : new JsonArray();
    JsonObject payment = payments.isEmpty() ? new JsonObject() : payments.get(0).getAsJsonObject();
    Payments.Alias card = store.payments.aliases.get(text(payment, "token"));
    Portal.ShippingOption shipping = store.portal.shippingOption(call.fields().get("shipChargeId"));
    String code = order.error != null ? String.valueOf(order.status)
        : !data.isAvailable(order.product) ? "SOLD_OUT"
        : blank(text(request, "termsAcceptedDate")) ? "TERMS"
        : card == null || !card.verified ? "PAYMENT_DECLINED"
        : call.fields().containsKey("shipChargeId") && shipping == null ? "SHIPPING" : null;
    if (code != null) {
      String message = order.error != null ? order.error
          : code.equals("SOLD_OUT") ? order.product.name + " at " + order.carPark.name + " is sold out."
          : code.equals("TERMS") ? "The terms and conditions must be accepted."
          : code.equals("PAYMENT_DECLINED") ? "The card was declined." : "No shipping option " + call.fields().get("shipChargeId") + ".";
      call.send(order.error != null ? order.status : code.equals("PAYMENT_DECLINED") ? 402 : 409, Call.v3Error(code, message));
      return;
    }
    Subscriptions.Subscription subscription = new Subscriptions.Subscription();
    subscription.id = "SUB" + store.nextId();
    subscription.accountId = account.id;
    subscription.carParkId = order.carPark.grsId;
    subscription.productCode = order.product.code;
    subscription.ratePlanId = order.plan.id;
    subscription.effectiveDate = order.start;
    subscription.autoRenew = !request.has("autoRenewal") || request.get("autoRenewal").getAsBoolean();
    subscription.cardType = card.brand;
    subscription.cardLast4 = card.cardNumber.substring(card.cardNumber.length() - 4);
    subscription.billingAccountId = "ZA" + account.id;
    JsonArray members = request.has("members") ? request.getAsJsonArray("members") : new JsonArray();
    for (JsonElement element : members) {
      JsonObject json = element.getAsJsonObject();
      Subscriptions.Member member = new Subscriptions.Member();
      member.id = "MEM" + store.nextId();
      boolean unoccupied = json.has("unoccupied") && json.get("unoccupied").getAsBoolean();
      member.firstName = unoccupied ? null : text(json, "firstName");
      member.lastName = unoccupied ? null : text(json, "lastName");
      member.email = unoccupied ? null : account.email;
      member.startDate = order.start;
      JsonArray vehicles = vehicles(json);
      if (!vehicles.isEmpty()) setVehicle(member, vehicles.get(0).getAsJsonObject());
      subscription.members.add(member);
    }
    data.subscriptions.add(subscription);

    JsonObject first = invoices(store, order, false, null).get(0).getAsJsonObject();
    Subscriptions.Invoice invoice = new Subscriptions.Invoice();
    invoice.id = "INV" + store.nextId();
    invoice.number = "INV" + String.format("%08d", store.nextId());
    invoice.subscriptionId = subscription.id;
    BigDecimal post = shipping == null ? BigDecimal.ZERO : shipping.amount.multiply(BigDecimal.valueOf(
        Math.max(1, Integer.parseInt(call.fields().getOrDefault("shipQuantity", "1")))));
    invoice.amount = first.get("amount").getAsBigDecimal().add(post).doubleValue();
    invoice.tax = first.get("taxAmount").getAsDouble();
    invoice.balance = 0;
    invoice.status = "Paid";
    invoice.dueDate = order.start;
    invoice.serviceStart = order.start;
    invoice.serviceEnd = order.start.withDayOfMonth(order.start.lengthOfMonth());
    invoice.chargeName = order.product.name + ", " + order.plan.name;
    data.invoices.add(invoice);

    JsonObject answer = new JsonObject();
    answer.addProperty("type", "S");
    answer.addProperty("code", subscription.id);
    call.send(200, answer);
  }

  /**
   * POST waitlist: a request of the caller's account on an open wait list. One already standing
   * there, or a full list, is answered with type "E" and its message.
   */
  static void joinWaitList(Call call, Store store) throws IOException {
    Store.Account account = account(call, store);
    if (account == null) return;
    if (!call.name.equals("waitlist")) {
      call.send(404, Call.v3Error("404", "The subscriptions service has no call POST " + call.name));
      return;
    }
    JsonObject request = call.json();
    Subscriptions data = store.subscriptions;
    Subscriptions.WaitList list = data.waitList(String.valueOf(text(request, "waitListId")));
    if (list == null || !"OPEN".equals(list.state)) {
      call.send(404, Call.v3Error("404", "No open wait list " + text(request, "waitListId") + "."));
      return;
    }
    LocalDate requested;
    try {
      requested = LocalDate.parse(text(request, "requestedDate"), SubscriptionHandlers.DATE);
    } catch (DateTimeParseException | NullPointerException e) {
      call.send(400, Call.v3Error("400", "The date " + text(request, "requestedDate") + " is not a date (MM/dd/yyyy HH:mm:ss)."));
      return;
    }
    int waiting = 0;
    boolean standing = false;
    for (Subscriptions.WaitListEntry entry : data.waitListEntries) {
      boolean open = Subscriptions.REQUESTED.equals(entry.state) || Subscriptions.PENDING.equals(entry.state);
      if (open && entry.waitListId.equals(list.id)) waiting++;
      if (open && entry.waitListId.equals(list.id) && entry.accountId.equals(account.id)) standing = true;
    }
    JsonObject answer = new JsonObject();
    if (standing || waiting >= list.limit) {
      answer.addProperty("type", "E");
      answer.addProperty("message", standing ? "You are already on this wait list." : "This wait list is full.");
      answer.addProperty("code", standing ? "DUPLICATE" : "FULL");
      call.send(200, answer);
      return;
    }
    JsonObject owner = object(request, "requestOwner");
    Subscriptions.WaitListEntry entry = new Subscriptions.WaitListEntry();
    entry.id = "WLE" + store.nextId();
    entry.accountId = account.id;
    entry.waitListId = list.id;
    entry.productCode = list.productCode;
    entry.ratePlanId = text(request, "requestedRateplanId");
    entry.requestedDate = requested;
    entry.created = ZonedDateTime.now(Parking.LONDON);
    entry.modified = entry.created;
    entry.ownerEmail = blank(text(owner, "email")) ? account.email : text(owner, "email");
    entry.ownerFirstName = text(owner, "firstName");
    entry.ownerLastName = text(owner, "lastName");
    data.waitListEntries.add(entry);
    answer.addProperty("type", "S");
    answer.addProperty("message", "You are on the wait list, number " + (waiting + 1) + ".");
    answer.addProperty("code", entry.id);
    call.send(200, answer);
  }

  private static JsonObject object(JsonObject json, String key) {
    return json != null && json.has(key) && json.get(key).isJsonObject() ? json.getAsJsonObject(key) : new JsonObject();
  }

  private static String text(JsonObject json, String key) {
    return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
  }

  private static boolean blank(String text) {
    return text == null || text.isBlank();
  }
}
