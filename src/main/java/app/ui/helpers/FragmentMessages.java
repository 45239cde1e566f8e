/*
 * Shows snackbars on behalf of a fragment. Each public post method drops the request when the
 * fragment or its host activity is missing. Otherwise it queues the matching private show method
 * onto the activity's UI thread, so callers on background threads can report status. The show
 * methods check the activity again and choose plain, text, error, warning or info styling from
 * Snackbars.
 */
package app.ui.helpers;

import androidx.fragment.app.Fragment;

import snackbar.Snackbars;

public abstract class FragmentMessages {

    /**
     * Takes a string resource id. The activity check repeats the poster's because the fragment can
     * detach between posting and running.
     */
    private static void showSnackbar(Fragment fragment, int strId) {
        if(fragment.getActivity() != null) {
            Snackbars.make(fragment.getActivity(), strId).show();
        }
    }

    private static void showSnackbarText(Fragment fragment, CharSequence text) {
        if (fragment.getActivity() != null) {
            Snackbars.makeText(fragment.getActivity(), text).show();
        }
    }

    private static void showErrorSnackbar(Fragment fragment, int strId) {
        if (fragment.getActivity() != null) {
            Snackbars.makeError(fragment.getActivity(), strId).show();
        }
    }

    private static void showWarningSnackbar(Fragment fragment, int strId) {
        if (fragment.getActivity() != null) {
            Snackbars.makeWarning(fragment.getActivity(), strId).show();
        }
    }

    private static void showInfoSnackbar(Fragment fragment, int strId) {
        if (fragment.getActivity() != null) {
            Snackbars.makeInfo(fragment.getActivity(), strId).show();
        }
    }

    public static void postSnackbar(Fragment fragment, int strId) {
        // runOnUiThread runs the task at once when already on the UI thread; otherwise it posts
        // the task to the UI thread's queue.
        if(fragment == null || fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> showSnackbar(fragment, strId));
    }

    public static void postSnackbarText(Fragment fragment, CharSequence text) {
        if(fragment == null || fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> showSnackbarText(fragment, text));
    }

    public static void postErrorSnackbar(Fragment fragment, int strId) {
        if(fragment == null || fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> showErrorSnackbar(fragment, strId));
    }

    public static void postWarningSnackbar(Fragment fragment, int strId) {
        if(fragment == null || fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> showWarningSnackbar(fragment, strId));
    }

    public static void postInfoSnackbar(Fragment fragment, int strId) {
        if(fragment == null || fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> showInfoSnackbar(fragment, strId));
    }
}
