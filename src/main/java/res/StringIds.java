package res;

import org.brimeria.R;

/**
 * String resource identifiers.
 */
public abstract class StringIds {
  public static final int account_connected = R.string.coach_account_connected;
  public static final int account_not_connected = R.string.coach_account_not_connected;
  public static final int logout_confirmation = R.string.coach_logout_confirmation;
}
