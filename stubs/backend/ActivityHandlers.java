/*
 * Part of the backend stand-in (see BackendServer): the writes of the user's activities, on the data
 * of Store.parking and Store.subscriptions. The reservation service's cancellation
 * (CancelReservationByAccount), season-pass auto-renew (AutoRenewPass), vehicle change
 * (UpdateReservationVehicleData) and a waiting-list record's removal (CancelWaitingList); the wait
 * list's removal of a request (DELETE waitlist/<id>); the subscriptions portal's billing account
 * with its invoices, a subscription's details, the payment of an invoice and its PDF
 * (billingaccounts/<id>, subscriptions/<id>, invoices/payments, invoices/<id>). Each change is
 * kept, so the next read shows it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

final class ActivityHandlers {
  private ActivityHandlers() {}

  static void register(BackendServer server) {
    server.route(ReservationHandlers.SERVICE + "CancelReservationByAccount", ActivityHandlers::cancel);
    server.route(ReservationHandlers.SERVICE + "AutoRenewPass", ActivityHandlers::autoRenew);
    server.route(ReservationHandlers.SERVICE + "UpdateReservationVehicleData", ActivityHandlers::vehicles);
    server.route(ReservationHandlers.SERVICE + "CancelWaitingList", ActivityHandlers::cancelWaitingList);
    SubscriptionHandlers.write("DELETE", "waitlist", ActivityHandlers::removeFromWaitList);
    server.route(PortalHandlers.SERVICE + "billingaccounts/", ActivityHandlers::billingAccount);
    server.route(PortalHandlers.SERVICE + "subscriptions/", ActivityHandlers::subscription);
    server.route(PortalHandlers.SERVICE + "invoices/", ActivityHandlers::invoice);
    server.route(PortalHandlers.SERVICE + "invoices/payments", ActivityHandlers::payInvoice);
  }

  /** A billing account (billingaccounts/<id>) with the invoices of its subscriptions, the latest due first. */
  private static void billingAccount(Call call, Store store) throws IOException {
    JsonArray invoices = new JsonArray();
    double balance = 0;
    for (Subscriptions.Subscription subscription : store.subscriptions.subscriptions) {
      if (!call.name.equals(subscription.billingAccountId)) continue;
      for (Subscriptions.Invoice invoice : store.subscriptions.invoicesOf(subscription.id)) {
        JsonObject item = new JsonObject();
        item.addProperty("id", invoice.id);
        item.addProperty("invoiceNumber", invoice.number);
        item.addProperty("amount", invoice.amount);
        item.addProperty("balance", String.format(java.util.Locale.ROOT, "%.2f", invoice.balance));
        item.addProperty("status", invoice.status);
        item.addProperty("dueDate", invoice.dueDate.toString());
        invoices.add(item);
        balance += invoice.balance;
      }
    }
    if (invoices.size() == 0) {
      call.send(404, Call.v3Error("404", "No billing account " + call.name));
      return;
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("id", call.name);
    answer.addProperty("balance", balance);
    answer.add("invoices", invoices);
    call.send(200, answer);
  }

  /** A subscription's details (subscriptions/<id>), as the subscriptions service lists it. */
  private static void subscription(Call call, Store store) throws IOException {
    Subscriptions.Subscription subscription = store.subscriptions.subscription(call.name);
    if (subscription == null) {
      call.send(404, Call.v3Error("404", "No subscription " + call.name));
    } else {
      call.send(200, SubscriptionHandlers.subscription(store, subscription));
    }
  }

  /** An invoice's PDF (invoices/<id>): one page that names it, its amount and its status. */
  private static void invoice(Call call, Store store) throws IOException {
    Subscriptions.Invoice invoice = store.subscriptions.invoice(call.name);
    if (invoice == null) {
      call.send(404, Call.v3Error("404", "No invoice " + call.name));
      return;
    }
    String text = String.format(java.util.Locale.ROOT, "Invoice %s  %.2f  %s", invoice.number, invoice.amount, invoice.status);
    String page = "BT /F1 14 Tf 50 750 Td (" + text + ") Tj ET";
    String[] objects = {
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
            + " /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
    for (int i = 0; i < objects.length; i++) {
      xref.append(String.format("%010d 00000 n \n", pdf.length()));
      pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
    }
    int start = pdf.length();
    pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
    call.sendBytes(200, "application/pdf", pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII));
  }

  /**
   * Pays an invoice (invoices/payments, paymentRequest: amount, invoiceId, subscriptionId) with the
   * subscription's payment method: the balance paid in full makes it Paid; type "S" when done.
   */
  private static void payInvoice(Call call, Store store) throws IOException {
    JsonObject request = call.json().getAsJsonObject("paymentRequest");
    Subscriptions.Invoice invoice = store.subscriptions.invoice(ReservationHandlers.text(request, "invoiceId"));
    if (invoice == null || !invoice.subscriptionId.equals(ReservationHandlers.text(request, "subscriptionId"))) {
      call.send(404, Call.v3Error("404", "This invoice is not one of this subscription's."));
      return;
    }
    if (!"Posted".equals(invoice.status) || invoice.balance <= 0) {
      call.send(400, Call.v3Error("400", "This invoice is paid already."));
      return;
    }
    if (Math.abs(request.get("amount").getAsDouble() - invoice.balance) > 0.005) {
      call.send(400, Call.v3Error("400", "The amount is not the invoice's balance."));
      return;
    }
    invoice.balance = 0;
    invoice.status = "Paid";
    JsonObject answer = new JsonObject();
    answer.addProperty("type", "S");
    answer.addProperty("message", "Invoice " + invoice.number + " paid.");
    call.send(200, answer);
  }

  /**
   * The signed-in account's reservation of the request (its Token and an id), or null after the
   * error is sent.
   */
  private static Parking.Reservation ownReservation(Call call, Store store, JsonObject body, String id)
      throws IOException {
    Store.Account account = store.accountByToken(ReservationHandlers.text(body, "Token"));
    if (account == null) {
      ReservationHandlers.sendTokenInvalid(call);
      return null;
    }
    Parking.Reservation reservation = store.parking.reservation(id);
    if (reservation == null || !account.id.equals(reservation.accountId)) {
      call.sendError(ReservationHandlers.NOT_FOUND, "This reservation is not one of yours.");
      return null;
    }
    return reservation;
  }

  /** Cancels a booking that has not started (the cancel policy's rule); d is the list of errors, empty. */
  private static void cancel(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    Parking.Reservation reservation = ownReservation(call, store, body, ReservationHandlers.text(body, "ReservationId"));
    if (reservation == null) return;
    ZonedDateTime now = ZonedDateTime.now(Parking.LONDON);
    if (!ReservationHandlers.policy(store.parking, reservation, now).get("CanCancel").getAsBoolean()) {
      call.sendError(ReservationHandlers.BAD_REQUEST, "This reservation can no longer be cancelled.");
      return;
    }
    reservation.status = Parking.CANCELLED;
    call.sendD(new JsonArray());
  }

  /** Removes one of the account's waiting-list records (Token, WaitingListKey); ResultCode 200 when removed. */
  private static void cancelWaitingList(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    Store.Account account = store.accountByToken(ReservationHandlers.text(body, "Token"));
    Parking.WaitingListRecord record = store.parking.waitingListRecord(ReservationHandlers.text(body, "WaitingListKey"));
    if (account == null) {
      ReservationHandlers.sendTokenInvalid(call);
    } else if (record == null || !record.accountId.equals(account.id)) {
      call.sendError(ReservationHandlers.NOT_FOUND, "This waiting-list place is not one of yours.");
    } else {
      store.parking.waitingList.remove(record);
      call.sendD(ReservationHandlers.result(200));
    }
  }

  /**
   * Turns a season pass's auto-renew on or off, found by its pass key (pk, ar): StatusCode 2 when
   * changed, 1 when the pass is not a running season pass.
   */
  private static void autoRenew(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    String passKey = ReservationHandlers.text(body, "pk");
    Parking.Reservation pass = null;
    for (Parking.Reservation reservation : store.parking.reservations) {
      if (passKey != null && passKey.equals(reservation.passKey)) pass = reservation;
    }
    if (pass == null) {
      call.sendError(ReservationHandlers.NOT_FOUND, "This pass is not known.");
      return;
    }
    Parking.Rate rate = store.parking.rate(pass.rateId);
    boolean running = Parking.ACTIVE.equals(pass.status) && !pass.hasEnded(ZonedDateTime.now(Parking.LONDON));
    JsonObject answer = new JsonObject();
    if (rate != null && rate.isSeason() && running && body.has("ar")) {
      pass.autoRenew = body.get("ar").getAsBoolean();
      answer.addProperty("StatusCode", 2);
    } else {
      answer.addProperty("StatusCode", 1);
    }
    call.sendD(answer);
  }

  /**
   * Puts the account's vehicles of VEHLIST (by ID) on a reservation that has not ended, as many as
   * it allows; answers the reservation as it now stands.
   */
  private static void vehicles(Call call, Store store) throws IOException {
    JsonObject body = call.json();
    JsonObject data = body.getAsJsonObject("ReservationInfoData");
    Parking.Reservation reservation = ownReservation(call, store, body, ReservationHandlers.text(data, "ID"));
    if (reservation == null) return;
    ZonedDateTime now = ZonedDateTime.now(Parking.LONDON);
    Store.Account account = store.accountById(reservation.accountId);
    List<JsonObject> chosen = new ArrayList<>();
    for (JsonElement item : ReservationHandlers.array(data, "VEHLIST")) {
      String id = ReservationHandlers.text(item.getAsJsonObject(), "ID");
      for (JsonObject vehicle : account.vehicles) {
        if (vehicle.get("Id").getAsString().equals(id)) chosen.add(vehicle.deepCopy());
      }
    }
    int allowed = ReservationHandlers.vehiclesAllowed(store.parking.rate(reservation.rateId), reservation);
    if (!Parking.ACTIVE.equals(reservation.status) || reservation.hasEnded(now)) {
      call.sendError(ReservationHandlers.BAD_REQUEST, "The vehicles of this reservation can no longer be changed.");
    } else if (chosen.isEmpty() || chosen.size() > allowed) {
      call.sendError(ReservationHandlers.BAD_REQUEST, "Choose between 1 and " + allowed + " of your vehicles.");
    } else {
      reservation.vehicles.clear();
      reservation.vehicles.addAll(chosen);
      call.sendD(ReservationHandlers.reservationItem(store.parking, reservation, now));
    }
  }

  /** Removes one of the account's wait-list requests (waitlist/<id>); type "S" when removed. */
  private static void removeFromWaitList(Call call, Store store) throws IOException {
    Store.Account account = store.accountByToken(call.bearer());
    String[] path = call.name.split("/");
    Subscriptions.WaitListEntry entry = path.length == 2 ? store.subscriptions.waitListEntry(path[1]) : null;
    if (entry == null || !entry.accountId.equals(account.id) || Subscriptions.REMOVED.equals(entry.state)) {
      call.send(404, Call.v3Error("404", "This wait-list request is not one of yours."));
      return;
    }
    entry.state = Subscriptions.REMOVED;
    entry.modified = ZonedDateTime.now(Parking.LONDON);
    JsonObject answer = new JsonObject();
    answer.addProperty("type", "S");
    answer.addProperty("code", "200");
    answer.addProperty("message", "You have left the wait list.");
    call.send(200, answer);
  }
}
