/*
 * Serves a two-entry JSON list from TestServer at the appdata.url address and sets one id empty
 * and one non-empty. It then waits for the start-up fetch and checks which values came from this
 * package's entry.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdIds;

/** Job 2: the app's start fetches the ad settings and fills the empty ids of this app's entry. */
@RunWith(RobolectricTestRunner.class)
public class AppDataManagerTest {

    @BeforeClass
    public static void serveAppData() throws Exception {
        // The other package's entry comes first, so the match must be made by package_name, not by
        // position.
        TestServer.body = "{\"data\":["
                + entry("com.other.app", "other") + ","
                + entry("com.torteren.mirror.magic.mobileeffectpro.photoeditor", "ours") + "]}";
        System.setProperty("appdata.url", TestServer.start() + "/all_app_data");
        // Empty marks an id to fill; "set" must survive, as it isn't empty.
        AdIds.fbNativeId = "";
        AdIds.fbBannerId = "set";
    }

    @AfterClass
    public static void restore() {
        System.setProperty("appdata.url", "http://127.0.0.1:9/all_app_data");
    }

    /**
     * Writes one value into every id field and into the policy host, so each assertion can tell
     * which entry supplied it.
     */
    static String entry(String pkg, String value) {
        return "{\"package_name\":\"" + pkg + "\",\"fb_intertitial\":\"" + value + "\",\"fb_native\":\"" + value
                + "\",\"fb_native_banner\":\"" + value + "\",\"fb_banner\":\"" + value
                + "\",\"privacy_policy\":\"https://" + value + ".example/policy\"}";
    }

    @Test
    public void startFillsOnlyEmptyIdsFromThisAppsEntry() throws Exception {
        // The application's onCreate has asked the server; its answer arrives on the main looper.
        TestServer.waitFor(() -> !AdIds.fbNativeId.isEmpty());
        assertEquals("ours", AdIds.fbNativeId);
        assertEquals("ours", AdIds.fbNativeBannerId);
        assertEquals("set", AdIds.fbBannerId);
        assertEquals("https://ours.example/policy", AdIds.privacyPolicy);
    }
}
