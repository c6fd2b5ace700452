/*
 * Shows a product market in two RecyclerViews plus a Facebook native ad, taking the lists from the
 * static MarketCache, from a network request, or from JSON saved in shared preferences, in that
 * order of preference. fetchMarketData splits each response into MarketCache.allItems and
 * MarketCache.topItems, saves both lists through saveList, and redraws them through
 * showCachedLists. A NetworkReceiver registered at the end of onCreate schedules a fetch four
 * seconds after a connectivity broadcast while the cache is still empty, and onDestroy unregisters
 * it. Going back shows an interstitial and polls the shared ad flags before finishing.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor.Market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.R;
import com.ru.admaster.FB_Google_Intertitial;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppDataManager;
import unnamed.MarketCache;
import unnamed.MarketListQuery;
import unnamed.MarketListResponse;
import unnamed.NativeAds;
import unnamed.Product;
import unnamed.ProductGridAdapter;
import unnamed.ProductListAdapter;
import unnamed.ResponseCallback;

@SuppressWarnings("NewApi")

public class MarketActivity extends Activity {
    /**
     * Holds MarketCache.allItems and is shown in allRecycler, as set in showCachedLists.
     */
    ProductGridAdapter topAdapter;
    /**
     * Holds MarketCache.topItems and is shown in topRecycler.
     */
    ProductListAdapter allAdapter;
    RecyclerView allRecycler,topRecycler;
    ImageView adImage;
    Context context;
    BroadcastReceiver networkReceiver;
    private TextView headerText, likeText, recommendedText;

    /**
     * Set true in onCreate and by the first broadcast, and set false after each broadcast that
     * finds a network.
     */
    boolean loadStarted = false;

    /**
     * The delayed fetch in NetworkReceiver runs only while this is false.
     */
    boolean reloadPending = false;

    public final class NetworkReceiver extends BroadcastReceiver {
        /**
         * Only the first broadcast this receiver gets sets loadStarted.
         */
        boolean isFirstReceive = true;
        public NetworkReceiver() {
        }
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.d("Network Available ", "Flag No 11");
            if (isFirstReceive) {
                isFirstReceive = false;
                loadStarted = true;
                Log.d("Network Available ", "Flag No 22");
            }
            // getNetworkInfo returns null for a network type the device lacks, which is why both
            // results are null-checked.
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo activeNetwork1 = conMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either Wi-Fi or mobile being available is enough here, but
            // AppDataManager.isNetworkAvailable must also agree before a load is scheduled.
            if ((activeNetwork != null && activeNetwork
                    .isAvailable())
                    || (activeNetwork1 != null && activeNetwork1
                    .isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                if(!AppDataManager.isNetworkAvailable(MarketActivity.this))
                    return;
                else Log.d("Network Available ", "Flag No 2");
                final MarketActivity activity = MarketActivity.this;
                System.out.println("DD-okok");

                // Loads the market list a little later if nothing is cached yet.
                new Handler().postDelayed(new Runnable() {
                    public final void run() {
                        if (!activity.reloadPending && AppDataManager.isNetworkAvailable(activity)) {
                            try {
                                if(MarketCache.allItems.size()==0)
                                    activity.fetchMarketData();
                            } catch (Exception exception1) {
                                return;
                            }
                        }
                    }
                }, 4000L);
                // These resets run right after scheduling, before the runnable reads reloadPending
                // four seconds later.
                MarketActivity.this.loadStarted = false;
                MarketActivity.this.reloadPending = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(
                R.layout.activity_market);
        context = this;
        Log.e("No_ad_Load","done");
        allRecycler = (RecyclerView) findViewById(R.id.recyclerview_all);
        adImage = (ImageView) findViewById(R.id.img_ad);
        topRecycler = (RecyclerView) findViewById(R.id.recycler_top6);
        headerText = (TextView) findViewById(R.id.text_hader);
        likeText = (TextView) findViewById(R.id.txt_like);
        recommendedText = (TextView) findViewById(R.id.txt_recomanded);
        NativeAds.loadFacebookNativeAd(this,(FrameLayout) findViewById(R.id.frame),(NativeAdLayout) findViewById(R.id.nativeAd));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.allRecycler.setLayoutManager(linearLayoutManager);
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(this, 4);
        this.topRecycler.setLayoutManager(linearLayoutManager2);
        try {
            loadStarted = true;
            // allItems is static, so lists loaded by an earlier instance are shown here with no
            // network call.
            if (MarketCache.allItems.size() != 0) {
                showCachedLists();
            } else if (AppDataManager.isNetworkAvailable(this)) {
                fetchMarketData();
            } else {
                reloadPending = false;
                // Offline: show the lists saved from the last successful load.
                if (loadList(this, MarketCache.topCacheKey) != null) {
                    try {
                        // Each adapter is built in its own try, so a failure with one list still
                        // lets the other be shown.
                        ProductGridAdapter gridAdapter = new ProductGridAdapter(this, loadList(this, MarketCache.allCacheKey));
                        this.allRecycler.setAdapter(gridAdapter);
                    } catch (Exception e2) {

                    }
                    try {
                        ProductListAdapter listAdapter = new ProductListAdapter(this, loadList(this, MarketCache.topCacheKey));
                        this.topRecycler.setAdapter(listAdapter);
                    } catch (Exception e3) {

                    }
                }
            }
        } catch (Exception e4) {
            // An exception anywhere in the load path returns before the receiver is registered, so
            // broadcasts are then not handled and networkReceiver stays null.
            return;
        }
        try {
            NetworkReceiver networkReceiver2 = new NetworkReceiver();
            this.networkReceiver = networkReceiver2;
            IntentFilter intentFilters = new IntentFilter();
            // Both Wi-Fi state changes and general connectivity changes wake the receiver.
            intentFilters.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilters.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(this.networkReceiver, intentFilters);
        } catch (Exception e5) {

        }
    }
    /**
     * Rebuilds both adapters from the current static lists. It is called from onCreate and after
     * each successful fetch.
     */
    final void showCachedLists() {
        try {
            topAdapter = new ProductGridAdapter(context, MarketCache.allItems);
            allRecycler.setAdapter(topAdapter);
        } catch (Exception e) {

        }
        try {
            allAdapter = new ProductListAdapter(context, MarketCache.topItems);
            topRecycler.setAdapter(allAdapter);
        } catch (Exception e) {

        }
    }

    final void fetchMarketData() {
        try {
            // The request runs asynchronously and its result comes back through the callback. Any
            // exception while building or enqueuing it is ignored, and the lists stay as they
            // were.
            ApiClient.getInstance().request(MarketListQuery.class).build().enqueue(new ResponseCallback<MarketListResponse>() {
                @Override
                public final void onResponse(ApiResponse<MarketListResponse> response) {
                    try {
                        // A second fetch that ran while this one was pending replaces the lists
                        // rather than adding to them.
                        MarketCache.allItems.clear();
                        MarketCache.topItems.clear();
                        // A null body or null item list throws, which the catch below ignores. The
                        // cache has then already been cleared.
                        for(int i=0;i<response.body.items.size();i++)
                        {
                            Product product = new Product();
                            product.name = response.body.items.get(i).name;
                            product.imageUrl = response.body.items.get(i).imageUrl;
                            product.id = response.body.items.get(i).id;
                            // Indices 0 to 5 go to allItems and the rest go to topItems. With 10
                            // items, allItems gets 6 and topItems gets 4.
                            if (i<6) {
                                MarketCache.allItems.add(product);
                                // The whole list is saved again after every add. With 10 items,
                                // allCacheKey is written 6 times and topCacheKey 4 times, each
                                // time with the list as it stands so far.
                                saveList(getBaseContext(), MarketCache.allItems, MarketCache.allCacheKey);
                            }
                            else {
                                MarketCache.topItems.add(product);
                                saveList(getBaseContext(), MarketCache.topItems, MarketCache.topCacheKey);
                            }
                        }
                        // New adapters are built on every response instead of notifying the old
                        // ones.
                        showCachedLists();
                    } catch (Exception exception) {
                    }
                }
                @Override
                public final void onFailure(Throwable th) {
                }
            });
        } catch (Exception exception)
        {

        }
    }

    // Stores the list as JSON in the default shared preferences.
    public static void saveList(Context context, List<Product> list, String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        Gson gson = new Gson();
        String json;
        // A null list is stored as the JSON literal null. loadList then returns null for that key.
        if (list == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter stringWriter = new StringWriter();
            try {
                JsonWriter jsonWriter = gson.newJsonWriter((Writer) stringWriter);
                // The writer's lenient, HTML-safe and serialize-nulls settings are replaced for
                // this write, and the old values are put back in finally even when the write
                // fails.
                boolean oldLenient = jsonWriter.isLenient();
                jsonWriter.setLenient(true);
                boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                jsonWriter.setHtmlSafe(gson.htmlSafe());
                boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                jsonWriter.setSerializeNulls(gson.serializeNulls());
                try {
                    Streams.write(jsonNull, jsonWriter);
                } catch (IOException e) {
                    // The IOException becomes the unchecked JsonIOException, so callers see no
                    // checked exception.
                    throw new JsonIOException(e);
                } finally {
                    jsonWriter.setLenient(oldLenient);
                    jsonWriter.setHtmlSafe(oldHtmlSafe);
                    jsonWriter.setSerializeNulls(oldSerializeNulls);
                }
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = stringWriter.toString();
        } else {
            // The adapter is looked up from the list's runtime class, a raw type that carries no
            // element type.
            Class listClass = list.getClass();
            StringWriter stringWriter = new StringWriter();
            try {
                JsonWriter jsonWriter = gson.newJsonWriter((Writer) stringWriter);
                TypeAdapter adapter = gson.getAdapter(TypeToken.get((Type) listClass));
                boolean oldLenient = jsonWriter.isLenient();
                jsonWriter.setLenient(true);
                boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                jsonWriter.setHtmlSafe(gson.htmlSafe());
                boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                jsonWriter.setSerializeNulls(gson.serializeNulls());
                try {
                    adapter.write(jsonWriter, list);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } finally {
                    jsonWriter.setLenient(oldLenient);
                    jsonWriter.setHtmlSafe(oldHtmlSafe);
                    jsonWriter.setSerializeNulls(oldSerializeNulls);
                }
            } catch (IOException e) {
                // This outer catch covers an IOException thrown while the writer is being created.
                throw new JsonIOException(e);
            }
            json = stringWriter.toString();
        }
        editor.putString(key, json);
        // commit writes to storage before it returns, so every call from the fetch loop waits for
        // its write to finish.
        editor.commit();
    }

    private static List<Product> loadList(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the List<Product> element type, so the entries come back
        // as Product objects rather than generic maps.
        return  gson.fromJson(preferences.getString(key, null), new TypeToken<List<Product>>() {
        }.getType());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early return in onCreate, where no receiver was created.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the creation screen, no list is cleared here, so MarketCache still holds its
        // items and the next onCreate shows them without fetching.
        FB_Google_Intertitial.showInterstitial(this);
        final Timer timer = new Timer();
        // Polls until a shown interstitial has been closed, then finishes.
        timer.scheduleAtFixedRate(new TimerTask() {
            // The task runs every 5 ms on the timer's thread until the shown ad is dismissed, or
            // on its first run if no ad was shown.
            public final void run() {
                if (FB_Google_Intertitial.adShown) {
                    if (!FB_Google_Intertitial.adDismissed) {
                        return;
                    }
                }
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                timer.cancel();
                MarketActivity.this.finish();
            }
        }, 0, 5);
    }

}
