/*
 * Part of the backend stand-in (see BackendServer): the first data of the start and the tests, put
 * into the store by code. A first account (e-mail EMAIL, password PASSWORD) with an address, a
 * vehicle, a card and a promotion; the settings: the fields that forms leave out and the CMS
 * content in English.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

public final class Seed {
  public static final String EMAIL = "sam.driver@example.com";
  public static final String PASSWORD = "Parking-2024";

  private Seed() {}

  /** Fills the store with the first account and the settings; returns that account. */
  public static Store.Account fill(Store store) {
    synchronized (store) {
      store.excludeFields = "Salutation,Custom1";
      JsonObject pages = new JsonObject();
      pages.addProperty("contact_us", "contact-us");
      pages.addProperty("faq", "faq");
      pages.addProperty("terms_conditions", "<h1>Terms and conditions</h1><p>Parking is booked for the times shown on your pass.</p>");
      pages.addProperty("privacy", "<h1>Privacy policy</h1><p>We keep your details to run your account and your bookings.</p>");
      pages.addProperty("pay_a_fine", "pay-a-fine");
      pages.addProperty("subscribe_to_offers", "Send me offers from car parks near me");
      pages.addProperty("subscribe_to_news", "Send me the monthly newsletter");
      store.content.put("en", pages);

      Store.Account account = store.addAccount(EMAIL, PASSWORD, "Sam", "Driver");
      account.notificationsOn = true;
      account.detail.addProperty("Phone", "+44 20 7946 0321");
      account.detail.addProperty("Country", "UK");
      address(account.detail, "Billing_", "12 Station Road", "Flat 3", "London", "Greater London", "N1 9AL");
      account.detail.addProperty("Billing_Country", "UK");
      account.detail.addProperty("DeliveryName", "Sam Driver");
      address(account.detail, "Delivery", "12 Station Road", "Flat 3", "London", "Greater London", "N1 9AL");
      account.detail.addProperty("DeliveryCountry", "UK");

      JsonObject vehicle = new JsonObject();
      vehicle.addProperty("Tag", "LN21 ABC");
      vehicle.addProperty("Make", "Volkswagen");
      vehicle.addProperty("Model", "Golf");
      vehicle.addProperty("Color", "Blue");
      vehicle.addProperty("State", "");
      vehicle.addProperty("Country", "GB");
      AccountHandlers.addVehicle(store, account, vehicle);

      JsonObject card = new JsonObject();
      card.addProperty("CardLast4", "4242");
      card.addProperty("ExpDate", "1229");
      card.addProperty("Name", "Sam Driver");
      card.addProperty("CardType", "VISA");
      card.addProperty("Active", true);
      card.addProperty("ccToken", store.payments.addAlias("", "4242424242424242", "Sam Driver", "1229").id);
      AccountHandlers.addCard(store, account, card);

      JsonObject promotion = new JsonObject();
      promotion.addProperty("CouponCode", "WELCOME10");
      promotion.addProperty("TotalSum", new BigDecimal("10.00"));
      promotion.addProperty("SpentSum", new BigDecimal("2.50"));
      promotion.addProperty("ExpiryDate", "2030-12-31T23:59:59+00:00");
      promotion.addProperty("CurrencySymbol", "£");
      promotion.addProperty("CurrencyCode", "GBP");
      promotion.addProperty("AllLocations", true);
      promotion.add("AccountCouponLocations", new JsonArray());
      account.promotions.add(promotion);
      ParkingSeed.fill(store, account);
      AccountPageHandlers.seed(store, account);
      return account;
    }
  }

  /** The Billing_* or Delivery* address fields under their wire names. */
  private static void address(JsonObject detail, String prefix, String line1, String line2, String city,
      String state, String postalCode) {
    boolean billing = prefix.startsWith("Billing");
    detail.addProperty(prefix + (billing ? "Address1" : "Address"), line1);
    detail.addProperty(prefix + "Address2", line2);
    detail.addProperty(prefix + "City", city);
    detail.addProperty(prefix + "State", state);
    detail.addProperty(prefix + (billing ? "PostalCode" : "PostCode"), postalCode);
  }
}
