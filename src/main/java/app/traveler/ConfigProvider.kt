package app.traveler

/** Which payment features are on (app.flags.DefaultFeatureFlags; GalneTorModule's local data source). */
interface ConfigProvider {
    fun isCardEnabled(): Boolean

    fun isWalletEnabled(): Boolean
}
