/*
 * Single method through which a TicketSettingsFragment receives its injection.
 */
package app.hilt;

public interface FragmentInjector {
    void injectFragment(TicketSettingsFragment fragment) ;
}
