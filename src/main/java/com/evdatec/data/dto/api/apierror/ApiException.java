package com.evdatec.data.dto.api.apierror;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * An error answer of a service. The services wrap their payload as a JSON string under "d"; an
 * error payload carries "AnErrorOccurred": true, "DisplayErrorMessage" and an "Error" object with
 * its "Code" and "DisplayError". A payload without "d" is read as it stands. A body that is
 * not JSON leaves the error null, and a non-2xx code still counts as an error.
 */
public class ApiException extends Exception {

  /**
   * The code and the text to show, as the service sent them.
   */
  public static class Error {
    @SerializedName("Code")
    private final String code;
    @SerializedName("DisplayErrorMessage")
    private final String displayError;

    public Error(String code, String displayError) {
      this.code = code;
      this.displayError = displayError;
    }

    public String getCode() {
      return code;
    }

    public String getDisplayError() {
      return displayError;
    }
  }

  private final int httpCode;
  private boolean errorOccurred;
  private String displayErrorMessage;
  protected Error error;

  /**
   * Throws a JsonParseException when "d" is there but does not hold JSON: such an answer is no
   * error report.
   */
  public ApiException(JsonObject body, int httpCode) {
    this.httpCode = httpCode;
    errorOccurred = httpCode < 200 || httpCode > 299;
    if (body != null) {
      read(payload(body));
    }
  }

  /**
   * Reads an error body as text; text that is not a JSON object keeps only the HTTP code.
   */
  public ApiException(String body, int httpCode) {
    this(parseOrNull(body), httpCode);
  }

  private static JsonObject parseOrNull(String body) {
    try {
      JsonElement json = JsonParser.parseString(body);
      return json.isJsonObject() ? json.getAsJsonObject() : null;
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static JsonElement payload(JsonObject body) {
    JsonElement d = body.get("d");
    if (d == null) {
      return body;
    }
    return d.isJsonPrimitive() ? JsonParser.parseString(d.getAsString()) : d;
  }

  protected static String string(JsonObject json, String key) {
    JsonElement value = json.get(key);
    return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
  }

  protected void read(JsonElement payload) {
    if (!payload.isJsonObject()) {
      return;
    }
    JsonObject json = payload.getAsJsonObject();
    JsonElement occurred = json.get("AnErrorOccurred");
    if (occurred != null && occurred.isJsonPrimitive()) {
      errorOccurred = errorOccurred || occurred.getAsBoolean();
    }
    displayErrorMessage = string(json, "DisplayErrorMessage");
    JsonElement errorJson = json.get("Error");
    if (errorJson != null && errorJson.isJsonObject()) {
      JsonObject errorObject = errorJson.getAsJsonObject();
      String text = string(errorObject, "DisplayError");
      if (text == null) {
        text = string(errorObject, "DisplayErrorMessage");
      }
      error = new Error(string(errorObject, "Code"), text != null ? text : displayErrorMessage);
    } else if (errorJson != null && errorJson.isJsonPrimitive()) {
      error = new Error(errorJson.getAsString(), displayErrorMessage);
    } else if (displayErrorMessage != null) {
      error = new Error(null, displayErrorMessage);
    }
  }

  public boolean hasErrorOccurred() {
    return errorOccurred;
  }

  public Error getError() {
    return error;
  }

  public int getHttpCode() {
    return httpCode;
  }

  @Override
  public String getMessage() {
    return error != null && error.getDisplayError() != null ? error.getDisplayError() : displayErrorMessage;
  }
}
