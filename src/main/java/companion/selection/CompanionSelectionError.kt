/*
 * Four singleton errors for companion selection; as a sealed Throwable they can be thrown and
 * matched exhaustively in a when.
 */
package companion.selection

sealed class CompanionSelectionError : Throwable() {
    data object MaxCompanionSelection : CompanionSelectionError()
    data object MaxBikesCompanionSelection : CompanionSelectionError()
    data object MaxDogsCompanionSelection : CompanionSelectionError()
    data object MaxHumanCompanionSelection : CompanionSelectionError()
}
