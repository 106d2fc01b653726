package com.zalririx.androidkit.login.experiment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.androidkit.utils.resource.Resource
import kotlinx.coroutines.launch
import lab.experiment.ExperimentRepository

/** Activates the lab experiment whose code the user enters; the screen shows the error of a refused code. */
class ExperimentActivationViewModel(private val experimentRepository: ExperimentRepository) : ViewModel() {
    /** The code in the input field. */
    val code = MutableLiveData("")

    /** Whether the last activation failed, so the screen shows its error. */
    val showError = MutableLiveData(false)

    private val result = MutableLiveData<Resource>()

    fun activationResult(): LiveData<Resource> = result

    fun startActivation() {
        showError.value = false
        viewModelScope.launch {
            result.value = experimentRepository.fetchExperimentByCode(code.value.orEmpty().trim())
                .fold({ Resource.Success(it) }, { Resource.Failure(it) })
        }
    }

    fun setResult(resource: Resource) {
        showError.value = resource is Resource.Failure
    }
}
