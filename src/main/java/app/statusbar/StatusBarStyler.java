/*
 * Declares status bar operations: colour, light appearance, scrim alpha and transparency.
 */
package app.statusbar;

public interface StatusBarStyler {

    void setStatusBarColor2(int color);
    void applyStatusBarStyle(boolean lightIcons, boolean adaptToDarkMode);
    void setStatusBarScrim(float alpha);
    void setStatusBarTransparent(boolean transparent);
}
