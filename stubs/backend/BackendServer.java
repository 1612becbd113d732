/*
 * Stand-in for the app's own backend servers: the old and the V3 account services, the CMS, the
 * reservation service, car-park search, subscriptions, portal, wait list and the payment
 * provider's pages. A small HTTP server of the JDK on 127.0.0.1 that answers from the data
 * it holds in its Store. The app's base URLs read the system property evdatec.backend
 * (app.config.Backend): https://<host>/<path> becomes <backend><host>/<path>, so requests are
 * routed by /<host>/<path>.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
  /** The setting that the app's base URLs read. */
  public static final String PROPERTY = "evdatec.backend";

  private static BackendServer instance;

  private final Store store = new Store();
  /** Route prefixes ("<host>/<path>/") to their service; the longest matching prefix wins. */
  private final Map<String, Service> routes = new TreeMap<>();
  private final HttpServer server;
  private final ExecutorService executor;
  private final String url;

  /** One service area: its calls, found by the name that follows the route's prefix. */
  public interface Service {
    void handle(Call call, Store store) throws IOException;
  }

  private BackendServer() throws IOException {
    // One line per service area; a later area adds its file and its line here.
    AccountHandlers.register(this);
    CmsHandlers.register(this);
    ReservationHandlers.register(this);
    CarParkHandlers.register(this);
    SubscriptionHandlers.register(this);
    PortalHandlers.register(this);
    PaymentHandlers.register(this);
    PurchaseHandlers.register(this);
    ActivityHandlers.register(this);
    AccountPageHandlers.register(this);
    SignUpHandlers.register(this);
    TicketHandlers.register(this);

    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::dispatch);
    executor = Executors.newCachedThreadPool(runnable -> {
      Thread thread = new Thread(runnable, "backend-stand-in");
      thread.setDaemon(true);
      return thread;
    });
    server.setExecutor(executor);
    // The server's dispatcher thread takes the daemon flag of the thread that starts it, so a
    // daemon thread starts it and the server never keeps the JVM alive.
    Thread starter = new Thread(server::start);
    starter.setDaemon(true);
    starter.start();
    try {
      starter.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /**
   * Starts the server once per process (per class loader: a Robolectric sandbox keeps its own),
   * points the app at it through the system property and returns its URL, such as
   * http://127.0.0.1:40123/. Later calls set the property again and return the same URL.
   */
  public static synchronized String start() {
    if (instance == null) {
      try {
        instance = new BackendServer();
      } catch (IOException e) {
        throw new IllegalStateException("The backend stand-in could not start", e);
      }
    }
    System.setProperty(PROPERTY, instance.url);
    return instance.url;
  }

  /** The data the server answers from, starting the server first if needed. */
  public static synchronized Store store() {
    start();
    return instance.store;
  }

  /** Stops the server and clears the setting; a later start() starts a new one. */
  public static synchronized void stop() {
    if (instance != null) {
      instance.server.stop(0);
      instance.executor.shutdownNow();
      instance = null;
      System.clearProperty(PROPERTY);
    }
  }

  /** Routes the calls under https://<prefix> (e.g. "accounts.example/Service.svc/") to service. */
  void route(String prefix, Service service) {
    routes.put(prefix, service);
  }

  /** Calls being answered now. */
  static final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();

  /** Whether a call is being answered. */
  public static boolean busy() {
    return answering.get() > 0;
  }

  private void dispatch(HttpExchange exchange) throws IOException {
    answering.incrementAndGet();
    try {
      String path = exchange.getRequestURI().getPath().substring(1);
      String prefix = null;
      for (String candidate : routes.keySet()) {
        if (path.startsWith(candidate) && (prefix == null || candidate.length() > prefix.length())) {
          prefix = candidate;
        }
      }
      Call call = new Call(exchange, prefix == null ? path : path.substring(prefix.length()));
      if (prefix == null) {
        call.send(404, Call.v3Error("404", "No service at /" + path));
        return;
      }
      // One call at a time works on the store, so each sees the others' changes whole.
      synchronized (store) {
        routes.get(prefix).handle(call, store);
      }
    } catch (RuntimeException e) {
      JsonObject error = Call.v3Error("500", String.valueOf(e));
      new Call(exchange, "").send(500, error);
    } finally {
      exchange.close();
      answering.decrementAndGet();
    }
  }
}
