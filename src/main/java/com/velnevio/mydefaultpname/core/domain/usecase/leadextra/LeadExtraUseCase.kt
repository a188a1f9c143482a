package com.velnevio.mydefaultpname.core.domain.usecase.leadextra

import com.velnevio.mydefaultpname.core.domain.repository.location.LocationRepository
import io.reactivex.rxjava3.core.Single

/** The states of a country, for the lead edit screen's state picker. */
class LeadExtraUseCase(private val locationRepository: LocationRepository) {
    /**
     * The country name goes to the repository unchanged.
     */
    fun execute(countryName: String): Single<List<String>> = locationRepository.getStateNames(countryName)
}
