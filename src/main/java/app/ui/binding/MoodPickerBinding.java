/*
 * Binds a text view and a MoodPickerView from the mood_picker layout. inflate merges the layout's
 * views into the given parent and binds against that parent, which then serves as the binding's
 * root. bind finds both children by id and throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import org.brimeria.core.shared.views.pickers.MoodPickerView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class MoodPickerBinding implements ViewBinding {
    @NonNull
    public final MoodPickerView moodPicker;
    @NonNull
    public final TextView textView;
    /**
     * Typed as a plain View because the root is the outside parent the layout was merged into, not
     * a view the layout defines.
     */
    @NonNull
    private final View rootView;

    private MoodPickerBinding(@NonNull View rootView, @NonNull TextView textView,
            @NonNull MoodPickerView moodPicker) {
        this.rootView = rootView;
        this.textView = textView;
        this.moodPicker = moodPicker;
    }

    @NonNull
    public static MoodPickerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // With a non-null parent and no attach flag, this call attaches the inflated views to
        // parent, so bind(parent) can find them; the returned view is not needed.
        inflater.inflate(LayoutIds.mood_picker, parent);
        return bind(parent);
    }

    @NonNull
    public static MoodPickerBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the exception.
        int id;
        missingId:
        {
            // Looked up before the picker; if both are missing, only text_view is reported.
            id = ViewIds.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.mood_picker;
            MoodPickerView moodPicker = ViewBindings.findChildViewById(rootView, id);
            if (moodPicker == null) {
                break missingId;
            }

            return new MoodPickerBinding(rootView, textView, moodPicker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
