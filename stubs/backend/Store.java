/*
 * Part of the backend stand-in (see BackendServer): the data it answers from. Tests and the start
 * fill it (Seed.fill puts in a first account and the settings), read it and reset it. Records keep
 * the wire names of the app's DTOs (the @SerializedName tags), so answers are built from them as
 * they stand: accounts with their sessions and tokens, the settings and CMS content, biometric
 * tokens, the payment provider's cards, car parks with their reservations and tickets
 * (Parking), subscriptions, the portal and the account pages' data.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
  /** An account of the account services. */
  public static final class Account {
    public String id;
    public String accountKey;
    public String email;
    public String password;
    /** 1 is an active account; the app takes 0 as a failed login. */
    public int status = 1;
    public boolean notificationsOn;
    /**
     * ParkingIndividualDetail without Id, EmailAddress and VehicleDetail: FirstName, LastName,
     * Phone, State, Country, Billing_*, Delivery*, Custom1, CustomerDocumentType/Number.
     */
    public final JsonObject detail = new JsonObject();
    /** VehicleDetail entries: Id, Tag, State, Color, Make, Model, Country. */
    public final List<JsonObject> vehicles = new ArrayList<>();
    /** AccountCardDetail entries: Id, CardLast4, ExpDate, Name, CardType, Active, Default. */
    public final List<JsonObject> cards = new ArrayList<>();
    /** AccountCoupons entries (Promotion): CouponCode, TotalSum, SpentSum, ExpiryDate, ... */
    public final List<JsonObject> promotions = new ArrayList<>();
    /** Push tokens registered with RegisterDevice. */
    public final Set<String> devices = new LinkedHashSet<>();
  }

  public final List<Account> accounts = new ArrayList<>();
  /** Access tokens (the old services' Token, the V3 Bearer token) to account ids. */
  public final Map<String, String> tokens = new HashMap<>();
  /** Refresh tokens to the access tokens they were given with. */
  public final Map<String, String> refreshTokens = new HashMap<>();
  /** Access tokens past their time: refused, while the refresh tokens given with them still stand. */
  public final Set<String> expiredTokens = new HashSet<>();
  /** The token services' access tokens to the session token they were given with, ended with it. */
  final Map<String, String> sessions = new HashMap<>();

  /** Comma-separated fields that forms leave out (GetAccountExcludeField). */
  public String excludeFields = "";
  /** CMS content by language: contact_us, faq, terms_conditions, privacy, pay_a_fine, ... */
  public final Map<String, JsonObject> content = new HashMap<>();
  public String defaultLanguage = "en";
  /** Car-park brands for the CMS config: name -> {"logo": {"url": ...}}. */
  public final JsonObject brands = new JsonObject();
  public final Set<String> newsSubscribers = new LinkedHashSet<>();
  public final Set<String> offersSubscribers = new LinkedHashSet<>();

  /** Biometric login tokens (CreateBiometricToken) to account ids. */
  public final Map<String, String> biometricTokens = new HashMap<>();
  /** The payment provider's cards (by alias) and the card forms' orders. */
  public final Payments payments = new Payments();

  /** Car parks, rates, events, tickets, reservations and waiting lists (Parking). */
  public final Parking parking = new Parking();
  /** Subscription products, subscriptions, invoices and wait lists (Subscriptions). */
  public final Subscriptions subscriptions = new Subscriptions();
  /** The subscriptions portal's shipping options, pick-up instructions and taxes (Portal). */
  public final Portal portal = new Portal();
  /** The account pages' password resets and QR codes (AccountPages). */
  public final AccountPages accountPages = new AccountPages();

  private long nextId = 1000;

  public synchronized void reset() {
    accounts.clear();
    tokens.clear();
    refreshTokens.clear();
    expiredTokens.clear();
    sessions.clear();
    excludeFields = "";
    content.clear();
    defaultLanguage = "en";
    for (String brand : new ArrayList<>(brands.keySet())) brands.remove(brand);
    newsSubscribers.clear();
    offersSubscribers.clear();
    parking.reset();
    subscriptions.reset();
    portal.reset();
    accountPages.reset();
    payments.reset();
    biometricTokens.clear();
  }

  public synchronized long nextId() {
    return ++nextId;
  }

  public synchronized Account addAccount(String email, String password, String firstName, String lastName) {
    Account account = new Account();
    account.id = String.valueOf(nextId());
    account.accountKey = newToken();
    account.email = email;
    account.password = password;
    account.detail.addProperty("FirstName", firstName);
    account.detail.addProperty("LastName", lastName);
    accounts.add(account);
    return account;
  }

  public synchronized Account accountByEmail(String email) {
    for (Account account : accounts) {
      if (email != null && account.email.equalsIgnoreCase(email.trim())) return account;
    }
    return null;
  }

  public synchronized Account accountById(String id) {
    for (Account account : accounts) {
      if (account.id.equals(id)) return account;
    }
    return null;
  }

  /** The account that a valid access token belongs to, or null. */
  public synchronized Account accountByToken(String token) {
    return token == null || expiredTokens.contains(token) ? null : accountById(tokens.get(token));
  }

  /** Starts a session: a fresh access token for the account. */
  public synchronized String signIn(Account account) {
    String token = newToken();
    tokens.put(token, account.id);
    return token;
  }

  /** Ends the session of an access token, with the refresh and access tokens given with it. */
  public synchronized void signOut(String token) {
    tokens.remove(token);
    refreshTokens.values().removeIf(token::equals);
    sessions.remove(token);
    for (String given : new ArrayList<>(sessions.keySet())) {
      if (token.equals(sessions.get(given))) {
        sessions.remove(given);
        signOut(given);
      }
    }
  }

  /** A fresh access token for the account, ended with the given session. */
  public synchronized String signInWith(Account account, String session) {
    String token = signIn(account);
    sessions.put(token, session);
    return token;
  }

  public synchronized String newRefreshToken(String accessToken) {
    String refreshToken = newToken();
    refreshTokens.put(refreshToken, accessToken);
    return refreshToken;
  }

  /** The account of a refresh token whose session still stands (expired or not), or null. */
  public synchronized Account accountByRefreshToken(String refreshToken) {
    return refreshToken == null ? null : accountById(tokens.get(refreshTokens.get(refreshToken)));
  }

  static String newToken() {
    return UUID.randomUUID().toString().replace("-", "");
  }
}
