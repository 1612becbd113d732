/*
 * Three no-argument callbacks for a confirm, cancel or dismiss outcome.
 */
package com.evdatec.adapter;

public interface ActionCallbacks {
  void onConfirm();

  void onCancel();

  void onDismiss();
}
