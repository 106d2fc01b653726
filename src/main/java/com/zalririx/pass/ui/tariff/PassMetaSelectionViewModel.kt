package com.zalririx.pass.ui.tariff

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import livedata.SingleLiveEvent

/** The kinds of pass a tariff offers ([metas]); [passMetas] gives the kind chosen, once each choice. */
class PassMetaSelectionViewModel : ViewModel() {
    val metas = MutableLiveData<List<PassMetaUiModel>>()
    val passMetas = SingleLiveEvent<PassMetaUiModel>()

    fun load(tariff: TariffUiModel) {
        metas.value = tariff.passMetas
    }

    fun select(meta: PassMetaUiModel) {
        passMetas.value = meta
    }
}
