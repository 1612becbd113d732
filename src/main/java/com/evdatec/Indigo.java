/*
 * Starts up the application process: onCreate wires the dependency containers, logging, a
 * persistent cookie jar, the theme and fonts, the Realm database and the Maps renderer, then
 * creates a LocationTracker. The static instance and appDependencies fields are set during
 * onCreate and read afterwards through the static getters, so they hold null if read before
 * onCreate runs. Each pair of cookie and tracker getters returns one shared field under two names.
 */
package com.evdatec;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.evdatec.di.initializer.KoinInitializer;
import com.evdatec.localstorage.db.IndigoRealmModule;
import com.evdatec.manager.LocationTracker;

import component.AppComponent;

import componentimpl.AppComponentImpl;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmError;

import logging.LoggingInitializer;

import app.util2.AndroidUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import timber.log.Timber;

public class Indigo extends Application implements OnMapsSdkInitializedCallback {
  /**
   * Assigned in initAppDependencies; all four static component getters below return this same
   * reference.
   */
  public static AppComponent appDependencies;
  public static Indigo instance;
  private LocationTracker sessionManager;
  private ClearableCookieJar cookieJar;

  public static AppComponent getAppDependencies() {
    return appDependencies;
  }

  public static Indigo getInstance() {
    return instance;
  }

  public static AppComponent appDependencies() {
    return appDependencies;
  }

  public static AppComponent getPrimaryDependencies() {
    return appDependencies;
  }

  public static AppComponent getAppComponent() {
    return appDependencies;
  }

  public void applyTheme(Context context) {
    // Applies a hard-coded theme resource id to the given context; onCreate calls it on the
    // application before initFonts, which reads an attribute from that theme.
    context.setTheme(2132082711);
  }

  private void initCookieJar() {
    // Cookies are kept in memory by SetCookieCache and persisted to this application's
    // SharedPreferences, so they can be restored after a restart.
    cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));
  }

  public ClearableCookieJar getCookieJar() {
    return cookieJar;
  }

  public ClearableCookieJar getCookieManager() {
    return cookieJar;
  }

  private void initLogging() {
    LoggingInitializer.initialize(this);
  }

  private void initRenderer() {
    // Requests the latest Maps renderer; the SDK reports the renderer it actually chose through
    // onMapsSdkInitialized, and that may be LEGACY.
    MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
  }

  private void initDependencies() {
    KoinInitializer.INSTANCE.initialize(this);
  }

  private void initRealm() {
    // In instant apps Realm is skipped entirely, so no default configuration is set.
    if (!AndroidUtils.INSTANCE.isInstantApp(this)) {
      try {
        Realm.init(this);

        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        // A schema change without a migration deletes the local database file and starts empty
        // instead of failing.
        configBuilder.deleteRealmIfMigrationNeeded();
        configBuilder.modules(new IndigoRealmModule());
        Realm.setDefaultConfiguration(configBuilder.build());
      } catch (RealmError error) {
        // The RealmError is logged and swallowed, so startup goes on without a default Realm
        // configuration.
        Timber.e("Could not initialize Realm: %s", error.getMessage());
      }
    } else {
      Timber.w("Instant apps are not currently supported by Realm");
    }
  }

  private void initAppDependencies() {
    appDependencies = new AppComponentImpl();
  }

  private void initPlaceholder() {
  }

  @Override
  public void onMapsSdkInitialized(MapsInitializer.Renderer state) {
    // Called by the Maps SDK once the renderer is chosen; the result is only logged.
    switch (state) {
      case LATEST:
        Timber.d("The latest version of the renderer is used.");
        break;
      case LEGACY:
        Timber.d("The legacy version of the renderer is used.");
        break;
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs after super so the base context exists, and before onCreate so classes from secondary
    // dex files can be loaded during startup.
    MultiDex.install(this);
  }

  public LocationTracker getSessionManager() {
    return sessionManager;
  }

  public LocationTracker getGpsLocationManager() {
    return sessionManager;
  }

  public void initFonts() {
    TypedValue typedValue = new TypedValue();
    // If the current theme lacks appFontPath, typedValue.string stays null and the toString call
    // below throws, so applyTheme must run first.
    getTheme().resolveAttribute(R.attr.appFontPath, typedValue, true);
    String fontPath = typedValue.string.toString();
    // Installs a process-wide ViewPump whose Calligraphy interceptor gives inflated views the
    // theme's default font unless a view sets the fontPath attribute.
    ViewPump.init(ViewPump.builder()
                                           .addInterceptor(new CalligraphyInterceptor(
                                               new CalligraphyConfig.Builder().setDefaultFontPath(
                                                                                  fontPath)
                                                                              .setFontAttrId(R.attr.fontPath)
                                                                              .build()))
                                           .build());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before any initializer, so getInstance already returns this application for anything
    // called during the steps below.
    instance = this;
    initDependencies();
    initAppDependencies();
    initLogging();
    initPlaceholder();
    initCookieJar();
    applyTheme(this);
    initFonts();
    initRealm();
    initRenderer();

    // Created last, after Realm and the dependencies are set up; getSessionManager and
    // getGpsLocationManager return null until this line runs.
    sessionManager = new LocationTracker(this);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }
}
