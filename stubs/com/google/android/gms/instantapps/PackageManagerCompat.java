// Stand-in for Play services' instant-apps PackageManagerCompat: reports the platform's answer.
package com.google.android.gms.instantapps;

import android.content.Context;

public class PackageManagerCompat {

    private final Context context;

    PackageManagerCompat(Context context) {
        this.context = context;
    }

    public boolean isInstantApp() {
        return context.getPackageManager().isInstantApp();
    }
}
