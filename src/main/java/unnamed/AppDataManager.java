/*
 * Fetches per-app ad configuration over HTTP with Volley, copies it into AdIds, then starts ad SDK
 * setup. startAppData stores the package name and fetches only while a network is connected.
 * ConnectivityReceiver repeats the fetch when a broadcast finds wifi or mobile available and the
 * active network connected. The static packageName, dialog and networkRestored fields are shared
 * by all of these. dialog must be assigned before the receiver or DialogClickListener dismisses
 * it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.ru.admaster.FB_Google_Intertitial;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppDataManager extends AppCompatActivity {

    /**
     * Re-runs fetchAppData with the stored packageName on each broadcast that arrives while the
     * network is usable.
     */
    public static final class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * True only until the first broadcast, which sets networkRestored to true.
         */
        boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (firstReceive) {
                firstReceive = false;
                AppDataManager.networkRestored = true;
            }

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI
            );
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE
            );
            // Needs a wifi or mobile interface reporting available and also a connected active
            // network. For example, wifi available but not yet connected skips the fetch and
            // leaves networkRestored unchanged.
            if (((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable()))
                    && isNetworkAvailable(context)) {
                // Each qualifying broadcast clears the flag, dismisses the dialog and starts a new
                // request, so repeated broadcasts fetch repeatedly.
                AppDataManager.networkRestored = false;
                AppDataManager.dialog.dismiss();

                fetchAppData(context, AppDataManager.packageName);
            }
        }
    }

    /**
     * Closes the dialog only when a network is connected; otherwise shows a short toast and leaves
     * it open.
     */
    public static final class DialogClickListener implements View.OnClickListener {

        final Activity activity;

        public DialogClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (AppDataManager.isNetworkAvailable(activity)) {
                AppDataManager.dialog.dismiss();
            } else {
                Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Set true by the receiver's first broadcast and back to false once a connected network
     * triggers a fetch; nothing in this class reads it.
     */
    public static boolean networkRestored = false;
    public static ConnectivityReceiver connectivityReceiver;
    public static Dialog dialog;
    /**
     * Set by startAppData and reused by the receiver. While it is still null, no record matches,
     * because equals(null) returns false.
     */
    public static String packageName;

    /**
     * Returns false when there is no active network, and when the active network is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * packageName is stored even when offline, so a later connectivity broadcast can still fetch
     * for it.
     */
    public static void startAppData(Context context, String packageName) {
        AppDataManager.packageName = packageName;
        if (isNetworkAvailable(context)) {
            fetchAppData(context, packageName);
        }
    }

    /**
     * The request runs asynchronously on a new Volley queue created for each call. Network errors
     * reach an empty handler, so AdIds then keeps its current values.
     */
    public static void fetchAppData(final Context context, final String packageName) {
        // The appdata.url system property overrides the default URL.
        final String URL = System.getProperty("appdata.url", "https://www.appdata.example/json_data/all_app_data.php");

        final StringRequest stringRequest = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonData=(String)response;
                    try {
                        JSONObject obj = new JSONObject(jsonData);
                        // Expects {"data":[{"package_name":..., "fb_intertitial":..., ...}]}. Any
                        // JSONException, such as a missing key, silently ends the whole scan and
                        // keeps the fields already copied.
                        JSONArray dataArray = obj.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObject = dataArray.getJSONObject(i);
                            String mPackageName = dataObject.getString("package_name");

                            // Every matching record is applied. With duplicates, the first fills
                            // the empty fb IDs, and later ones only overwrite privacyPolicy and
                            // repeat SDK setup.
                            if (mPackageName.equals(packageName)) {
                                // Only an empty ID is filled. FB_Google_Intertitial.loadFacebookAd runs only
                                // when this ID was filled here.
                                if (AdIds.fbInterstitialId.equals("")) {
                                    AdIds.fbInterstitialId = dataObject.getString("fb_intertitial");
                                    try {
                                        FB_Google_Intertitial.loadFacebookAd(context);
                                    } catch(Exception e) {
                                    }
                                }
                                if (AdIds.fbNativeId.equals("")) {
                                    AdIds.fbNativeId = dataObject.getString("fb_native");
                                }
                                if (AdIds.fbNativeBannerId.equals("")) {
                                    AdIds.fbNativeBannerId = dataObject.getString("fb_native_banner");
                                }
                                if (AdIds.fbBannerId.equals("")) {
                                    AdIds.fbBannerId = dataObject.getString("fb_banner");
                                }
                                // Unlike the fb IDs, overwritten on every matching record.
                                AdIds.privacyPolicy = dataObject.getString("privacy_policy");

                                Log.d("aaaaaaaa", AdIds.unifiedNativeAdId);
                                Log.d("aaaaaaaa", AdIds.appInstallAdId);
                                Log.d("aaaaaaaa", AdIds.interstitialAdId);
                                Log.d("aaaaaaaa", AdIds.secondaryAdId);
                                Log.d("aaaaaaaa", AdIds.fbNativeId);
                                Log.d("aaaaaaaa", AdIds.fbNativeBannerId);

                                Log.d("aaaaaaaa", AdIds.fbInterstitialId);
                                Log.d("aaaaaaaa", AdIds.fbBannerId);

                                // MobileAds.initialize runs on each match. Exceptions are
                                // swallowed here, so a failed setup does not stop the loop over
                                // the remaining records.
                                try {
                                    MobileAds.initialize(context, AdIds.appId);
                                    if (!AdIds.interstitialInitialized) {
                                        FB_Google_Intertitial.loadAdMobAd(context);
                                    }
                                } catch(Exception e) {
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
