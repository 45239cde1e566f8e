/*
 * Static setters that fill MusicFragment's package-private errorReporter and permissionHelper
 * fields, so injection can assign them without constructor arguments.
 */
package music;

import permission.state.PermissionStateSource;
import app.crash.ReportingSink;

public abstract class MusicFragmentInjector {
    public static void setErrorReporter(MusicFragment fragment, ReportingSink reportingSink) {
        fragment.errorReporter = reportingSink;
    }

    public static void setPermissionHelper(MusicFragment fragment, PermissionStateSource permissionStateSource) {
        fragment.permissionHelper = permissionStateSource;
    }
}
