package app.suppress;

import java.lang.reflect.Field;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends PlatformImplementations {

    private static final class SdkVersion {

        public static final SdkVersion INSTANCE = new SdkVersion();

        public static final Integer sdkInt;

        static {
            Integer sdkInt1 = null;
            try {
                // SDK_INT is read by reflection so this class also loads where android.os.Build is
                // absent; any failure, or a non-Integer value, leaves the level unknown.
                Field field = Class.forName("android.os.Build$VERSION")
                        .getField("SDK_INT");
                Object sdkInt2 = field.get(null);
                sdkInt1 = (sdkInt2 instanceof Integer) ? (Integer) sdkInt2 : null;
            } catch (@SuppressWarnings("unused") Throwable ignored) {
            }
            if (sdkInt1 != null && sdkInt1 > 0) {
                sdkInt = sdkInt1;
            } else {
                // Ensure the sdk is null if it is not a positive value.
                sdkInt = null;
            }
        }
    }

    public ThrowableSuppressor() {
        super();
    }

    /**
     * Returns `true` if the SDK level is unknown or at least the provided one;
     * `false` otherwise.
     * @param apiVersion an API level
     */
    private boolean isAtLeast(int apiVersion) {
        // An unknown level counts as new enough, so the platform Throwable.addSuppressed is tried
        // first.
        return SdkVersion.sdkInt == null || SdkVersion.sdkInt >= apiVersion;
    }

    @Override
    public void addSuppressed(Throwable initial, Throwable suppressed) {
        Intrinsics.checkNotNullParameter(initial, "cause");
        Intrinsics.checkNotNullParameter(suppressed, "exception");
        // Throwable.addSuppressed is available on Android only from API 19; older levels use the
        // base class.
        if (this.isAtLeast(19)) {
            initial.addSuppressed(suppressed);
        } else {
            super.addSuppressed(initial, suppressed);
        }
    }
}
