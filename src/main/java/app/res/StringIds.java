package app.res;

/**
 * Resource identifiers as int constants.
 */
public abstract class StringIds {
    /**
     * The values are distinct but not contiguous. stringIdA is 3 below stringIdB.
     */
    public static final int stringIdA = 2131689478;
	public static final int stringIdB = 2131689481;
	public static final int stringIdC = 2131689482;
    public static final int PREF_KEY_UNIT_SYSTEM = org.brimeria.R.string.pref_key_unit_system;
    public static final int PREF_KEY_FIRST_DAY_OF_WEEK = org.brimeria.R.string.key_first_day_of_week;
    public static final int PREF_KEY_STEP_COUNT_TRACKING = org.brimeria.R.string.pref_key_step_count_tracking;
    public static final int PREF_KEY_PHONE_CALL_AUTO_PAUSE = org.brimeria.R.string.pref_key_phone_call_auto_pause;
    public static final int PREF_KEY_TERMS = org.brimeria.R.string.pref_key_terms;
    public static final int PREF_KEY_PRIVACY = org.brimeria.R.string.pref_key_privacy;
    public static final int PREF_KEY_RATE_APP = org.brimeria.R.string.pref_key_rate_app;
    public static final int PREF_KEY_LICENSES = org.brimeria.R.string.pref_key_licenses;
    public static final int SETTINGS_TITLE = org.brimeria.R.string.settings_title;
    public static final int LOGOUT_CONFIRMATION = org.brimeria.R.string.logout_confirmation;
    public static final int PREF_KEY_DEVICES = org.brimeria.R.string.pref_key_devices;
    public static final int PREF_KEY_ACCOUNTS = org.brimeria.R.string.pref_key_accounts;
    public static final int PREF_KEY_LOGOUT = org.brimeria.R.string.pref_key_logout;
}
