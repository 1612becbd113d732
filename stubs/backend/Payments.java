/*
 * Part of the backend stand-in (see BackendServer): the payment provider's data, and the orders
 * that the reservation service opens for a card form. A card entered in the provider's form is
 * kept here under its alias, the token that the app saves with the account's card; payments name
 * the card by that alias. Cards on the 3-D Secure list must be confirmed on the 3-D Secure page
 * before their alias is accepted.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Payments {
  /** An order opened by GenerateOrder: the card form is posted for it, once. */
  public static final class Order {
    public String id;
    public String locationId;
    public boolean confirmed;
    public String acceptUrl;
    public String exceptionUrl;
    /** The alias the card form made for this order, or null. */
    public String alias;
  }

  /** A card kept by the provider under its alias. */
  public static final class Alias {
    public String id;
    public String orderId;
    public String cardNumber;
    public String holder;
    /** MMYY. */
    public String expiry;
    public String brand;
    /** False while a card on the 3-D Secure list waits for its confirmation. */
    public boolean verified;

    /** The number as the provider shows it: all but the last four digits masked. */
    public String maskedNumber() {
      return "X".repeat(cardNumber.length() - 4) + cardNumber.substring(cardNumber.length() - 4);
    }
  }

  /** The phrase both the backend and the provider sign the form's parameters with. */
  public String passphrase = "stand-in-sha-in";
  /** The provider's merchant id (PSPID) of each location id; other locations have none. */
  public final Map<String, String> pspIds = new HashMap<>();
  public final Map<String, Order> orders = new HashMap<>();
  public final Map<String, Alias> aliases = new HashMap<>();
  /** Card numbers that need 3-D Secure: the provider's test card for it. */
  public final Set<String> threeDsCards = new LinkedHashSet<>();
  /** Card numbers that the provider declines for payments: its test card for a decline. */
  public final Set<String> declinedCards = new LinkedHashSet<>();
  /** Orders (card forms and payments) whose 3-D Secure step was confirmed. */
  public final Set<String> authenticated = new LinkedHashSet<>();
  /** Reservations' orders whose payment was authorised without 3-D Secure. */
  public final Set<String> authorised = new LinkedHashSet<>();

  public Payments() {
    reset();
  }

  public synchronized void reset() {
    orders.clear();
    aliases.clear();
    authenticated.clear();
    authorised.clear();
    pspIds.clear();
    pspIds.put("0", "PARKINGSTANDIN");
    threeDsCards.clear();
    threeDsCards.add("4000000000000002");
    declinedCards.clear();
    declinedCards.add("4000000000000069");
  }

  public synchronized Order newOrder(String id) {
    Order order = new Order();
    order.id = id;
    orders.put(id, order);
    return order;
  }

  /** Keeps a card and returns its alias; a card on the 3-D Secure list starts unconfirmed. */
  public synchronized Alias addAlias(String orderId, String cardNumber, String holder, String expiry) {
    Alias alias = new Alias();
    alias.id = Store.newToken().toUpperCase();
    alias.orderId = orderId;
    alias.cardNumber = cardNumber;
    alias.holder = holder;
    alias.expiry = expiry;
    alias.brand = brand(cardNumber);
    alias.verified = !threeDsCards.contains(cardNumber);
    aliases.put(alias.id, alias);
    return alias;
  }

  /** The alias at the provider of one of an account's cards (by the card's id), or null. */
  public synchronized Alias alias(Store.Account account, String cardId) {
    for (JsonObject card : account.cards) {
      String id = ReservationHandlers.text(card, "Id");
      if (id != null && id.equals(cardId)) return aliases.get(ReservationHandlers.text(card, "ccToken"));
    }
    return null;
  }

  /** The provider declines payments by a card on its decline list or past its expiry (MMYY). */
  public synchronized boolean declines(Alias alias) {
    if (declinedCards.contains(alias.cardNumber)) return true;
    if (alias.expiry == null || !alias.expiry.matches("\\d{4}")) return true;
    YearMonth until = YearMonth.of(2000 + Integer.parseInt(alias.expiry.substring(2)),
        Integer.parseInt(alias.expiry.substring(0, 2)));
    return until.isBefore(YearMonth.now(Parking.LONDON));
  }

  /** The brand by the number's first digits, as the provider names it. */
  static String brand(String number) {
    if (number.startsWith("4")) return "VISA";
    if (number.matches("5[1-5].*|2[2-7].*")) return "MasterCard";
    if (number.startsWith("34") || number.startsWith("37")) return "American Express";
    return "Other";
  }

  /**
   * The provider's signature of a parameter set: SHA-256 over KEY=value plus the passphrase for
   * each non-empty parameter, keys upper-cased and sorted, in upper-case hex.
   */
  public String sign(Map<String, String> parameters) {
    Map<String, String> sorted = new TreeMap<>();
    for (Map.Entry<String, String> parameter : parameters.entrySet()) {
      if (parameter.getValue() != null && !parameter.getValue().isEmpty()) {
        sorted.put(parameter.getKey().toUpperCase(), parameter.getValue());
      }
    }
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> parameter : sorted.entrySet()) {
      text.append(parameter.getKey()).append('=').append(parameter.getValue()).append(passphrase);
    }
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02X", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
