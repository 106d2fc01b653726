package app.communities.selector

/**
 * Where the community selection goes once the choice is made.
 */
interface Navigator {
    fun proceed()
}
