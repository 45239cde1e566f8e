/*
 * Writes an EditTextInputData to an Android Parcel and rebuilds it, backing Parcels.wrap and
 * unwrap. write first emits an identity int: an instance already seen in the IdentityCollection is
 * written as that key alone. Otherwise a new key is written, then six strings and three nullable
 * integers. read must consume the same fields in the same order. A nullable integer is stored as
 * -1 for null, or 1 followed by its value. Each writeToParcel and createFromParcel call starts
 * with a fresh IdentityCollection.
 */
package org.brimeria.core.common.ui.dialogs.edittext;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class EditTextInputData$$Parcelable implements Parcelable, ParcelWrapper<EditTextInputData> {

	private EditTextInputData editTextInputData$$0;

	public EditTextInputData$$Parcelable(EditTextInputData editTextInputData$$2) {
		editTextInputData$$0 = editTextInputData$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(editTextInputData$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(EditTextInputData editTextInputData$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
		// getKey returns -1 for an instance not yet written in this collection.
		int identity$$0 = identityMap$$0.getKey(editTextInputData$$2);
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			parcel$$0.writeInt(identityMap$$0.put(editTextInputData$$2));
			parcel$$0.writeString(editTextInputData$$2.getHeader());
			parcel$$0.writeString(editTextInputData$$2.getDescription());
			parcel$$0.writeString(editTextInputData$$2.getInfo());
			parcel$$0.writeString(editTextInputData$$2.getNeutralButtonText());
			parcel$$0.writeString(editTextInputData$$2.getDefaultText());
			parcel$$0.writeString(editTextInputData$$2.getHint());
			// An inputType of 129 is written as 1, 129; null is written as a single -1.
			if (editTextInputData$$2.getInputType() == null) {
				parcel$$0.writeInt(-1);
			} else {
				parcel$$0.writeInt(1);
				parcel$$0.writeInt(editTextInputData$$2.getInputType());
			}
			if (editTextInputData$$2.getMaxTextLines() == null) {
				parcel$$0.writeInt(-1);
			} else {
				parcel$$0.writeInt(1);
				parcel$$0.writeInt(editTextInputData$$2.getMaxTextLines());
			}
			if (editTextInputData$$2.getMaxTextLength() == null) {
				parcel$$0.writeInt(-1);
			} else {
				parcel$$0.writeInt(1);
				parcel$$0.writeInt(editTextInputData$$2.getMaxTextLength());
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public org.brimeria.core.common.ui.dialogs.edittext.EditTextInputData getParcel() {
		return editTextInputData$$0;
	}

	public static final Parcelable.Creator<EditTextInputData$$Parcelable> CREATOR = new Parcelable.Creator<EditTextInputData$$Parcelable>() {


		@Override
		public EditTextInputData$$Parcelable[] newArray(int size) {
			return new EditTextInputData$$Parcelable[size];
		}

		@Override
		public EditTextInputData$$Parcelable createFromParcel(Parcel parcel$$1) {
			return new EditTextInputData$$Parcelable(read(parcel$$1, new IdentityCollection()));
		}
	};

	public static EditTextInputData read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$1.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// A reserved key means that object is still being read, so reaching it again signals a
			// reference loop.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (EditTextInputData) identityMap$$1.get(identity$$1);
		} else {
			// The slot is reserved before the fields are read so loops can be detected.
			// Afterwards, the object is stored under both the reserved slot and the identity read
			// from the stream.
			int i = identityMap$$1.reserve();
			java.lang.String header = parcel$$1.readString();
			java.lang.String description = parcel$$1.readString();
			java.lang.String info = parcel$$1.readString();
			java.lang.String neutralButtonText = parcel$$1.readString();
			java.lang.String defaultText = parcel$$1.readString();
			java.lang.String hint = parcel$$1.readString();
			// The first readInt is the flag, and a second int is read only when the flag is not
			// negative: -1 gives null after one int, while 1, 129 gives 129 after two.
			java.lang.Integer inputType = parcel$$1.readInt() < 0
					? null : parcel$$1.readInt();
			java.lang.Integer maxTextLines = parcel$$1.readInt() < 0
					? null : parcel$$1.readInt();
			java.lang.Integer maxTextLength = parcel$$1.readInt() < 0
					? null : parcel$$1.readInt();
			EditTextInputData editTextInputData$$1 = new EditTextInputData(header, description, info, neutralButtonText, defaultText, hint, inputType, maxTextLines, maxTextLength);
			identityMap$$1.put(i, editTextInputData$$1);
			identityMap$$1.put(identity$$1, editTextInputData$$1);
			return editTextInputData$$1;
		}
	}
}
