/*
 * Part of the backend stand-in (see BackendServer): the calls of the account pages. On the old
 * account service (the paths of data/services/old/account/AccountApi.java, {"d": ...} envelope):
 * SaveDefaultCardData (the account's default card), ToggleNotification (its push notifications)
 * and ResetPassword (a reset asked for by e-mail). On the portal (portal.example/PortalService/,
 * "Authorization: Bearer <token>"): users/<id>/qrcode, the account's QR code. Data in
 * Store.accountPages; the seed account's coupon with its car parks comes from seed().
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;

final class AccountPageHandlers {
  static final String PORTAL_USERS = "portal.example/PortalService/users/";

  private AccountPageHandlers() {}

  static void register(BackendServer server) {
    server.route(AccountHandlers.OLD + "SaveDefaultCardData", AccountPageHandlers::saveDefaultCard);
    server.route(AccountHandlers.OLD + "ToggleNotification", AccountPageHandlers::toggleNotification);
    server.route(AccountHandlers.OLD + "ResetPassword", AccountPageHandlers::resetPassword);
    server.route(PORTAL_USERS, AccountPageHandlers::qrCode);
  }

  /** Makes the card of the request (by Id or idV3) the account's only default; d = the account. */
  private static void saveDefaultCard(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    String token = AccountHandlers.text(body, "Token");
    Store.Account account = store.accountByToken(token);
    if (account == null) {
      AccountHandlers.sendTokenInvalid(call);
      return;
    }
    JsonObject request = body.getAsJsonObject("LAZAccountCardDetail");
    JsonObject chosen = null;
    for (JsonObject card : account.cards) {
      if (sameId(card, request, "Id") || sameId(card, request, "idV3")) chosen = card;
    }
    if (chosen == null) {
      call.sendError("404", "This card is not on your account.");
      return;
    }
    for (JsonObject card : account.cards) card.addProperty("Default", card == chosen);
    call.sendD(AccountHandlers.accountJson(store, account, token));
  }

  private static boolean sameId(JsonObject card, JsonObject request, String key) {
    String id = AccountHandlers.text(request, key);
    return id != null && !id.equals("0") && id.equals(AccountHandlers.text(card, key));
  }

  /** Turns the account's push notifications on or off (EnableNotification); d = true. */
  private static void toggleNotification(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    Store.Account account = store.accountByToken(AccountHandlers.text(body, "Token"));
    if (account == null) {
      AccountHandlers.sendTokenInvalid(call);
      return;
    }
    account.notificationsOn = body.has("EnableNotification") && body.get("EnableNotification").getAsBoolean();
    call.sendD(new JsonPrimitive(true));
  }

  /** Keeps the reset asked for an account's e-mail address (UserId); d = true. */
  private static void resetPassword(Call call, Store store) throws IOException {
    Store.Account account = store.accountByEmail(AccountHandlers.text(call.json(), "UserId"));
    if (account == null) {
      call.sendError("USERNOTFOUND", "No account uses this e-mail address.");
      return;
    }
    store.accountPages.passwordResets.add(account.email);
    call.sendD(new JsonPrimitive(true));
  }

  /** GET users/<account id>/qrcode: {"qrCode": "<code>"}, the same code each time. */
  private static void qrCode(Call call, Store store) throws IOException {
    Store.Account account = store.accountByToken(call.bearer());
    if (account == null) {
      call.send(401, Call.v3Error("401", "The access token is missing or not valid."));
      return;
    }
    String[] path = call.name.split("/");
    if (!call.method.equals("GET") || path.length != 2 || !path[1].equals("qrcode")) {
      call.send(404, Call.v3Error("404", "The portal has no call " + call.method + " users/" + call.name));
      return;
    }
    if (!path[0].equals(account.id)) {
      call.send(403, Call.v3Error("403", "This is another account's QR code."));
      return;
    }
    String code = store.accountPages.qrCodes.computeIfAbsent(account.id,
        id -> "QR-" + id + "-" + Store.newToken().substring(0, 8).toUpperCase());
    JsonObject answer = new JsonObject();
    answer.addProperty("qrCode", code);
    call.send(200, answer);
  }

  /** The seed account's coupon for two car parks (Trafalgar Square and Covent Garden). */
  static void seed(Store store, Store.Account account) {
    JsonObject promotion = new JsonObject();
    promotion.addProperty("CouponCode", "CITY5");
    promotion.addProperty("TotalSum", new BigDecimal("5.00"));
    promotion.addProperty("SpentSum", BigDecimal.ZERO);
    promotion.addProperty("ExpiryDate", "2030-06-30T23:59:59+00:00");
    promotion.addProperty("CurrencySymbol", "£");
    promotion.addProperty("CurrencyCode", "GBP");
    promotion.addProperty("AllLocations", false);
    JsonArray locations = new JsonArray();
    for (String carParkId : new String[] {ParkingSeed.TRAFALGAR, ParkingSeed.COVENT_GARDEN}) {
      Parking.CarPark carPark = store.parking.carParkByGrsId(carParkId);
      JsonObject location = new JsonObject();
      location.addProperty("LocationId", carParkId);
      location.addProperty("LocationName", carPark.name);
      JsonArray products = new JsonArray();
      products.add("Hourly parking");
      location.add("ProductNames", products);
      locations.add(location);
    }
    promotion.add("AccountCouponLocations", locations);
    account.promotions.add(promotion);
  }
}
