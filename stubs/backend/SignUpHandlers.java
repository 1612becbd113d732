/*
 * Part of the backend stand-in (see BackendServer): the old account service's calls of sign-up and
 * biometric login (www.accounts-operator.example, the paths of data/services/old/account/
 * AccountApi.java): SaveVehicle and SaveCardData add to the signed-in account; CreateBiometricToken
 * gives that account a token for biometric login (d is the token), BiometricLogin signs in with
 * it as Login does, DeleteBiometricToken withdraws it. The account is the one of the request's
 * Token, else of the session cookie.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;

final class SignUpHandlers {
  private SignUpHandlers() {}

  static void register(BackendServer server) {
    for (String name : new String[] {"SaveVehicle", "SaveCardData", "CreateBiometricToken",
        "BiometricLogin", "DeleteBiometricToken"}) {
      server.route(AccountHandlers.OLD + name, (call, store) -> handle(name, call, store));
    }
  }

  private static void handle(String name, Call call, Store store) throws IOException {
    JsonObject body = call.json();
    String token = AccountHandlers.text(body, "Token");
    switch (name) {
      case "BiometricLogin": {
        Store.Account account = store.accountById(store.biometricTokens.get(token));
        if (account == null) {
          call.sendError(AccountHandlers.BAD_LOGIN, "Fingerprint login is not set up for this account.");
          return;
        }
        AccountHandlers.signIn(call, store, account, true);
        return;
      }
      case "DeleteBiometricToken":
        if (store.biometricTokens.remove(token) == null) {
          AccountHandlers.sendTokenInvalid(call);
        } else {
          call.sendDone();
        }
        return;
    }
    String session = token == null || token.isEmpty() ? call.cookie(AccountHandlers.SESSION_COOKIE) : token;
    Store.Account account = store.accountByToken(session);
    if (account == null) {
      AccountHandlers.sendTokenInvalid(call);
      return;
    }
    switch (name) {
      case "SaveVehicle":
        for (JsonElement vehicle : body.getAsJsonArray("LAZVehicleDetail")) {
          AccountHandlers.addVehicle(store, account, vehicle.getAsJsonObject().deepCopy());
        }
        call.sendD(AccountHandlers.accountJson(store, account, session));
        return;
      case "SaveCardData":
        AccountHandlers.addCard(store, account, body.getAsJsonObject("LAZAccountCardDetail").deepCopy());
        call.sendD(AccountHandlers.accountJson(store, account, session));
        return;
      default: {
        String biometricToken = Store.newToken();
        store.biometricTokens.put(biometricToken, account.id);
        call.sendD(new JsonPrimitive(biometricToken));
      }
    }
  }
}
