package token;

/**
 * Holds the device's push-messaging token once the messaging service has handed it out.
 */
public interface TokenHolder {

  String getToken();

  void setToken(String token);

  default String getFirebaseToken() {
    return getToken();
  }
}
