/*
 * Final subclass of ActivitiesWebViewPresenter that declares no members, so it adds no behaviour
 * of its own.
 */
package com.evdatec.ui.activitiespage.activitieswebview;

public final class ActivitiesWebViewPresenterImpl extends ActivitiesWebViewPresenter {
}
