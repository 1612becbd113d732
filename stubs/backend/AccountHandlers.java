/*
 * Part of the backend stand-in (see BackendServer): the account services. The old account service
 * (www.accounts-operator.example, the paths of data/services/old/account/AccountApi.java, all POST,
 * answers in the {"d": ...} envelope) and the V3 account service (accounts.example: the account
 * for a Bearer token, and the refresh of that token). Sessions: a login answers with a fresh token,
 * in the body and in the cookie "session" that the calls without a body are identified by, and
 * with an access and a refresh token for the token services beside it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class AccountHandlers {
  static final String OLD = "www.accounts-operator.example/AccountsService/AccountsJsonService.svc/";
  static final String V3 = "accounts.example/AccountsService/AccountsJsonService.svc/";
  static final String SESSION_COOKIE = "session";
  private static final String COOKIE_PATH = "/www.accounts-operator.example/";
  private static final int REMEMBER_SECONDS = 30 * 24 * 3600;

  static final String TOKEN_INVALID = "125";
  static final String BAD_LOGIN = "189";
  static final String USER_EXISTS = "USEREXIST";

  private AccountHandlers() {}

  static void register(BackendServer server) {
    server.route(OLD, AccountHandlers::old);
    server.route(V3, AccountHandlers::v3);
  }

  private static void old(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    switch (call.name) {
      case "Login": {
        Store.Account account = store.accountByEmail(text(body, "UserId"));
        if (account == null || !account.password.equals(text(body, "Password"))) {
          call.sendError(BAD_LOGIN, "The e-mail address or the password is incorrect.");
          return;
        }
        signIn(call, store, account, !body.has("IsRemember") || body.get("IsRemember").getAsBoolean());
        return;
      }
      case "AuthenticateAccount": {
        String token = call.cookie(SESSION_COOKIE);
        Store.Account account = store.accountByToken(token);
        if (account == null) {
          sendTokenInvalid(call);
          return;
        }
        call.sendD(accountJson(store, account, token));
        return;
      }
      case "GetAccountExcludeField":
        call.sendD(new JsonPrimitive(store.excludeFields));
        return;
      case "CheckUserName":
        call.sendD(new JsonPrimitive(store.accountByEmail(text(body, "UserId")) != null));
        return;
      case "CreateAccount":
        createAccount(call, store, body.getAsJsonObject("LAZAccountDetail"));
        return;
      case "LogOutSession": {
        String token = call.cookie(SESSION_COOKIE);
        if (token != null) store.signOut(token);
        call.addHeader("Set-Cookie", SESSION_COOKIE + "=; Path=" + COOKIE_PATH + "; Max-Age=0");
        call.sendD(new JsonPrimitive(true));
        return;
      }
      case "RegisterDevice":
      case "RemoveDevice": {
        Store.Account account = store.accountByToken(text(body, "Token"));
        if (account == null) {
          sendTokenInvalid(call);
          return;
        }
        if (call.name.equals("RegisterDevice")) {
          account.devices.add(text(body, "DeviceToken"));
        } else {
          account.devices.remove(text(body, "DeviceToken"));
        }
        call.sendDone();
        return;
      }
      default:
        call.send(404, Call.v3Error("404", "The account service has no call " + call.name));
    }
  }

  private static void v3(Call call, Store store) throws IOException {
    switch (call.name) {
      case "GetAccount": {
        String token = call.bearer();
        Store.Account account = store.accountByToken(token);
        if (account == null) {
          call.send(401, Call.v3Error("401", "The access token is missing or not valid."));
          return;
        }
        call.sendD(accountJson(store, account, token));
        return;
      }
      case "RefreshToken": {
        Map<String, String> fields = call.fields();
        JsonObject body = call.json();
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
          fields.put(field.getKey(), field.getValue().getAsString());
        }
        String refreshToken = fields.get("refresh_token");
        Store.Account account = store.accountByRefreshToken(refreshToken);
        if (!"refresh_token".equals(fields.get("grant_type")) || account == null) {
          call.send(401, Call.v3Error("401", "The refresh token is not valid."));
          return;
        }
        String expired = store.refreshTokens.get(refreshToken);
        String session = store.sessions.getOrDefault(expired, expired);
        store.signOut(expired);
        String token = store.signInWith(account, session);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", token);
        tokens.addProperty("refresh_token", store.newRefreshToken(token));
        call.send(200, tokens);
        return;
      }
      default:
        call.send(404, Call.v3Error("404", "The V3 account service has no call " + call.name));
    }
  }

  /**
   * Without a Token a new account, refused when its e-mail address is taken. With one, the details
   * of that token's account.
   */
  private static void createAccount(Call call, Store store, JsonObject request) throws IOException {
    String token = text(request, "Token");
    String email = text(request, "EmailAddress");
    Store.Account owner = store.accountByEmail(email);
    Store.Account account;
    if (token != null) {
      account = store.accountByToken(token);
      if (account == null) {
        sendTokenInvalid(call);
        return;
      }
    } else {
      account = null;
      if (email == null || email.isBlank() || text(request, "Password") == null) {
        call.sendError("400", "An e-mail address and a password are needed.");
        return;
      }
    }
    if (owner != null && owner != account) {
      call.sendError(USER_EXISTS, "An account with this e-mail address already exists.");
      return;
    }
    if (account == null) {
      account = store.addAccount(email.trim(), text(request, "Password"), "", "");
    } else if (email != null && !email.isBlank()) {
      account.email = email.trim();
    }
    JsonObject individual = request.getAsJsonObject("ParkingIndividualDetail");
    if (individual != null) {
      for (Map.Entry<String, JsonElement> field : individual.entrySet()) {
        String key = field.getKey();
        if (!field.getValue().isJsonNull() && !key.equals("Id") && !key.equals("EmailAddress")
            && !key.equals("VehicleDetail")) {
          account.detail.add(key, field.getValue());
        }
      }
      if (individual.has("VehicleDetail")) {
        for (JsonElement vehicle : individual.getAsJsonArray("VehicleDetail")) {
          addVehicle(store, account, vehicle.getAsJsonObject().deepCopy());
        }
      }
    }
    if (request.has("AccountCardDetail")) {
      for (JsonElement card : request.getAsJsonArray("AccountCardDetail")) {
        addCard(store, account, card.getAsJsonObject().deepCopy());
      }
    }
    if (token == null) {
      signIn(call, store, account, true);
    } else {
      call.sendD(accountJson(store, account, token));
    }
  }

  /**
   * Adds a vehicle with the VehicleDetail wire names (Tag, Make, Model, Color, State, Country); one
   * sent inactive (Active false) removes the account's vehicle of its Id instead.
   */
  static void addVehicle(Store store, Store.Account account, JsonObject vehicle) {
    if (removeInactive(account.vehicles, vehicle)) return;
    vehicle.remove("ISOLangCode");
    if (!vehicle.has("Id") || vehicle.get("Id").getAsLong() == 0) vehicle.addProperty("Id", store.nextId());
    vehicle.addProperty("idV3", vehicle.get("Id").getAsString());
    account.vehicles.add(vehicle);
  }

  /**
   * Adds a card with the AccountCardDetail wire names; an account's first card is its default. One
   * sent inactive removes the account's card of its Id, and the first card left becomes the default
   * if that one was.
   */
  static void addCard(Store store, Store.Account account, JsonObject card) {
    if (removeInactive(account.cards, card)) {
      boolean hasDefault = false;
      for (JsonObject left : account.cards) hasDefault |= left.get("Default").getAsBoolean();
      if (!hasDefault && !account.cards.isEmpty()) account.cards.get(0).addProperty("Default", true);
      return;
    }
    card.remove("ISOLangCode");
    if (!card.has("Id") || card.get("Id").getAsLong() <= 0) card.addProperty("Id", store.nextId());
    card.addProperty("idV3", card.get("Id").getAsString());
    card.addProperty("Default", account.cards.isEmpty());
    account.cards.add(card);
  }

  /** Whether the item was sent inactive (Active false); if so, the entry of its Id is removed. */
  private static boolean removeInactive(List<JsonObject> items, JsonObject item) {
    if (!item.has("Active") || item.get("Active").getAsBoolean()) return false;
    String id = item.has("Id") ? item.get("Id").getAsString() : null;
    items.removeIf(existing -> existing.get("Id").getAsString().equals(id));
    return true;
  }

  static void signIn(Call call, Store store, Store.Account account, boolean remember)
      throws IOException {
    String token = store.signIn(account);
    call.addHeader("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=" + COOKIE_PATH
        + (remember ? "; Max-Age=" + REMEMBER_SECONDS : "") + "; HttpOnly");
    JsonObject answer = Call.envelope(accountJson(store, account, token));
    // Beside d, the token pair of the token services (their Bearer), which the app parses as
    // LoginResponse; the access token is one of its own, refreshed apart from the session.
    String accessToken = store.signInWith(account, token);
    answer.addProperty("access_token", accessToken);
    answer.addProperty("refresh_token", store.newRefreshToken(accessToken));
    call.send(200, answer);
  }

  static void sendTokenInvalid(Call call) throws IOException {
    call.sendError(TOKEN_INVALID, "Your session has ended. Please log in again.");
  }

  /** The account as AccountApiCallResponse's wire names. */
  static JsonObject accountJson(Store store, Store.Account account, String token) {
    JsonObject individual = account.detail.deepCopy();
    for (String key : new String[] {"FirstName", "LastName", "State", "Country", "Phone", "Custom1"}) {
      if (!individual.has(key) || individual.get(key).isJsonNull()) individual.addProperty(key, "");
    }
    individual.addProperty("Id", Long.parseLong(account.id));
    individual.addProperty("idV3", account.id);
    individual.addProperty("EmailAddress", account.email);
    individual.add("VehicleDetail", array(account.vehicles));

    JsonObject answer = new JsonObject();
    answer.addProperty("Id", account.id);
    answer.addProperty("EmailAddress", account.email);
    answer.addProperty("IsLogin", token != null);
    answer.addProperty("Status", account.status);
    answer.addProperty("Token", token);
    answer.add("ParkingIndividualDetail", individual);
    answer.add("AccountCardDetail", array(account.cards));
    answer.addProperty("AccountKey", account.accountKey);
    answer.addProperty("NotificationsOn", account.notificationsOn);
    answer.addProperty("ExcludeFields", store.excludeFields);
    answer.add("AccountCoupons", array(account.promotions));
    return answer;
  }

  private static JsonArray array(Iterable<JsonObject> items) {
    JsonArray array = new JsonArray();
    for (JsonObject item : items) array.add(item.deepCopy());
    return array;
  }

  static String text(JsonObject object, String key) {
    return object != null && object.has(key) && !object.get(key).isJsonNull()
        ? object.get(key).getAsString() : null;
  }
}
