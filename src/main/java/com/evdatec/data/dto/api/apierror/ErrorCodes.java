package com.evdatec.data.dto.api.apierror;

import we.a_2;
import we.b_2;

/**
 * Codes are compared as strings. USEREXIST is not numeric, so don't parse codes as numbers.
 */
public enum ErrorCodes {
  ACCOUNT_TOKEN_EMPTY_OR_INVALID("125"),
  INVALID_USERNAME_OR_PASSWORD("189"),
  USER_ALREADY_EXISTS("USEREXIST");

  private static final a_2 entries = b_2.a(values());
  private final String code;

  private ErrorCodes(String s) { code = s; }

  public static a_2 getEntries() { return entries; }

  public final String getCode() { return code; }
}
