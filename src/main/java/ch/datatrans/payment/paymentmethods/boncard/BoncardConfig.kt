package ch.datatrans.payment.paymentmethods.boncard

/**
 * Configuration of the Boncard payment type, specifying which types of cards can be used for this transaction.
 *
 * @property boncardTypes The Boncard types the payment flow accepts in this transaction.
 *      Defaults to [BoncardType.GIFT_CARD].
 */
data class BoncardConfig(
    internal val boncardTypes: List<BoncardType> = listOf(BoncardType.GIFT_CARD)
)
