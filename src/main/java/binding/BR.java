package binding;

/**
 * Ids of the data-binding variables that the layouts bind, shared by every binding class.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int loading = 2;

  public static final int model = 3;

  public static final int promoCode = 4;

  public static final int text = 5;

  public static final int ticketModel = 6;

  public static final int viewModel = 7;
}
