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
import io.github.inflationx.viewpump.e_2;
import io.realm.exceptions.RealmError;
import io.realm.l0_2;
import io.realm.t0_2;

import logging.LoggingInitializer;

import app.util2.AndroidUtils;

import z4.d_2;
import z4.f_2;

/**
 * Application entry point. The static instance and appDependencies are only set in onCreate, so
 * both static getters return null before it runs.
 */
public class Indigo extends Application implements f_2 {
  private static AppComponent appDependencies;
  private static Indigo instance;
  private LocationTracker sessionManager;
  private ClearableCookieJar cookieJar;

  public static AppComponent getAppDependencies() {
    return appDependencies;
  }

  public static Indigo getInstance() {
    return instance;
  }

  public void applyTheme(Context context) {
    context.setTheme(2132082711);
  }

  private void initCookieJar() {
    // Cookies are cached in memory and persisted to SharedPreferences, so they survive a process
    // restart.
    cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));
  }

  public ClearableCookieJar getCookieJar() {
    return cookieJar;
  }

  private void initLogging() {
    LoggingInitializer.initialize(this);
  }

  private void initRenderer() {
    d_2.b(getApplicationContext(), d_2.a_2.LATEST, this);
  }

  private void initDependencies() {
    KoinInitializer.instance.initialize(this);
  }

  private void initRealm() {
    // Realm setup is skipped for instant apps. A RealmError is only logged, so startup goes on
    // without Realm.
    if (!AndroidUtils.instance.isInstantApp4(this)) {
      try {
        l0_2.D0(this);

        t0_2.a_2 configBuilder = new t0_2.a_2();
        configBuilder.d();
        configBuilder.f(new IndigoRealmModule());
        l0_2.H0(configBuilder.b());
      } catch (RealmError error) {
        fh.a_2.c("Could not initialize Realm: %s", error.getMessage());
      }
    } else {
      fh.a_2.d("Instant apps are not currently supported by Realm");
    }
  }

  private void initAppDependencies() {
    appDependencies = new AppComponentImpl();
  }

  private void initPlaceholder() {
  }

  /**
   * Receives the state reported to the listener that initRenderer registers with this; it only
   * logs it.
   */
  @Override
  public void a(d_2.a_2 state) {
    switch (state) {
      case LATEST:
        fh.a_2.b("The latest version of the renderer is used.");
        break;
      case LEGACY:
        fh.a_2.b("The legacy version of the renderer is used.");
        break;
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs when the base context is attached, before onCreate.
    g0.a_2.l(this);
  }

  public LocationTracker getSessionManager() {
    return sessionManager;
  }

  public void initFonts() {
    TypedValue typedValue = new TypedValue();
    getTheme().resolveAttribute(2130968652, typedValue, true);
    // Throws NullPointerException if the theme attribute does not resolve to a string, so this
    // depends on applyTheme having run first.
    String fontPath = typedValue.string.toString();
    e_2.e(e_2.c()
                                           .a(new CalligraphyInterceptor(
                                               new CalligraphyConfig.Builder().setDefaultFontPath(
                                                                                  fontPath)
                                                                              .setFontAttrId(2130969167)
                                                                              .build()))
                                           .b());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned before any init step, so code reached from the steps below can already call
    // getInstance().
    instance = this;
    initDependencies();
    initAppDependencies();
    initLogging();
    initPlaceholder();
    initCookieJar();
    // Must stay before initFonts, which reads a font path from the current theme.
    applyTheme(this);
    initFonts();
    initRealm();
    initRenderer();

    // Created after all other init steps; getSessionManager returns null until this line runs.
    sessionManager = new LocationTracker(this);
    androidx.appcompat.app.f_2.B(true);
  }
}
