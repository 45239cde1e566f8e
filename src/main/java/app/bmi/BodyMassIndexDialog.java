/*
 * Shows an information dialog about body mass index with two link buttons. One links to the
 * English Wikipedia article. The other links to the article in the device language, found by
 * asking the Wikipedia API for the page's language link. The lookup runs on a Volley queue owned
 * by the fragment: its response fills the second button, parse failures leave that button
 * unchanged, and network errors are recorded to Crashlytics. The queue is stopped when the dialog
 * is destroyed.
 */
package app.bmi;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;

import androidx.core.text.HtmlCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.resources.LayoutIds;
import app.resources.ViewResources;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyMassIndexDialog extends BaseHiltDialogFragment {
    private Button englishLinkButton;
    private Button localizedLinkButton;
    /**
     * Created for each lookup in loadLocalizedLink, then stopped and released in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(requireContext(), LayoutIds.dialogBmiInfo, null);
        englishLinkButton = dialogView.findViewById(ViewResources.bmiEnglishLink);
        localizedLinkButton = dialogView.findViewById(ViewResources.bmiLocalizedLink);
        // Both link helpers need the buttons found above. The localized helper either hides its
        // button or starts a request whose reply arrives later.
        setupEnglishLink();
        loadLocalizedLink();
        return new MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(android.R.string.ok, null)
            .setView(dialogView)
            .create();
    }

    private void setupEnglishLink() {
        String englishTitle = "Body mass index";
        // The language name is given in the default locale. For example, under a French locale the
        // title becomes "Body mass index (anglais)".
        String language = Locale.forLanguageTag("en").getDisplayLanguage();
        englishTitle += " (" + language + ")";
        String englishLink = "https://en.wikipedia.org/wiki/Body_mass_index";
        String linkHtml = "<a href=\"" + englishLink + "\">" + englishTitle + "</a>";
        englishLinkButton.setText(HtmlCompat.fromHtml(linkHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
        englishLinkButton.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void loadLocalizedLink() {
        // A two- or three-letter code such as "de", which is compared with English below and sent
        // as lllang.
        String language = Locale.getDefault().getLanguage();
        Locale englishLocale = Locale.forLanguageTag("en");
        // already English: nothing to load on this button
        if (language.equals(englishLocale.getLanguage())) {
            localizedLinkButton.setVisibility(View.GONE);
            return;
        }
        // onCreateDialog can run again on the same instance, so any earlier queue is stopped
        // before a new one replaces it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(requireContext());
        // lllang limits the reply to the link for the device language, for example lllang=de, and
        // llprop asks for that link's url and autonym along with its title.
        String url = "https://en.wikipedia.org/w/api.php?" +
            "action=query&titles=Body_mass_index&prop=langlinks" +
            "&llprop=url|autonym&lllang=" + language + "&format=json";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
            url, null, response -> showLocalizedLink(response), BodyMassIndexDialog::logError);
        requestQueue.add(request);
    }

    private void showLocalizedLink(JSONObject response) {
        try {
            String dyn = "pages";
            // Reads query.pages, then a page entry keyed by a fixed id, then the first langlinks
            // element. A missing key or an empty array throws JSONException and ends the method
            // here.
            JSONObject pages = response.getJSONObject("query").getJSONObject(dyn);
            dyn = "4788";
            JSONObject firstPage = pages.getJSONObject(dyn);
            JSONArray langLinks = firstPage.getJSONArray("langlinks");
            JSONObject link = langLinks.getJSONObject(0);
            dyn = "*";
            String primary = link.getString(dyn);
            dyn = "autonym";
            String autonym = link.getString(dyn);
            // For example, a title "Body-Mass-Index" with autonym "Deutsch" gives "Body-Mass-Index
            // (Deutsch)".
            String translatedTitle = primary + " (" + autonym + ")";
            dyn = "url";
            String translatedUrl = link.getString(dyn);
            String translatedLink = "<a href=\"" + translatedUrl + "\">" + translatedTitle + "</a>";
            // The text is parsed as HTML, and the link movement method makes the anchor respond to
            // taps.
            localizedLinkButton.setText(HtmlCompat.fromHtml(translatedLink, HtmlCompat.FROM_HTML_MODE_LEGACY));
            localizedLinkButton.setMovementMethod(LinkMovementMethod.getInstance());
            String dynDbg = "Translated linkHtml: ";
            dynDbg += translatedLink;
        } catch (JSONException e) {
            // unexpected response: the localized button is left as it is
        }
    }

    private static void logError(VolleyError e) {
        // Every Volley failure, such as a timeout or an error status, is recorded here, and the
        // localized button keeps its layout text.
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static BodyMassIndexDialog newInstance() {
        return new BodyMassIndexDialog();
    }

}
