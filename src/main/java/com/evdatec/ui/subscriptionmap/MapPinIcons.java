package com.evdatec.ui.subscriptionmap;

/**
 * The pin drawables of a car park on a map: one for a car park that can be had, one for one that
 * can't.
 */
public interface MapPinIcons {
    int getAvailableIconId();

    int getUnavailableIconId();
}
