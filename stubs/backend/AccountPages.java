/*
 * Part of the backend stand-in (see BackendServer): the account pages' data beside the accounts:
 * the password resets asked for and each account's QR code (the portal's).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountPages {
  /** The e-mail addresses of the accounts that asked for a password reset, in order. */
  public final List<String> passwordResets = new ArrayList<>();
  /** Each account's QR code by account id, given on the first request. */
  public final Map<String, String> qrCodes = new HashMap<>();

  void reset() {
    passwordResets.clear();
    qrCodes.clear();
  }
}
