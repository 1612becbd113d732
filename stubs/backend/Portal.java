/*
 * Part of the backend stand-in (see BackendServer): the data of the subscriptions portal that the
 * checkout reads beside the subscriptions (Subscriptions): the ways a subscription's pass is sent
 * (by post, standard or express, at a price; or collected at the car park, with its instructions)
 * and the taxes a preview adds (VAT; Canada's sales taxes for the Canadian previews).
 * Store.portal holds one; reset() puts in the defaults.
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Portal {
  /** A way to send the pass by post, with its price. */
  public static final class ShippingOption {
    public String id;
    /** STND (standard) or EXPR (express), as the app tells them apart. */
    public String code;
    public String name;
    public String description;
    public BigDecimal amount;
  }

  public final List<ShippingOption> shippingOptions = new ArrayList<>();
  /** What to do to collect the pass at a car park, by its location id; absent: at its pay desk. */
  public final Map<String, String> pickUpInstructions = new LinkedHashMap<>();
  /** The VAT rate of a preview's items. */
  public BigDecimal vatRate;
  /** The Canadian previews' sales taxes, by name, with their rates. */
  public final Map<String, BigDecimal> canadianTaxes = new LinkedHashMap<>();

  public Portal() {
    reset();
  }

  public synchronized void reset() {
    shippingOptions.clear();
    shippingOptions.add(option("SHP1", "STND", "Standard post", "Delivered in 3 to 5 working days", "2.50"));
    shippingOptions.add(option("SHP2", "EXPR", "Express post", "Delivered the next working day", "9.50"));
    pickUpInstructions.clear();
    vatRate = new BigDecimal("0.20");
    canadianTaxes.clear();
    canadianTaxes.put("GST", new BigDecimal("0.05"));
    canadianTaxes.put("PST", new BigDecimal("0.07"));
  }

  public ShippingOption shippingOption(String id) {
    for (ShippingOption option : shippingOptions) {
      if (option.id.equals(id)) return option;
    }
    return null;
  }

  private static ShippingOption option(String id, String code, String name, String description, String amount) {
    ShippingOption option = new ShippingOption();
    option.id = id;
    option.code = code;
    option.name = name;
    option.description = description;
    option.amount = new BigDecimal(amount);
    return option;
  }
}
