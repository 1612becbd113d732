/*
 * Pairs named API error cases with the code strings a server response carries; getCode returns the
 * string, and entries lists the constants in declaration order as Kotlin EnumEntries.
 */
package com.evdatec.data.dto.api.apierror;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCodes {
  ACCOUNT_TOKEN_EMPTY_OR_INVALID("125"),
  INVALID_USERNAME_OR_PASSWORD("189"),
  USER_ALREADY_EXISTS("USEREXIST");

  private static final EnumEntries<ErrorCodes> entries = EnumEntriesKt.enumEntries(values());
  private final String code;

  private ErrorCodes(String s) { code = s; }

  public static EnumEntries<ErrorCodes> getEntries() { return entries; }

  public final String getCode() { return code; }
}
