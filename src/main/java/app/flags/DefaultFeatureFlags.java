/*
 * Supplies fixed configuration flags; both the card and wallet checks always return true because
 * their backing fields are constant.
 */
package app.flags;

import app.traveler.ConfigProvider;

public final class DefaultFeatureFlags implements ConfigProvider {

  private final boolean walletEnabled = true;
  private final boolean cardEnabled = true;

  @Override
  public boolean isCardEnabled() {
    return walletEnabled;
  }

  @Override
  public boolean isWalletEnabled() {
    return cardEnabled;
  }
}
