package com.evdatec.manager;

import app.config.j_2;
import app.wordpress.a_2;

/**
 * Single access point for the settings and session managers.
 */
public interface ManagerProvider {
    a_2 getSettingsManager();

    j_2 getSessionManager();
}
