/*
 * Gson response carrying one nullable balance, read as a Float.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName

data class BalanceResponse(@SerializedName("balance")
                           var balance: Float?)
