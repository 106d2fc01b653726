/*
 * An empty class whose companion object can receive extension functions.
 */
package sdk.user

class UserDetailsMappers {
    companion object
}
