/*
 * Checks the launch screen: it loads the skin list from the URL that StartApp.serve publishes in
 * skins.source, waits before handing off, and picks the next screen from two saved flags. A failed
 * load shows a dialog whose yes button retries and whose exit button finishes the screen.
 * AcSplash.skinList is static and skins.source is a system property, so both are reset after every
 * test.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import static example.Ui.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.Mirilin.Countryballs_minecraft.R;
import com.sun.net.httpserver.HttpServer;

import example.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Stays null in tests that never call splash, which is why stop checks it.
     */
    HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
        System.clearProperty("skins.source");
        // Without this reset, a later test's settleUntil on a non-empty list could pass at once on
        // an earlier test's data.
        AcSplash.skinList = new ArrayList<>();
    }

    /**
     * serve must run before start so that skins.source is already set when the activity begins its
     * load; hits is static and shared, so it is zeroed here.
     */
    private AcSplash splash(int status) throws Exception {
        server = StartApp.serve(status);
        StartApp.hits.set(0);
        return start(AcSplash.class);
    }

    @Test
    public void firstStartLoadsTheListThenOpensTerms() throws Exception {
        AcSplash splash = splash(200);
        // The load runs off the main thread, so settleUntil sleeps and idles the looper until the
        // list arrives, for at most 40 seconds.
        settleUntil(() -> !AcSplash.skinList.isEmpty());
        assertEquals(3, AcSplash.skinList.size());
        assertEquals("Maps pack", AcSplash.skinList.get(1).getTitle());
        // Fresh preferences have terms not accepted, so once the 3000 ms delay has passed the
        // terms screen opens and the splash finishes.
        idleFor(3000);
        assertEquals(TermsAc.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        AcSplash splash = start(AcSplash.class);
        // No server is started here; delayedNext schedules the hand-off directly, and a back press
        // during the delay must cancel it.
        splash.delayedNext();
        splash.getOnBackPressedDispatcher().onBackPressed();
        idleFor(3000);
        assertNull(next(splash));
    }

    @Test
    public void termsComeBeforeTheIntroAndTheIntroBeforeMain() throws Exception {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        Object[][] cases = {
                {false, true, TermsAc.class}, {true, false, AcInstruction.class}, {true, true, AcMain.class}};
        for (Object[] c : cases) {
            prefs.setTermsAccepted((Boolean) c[0]);
            prefs.setIntroSeen((Boolean) c[1]);
            AcSplash splash = start(AcSplash.class);
            splash.delayedNext();
            idleFor(3000);
            assertEquals(((Class<?>) c[2]).getName(), next(splash).getComponent().getClassName());
        }
    }

    @Test
    public void aFailedLoadOffersRetryAndExit() throws Exception {
        AcSplash splash = splash(404);
        settleUntil(() -> dialog() != null);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.btn_yes);
        assertFalse(dialog.isShowing());
        // The yes button dismissed the old dialog, so a different latest dialog means the retried
        // request, the second hit, also failed.
        settleUntil(() -> dialog() != dialog);
        assertEquals(2, StartApp.hits.get());
        Dialog retried = dialog();
        assertTrue(retried.isShowing());
        assertNull(next(splash));

        // With the server stopped the address refuses connections, so this load fails with no HTTP
        // status at all; server is nulled so that stop does not stop it twice.
        server.stop(0);
        server = null;
        // skins.source still holds the stopped server's URL, because it is cleared only after the
        // test.
        splash.loadData(System.getProperty("skins.source"));
        settleUntil(() -> dialog() != retried);
        Dialog refused = dialog();
        assertNotSame(retried, refused);
        click(refused, R.id.exit);
        assertFalse(refused.isShowing());
        assertTrue(splash.isFinishing());
    }
}
