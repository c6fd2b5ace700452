/*
 * Tests the market screen, which fetches an item list from TestServer through the "market.url"
 * property, shows it in two RecyclerViews, saves it to default shared preferences and rebuilds it
 * from them when offline. Before each test the server is given ten items, app0 to app9, and
 * MarketCache's static lists are cleared. TestServer.start also resets the status to 200 and opens
 * the hold latch.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.Market.MarketActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import unnamed.MarketCache;

/** Job 10: the market list is split in two, saved, shown offline, and opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    @Before
    public void serveList() throws Exception {
        // The JSON holds ten items with ids app0 to app9. The leading comma is skipped for i == 0,
        // so the array stays valid.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            items.append(i == 0 ? "" : ",").append("{\"id\":\"app").append(i).append("\",\"name\":\"App ")
                    .append(i).append("\",\"imageUrl\":\"\"}");
        }
        TestServer.body = "{\"items\":[" + items + "]}";
        System.setProperty("market.url", TestServer.start() + "/market_list");
        // The MarketCache lists are static and outlive any one activity. Without clearing them,
        // items from an earlier test would add to the counts.
        MarketCache.allItems.clear();
        MarketCache.topItems.clear();
    }

    @AfterClass
    public static void restore() {
        // Points later test classes at a local address instead of this server.
        System.setProperty("market.url", "http://127.0.0.1:9/market_list");
    }

    static int count(Activity market, int id) {
        RecyclerView list = market.findViewById(id);
        // A null adapter counts as 0, so waitFor can poll before the fetch has landed.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void tenAppsAreSplitSavedAndShownOffline() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // The ten items split 6 and 4. The saved top list holds app6 and app9, and position 0 of
        // the full list is app0, so the first six go to the full list and the last four to the top
        // list.
        TestServer.waitFor(() -> count(market, R.id.recycler_top6) == 4);
        assertEquals(6, count(market, R.id.recyclerview_all));
        String saved = PreferenceManager.getDefaultSharedPreferences(market).getString(MarketCache.topCacheKey, null);
        assertTrue(saved.contains("\"id\":\"app9\"") && saved.contains("\"id\":\"app6\""));

        RecyclerView all = market.findViewById(R.id.recyclerview_all);
        // Idling lays out the RecyclerView, so a view holder exists at position 0.
        shadowOf(Looper.getMainLooper()).idle();
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("market://details?id=app0", shadowOf(market).getNextStartedActivity().getDataString());

        // Clearing the in-memory lists and going offline forces the new screen to rebuild both
        // lists from the saved preferences alone.
        MarketCache.allItems.clear();
        MarketCache.topItems.clear();
        MainActivityTest.offline(true);
        MarketActivity offline = Robolectric.buildActivity(MarketActivity.class).setup().get();
        assertEquals(6, count(offline, R.id.recyclerview_all));
        assertEquals(4, count(offline, R.id.recycler_top6));
        MainActivityTest.offline(false);
    }

    @Test
    public void broadcastDuringTheFetchAddsNoDuplicatesAndClosingReleasesTheReceiver() throws Exception {
        // The hold latch keeps the server from answering, so the broadcast arrives while the first
        // fetch is still waiting.
        TestServer.hold = new CountDownLatch(1);
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(MarketActivity.class).setup();
        MarketActivity market = controller.get();
        // The network comes back while the first fetch waits: the receiver's check fetches again.
        market.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The four-second idle advances the looper clock so that the receiver's delayed work runs
        // before the server is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestServer.hold.countDown();
        TestServer.waitFor(() -> count(market, R.id.recycler_top6) > 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Two answers arrive, yet the counts stay at 6 and 4 rather than 12 and 8, so the second
        // fetch must not append to the lists.
        assertEquals(6, MarketCache.allItems.size());
        assertEquals(4, MarketCache.topItems.size());

        controller.destroy();
        assertTrue(shadowOf(market.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver instanceof MarketActivity.NetworkReceiver));
    }

    @Test
    public void failingServerLeavesTheScreenEmpty() throws Exception {
        // With status 500 the server still sends its body; the screen must leave both lists unset
        // and the cache empty.
        TestServer.status = 500;
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) market.findViewById(R.id.recyclerview_all)).getAdapter());
        assertTrue(MarketCache.allItems.isEmpty());
    }
}
