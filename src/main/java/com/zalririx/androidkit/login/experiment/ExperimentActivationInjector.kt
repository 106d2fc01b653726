package com.zalririx.androidkit.login.experiment

/** Hands the experiment activation screen its view model; the app's object graph implements it. */
interface ExperimentActivationInjector {
    fun injectExperimentActivationFragment(fragment: ExperimentActivationFragment)
}
