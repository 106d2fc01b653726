/*
 * Converts between space-separated scope strings and ScopeSet objects, splitting on single spaces
 * to build ScopeValues and joining their values back with single spaces.
 */
package ch.sbb.auth

internal object ScopeParser {

    @JvmStatic
    fun joinScopes(scopeSet: ScopeSet?): String {
        val sb = StringBuilder()
        scopeSet?.getScopes()?.toScopeNames()?.forEach {
            // A separator is added only once the builder already holds text, so "openid" then
            // "profile" gives "openid profile".
            if (sb.toString().isEmpty()) {
                sb.append(it)
            } else {
                sb.append(" ")
                sb.append(it)
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun parseScopes(scopeString: String): ScopeSet = ScopeSet(scopeString.splitScope())

    private fun String?.splitScope(): List<ScopeSet.ScopeValue> {
        val input = (this ?: "")

        val output = ArrayList<ScopeSet.ScopeValue>()

        // Splitting on one space keeps empty pieces: "a  b" yields "a", "", "b", and an empty
        // input yields a single empty value.
        input.split(" ").forEach {
            output.add(ScopeSet.ScopeValue(it))
        }

        return output
    }

    private fun List<ScopeSet.ScopeValue>.toScopeNames(): List<String> {
        val output = ArrayList<String>()

        this.forEach {
            output.add(it.value)
        }

        return output
    }

    @JvmStatic
    fun hasScopes(scopeString: String): Boolean {
        if (scopeString.isEmpty()) {
            return false
        }
        val scopes = ScopeSet(scopeString.splitScope())
        return scopes.getScopes().isNotEmpty()
    }
}
