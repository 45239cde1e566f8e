/*
 * Describes a training plan stored in Firestore and passed between Android components through
 * Parceler. It holds ids, an image, per-language name and description maps, counters, a category
 * index, the author, a featured flag, zones and a rating. Plain getters and setters let Firestore
 * map the object, while the methods marked @Exclude derive display values and stay out of that
 * mapping. The fields are package-private because Plan$$Parcelable reads and writes them directly.
 */
package org.brimeria.core.domain.model.plan;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.Exclude;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.shared.WorkoutCategories;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.parceler.Parcel;

@Parcel
public class Plan {

    public static final String VAR_FEATURED = "featured";

    String planId;
    Image image;
    /**
     * Both maps are keyed by language code such as "en", with "basic" as a further key used for
     * fallback. They start empty, so lookups work on a fresh Plan.
     */
    Map<String, String> name = new HashMap<>();
    Map<String, String> description = new HashMap<>();
    int pop;
    int wkly;
    /**
     * Used as an index into WorkoutCategories.getCategoryNames by getPlanCategoryName.
     */
    int cat;  // Category
    String author;
    boolean featured;
    StandardZones zones;
    Rating rating;
    String userId;

    public String getAuthor() {
        return author;
    }

    public int getCat() {
        return cat;
    }

    public Map<String, String> getDescription() {
        return description;
    }

    public Image getImage() {
        return image;
    }

    public Map<String, String> getName() {
        return name;
    }

    public String getPlanId() {
        return planId;
    }

    public int getPop() {
        return pop;
    }

    public Rating getRating() {
        return rating;
    }

    public String getUserId() {
        return userId;
    }

    public int getWkly() {
        return wkly;
    }

    public StandardZones getZones() {
        return zones;
    }

    public boolean isFeatured() {
        return featured;
    }

    @Exclude
    public String getBestPlanDescription() {
        // The lookup order is the device language, then "en", then "basic". TextUtils.isEmpty
        // treats a missing key and an empty string alike. With locale "pt" and
        // {"en":"Intro","pt":""}, "Intro" is returned.
        if (!TextUtils.isEmpty(description.get(Locale.getDefault().getLanguage()))) {
            return description.get(Locale.getDefault().getLanguage());
        }
        if (!TextUtils.isEmpty(description.get("en"))) {
            return description.get("en");
        }
        if (!TextUtils.isEmpty(description.get("basic"))) {
            return description.get("basic");
        }
        // Só devia chegar aqui se nem "en" nem "basic" não existirem
        // logar este tipo de erro
        String errorMsg = "Error, plan " + planId + "has no valid description";
        // Reaching this point means none of the three keys holds usable text. The case is reported
        // to Crashlytics as a non-fatal exception, and an empty string is returned so callers need
        // no null check.
        FirebaseCrashlytics.getInstance().recordException(new Exception(errorMsg));
        return "";
    }

    @Exclude
    public String getBestPlanName() {
        // Applies the same three-step fallback as getBestPlanDescription to the name map.
        if (!TextUtils.isEmpty(name.get(Locale.getDefault().getLanguage()))) {
            return name.get(Locale.getDefault().getLanguage());
        }
        if (!TextUtils.isEmpty(name.get("en"))) {
            return name.get("en");
        }
        if (!TextUtils.isEmpty(name.get("basic"))) {
            return name.get("basic");
        }
        // Só devia chegar aqui se nem "en" nem "basic" não existirem
        // logar este tipo de erro
        String errorMsg = "Error, plan " + planId + "has no valid name";
        FirebaseCrashlytics.getInstance().recordException(new Exception(errorMsg));
        return "";
    }

    @Exclude
    public String getPlanCategoryName(Context context) {
        // cat must be a valid index into the names array returned for this context; otherwise the
        // array access throws ArrayIndexOutOfBoundsException.
        return WorkoutCategories.getCategoryNames(context)[cat];
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setDescription(Map<String, String> description) {
        this.description = description;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setName(Map<String, String> name) {
        this.name = name;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWkly(int wkly) {
        this.wkly = wkly;
    }

    public void setZones(StandardZones zones) {
        this.zones = zones;
    }
}
