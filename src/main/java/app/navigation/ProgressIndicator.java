/*
 * Contract for a view that shows and hides progress, takes a title string resource and holds an
 * optional action callback.
 */
package app.navigation;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public interface ProgressIndicator {

    void hideProgress();


    void setTitle(@StringRes int titleId);

    void showProgress();

    void setCallback(@Nullable NavigationCallback callback);

    interface NavigationCallback {
        void onAction();
    }
}
