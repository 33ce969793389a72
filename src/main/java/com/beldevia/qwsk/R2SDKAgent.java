/*
 * Bridges a Unity game to an R2 login and Google in-app billing SDK and to Adjust revenue
 * tracking, reporting results back to Unity. One shared instance is created from an Activity
 * together with the name of the Unity game object that receives messages. Each SDK call is posted
 * to the Activity's UI thread, and the outcome is sent with UnityPlayer.UnitySendMessage to that
 * object under a method name given by the caller. A successful login stores the player's R2 id,
 * which Pay later passes to the billing call, so login is expected to succeed before paying.
 */
package com.beldevia.qwsk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.evrania.sdk.R2SDK;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.iab.R2GoogleIabApi;
import com.evrania.sdk.google.iab.callbacks.GoogleIabCallback;
import com.evrania.sdk.google.iab.entity.GoogleIabError;
import com.evrania.sdk.google.iab.entity.GoogleIabResult;
import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;

public class R2SDKAgent {
	/**
	 * The single shared instance, created on the first getInstance call.
	 */
	private static R2SDKAgent agent;
	/**
	 * Must be an Activity, because the constructor casts it to one.
	 */
	private Context context;
	private Activity activity;
	/**
	 * Set only by a successful Google login; until then it is null and Pay sends null as the user
	 * id.
	 */
	private String r2ID;
	private String KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	private String gameId = "YOUR_GAME_ID";
	private String gameObjectName;

	/**
	 * Throws ClassCastException if the context is not an Activity.
	 */
	private R2SDKAgent(Context context,String gameObjectName) {
		this.context = context;
		activity = (Activity) this.context;
		this.gameObjectName = gameObjectName;
	}

	public void init() {
		System.out.println(" Activity == null   INIT  " + (activity == null)+ "   "  + gameObjectName);
		// Initialization runs on the UI thread; the game object is told "Init_Success" only after
		// both SDK init calls return.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				R2SDK.getInstance(context).init();
				R2GoogleIabApi.init(context);
				System.out.println(" UnityPlayer.UnitySendMessage(gameObjectName, InitCallback, Init_Success) " +gameObjectName +"   InitCallback");
				UnityPlayer.UnitySendMessage(gameObjectName, "InitCallback",
						"Init_Success");
			}
		});
	}

	/**
	 * Arguments only matter on the first call: if the first call passed "GameA", a later call with
	 * "GameB" still returns the agent bound to "GameA".
	 */
	public static synchronized R2SDKAgent getInstance(Context context,String gameObjectName) {
		if (agent == null) {
			agent = new R2SDKAgent(context,gameObjectName);
		}
		return agent;
	}

	/**
	 * Prints, for each signing certificate of this app, the Base64 form of its SHA digest; any
	 * failure is printed and swallowed.
	 */
	public void getKeyHashes(Context context) {
		if (context != null) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(
						context.getPackageName(),
						android.content.pm.PackageManager.GET_SIGNATURES);
				if (info != null) {
					for (Signature signature : info.signatures) {
						MessageDigest md = MessageDigest.getInstance("SHA");
						md.update(signature.toByteArray());
						String sign = Base64.encodeToString(md.digest(),
								Base64.DEFAULT);
						System.out.println("keyhashes:   " + sign);
					}
				}
			} catch (Exception e) {
				e.getLocalizedMessage();
				e.printStackTrace();
			}
		}
	}

	public void loginWithGoogle(final String loginCallback) {
		System.out.println(" Activity == null   " + (activity == null));
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				R2SDK.getInstance(context).loginWithGoogle(activity,
						new R2Callback<ResponseLoginData>() {
							@Override
							public void onSuccess(ResponseLoginData result) {
								r2ID = result.getR2Uid();
								UnityPlayer.UnitySendMessage(gameObjectName,
										loginCallback, r2ID);

							}

							@Override
							public void onCancel() {
								// Cancel and error send the fixed strings "onCancel" and "error"
								// to the same method, so Unity must tell these apart from a real
								// uid.
								UnityPlayer.UnitySendMessage(gameObjectName,
										loginCallback, "onCancel");
							}

							@Override
							public void onError(R2Error error) {
								UnityPlayer.UnitySendMessage(gameObjectName,
										loginCallback, "error");
							}
						});
			}
		});

	}

	/**
	 * Runs a Google in-app purchase for product_id, tagged with the server, game, stored R2 id and
	 * role.
	 */
	public void Pay(final String payCallback, final String product_id,final String serverId,
			final String userId, final String roleId,
			final String adjustTrackToken, final float adjustTrackAmount) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				System.out.println("--------------------------------------------");
				System.out.println(context);
				System.out.println(KEY);
				System.out.println(product_id);
				System.out.println(serverId);
				System.out.println(gameId);
				System.out.println(r2ID);
				System.out.println(roleId);
				System.out.println("--------------------------------------------");
				R2GoogleIabApi.doIabPay(context, KEY, product_id,
						"google Iab payload", serverId, gameId, r2ID,
						roleId, "", "", adjustTrackToken, adjustTrackAmount,
						new GoogleIabCallback<GoogleIabResult>() {
							@Override
							public void onSuccess(GoogleIabResult rst) {
								rst.getItemType();
								rst.getOrderId();
								rst.getPackageName();
								rst.getSku();
								rst.getPurchaseTime();
								int purchaseState = rst.getPurchaseState();
								rst.getDeveloperPayload();
								rst.getToken();
								rst.getOriginalJson();
								rst.getSignature();
								payAdjust(adjustTrackToken,adjustTrackAmount);
								UnityPlayer.UnitySendMessage(gameObjectName,
										payCallback, purchaseState + "");
							}

							@Override
							public void onCancel() {
							}

							@Override
							public void onError(GoogleIabError error) {
							}
				});
			}
		});

	}

	/**
	 * Records an Adjust event whose revenue is always in USD, so 4.99f becomes 4.99 USD under the
	 * given event token.
	 */
	public void payAdjust(String eventToken, float revenue) {
		AdjustEvent adjustEvent = new AdjustEvent(eventToken);
		adjustEvent.setRevenue(revenue, "USD");
		Adjust.trackEvent(adjustEvent);
	}
}
