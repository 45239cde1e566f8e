/*
 * Loads and shows a rewarded ad for one ad unit, with the same guards, network check, status codes
 * and retry flow as the interstitial loader. The difference is in showAd: the callback gets true
 * when the user earns the reward, and false if showing fails or the ad is dismissed without a
 * reward. A one-element array shared by the show callbacks records whether the reward arrived,
 * because the lambda and the anonymous class can only capture effectively final locals.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ui.helpers.NetworkTypeHelper;

//--------------------------------------------------------------------------------------
public class RewardedAdLoader extends BackoffAdLoader implements AdLoader {
	//--------------------------------------------------------------------------------------
	private static final String TAG = "o";
	//--------------------------------------------------------------------------------------
	private final String adUnitId;
	/**
	 * Returned by getType and not used in loading or showing.
	 */
	private final int type;
	/**
	 * Null until a load succeeds, and again after the ad is dismissed or fails to show.
	 */
	private RewardedAd rewardedAd;
	/**
	 * True while a request is in flight. It blocks overlapping loads and is cleared by both load
	 * callbacks.
	 */
	private boolean loading;
	//--------------------------------------------------------------------------------------
	public RewardedAdLoader(Context context, String adUnitId, int type) {
		super(context);

		this.adUnitId = adUnitId;
		this.type = type;
	}
	//--------------------------------------------------------------------------------------
	@Override
	public int getType() {
		return type;
	}
	//--------------------------------------------------------------------------------------
	@Override
	public void loadAd() {
		// A held ad counts as ready only while status is 1. With any other status a new request is
		// made.
		if (rewardedAd != null && getAdStatus() == 1) {
			return;
		}

		if (loading) {
			return;
		}

		// 0: no network available
		if (NetworkTypeHelper.getNetworkType(context) == 0) {
			setAdStatus(2); // network not available
			// Code 2 matches the missing-network case below, and logLoadFailure does not report
			// while status is 2.
			scheduleRetry(new AdError(2,
				"loadAd: Network not available", AdError.UNDEFINED_DOMAIN));
			return;
		}

		loading = true;

		RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd ad) {
				// Cleared in both callbacks so the next loadAd passes the in-flight check.
				loading = false;
				rewardedAd = ad;
				setAdStatus(1); // ready
				String message = "onAdLoaded. AdUnitId=" + adUnitId;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				loading = false;
				rewardedAd = null;
				// Error code 2 and host or script engine failures count as missing network
				if (error.getCode() != 2 &&
					!error.getMessage().contains("Unable to obtain a JavascriptEngine") &&
					!error.getMessage().contains("Unable to resolve host")) {
					// Example: code 1 with any other message gives status 3, while code 2, or a
					// message containing "Unable to obtain a JavascriptEngine", gives status 2.
					setAdStatus(3); // failed to load
				} else {
					setAdStatus(2); // network not available
				}
				String message1 = "onAdFailedToLoad: AdUnitId=" + adUnitId;
				// Status is set before scheduling, so a final logLoadFailure sees it.
				scheduleRetry(error);
			}
		};
		AdRequest adRequest = new AdRequest.Builder().build();
		RewardedAd.load(context.getApplicationContext(), adUnitId, adRequest, rewardedAdLoadCallback);
	}
	//--------------------------------------------------------------------------------------
	@Override
	public void showAd(Activity activity, AdCallback callback) {
		String message = "showAd: Ad=" + rewardedAd;
		if (rewardedAd != null) {
			// An array so that the anonymous callback and the reward lambda can both write and
			// read one flag. A new array is made for each show call.
			final boolean[] earned = {false};
			rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdFailedToShowFullScreenContent(AdError error) {
					rewardedAd = null;
					setAdStatus(5); // failed to show
					callback.onResult(false);
					// Reported because status was just set to 5.
					logLoadFailure(error);
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// No result is sent here; it waits for the reward or the dismissal.
					setAdStatus(4); // showed
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					rewardedAd = null;
					// Example: if the reward is earned and the ad is then dismissed, the callback
					// gets true once and nothing more; if the ad is dismissed without a reward, it
					// gets false once.
					if (!earned[0]) {
						callback.onResult(false);
					}
				}
			});
			// If the ad is closed before the reward is earned, the caller gets false on close.
			rewardedAd.show(activity, rewardItem -> {
				earned[0] = true;
				notifyReward(callback, rewardItem);
			});
		} else {
			// With nothing to show, the caller gets false at once. A load then starts from a zero
			// retry count, and loadAd returns early if a request is already running.
			callback.onResult(false);
			resetRetryCount();
			loadAd();
		}
	}
	//--------------------------------------------------------------------------------------
	private static void notifyReward(AdCallback callback, RewardItem rewardItem) {
		// The reward's type and amount are not passed on; the caller only learns that a reward was
		// earned.
		callback.onResult(true);
	}
	//--------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
