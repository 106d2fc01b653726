/*
 * Property delegate over a set of SettingIds. After each assignment of a set that differs from the
 * old one, it passes the new set to the owner's keySetConsumer when that consumer is present.
 */
package com.zalririx.sdk.internal

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ObservedSetProperty(
    initialValue: LinkedHashSet<SettingId>,
    private val owner: WarningsStore,
) : ObservableProperty<Set<SettingId>>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Set<SettingId>,
        newValue: Set<SettingId>,
    ) {
        if (oldValue != newValue) {
            owner.keySetConsumer?.applyKeys(newValue)
        }
    }
}
