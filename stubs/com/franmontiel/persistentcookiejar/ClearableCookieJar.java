// Stand-in for PersistentCookieJar's ClearableCookieJar (the library isn't served): an OkHttp
// cookie jar that can drop its session cookies or all its cookies.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops the cookies that live only as long as the session, keeping the persisted ones. */
    void clearSession();

    void clear();
}
