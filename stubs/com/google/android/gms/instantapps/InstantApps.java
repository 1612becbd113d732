// Stand-in for Play services' InstantApps: this host runs the installed app, never an instant app.
package com.google.android.gms.instantapps;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class InstantApps {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("InstantApps.API");

    private InstantApps() {
    }

    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat(context);
    }
}
