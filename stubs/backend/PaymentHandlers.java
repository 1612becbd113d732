/*
 * Part of the backend stand-in (see BackendServer): the payment provider's hosted pages
 * (payments.example/ncol/, the URLs of the app's PSPConfig) and the reservation service's calls that
 * open a card form (GenerateOrder, SetIngenicoPaymentResponse, GetIngenicoSHA, GetProcessorManager,
 * IngenicoAcceptedPayment: what app/payment/PaymentFormPresenter calls through ReservationService).
 *
 * The card form: the app gets an order id, confirms it, has the backend sign the form's parameters
 * and loads alias_gateway with them in its WebView. The page checks the signature and shows a form;
 * its post (ProcessCreditCardForm) checks the card, keeps it under a new alias and redirects to the
 * accept URL with the alias and the card's masked details (Alias.* and Card.* parameters), or to the
 * exception URL with the error codes. The app hands those parameters to IngenicoAcceptedPayment:
 * PROCESSING for an accepted alias, FAILED for an unknown one, or, for a card on the 3-D Secure list
 * not yet confirmed, a page that posts to the 3-D Secure page (3dsecure/order_A3DS.asp). There the
 * user confirms or cancels; the page redirects to the accept URL with the short parameters (ALIAS,
 * ED, BRAND, CARDNO, CN, NCERROR) or to the exception URL with an NCERROR. A reservation payment can
 * send threeDsForm(...) as its 3-D Secure HTML; the orders that pass are kept in authenticated.
 */
package backend;

import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class PaymentHandlers {
  static final String PAGES = "payments.example/ncol/";
  static final String RESERVATIONS = "reservations.example/ReservationsService/ReservationsJsonService.svc/";
  static final String PROCESSING = "PROCESSING";
  static final String FAILED = "FAILED";
  /** The provider's error codes (any value above 0 is an error to the app). */
  static final String BAD_DATA = "50001111";
  static final String BAD_HOLDER = "60001057";
  static final String BAD_NUMBER = "30141001";
  static final String BAD_EXPIRY = "31061001";
  static final String BAD_CVC = "50001090";
  static final String NOT_AUTHENTICATED = "40001134";

  /** The parameters the card form page is opened with, all covered by the signature. */
  private static final String[] GATEWAY_FIELDS = {"ACCOUNT.PSPID", "ALIAS.ORDERID",
      "CARD.PAYMENTMETHOD", "LAYOUT.LANGUAGE", "LAYOUT.TEMPLATENAME", "PARAMETERS.ACCEPTURL",
      "PARAMETERS.EXCEPTIONURL"};

  private PaymentHandlers() {}

  static void register(BackendServer server) {
    server.route(PAGES, PaymentHandlers::pages);
    for (String name : new String[] {"GenerateOrder", "SetIngenicoPaymentResponse", "GetIngenicoSHA",
        "GetProcessorManager", "IngenicoAcceptedPayment"}) {
      server.route(RESERVATIONS + name, (call, store) -> order(name, call, store));
    }
  }

  /** The reservation service's side: orders, signatures and the check of a card's alias. */
  private static void order(String name, Call call, Store store) throws IOException {
    Payments payments = store.payments;
    Map<String, String> fields = call.fields();
    switch (name) {
      case "GenerateOrder": {
        Payments.Order order = payments.newOrder("ORD" + store.nextId());
        call.sendD(new JsonPrimitive(order.id));
        return;
      }
      case "SetIngenicoPaymentResponse": {
        Payments.Order order = payments.orders.get(fields.get("OrderId"));
        String location = fields.get("eDataLocationId");
        boolean known = order != null && order.alias == null && payments.pspIds.containsKey(location);
        if (known) {
          order.confirmed = true;
          order.locationId = location;
        }
        text(call, known ? "SUCCESS" : FAILED);
        return;
      }
      case "GetIngenicoSHA": {
        Payments.Order order = payments.orders.get(fields.get("oid"));
        if (order == null || !order.confirmed || !order.locationId.equals(fields.get("locid"))
            || !"tkn".equals(fields.get("mode"))) {
          text(call, "");
          return;
        }
        order.acceptUrl = fields.get("PARAMETERS.ACCEPTURL");
        order.exceptionUrl = fields.get("PARAMETERS.EXCEPTIONURL");
        Map<String, String> signed = new TreeMap<>();
        signed.put("ACCOUNT.PSPID", payments.pspIds.get(order.locationId));
        signed.put("ALIAS.ORDERID", order.id);
        signed.put("CARD.PAYMENTMETHOD", "CreditCard");
        signed.put("LAYOUT.LANGUAGE", fields.get("LAYOUT.LANGUAGE"));
        signed.put("LAYOUT.TEMPLATENAME", fields.get("LAYOUT.TEMPLATENAME"));
        signed.put("PARAMETERS.ACCEPTURL", order.acceptUrl);
        signed.put("PARAMETERS.EXCEPTIONURL", order.exceptionUrl);
        text(call, payments.sign(signed));
        return;
      }
      case "GetProcessorManager": {
        String pspId = payments.pspIds.get(fields.get("locid"));
        text(call, pspId == null ? "" : pspId);
        return;
      }
      default: {
        String id = fields.containsKey("Alias.AliasId") ? fields.get("Alias.AliasId") : fields.get("ALIAS");
        Payments.Alias alias = id == null ? null : payments.aliases.get(id);
        if (alias == null) {
          text(call, FAILED);
        } else if (!alias.verified) {
          Payments.Order order = payments.orders.get(alias.orderId);
          call.sendText(200, "text/html", threeDsForm(alias, alias.orderId, order.acceptUrl, order.exceptionUrl));
        } else {
          text(call, PROCESSING);
        }
      }
    }
  }

  /** The provider's pages. */
  private static void pages(Call call, Store store) throws IOException {
    Payments payments = store.payments;
    Map<String, String> fields = call.fields();
    switch (call.name) {
      case "alias_gateway": {
        Payments.Order order = checkGateway(payments, fields);
        if (order == null) {
          refuse(call, fields.get("PARAMETERS.EXCEPTIONURL"), BAD_DATA);
          return;
        }
        call.sendText(200, "text/html", cardForm(fields));
        return;
      }
      case "ProcessCreditCardForm": {
        Payments.Order order = checkGateway(payments, fields);
        if (!"POST".equals(call.method) || order == null) {
          refuse(call, fields.get("PARAMETERS.EXCEPTIONURL"), BAD_DATA);
          return;
        }
        processCard(call, payments, order, fields);
        return;
      }
      case "accepted":
      case "exception":
        call.sendText(200, "text/html", page(call.name.equals("accepted") ? "Card accepted"
            : "Card not accepted", "<p>You can close this page.</p>"));
        return;
      case "3dsecure/order_A3DS.asp":
        threeDs(call, payments, fields);
        return;
      default:
        call.sendText(404, "text/html", page("Not found", ""));
    }
  }

  /** The order of a signed, unused card form's parameters, or null. */
  private static Payments.Order checkGateway(Payments payments, Map<String, String> fields) {
    Map<String, String> signed = new TreeMap<>();
    for (String field : GATEWAY_FIELDS) signed.put(field, fields.get(field));
    Payments.Order order = payments.orders.get(fields.get("ALIAS.ORDERID"));
    boolean valid = order != null && order.confirmed && order.alias == null
        && payments.pspIds.get(order.locationId).equals(fields.get("ACCOUNT.PSPID"))
        && payments.sign(signed).equals(fields.get("ShaSignature.ShaSign"));
    return valid ? order : null;
  }

  private static void processCard(Call call, Payments payments, Payments.Order order,
      Map<String, String> fields) throws IOException {
    String holder = fields.getOrDefault("Card.CardHolderName", "").trim();
    String number = fields.getOrDefault("Card.CardNumber", "").replaceAll("[ -]", "");
    String expiry = fields.getOrDefault("Card.ExpiryDate", "").replace("/", "").trim();
    String cvc = fields.getOrDefault("Card.Cvc", "").trim();
    Map<String, String> errors = new LinkedHashMap<>();
    if (holder.isEmpty()) errors.put("Alias.NCErrorCN", BAD_HOLDER);
    if (!number.matches("\\d{13,19}") || !luhn(number)) errors.put("Alias.NCErrorCardNo", BAD_NUMBER);
    if (!validExpiry(expiry)) errors.put("Alias.NCErrorED", BAD_EXPIRY);
    if (!cvc.matches("\\d{3,4}")) errors.put("Alias.NCErrorCVC", BAD_CVC);
    Map<String, String> result = new LinkedHashMap<>();
    result.put("Alias.OrderId", order.id);
    if (!errors.isEmpty()) {
      result.put("Alias.NCError", errors.values().iterator().next());
      result.putAll(errors);
      result.put("Alias.Status", "1");
      call.redirect(withQuery(fields.get("PARAMETERS.EXCEPTIONURL"), result));
      return;
    }
    Payments.Alias alias = payments.addAlias(order.id, number, holder, expiry);
    order.alias = alias.id;
    result.put("Alias.AliasId", alias.id);
    result.put("Alias.NCError", "0");
    result.put("Alias.Status", "0");
    result.put("Card.Brand", alias.brand);
    result.put("Card.CardNumber", alias.maskedNumber());
    result.put("Card.ExpiryDate", alias.expiry);
    result.put("Card.CardHolderName", alias.holder);
    result.put("Card.Bin", number.substring(0, 6));
    call.redirect(withQuery(fields.get("PARAMETERS.ACCEPTURL"), result));
  }

  /**
   * The 3-D Secure page: the card's details with Confirm and Cancel; the answer redirects to the
   * accept URL (the order passes, the card's alias is confirmed) or to the exception URL.
   */
  private static void threeDs(Call call, Payments payments, Map<String, String> fields) throws IOException {
    Payments.Alias alias = payments.aliases.get(fields.get("ALIAS"));
    String orderId = fields.get("ORDERID");
    if (!"POST".equals(call.method) || alias == null || fields.get("ACCEPTURL") == null) {
      call.sendText(400, "text/html", page("3-D Secure", "<p>This payment is not known.</p>"));
      return;
    }
    String action = fields.get("action");
    if (action == null) {
      StringBuilder body = new StringBuilder("<p>Confirm the payment with the card "
          + escape(alias.brand + " " + alias.maskedNumber()) + " of " + escape(alias.holder) + ".</p>"
          + "<form action=\"order_A3DS.asp\" method=\"post\">");
      for (String field : new String[] {"ALIAS", "ORDERID", "ACCEPTURL", "EXCEPTIONURL"}) {
        body.append(hidden(field, fields.get(field)));
      }
      body.append("<button type=\"submit\" name=\"action\" value=\"confirm\">Confirm</button>"
          + "<button type=\"submit\" name=\"action\" value=\"cancel\">Cancel</button></form>");
      call.sendText(200, "text/html", page("3-D Secure", body.toString()));
      return;
    }
    Map<String, String> result = new LinkedHashMap<>();
    result.put("ORDERID", orderId);
    result.put("ALIAS", alias.id);
    if ("confirm".equals(action)) {
      alias.verified = true;
      payments.authenticated.add(orderId);
      result.put("ED", alias.expiry);
      result.put("BRAND", alias.brand);
      result.put("CARDNO", alias.maskedNumber());
      result.put("CN", alias.holder);
      result.put("STATUS", "5");
      result.put("NCERROR", "0");
      call.redirect(withQuery(fields.get("ACCEPTURL"), result));
    } else {
      result.put("STATUS", "2");
      result.put("NCERROR", NOT_AUTHENTICATED);
      call.redirect(withQuery(fields.get("EXCEPTIONURL"), result));
    }
  }

  /**
   * The page that sends the card's holder to the 3-D Secure page (relative to the provider's 3-D
   * Secure URL, the base the app loads it with), for the card form and for a reservation payment.
   */
  static String threeDsForm(Payments.Alias alias, String orderId, String acceptUrl, String exceptionUrl) {
    return page("3-D Secure", "<form action=\"order_A3DS.asp\" method=\"post\">"
        + hidden("ALIAS", alias.id) + hidden("ORDERID", orderId) + hidden("ACCEPTURL", acceptUrl)
        + hidden("EXCEPTIONURL", exceptionUrl)
        + "<button type=\"submit\">Continue</button></form>"
        + "<script>document.forms[0].submit();</script>");
  }

  private static String cardForm(Map<String, String> gateway) {
    StringBuilder body = new StringBuilder("<form action=\"ProcessCreditCardForm\" method=\"post\">");
    for (String field : GATEWAY_FIELDS) body.append(hidden(field, gateway.get(field)));
    body.append(hidden("ShaSignature.ShaSign", gateway.get("ShaSignature.ShaSign")));
    body.append(input("Name on card", "Card.CardHolderName", "text", ""))
        .append(input("Card number", "Card.CardNumber", "tel", "1234 5678 9012 3456"))
        .append(input("Expiry date", "Card.ExpiryDate", "tel", "MM/YY"))
        .append(input("Security code", "Card.Cvc", "tel", "CVC"))
        .append("<button type=\"submit\">Save card</button></form>");
    return page("Card details", body.toString());
  }

  private static void refuse(Call call, String exceptionUrl, String code) throws IOException {
    if (exceptionUrl == null || exceptionUrl.isEmpty()) {
      call.sendText(400, "text/html", page("Card details", "<p>The request is not valid.</p>"));
    } else {
      call.redirect(withQuery(exceptionUrl, Map.of("NCERROR", code)));
    }
  }

  private static void text(Call call, String text) throws IOException {
    call.sendText(200, "text/plain", text);
  }

  private static boolean luhn(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int digit = number.charAt(number.length() - 1 - i) - '0';
      if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
      sum += digit;
    }
    return sum % 10 == 0;
  }

  /** MMYY, this month or later. */
  private static boolean validExpiry(String expiry) {
    if (!expiry.matches("(0[1-9]|1[0-2])\\d\\d")) return false;
    YearMonth month = YearMonth.of(2000 + Integer.parseInt(expiry.substring(2)),
        Integer.parseInt(expiry.substring(0, 2)));
    return !month.isBefore(YearMonth.now());
  }

  private static String withQuery(String url, Map<String, String> parameters) {
    StringBuilder result = new StringBuilder(url);
    char separator = url.contains("?") ? '&' : '?';
    for (Map.Entry<String, String> parameter : parameters.entrySet()) {
      result.append(separator).append(encode(parameter.getKey())).append('=')
          .append(encode(parameter.getValue()));
      separator = '&';
    }
    return result.toString();
  }

  private static String encode(String text) {
    return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8).replace("+", "%20");
  }

  private static String page(String title, String body) {
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
        + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
  }

  private static String input(String label, String name, String type, String placeholder) {
    return "<p><label>" + escape(label) + " <input type=\"" + type + "\" name=\"" + escape(name)
        + "\" placeholder=\"" + escape(placeholder) + "\"></label></p>";
  }

  private static String hidden(String name, String value) {
    return "<input type=\"hidden\" name=\"" + escape(name) + "\" value=\""
        + escape(value == null ? "" : value) + "\">";
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
