/*
 * Base for request bodies that carry an ISO language code, which Gson writes under the JSON key
 * ISOLangCode.
 */
package com.evdatec.data.dto.api.base;

import com.google.gson.annotations.SerializedName;

public class BaseRequestBody {
  @SerializedName("ISOLangCode")
  private String iSOLangCode;

  public final String getISOLangCode() {
    return iSOLangCode;
  }

  public final void setISOLangCode(String isoLangCode) {
    iSOLangCode = isoLangCode;
  }
}
