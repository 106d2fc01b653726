/*
 * Keeps an ordered list of scope values without repeats and renders it through
 * ScopeParser.joinScopes.
 */
package ch.sbb.auth

class ScopeSet {
    private val scopeList: MutableList<ScopeValue> = ArrayList()

    /**
     * The no-argument set starts with customer, openid and offline_access, in that order.
     */
    @JvmOverloads
    constructor() {
        addScope(ScopeValue.CUSTOMER)
        addScope(ScopeValue.OPENID)
        addScope(ScopeValue.OFFLINE_ACCESS)
    }

    constructor(scopeValues: List<ScopeValue>) {
        addScopes(scopeValues)
    }

    fun addScope(scopeValue: ScopeValue) {
        // contains compares by reference because ScopeValue has no equals, so only the same
        // instance, such as a shared companion constant, is skipped.
        if (!scopeList.contains(scopeValue)) {
            scopeList.add(scopeValue)
        }
    }

    fun addScopes(scopeValues: List<ScopeValue>) {
        for (scopeValue in scopeValues) {
            addScope(scopeValue)
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getScopes(): List<ScopeValue> {
        return scopeList
    }

    override fun toString(): String {
        return ScopeParser.joinScopes(this)
    }

    class ScopeValue(val value: String) {
        companion object {
            val CUSTOMER = ScopeValue("customer")
            val OPENID = ScopeValue("openid")
            val OFFLINE_ACCESS = ScopeValue("offline_access")
        }
    }
}
