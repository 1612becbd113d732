/*
 * Main page contract: logged-out and welcome states, tab choice by an int destination, menu and
 * banner visibility, section screens, and buttons set from loggedIn and byod flags.
 */
package com.evdatec.ui.mainpage;

import app.mvp.View2;

public interface MainView extends View2 {
    void showLoggedOut();

    void showTab(int destination);

    void showWelcome();

    void setMenuVisible(boolean isVisible);

    void hideBanner();

    void refresh();

    void showProfile();

    void showLocation();

    void showPromo();

    void showMenu();

    void showReservations();

    void setButtons(boolean loggedIn, boolean byod);
}
