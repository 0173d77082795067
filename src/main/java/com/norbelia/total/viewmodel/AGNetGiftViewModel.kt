/*
 * Loads the user's points into totalIntegral so the screen can compare them with limitFraction;
 * the comparison itself is not made here.
 */
package com.norbelia.total.viewmodel

import androidx.compose.runtime.mutableLongStateOf
import com.norbelia.total.repository.AGIntegralRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The new-gift suggestion: the user's points against the points a suggestion needs. */
@HiltViewModel
class AGNetGiftViewModel @Inject constructor(val mRepository: AGIntegralRepository) : BaseNetViewModel() {
    /** Points a user needs before suggesting a gift. */
    val limitFraction = 10_000L

    /** The signed-in user's points (integralRank loads it). */
    val totalIntegral = mutableLongStateOf(0L)

    fun integralRank() {
        // The total comes from the rank answer's total_fraction. On failure, totalIntegral keeps
        // its previous value, which is 0 at first.
        launchNetRequest({ mRepository.integralRank() }, { totalIntegral.longValue = it.data.total_fraction })
    }
}
