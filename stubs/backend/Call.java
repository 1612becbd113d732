/*
 * Part of the backend stand-in (see BackendServer): one request to it and its answer, in the forms
 * the app's clients parse: the old services' envelope {"d": "<JSON text>"} with their error fields,
 * and the V3 services' plain JSON.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Call {
  public final String method;
  /** The path after the service's prefix, such as "Login" or "config". */
  public final String name;
  private final HttpExchange exchange;
  private final String body;

  Call(HttpExchange exchange, String name) throws IOException {
    this.exchange = exchange;
    this.name = name;
    method = exchange.getRequestMethod();
    body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
  }

  /** The body as a JSON object; an empty or form-encoded body gives an empty object. */
  public JsonObject json() {
    return isJson() ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
  }

  private boolean isJson() {
    return body.trim().startsWith("{");
  }

  /** The fields of the query and of a form-encoded body. */
  public Map<String, String> fields() {
    Map<String, String> fields = new HashMap<>();
    String query = exchange.getRequestURI().getRawQuery();
    for (String source : new String[] {query, isJson() ? null : body}) {
      if (source == null || source.isEmpty()) continue;
      for (String pair : source.split("&")) {
        int eq = pair.indexOf('=');
        String key = eq < 0 ? pair : pair.substring(0, eq);
        String value = eq < 0 ? "" : pair.substring(eq + 1);
        fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
            URLDecoder.decode(value, StandardCharsets.UTF_8));
      }
    }
    return fields;
  }

  public String cookie(String cookieName) {
    List<String> headers = exchange.getRequestHeaders().get("Cookie");
    if (headers == null) return null;
    for (String header : headers) {
      for (String part : header.split(";")) {
        String[] pair = part.trim().split("=", 2);
        if (pair.length == 2 && pair[0].equals(cookieName)) return pair[1];
      }
    }
    return null;
  }

  /** The token of an "Authorization: Bearer <token>" header, or null. */
  public String bearer() {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
  }

  public void addHeader(String header, String value) {
    exchange.getResponseHeaders().add(header, value);
  }

  public void send(int status, JsonElement answer) throws IOException {
    byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** A page or plain text, such as the payment provider's pages and the payment calls' answers. */
  public void sendText(int status, String contentType, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** A redirect (302) to location, as a browser follows it. */
  public void redirect(String location) throws IOException {
    exchange.getResponseHeaders().set("Location", location);
    exchange.sendResponseHeaders(302, -1);
    exchange.getResponseBody().close();
  }

  /** A body of bytes, such as an image. */
  public void sendBytes(int status, String contentType, byte[] bytes) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The old services' envelope: d holds the JSON text of the payload. */
  public static JsonObject envelope(JsonElement payload) {
    JsonObject envelope = new JsonObject();
    envelope.addProperty("d", payload.toString());
    return envelope;
  }

  public void sendD(JsonElement payload) throws IOException {
    send(200, envelope(payload));
  }

  /** An answer to a call whose result nobody reads. */
  public void sendDone() throws IOException {
    JsonObject done = new JsonObject();
    done.addProperty("AnErrorOccurred", false);
    done.addProperty("ResultCode", 200);
    sendD(done);
  }

  /**
   * The old services' error, in the envelope with HTTP 200: codes such as "125" (token empty or
   * invalid), "189" (bad user name or password) and "USEREXIST".
   */
  public void sendError(String code, String message) throws IOException {
    JsonObject error = new JsonObject();
    error.addProperty("Code", code);
    error.addProperty("DisplayError", message);
    JsonObject payload = new JsonObject();
    payload.addProperty("AnErrorOccurred", true);
    payload.addProperty("ResultCode", code.matches("\\d+") ? Integer.parseInt(code) : 0);
    payload.addProperty("DisplayErrorMessage", message);
    payload.add("Error", error);
    sendD(payload);
  }

  /** The V3 services' error body, sent with a non-2xx status. */
  public static JsonObject v3Error(String code, String message) {
    JsonObject error = new JsonObject();
    error.addProperty("type", "ERROR");
    error.addProperty("code", code);
    error.addProperty("message", message);
    return error;
  }
}
