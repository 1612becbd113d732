package com.evdatec.data.dto.api.account.response

import k8.c_2

/**
 * All properties are nullable with null defaults, so VehicleDetailResponse() is valid. idV3
 * carries no c_2 tag.
 */
data class VehicleDetailResponse (
   @c_2("Id")
   var id: Long? = null,
   var idV3: String? = null,
   @c_2("Tag")
   var licencePlate: String? = null,
   @c_2("State")
   var state: String? = null,
   @c_2("Color")
   var color: String? = null,
   @c_2("Make")
   var make: String? = null,
   @c_2("Model")
   var model: String? = null,
   @c_2("Country")
   var country: String? = null
)
