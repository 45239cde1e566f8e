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
}
