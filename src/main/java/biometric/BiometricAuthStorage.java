package biometric;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * What biometric login keeps on the device: the account token encrypted with the key that a
 * fingerprint unlocks, the cipher's IV, the e-mail it belongs to, and whether the enrolment offer
 * was shown. Biometric login is enabled while an encrypted token is stored.
 */
public class BiometricAuthStorage {

    private static final String PREFS = "biometric_auth";
    private static final String KEY_TOKEN = "encrypted_token";
    private static final String KEY_IV = "iv";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PROMPT_SHOWN = "prompt_shown";

    private final SharedPreferences preferences;

    public BiometricAuthStorage(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return preferences.contains(KEY_TOKEN);
    }

    /**
     * The encrypted token, Base64 text; null when none is stored.
     */
    public String getEncryptedToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public String getIv() {
        return preferences.getString(KEY_IV, null);
    }

    public String getEmail() {
        return preferences.getString(KEY_EMAIL, null);
    }

    public void saveEmail(String email) {
        preferences.edit().putString(KEY_EMAIL, email).apply();
    }

    public void saveAccess(byte[] encryptedToken, String iv, String email) {
        preferences.edit()
                .putString(KEY_TOKEN, Base64.encodeToString(encryptedToken, Base64.DEFAULT))
                .putString(KEY_IV, iv)
                .putString(KEY_EMAIL, email)
                .apply();
    }

    /**
     * Offered once, and only while biometric login is off.
     */
    public boolean shouldPromptEnrollment() {
        return !isEnabled() && !preferences.getBoolean(KEY_PROMPT_SHOWN, false);
    }

    public void markPromptShown() {
        preferences.edit().putBoolean(KEY_PROMPT_SHOWN, true).apply();
    }

    /**
     * Turns biometric login off: the token, its IV and e-mail go.
     */
    public void reset() {
        preferences.edit().remove(KEY_TOKEN).remove(KEY_IV).remove(KEY_EMAIL).apply();
    }

    /**
     * Forgets everything, the enrolment offer included.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
