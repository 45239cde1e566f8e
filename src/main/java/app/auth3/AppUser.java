/*
 * Represents a signed-in user on top of FirebaseUser, holding a token response, provider entries
 * and multi-factor data, and delegating profile getters to one chosen provider entry. X1 fills the
 * provider lists and picks that entry, Z1 replaces the token response, and a2 rebuilds the
 * multi-factor holder. Anonymity is derived lazily in O1 and cached, and writeToParcel stores
 * every field under fixed SafeParcel ids.
 */
package app.auth3;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzadg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AppUser extends com.google.firebase.auth.FirebaseUser {
	private zzadg tokenResponse;
	/**
	 * X1 sets this to the entry whose C0() equals "firebase", or to the first entry when none
	 * does.
	 */
	private ProviderUserInfo providerInfo;
	private final String appName;
	private String className;
	private List providerUserInfos;
	/**
	 * C0() values of the entries other than "firebase", in input order.
	 */
	private List providerIds;
	private String version;
	/**
	 * Null means not yet computed; true is recomputed on each O1 call, while false is kept.
	 */
	private Boolean anonymousCache;
	private MultiFactorInfo multiFactorInfo;
	private boolean mfaEnabled;
	private com.google.firebase.auth.f1_2 firebaseMultiFactor;
	private MultiFactorHolder multiFactorHolder;
	@Override
	public final String C0() {
		return providerInfo.C0();
	}
	@Override
	public final String G1() {
		return providerInfo.G1();
	}
	@Override
	public final String H1() {
		return providerInfo.H1();
	}
	@Override
	public final com.google.firebase.auth.FirebaseUserMetadata I1() {
		return new UserMetadata(this);
	}
	@Override
	public final String J1() {
		return providerInfo.I1();
	}
	@Override
	public final Uri K1() {
		return providerInfo.J1();
	}
	@Override
	public final List L1() {
		return providerUserInfos;
	}
	@Override
	public final String M1() {
		Map firebaseClaims;
		// Null when there is no token response, its zze() is null, or the parsed claims hold no
		// "firebase" map.
		if (tokenResponse != null && tokenResponse.zze() != null && (firebaseClaims = (Map) TokenParser.parse(tokenResponse.zze()).getClaims().get("firebase")) != null) {
			return (String) firebaseClaims.get("tenant");
		}
		return null;
	}
	@Override
	public final String N1() {
		return providerInfo.K1();
	}
	@Override
	public final boolean O1() {
		String string;
		// Once false, whether set here, by W1 or by markNotAnonymous, the cache is never
		// recomputed.
		if (anonymousCache == null || anonymousCache) {
			// With no token response the provider counts as empty, which is not "custom".
			if (tokenResponse != null) {
				string = TokenParser.parse(tokenResponse.zze()).getSignInProvider();
			} else {
				string = "";
			}
			// For example, one entry with provider "password" gives true, while two entries, or
			// one entry with "custom", give false.
			if (providerUserInfos.size() <= 1 && (string == null || !string.equals("custom"))) {
				anonymousCache = true;
			} else {
				anonymousCache = false;
			}
		}
		return anonymousCache;
	}
	@Override
	public final com.google.firebase.FirebaseApp V1() {
		return com.google.firebase.FirebaseApp.getInstance(appName);
	}
	@Override
	public final com.google.firebase.auth.FirebaseUser W1() {
		markNotAnonymous();
		return this;
	}
	@Override
	public final synchronized com.google.firebase.auth.FirebaseUser X1(List list) {
		com.google.android.gms.common.internal.Preconditions.checkNotNull(list);
		// Both lists are replaced rather than appended to, but providerInfo is not reset, so a
		// later call with no "firebase" entry keeps the earlier choice.
		providerUserInfos = new ArrayList(list.size());
		providerIds = new ArrayList(list.size());
		for (int i = 0; i < list.size(); ++i) {
			// Each entry must be a ProviderUserInfo or the casts throw ClassCastException.
			com.google.firebase.auth.j0_2 obj = (com.google.firebase.auth.j0_2) list.get(i);
			if (obj.C0().equals("firebase")) {
				providerInfo = (ProviderUserInfo) obj;
			} else {
				providerIds.add(obj.C0());
			}
			providerUserInfos.add((ProviderUserInfo) obj);
		}
		// On a fresh user an empty list reaches get(0) and throws IndexOutOfBoundsException.
		if (providerInfo == null) {
			providerInfo = (ProviderUserInfo) providerUserInfos.get(0);
		}
		return this;
	}
	@Override
	public final zzadg Y1() {
		return tokenResponse;
	}
	@Override
	public final void Z1(zzadg response) {
		// checkNotNull throws on null, so the token response can be replaced but not cleared.
		tokenResponse = (zzadg) com.google.android.gms.common.internal.Preconditions.checkNotNull(response);
	}
	@Override
	public final void a2(List list) {
		Parcelable.Creator<MultiFactorHolder> localCreator = MultiFactorHolder.CREATOR;
		MultiFactorHolder holder = null;
		// A null or empty list sets the holder to null, so getMultiFactorInfos then returns an
		// empty list.
		if (list != null && !list.isEmpty()) {
			ArrayList arrayList = new ArrayList();
			ArrayList arrayList2 = new ArrayList();
			Iterator it = list.iterator();
			com.google.firebase.auth.w_2 factor;
			while (it.hasNext()) {
				factor = (com.google.firebase.auth.w_2) it.next();
				// Factors are split by type into the holder's two lists; a factor of neither type
				// is dropped.
				if (factor instanceof com.google.firebase.auth.f0_2) {
					arrayList.add((com.google.firebase.auth.f0_2) factor);
				} else if (factor instanceof com.google.firebase.auth.y0_2) {
					arrayList2.add((com.google.firebase.auth.y0_2) factor);
				}
			}
			holder = new MultiFactorHolder(arrayList, arrayList2);
		}
		this.multiFactorHolder = holder;
	}
	public final com.google.firebase.auth.MultiFactor getMultiFactor() {
		return this.multiFactorInfo;
	}
	public final com.google.firebase.auth.f1_2 getFirebaseMultiFactor() {
		return this.firebaseMultiFactor;
	}
	public final AppUser setVersion(String version) {
		this.version = version;
		return this;

	}
	public final AppUser markNotAnonymous() {
		anonymousCache = false;
		return this;
	}

	public final List getMultiFactorInfos() {
		MultiFactorHolder holder = this.multiFactorHolder;
		// Gives a new empty list when no holder is set.
		return holder != null ? holder.G1() : new ArrayList<>();

	}
	public final List getProviderUserInfoList() {
		return this.providerUserInfos;
	}
	public final void setFirebaseMultiFactor(com.google.firebase.auth.f1_2 firebaseMultiFactor) {
		this.firebaseMultiFactor = firebaseMultiFactor;
	}
	public final void setMfaEnabled(boolean mfaEnabled) {
		this.mfaEnabled = mfaEnabled;
	}
	public final void setMultiFactorInfo(MultiFactorInfo multiFactorInfo) {
		this.multiFactorInfo = multiFactorInfo;
	}
	public final boolean isMfaEnabled() {
		return this.mfaEnabled;
	}
	public static final Parcelable.Creator<AppUser> CREATOR = new AppUserCreator();
	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// SafeParcel readers match fields by these ids, so each id must keep its meaning.
		int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeParcelable(parcel, 1, tokenResponse, flags, false);
		SafeParcelWriter.writeParcelable(parcel, 2, providerInfo, flags, false);
		SafeParcelWriter.writeString(parcel, 3, appName, false);
		SafeParcelWriter.writeString(parcel, 4, className, false);
		SafeParcelWriter.writeTypedList(parcel, 5, providerUserInfos, false);
		SafeParcelWriter.writeStringList(parcel, 6, providerIds, false);
		SafeParcelWriter.writeString(parcel, 7, version, false);
		// Writes O1's result rather than the raw cache, so a null cache is computed and stored
		// before writing.
		SafeParcelWriter.writeBooleanObject(parcel, 8, O1(), false);
		SafeParcelWriter.writeParcelable(parcel, 9, multiFactorInfo, flags, false);
		SafeParcelWriter.writeBoolean(parcel, 10, mfaEnabled);
		SafeParcelWriter.writeParcelable(parcel, 11, firebaseMultiFactor, flags, false);
		SafeParcelWriter.writeParcelable(parcel, 12, multiFactorHolder, flags, false);
		SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
	}
	AppUser(
			zzadg tokenResponse,
			ProviderUserInfo providerInfo,
			String appName,
			String className,
			List providerUserInfos,
			List providerIds,
			String version,
			Boolean anonymousCache,
			MultiFactorInfo enrolledFactors,
			boolean mfaEnabled,
			com.google.firebase.auth.f1_2 firebaseMultiFactor,
			MultiFactorHolder multiFactorHolder
	) {
		// Stores the arguments as given, with no checks; a null anonymousCache leaves O1 to
		// compute it.
		this.tokenResponse = tokenResponse;
		this.providerInfo = providerInfo;
		this.appName = appName;
		this.className = className;
		this.providerUserInfos = providerUserInfos;
		this.providerIds = providerIds;
		this.version = version;
		this.anonymousCache = anonymousCache;
		this.multiFactorInfo = enrolledFactors;
		this.mfaEnabled = mfaEnabled;
		this.firebaseMultiFactor = firebaseMultiFactor;
		this.multiFactorHolder = multiFactorHolder;
	}
	@Override
	public final String zze() {
		return tokenResponse.zze();
	}
	@Override
	public final String zzf() {
		return tokenResponse.zzh();
	}
	@Override
	public final List zzg() {
		return providerIds;
	}
	public AppUser(com.google.firebase.FirebaseApp app, List list) {
		com.google.android.gms.common.internal.Preconditions.checkNotNull(app);
		appName = app.o();
		className = "com.google.firebase.auth.internal.DefaultFirebaseUser";
		version = "2";
		// X1 runs last, after the fixed className and version are set, and picks providerInfo from
		// the list.
		X1(list);
	}
}
