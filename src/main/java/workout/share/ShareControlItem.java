/*
 * Holds the state of one share option row: a fixed uid, action type, image and scaling flag, plus
 * a checked state and color tint that can change. The copy constructor keeps the uid, so a copy is
 * the same row to ShareItems.sameUid and to ShareControlDiffCallback. Its mutable fields can then
 * diverge from the original.
 */
package workout.share;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Objects;

import java.util.UUID;

public class ShareControlItem {

    /**
     * Random for each new item, so two items built with equal arguments still get different uids.
     */
    private final String uid;
    private final String actionType;
    private final Uri imageUri;
    private final boolean shouldScaleImage;
    private boolean checked;
    private int colorTint;

    public ShareControlItem(String actionType,
                            Uri imageUri,
                            boolean shouldScaleImage) {
        // Only this constructor takes imageUri from outside, and the copy constructor copies it
        // from an existing item, so imageUri is never null.
        Objects.requireNonNull(imageUri);

        this.uid = UUID.randomUUID().toString();
        this.actionType = actionType;
        this.imageUri = imageUri;
        this.shouldScaleImage = shouldScaleImage;
        // 0 is the value ShareControlViewHolder treats as no tint; checked starts false by
        // default.
        this.colorTint = 0;
    }

    public ShareControlItem(ShareControlItem instance) {
        Objects.requireNonNull(instance);

        this.uid = instance.uid;
        this.actionType = instance.actionType;
        this.imageUri = instance.imageUri;
        this.checked = instance.checked;
        this.shouldScaleImage = instance.shouldScaleImage;
        this.colorTint = instance.colorTint;
    }

    public String getActionType() {
        return actionType;
    }

    public int getColorTint() {
        return colorTint;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getUid() {
        return uid;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        ShareControlItem other = (ShareControlItem) obj;
        return this.uid.equals(other.uid)
                && this.actionType.equals(other.actionType)
                && Objects.equals(this.imageUri, other.imageUri)
                && this.checked == other.checked
                && this.shouldScaleImage == other.shouldScaleImage
                && this.colorTint == other.colorTint;
    }

    public boolean shouldScaleImage() {
        return shouldScaleImage;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setColorTint(int colorTint) {
        this.colorTint = colorTint;
    }

    @Override
    public int hashCode() {
        // Because checked and colorTint are hashed, changing them changes the hash. An item kept
        // in a hash-based collection must be removed before it is changed.
        return Objects.hash(uid, actionType, imageUri, checked, shouldScaleImage, colorTint);
    }

    @Override
    public String toString() {
        return "WorkoutShareControlItem{"
                + "uid='" + uid + '\''
                + ", actionType='" + actionType + '\''
                + ", imageUri=" + imageUri
                + ", shouldScaleImage=" + shouldScaleImage
                + ", checked=" + checked
                + ", colorTint=" + colorTint
                + '}';
    }
}
