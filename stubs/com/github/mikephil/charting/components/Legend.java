// Stand-in for MPAndroidChart's Legend: its entries (set by the caller), their form and placement.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public class Legend {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    private LegendForm form = LegendForm.SQUARE;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private List<LegendEntry> entries = new ArrayList<>();
    private DashPathEffect formLineDashEffect;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    /**
     * The caller's list itself is kept, so later changes to it show in the legend; the library
     * copies the entries into its own array.
     */
    public void setCustom(List<LegendEntry> entries) {
        this.entries = entries;
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }

    public DashPathEffect getFormLineDashEffect() {
        return formLineDashEffect;
    }
}
