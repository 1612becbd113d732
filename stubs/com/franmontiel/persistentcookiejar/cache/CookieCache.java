// Stand-in for PersistentCookieJar's CookieCache (the library isn't served): the cookies a jar
// holds in memory.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** A cookie replaces the held one with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
