/*
 * Part of the backend stand-in (see BackendServer): the data of the subscriptions, wait-list and
 * portal services. The car parks that sell subscriptions (Parking's car parks, by location id)
 * with their products, rate plans and terms; the accounts' subscriptions with their parkers and
 * invoices; the car parks' wait lists and the accounts' requests on them. Plain fields and lists,
 * with lookups by id and by account. Store.subscriptions holds one; Seed.fill puts in the first
 * data.
 */
package backend;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public final class Subscriptions {
  /** States of a wait-list request (WaitListResponse.State). */
  public static final String REQUESTED = "REQUESTED";
  public static final String PENDING = "PENDING";
  public static final String REMOVED = "REMOVED";

  /** A subscription product of a car park, such as "24/7 parking". */
  public static final class Product {
    public String id;
    /** The car park's location id (Parking.CarPark.grsId). */
    public String carParkId;
    public String code;
    public String name;
    public String description;
    /** Subscriptions it can hold; when they are all taken, it is sold out (wait list only). */
    public int capacity;
    /** The car park's wait list for it (WaitList.id), or null when it has none. */
    public String waitListId;
    /** Credential types given to its parkers, such as "QR" or "CARD". */
    public final List<String> credentialTypes = new ArrayList<>();
    public final List<RatePlan> ratePlans = new ArrayList<>();
  }

  /** A way to pay for a product: a price per month. */
  public static final class RatePlan {
    public String id;
    public String name;
    public String description;
    public double price;
    public boolean preferred;
    /** The promo code that shows it; "" for a plan everyone sees. */
    public String promoCode = "";
  }

  /** A car park's terms and conditions of its subscriptions. */
  public static final class Terms {
    public String id;
    public String carParkId;
    public String title;
    public String locale = "en";
    public String type = "SUBSCRIPTION";
    public String description;
    public String content;
    public LocalDate start;
    public ZonedDateTime created;
    public String createdBy = "portal";
  }

  /** A parker (member) of a subscription, with the vehicle on the pass. */
  public static final class Member {
    public String id;
    public String firstName;
    public String lastName;
    public String email;
    public LocalDate startDate;
    public LocalDate endDate;
    public boolean selfService;
    public String vehicleId;
    public String plate;
    public String make;
    public String model;
    public String color;
    public String state = "";
  }

  /** An account's subscription to a product at a car park. */
  public static final class Subscription {
    public String id;
    public String accountId;
    public String carParkId;
    public String productCode;
    public String ratePlanId;
    /** Active, Cancelled or Expired. */
    public String state = "Active";
    public LocalDate effectiveDate;
    public LocalDate terminationDate;
    public boolean autoRenew = true;
    public String paymentMethodType = "CreditCard";
    public String cardType;
    public String cardLast4;
    /** The billing (Zuora) account the invoices are in. */
    public String billingAccountId;
    public final List<Member> members = new ArrayList<>();
  }

  /** An invoice of a subscription. */
  public static final class Invoice {
    public String id;
    public String number;
    public String subscriptionId;
    public double amount;
    public double tax;
    public double balance;
    /** Posted (to pay) or Paid. */
    public String status = "Posted";
    public LocalDate dueDate;
    public LocalDate serviceStart;
    public LocalDate serviceEnd;
    public String chargeName;
  }

  /** A car park's wait list for one of its products. */
  public static final class WaitList {
    public String id;
    public String carParkId;
    public String productCode;
    public int limit;
    public String state = "OPEN";
    public ZonedDateTime created;
  }

  /** An account's request on a wait list. */
  public static final class WaitListEntry {
    public String id;
    public String accountId;
    public String waitListId;
    public String productCode;
    public String ratePlanId;
    /** REQUESTED, PENDING, FULFILLED, DECLINED, EXPIRED or REMOVED. */
    public String state = REQUESTED;
    public LocalDate requestedDate;
    public int requestedQty = 1;
    public ZonedDateTime created;
    public ZonedDateTime modified;
    public String ownerEmail;
    public String ownerFirstName;
    public String ownerLastName;
  }

  public final List<Product> products = new ArrayList<>();
  public final List<Terms> terms = new ArrayList<>();
  public final List<Subscription> subscriptions = new ArrayList<>();
  public final List<Invoice> invoices = new ArrayList<>();
  public final List<WaitList> waitLists = new ArrayList<>();
  public final List<WaitListEntry> waitListEntries = new ArrayList<>();
  /** The size of a page of the car-park listings. */
  public int pageSize = 5;

  public void reset() {
    products.clear();
    terms.clear();
    subscriptions.clear();
    invoices.clear();
    waitLists.clear();
    waitListEntries.clear();
    pageSize = 5;
  }

  /** A car park's products, by its location id. */
  public List<Product> productsOf(String carParkId) {
    List<Product> list = new ArrayList<>();
    for (Product product : products) {
      if (product.carParkId.equals(carParkId)) list.add(product);
    }
    return list;
  }

  public Product product(String carParkId, String code) {
    for (Product product : productsOf(carParkId)) {
      if (product.code.equals(code) || product.id.equals(code)) return product;
    }
    return null;
  }

  /** The rate plan of an id, over all products, or null. */
  public RatePlan ratePlan(String id) {
    for (Product product : products) {
      for (RatePlan plan : product.ratePlans) {
        if (plan.id.equals(id)) return plan;
      }
    }
    return null;
  }

  /** The subscriptions still running on a product. */
  public int taken(Product product) {
    int count = 0;
    for (Subscription subscription : subscriptions) {
      if (subscription.carParkId.equals(product.carParkId) && subscription.productCode.equals(product.code)
          && "Active".equals(subscription.state)) {
        count++;
      }
    }
    return count;
  }

  public boolean isAvailable(Product product) {
    return taken(product) < product.capacity;
  }

  /** A car park's terms, the latest start first. */
  public List<Terms> termsOf(String carParkId) {
    List<Terms> list = new ArrayList<>();
    for (Terms item : terms) {
      if (item.carParkId.equals(carParkId)) list.add(item);
    }
    list.sort((a, b) -> b.start.compareTo(a.start));
    return list;
  }

  public Subscription subscription(String id) {
    for (Subscription subscription : subscriptions) {
      if (subscription.id.equals(id)) return subscription;
    }
    return null;
  }

  public List<Subscription> subscriptionsOf(String accountId) {
    List<Subscription> list = new ArrayList<>();
    for (Subscription subscription : subscriptions) {
      if (subscription.accountId.equals(accountId)) list.add(subscription);
    }
    return list;
  }

  public Invoice invoice(String id) {
    for (Invoice invoice : invoices) {
      if (invoice.id.equals(id)) return invoice;
    }
    return null;
  }

  /** A subscription's invoices, the latest due first. */
  public List<Invoice> invoicesOf(String subscriptionId) {
    List<Invoice> list = new ArrayList<>();
    for (Invoice invoice : invoices) {
      if (invoice.subscriptionId.equals(subscriptionId)) list.add(invoice);
    }
    list.sort((a, b) -> b.dueDate.compareTo(a.dueDate));
    return list;
  }

  public WaitList waitList(String id) {
    for (WaitList waitList : waitLists) {
      if (waitList.id.equals(id)) return waitList;
    }
    return null;
  }

  public WaitListEntry waitListEntry(String id) {
    for (WaitListEntry entry : waitListEntries) {
      if (entry.id.equals(id)) return entry;
    }
    return null;
  }

  /** An account's wait-list requests that still stand (not removed), the latest first. */
  public List<WaitListEntry> waitListEntriesOf(String accountId) {
    List<WaitListEntry> list = new ArrayList<>();
    for (WaitListEntry entry : waitListEntries) {
      if (entry.accountId.equals(accountId) && !REMOVED.equals(entry.state)) list.add(entry);
    }
    list.sort((a, b) -> b.created.compareTo(a.created));
    return list;
  }
}
