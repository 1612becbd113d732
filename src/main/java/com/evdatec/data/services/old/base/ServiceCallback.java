/*
 * Reports a call's result: a response string, or a bare failure.
 */
package com.evdatec.data.services.old.base;

public interface ServiceCallback {

    void onSuccess(String response);

    void onFailure();
}
