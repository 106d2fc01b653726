package mitavio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.checkin3.CheckOutUseCase
import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutServiceListener
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.beout.BeOutTransition

/**
 * Whether the travel screen shows the smart stop countdown: while the SDK's BeOut service has a smart stop planned,
 * until it is performed, aborted, cancelled by the user or its countdown ran out. Ending the countdown checks the
 * journey out as the slider does ([checkOut]).
 */
class MitaVioCountdownViewModel(sdkHolder: ZalririxSdkHolder, private val checkOut: CheckOutUseCase) : ViewModel() {

    sealed class State {
        data class Countdown(val plannedAt: Instant) : State()

        object Hidden : State()
    }

    private val beOutService = sdkHolder.sdkFlow.value.beOutService()

    private val mutableState = MutableLiveData(stateOf(beOutService.beOutState))
    val state: LiveData<State> = mutableState

    private val listener = BeOutServiceListener { transition ->
        mutableState.postValue(if (transition is BeOutTransition.Scheduled) stateOf(transition.targetState) else State.Hidden)
    }

    init {
        beOutService.registerBeOutServiceListener(listener)
    }

    private fun stateOf(beOutState: BeOutState) =
        if (beOutState is BeOutState.Planned) State.Countdown(beOutState.at) else State.Hidden

    /** The user keeps travelling: the planned smart stop is aborted. */
    fun onCountdownCancelled() {
        (beOutService.beOutState as? BeOutState.Planned)?.abort?.invoke()
        mutableState.value = State.Hidden
    }

    /** The user ends the journey now, or the countdown ran out before the SDK performed the smart stop: it checks out. */
    fun onCountdownFinished() {
        if (beOutService.beOutState is BeOutState.Planned) checkOut()
        mutableState.value = State.Hidden
    }

    override fun onCleared() {
        beOutService.unregisterBeOutServiceListener(listener)
    }
}
