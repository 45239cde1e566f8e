/*
 * An AdLoader that does nothing: getType returns 0, loadAd requests nothing, and showAd never
 * calls the callback, so a caller waiting on onResult gets no answer.
 */
package ads;

import android.app.Activity;

//--------------------------------------------------------------------------------------
public class NoOpAdLoader implements AdLoader {
    //--------------------------------------------------------------------------------------
    @Override
    public int getType() {
        // Fixed at 0, unlike the loaders that take a type argument.
        return 0;
    }
    //--------------------------------------------------------------------------------------
    @Override
    public void loadAd() {
    }
    //--------------------------------------------------------------------------------------
    @Override
    public void showAd(Activity activity, AdCallback callback) {
    }
    //--------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
