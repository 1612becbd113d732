/*
 * Stand-in for the device's key store: the "AndroidKeyStore" security provider that Android
 * installs, whose keys never leave the device. Here the AES keys that a KeyGenParameterSpec asks
 * for are made with the JDK and kept in memory under their alias for the life of the process; the
 * key store of that provider finds them there. Whether a key needs the user's fingerprint is not
 * enforced (the host's biometric prompt stands for the sensor). install() registers the provider,
 * as the system does on a device.
 */
package device;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class KeyStoreStandIn extends Provider {
  public static final String NAME = "AndroidKeyStore";

  private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

  public KeyStoreStandIn() {
    super(NAME, "1.0", "Stand-in for the device's key store");
    put("KeyStore." + NAME, Keys.class.getName());
    put("KeyGenerator.AES", AesKeyGenerator.class.getName());
  }

  /** Registers the provider once, as the system does at start-up. */
  public static synchronized void install() {
    if (Security.getProvider(NAME) == null) Security.addProvider(new KeyStoreStandIn());
  }

  /** The key store: the keys made so far, by alias. */
  public static final class Keys extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) {
      return KEYS.get(alias);
    }

    @Override public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override public Certificate engineGetCertificate(String alias) {
      return null;
    }

    @Override public Date engineGetCreationDate(String alias) {
      return null;
    }

    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      KEYS.put(alias, (SecretKey) key);
    }

    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
      throw new UnsupportedOperationException();
    }

    @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
      throw new UnsupportedOperationException();
    }

    @Override public void engineDeleteEntry(String alias) {
      KEYS.remove(alias);
    }

    @Override public Enumeration<String> engineAliases() {
      return Collections.enumeration(KEYS.keySet());
    }

    @Override public boolean engineContainsAlias(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override public int engineSize() {
      return KEYS.size();
    }

    @Override public boolean engineIsKeyEntry(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override public boolean engineIsCertificateEntry(String alias) {
      return false;
    }

    @Override public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    @Override public void engineStore(OutputStream stream, char[] password) {}

    @Override public void engineLoad(InputStream stream, char[] password) {}
  }

  /** Makes an AES key for the alias of a KeyGenParameterSpec and keeps it in the key store. */
  public static final class AesKeyGenerator extends KeyGeneratorSpi {
    private KeyGenParameterSpec spec;
    private SecureRandom random = new SecureRandom();

    @Override protected void engineInit(SecureRandom random) {
      throw new IllegalStateException("A KeyGenParameterSpec is needed");
    }

    @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
      if (!(params instanceof KeyGenParameterSpec)) {
        throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed");
      }
      spec = (KeyGenParameterSpec) params;
      if (random != null) this.random = random;
    }

    @Override protected void engineInit(int keySize, SecureRandom random) {
      throw new IllegalStateException("A KeyGenParameterSpec is needed");
    }

    @Override protected SecretKey engineGenerateKey() {
      byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
      random.nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      KEYS.put(spec.getKeystoreAlias(), key);
      return key;
    }
  }
}
