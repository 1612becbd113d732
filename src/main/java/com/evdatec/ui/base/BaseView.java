/*
 * Empty marker interface; BasePresenter stores its view as this type.
 */
package com.evdatec.ui.base;

public interface BaseView {
}
