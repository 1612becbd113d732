/*
 * Exposes AppConfig and SessionModel; getAppConfig, getConfig and currentConfig all return
 * getSettingsManager(), so implementers supply only two methods.
 */
package com.evdatec.manager;

import app.config.AppConfig;
import app.wordpress.SessionModel;

public interface ManagerProvider {
    AppConfig getSettingsManager();

    SessionModel getSessionManager();

    default AppConfig getAppConfig() {
        return getSettingsManager();
    }

    default AppConfig getConfig() {
        return getSettingsManager();
    }

    default AppConfig currentConfig() {
        return getSettingsManager();
    }
}
