/*
 * Part of the backend stand-in (see BackendServer): the CMS (cms.example/wp-json/wp/v2/, what
 * app/cms/CmsEndpoints names). "config" answers the content pages of a language (the keys that
 * domain/model/wordpress/WordPressContent reads) with the car-park brands (what
 * brand/BrandLogoLoader reads); "news" and "offers" take e-mail subscriptions.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

final class CmsHandlers {
  static final String CMS = "cms.example/wp-json/wp/v2/";

  private CmsHandlers() {}

  static void register(BackendServer server) {
    server.route(CMS, CmsHandlers::handle);
  }

  private static void handle(Call call, Store store) throws IOException {
    switch (call.name) {
      case "config": {
        JsonObject pages = pages(store, call.fields().get("lang"));
        if (pages == null) {
          call.send(404, Call.v3Error("404", "There is no content."));
          return;
        }
        JsonObject answer = pages.deepCopy();
        answer.add("brands", store.brands.deepCopy());
        call.send(200, answer);
        return;
      }
      case "news":
      case "offers": {
        JsonObject body = call.json();
        String email = body.has("email") && !body.get("email").isJsonNull()
            ? body.get("email").getAsString().trim() : "";
        if (email.isEmpty()) {
          call.send(400, Call.v3Error("400", "An e-mail address is needed."));
          return;
        }
        Set<String> subscribers = call.name.equals("news") ? store.newsSubscribers : store.offersSubscribers;
        subscribers.add(email);
        JsonObject answer = new JsonObject();
        answer.addProperty("email", email);
        answer.addProperty("subscribed", true);
        call.send(200, answer);
        return;
      }
      default:
        call.send(404, Call.v3Error("404", "The CMS has no call " + call.name));
    }
  }

  /** The content of a language ("fr", "fr-FR"), else of the default language. */
  private static JsonObject pages(Store store, String language) {
    if (language != null) {
      String code = language.toLowerCase(Locale.ROOT);
      if (store.content.containsKey(code)) return store.content.get(code);
      String base = code.split("[-_]")[0];
      if (store.content.containsKey(base)) return store.content.get(base);
    }
    return store.content.get(store.defaultLanguage);
  }
}
