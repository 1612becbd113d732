/*
 * View2 contract for a page that loads a URL, shows a title and progress, opens links outside the
 * page and turns refresh on or off.
 */
package com.evdatec.ui.activitiespage.activitieswebview;

import app.mvp.View2;

public interface ActivitiesWebView extends View2 {
    void loadUrl(String url);

    void setPageTitle(String title);

    void showProgress();

    void hideProgress();

    void openExternalLink(String url);

    void setRefreshEnabled(boolean isEnabled);
}
