/*
 * Declares the call HiltFragmentBase makes to inject an AboutFragment.
 */
package app.about;

public interface FragmentInjector {
  void inject(AboutFragment aboutFragment);
}
