/*
 * Callbacks for the main screen: back handling, bottom bar visibility, page switching and
 * sign-out.
 */
package app.view.contract;

public interface MainView {
    void onBackPressed2();

    void setBottomBarVisible(boolean visible);

    void showPage(int page);

    void signOut();
}
