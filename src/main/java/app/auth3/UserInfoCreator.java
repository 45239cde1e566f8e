/*
 * Rebuilds a ProviderUserInfo from a SafeParcel by reading tagged fields up to the end position
 * recorded in the header, then passing them to its constructor.
 */
package app.auth3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		String field1 = null;
		String field2 = null;
		String field3 = null;
		String field4 = null;
		String field5 = null;
		String field6 = null;
		String field8 = null;
		boolean field7 = false;
		// Fields may come in any order, and a repeated id overwrites the earlier value. Absent
		// strings stay null, an absent field 7 stays false, and unknown ids are skipped.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					field1 = SafeParcelReader.createString(parcel, header);
					break;
				case 2:
					field2 = SafeParcelReader.createString(parcel, header);
					break;
				case 3:
					field3 = SafeParcelReader.createString(parcel, header);
					break;
				case 4:
					field4 = SafeParcelReader.createString(parcel, header);
					break;
				case 5:
					field5 = SafeParcelReader.createString(parcel, header);
					break;
				case 6:
					field6 = SafeParcelReader.createString(parcel, header);
					break;
				case 7:
					field7 = SafeParcelReader.readBoolean(parcel, header);
					break;
				case 8:
					field8 = SafeParcelReader.createString(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		// Throws if reading stopped anywhere but the recorded end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Fields 3 and 5 swap places: field 5 fills the third constructor slot and field 3 the
		// fifth, while the rest follow their ids.
		return new ProviderUserInfo(field1, field2, field5, field4, field3, field6, field7, field8);
	}
	@Override
	public final Object[] newArray(int size) {
		return new ProviderUserInfo[size];
	}
}
