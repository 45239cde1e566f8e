/*
 * Converts a TimePickerInputData to and from an Android Parcel so it can travel in fragment
 * arguments. write and read share one fixed field order. An IdentityCollection records each
 * instance under an integer key, so a repeated reference is written as just its key and read back
 * as the same object. CREATOR is how Android rebuilds the wrapper, and it starts a fresh identity
 * map for each top-level read.
 */
package org.brimeria.core.common.ui.dialogs.pickers;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class TimePickerInputData$$Parcelable implements Parcelable, ParcelWrapper {

	private org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData timePickerInputData;

	public TimePickerInputData$$Parcelable(org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData timePickerInputData) {
		this.timePickerInputData = timePickerInputData;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(timePickerInputData, parcel, flags, new IdentityCollection());
	}

	public static void write(org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData data, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(data);
		// Already written in this pass, so only its key is emitted and the reader returns the
		// cached instance.
		if(identity != -1) {
			parcel.writeInt(identity);
 			return;
		}
		// The new key comes before the fields, and the field order below must match read exactly
		// or values land in the wrong fields.
		parcel.writeInt(identityMap.put(data));
		parcel.writeInt(data.getSeconds());
		parcel.writeString(data.getInfo());
		parcel.writeString(data.getNeutralButtonText());
		parcel.writeInt(data.getHoursHighLimit());
		parcel.writeInt(data.getHoursLowLimit());
		parcel.writeInt(data.getMinutesHighLimit());
		parcel.writeInt(data.getMinutesLowLimit());
		parcel.writeInt(data.getSecondsHighLimit());
		parcel.writeInt(data.getSecondsLowLimit());
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special content flags.
		return 0;
	}

	@Override
	public org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData getParcel() {
		return timePickerInputData;
	}

	public static final Creator<TimePickerInputData$$Parcelable> CREATOR = new Creator<TimePickerInputData$$Parcelable>() {
		@Override
		public TimePickerInputData$$Parcelable createFromParcel(Parcel parcel) {
			return new TimePickerInputData$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public TimePickerInputData$$Parcelable[] newArray(int size) {
			return new TimePickerInputData$$Parcelable[size];
		}
	};

	public static org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A reserved but unfilled key means this instance is still being built, which is a
		// reference cycle this constructor-based read cannot resolve.
		if(identityMap.containsKey(identity)) {
			if(identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData) identityMap.get(identity);
		}
		// Reserving before reading the fields lets a nested reference back to this object be
		// caught as a loop.
		int reservation = identityMap.reserve();
		org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData timePickerInputData;
		int seconds = parcel.readInt();
		java.lang.String info = parcel.readString();
		java.lang.String neutralButtonText = parcel.readString();
		int hoursHighLimit = parcel.readInt();
		int hoursLowLimit = parcel.readInt();
		int minutesHighLimit = parcel.readInt();
		int minutesLowLimit = parcel.readInt();
		int secondsHighLimit = parcel.readInt();
		int secondsLowLimit = parcel.readInt();
		// Uses the package-private constructor, so Builder validation is not applied to values
		// read from a parcel.
		timePickerInputData = new org.brimeria.core.common.ui.dialogs.pickers.TimePickerInputData(seconds ,info ,neutralButtonText ,hoursHighLimit ,hoursLowLimit ,minutesHighLimit ,minutesLowLimit ,secondsHighLimit ,secondsLowLimit);
		identityMap.put(reservation, timePickerInputData);
		identityMap.put(identity, timePickerInputData);
		return timePickerInputData;
	}

}
