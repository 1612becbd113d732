package com.evdatec.domain.model.reservation

/**
 * An icon shown with a rate: the image address and what it stands for.
 */
data class RateIconDomainModel(
    var url: String,
    var description: String
)
