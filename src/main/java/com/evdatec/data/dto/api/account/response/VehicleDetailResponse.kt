package com.evdatec.data.dto.api.account.response

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults, so VehicleDetailResponse() is valid. idV3
 * carries no SerializedName tag.
 */
data class VehicleDetailResponse (
   @SerializedName("Id")
   var id: Long? = null,
   var idV3: String? = null,
   @SerializedName("Tag")
   var licencePlate: String? = null,
   @SerializedName("State")
   var state: String? = null,
   @SerializedName("Color")
   var color: String? = null,
   @SerializedName("Make")
   var make: String? = null,
   @SerializedName("Model")
   var model: String? = null,
   @SerializedName("Country")
   var country: String? = null
)
