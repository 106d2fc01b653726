package com.zalririx.androidkit.payment.profiles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.androidkit.payment.method.create.domain.model.DraftPaymentMethod
import com.zalririx.androidkit.payment.profiles.model.PaymentProfilesModel
import com.zalririx.common.domain.model.PaymentMethod
import com.zalririx.common.domain.model.PaymentProfile
import kotlinx.coroutines.launch
import logging.Logger
import payment.profiles.ui.ActivePaymentProfileListener
import payment.profiles.ui.PaymentProfilesMapper
import profiles.PaymentProfilesRepository

/**
 * The payment profiles screen: the user's profiles with their methods as list items, the choice of
 * the active profile, and adding a method to a profile (the work profile is created on first use,
 * under [newProfileName]).
 */
class PaymentProfilesViewModel internal constructor(
    private val repository: PaymentProfilesRepository,
    private val mapper: PaymentProfilesMapper,
    private val newProfileName: String,
) : ViewModel(), ActivePaymentProfileListener {

    val items = MutableLiveData<List<Any>>()
    val isError = MutableLiveData(false)

    /** The profile to add a method to: the screen opens the payment method creation for it. */
    val addPaymentMethod = MutableLiveData<PaymentProfile?>()

    /** The method the user tapped, with its profile: the screen shows its details. */
    val paymentMethodSelected = MutableLiveData<Pair<PaymentProfile, PaymentMethod>?>()

    private var profiles: List<PaymentProfile> = emptyList()

    init {
        mapper.setActivePaymentProfileListener(this)
        load()
    }

    fun load() {
        viewModelScope.launch {
            val active = repository.getActivePaymentProfile()
            repository.getPaymentProfiles()
                .onSuccess { list ->
                    profiles = list
                    val model = PaymentProfilesModel(list, active.getOrNull()?.id)
                    items.value = mapper.buildItems(model, ::onAddPaymentMethod, ::onPaymentMethodSelected)
                    isError.value = false
                }
                .onFailure { showFailure(it) }
        }
    }

    override fun setPaymentProfileAsActive(profile: PaymentProfile) {
        viewModelScope.launch {
            repository.setActivePaymentProfile(profile.id).onSuccess { load() }.onFailure { showFailure(it) }
        }
    }

    /** The draft names its profile by tags; a profile that does not exist yet (the work one) is created first. */
    private fun onAddPaymentMethod(draft: DraftPaymentMethod) {
        val profile = profiles.firstOrNull { it.tags == draft.tags }
        if (profile != null) {
            addPaymentMethod.value = profile
            return
        }
        viewModelScope.launch {
            repository.createPaymentProfile(newProfileName, draft.tags)
                .onSuccess { created ->
                    load()
                    addPaymentMethod.value = created
                }
                .onFailure { showFailure(it) }
        }
    }

    private fun onPaymentMethodSelected(profile: PaymentProfile, method: PaymentMethod) {
        paymentMethodSelected.value = profile to method
    }

    private fun showFailure(error: Throwable) {
        Logger.error(error, "Payment profiles failure")
        isError.value = true
    }
}
