/*
 * Two map modes, bookable and selectable, with no data attached.
 */
package com.evdatec.ui.map;

public enum MapMode {
    BOOKABLE_MODE,
    SELECTABLE_MODE
}
