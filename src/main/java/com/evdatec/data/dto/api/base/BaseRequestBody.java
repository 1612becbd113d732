package com.evdatec.data.dto.api.base;

import k8.c_2;

/**
 * Base for request bodies; iSOLangCode stays null until setISOLangCode is called.
 */
public class BaseRequestBody {
  @c_2("ISOLangCode")
  private String iSOLangCode;

  public final String getISOLangCode() {
    return iSOLangCode;
  }

  public final void setISOLangCode(String isoLangCode) {
    iSOLangCode = isoLangCode;
  }
}
