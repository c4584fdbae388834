/*
 * Checks navigation and the screens: terms acceptance, the intro pager, main's buttons with share
 * and the rate dialog, the more-apps list and the privacy page. Each test starts a screen, clicks
 * views by id and checks the intent the screen started, comparing component class names through
 * opened. PrefsManager flags written in one step change what later screens in the same test do, so
 * the order of steps inside a test matters.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import static example.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.Mirilin.Countryballs_minecraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import utils.PrefsManager;
import utils.SkinLoader;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Uses the same preferences file as the screens, so a test can check what a screen stored and
     * preset flags before the next start.
     */
    PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());

    /**
     * Only for explicit intents; an intent without a component would throw NullPointerException
     * here.
     */
    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void acceptingTheTermsStoresThemAndOpensTheIntroOrMain() {
        TermsAc terms = start(TermsAc.class);
        click(terms, R.id.accept);
        assertTrue(prefs.isTermsAccepted());
        // On a fresh run the intro is unseen, so accepting leads to AcInstruction.
        assertEquals(AcInstruction.class.getName(), opened(next(terms)));
        assertTrue(terms.isFinishing());

        // With the intro marked seen, a second TermsAc leads to AcMain instead.
        prefs.setIntroSeen(true);
        TermsAc again = start(TermsAc.class);
        click(again, R.id.accept);
        assertEquals(AcMain.class.getName(), opened(next(again)));
    }

    @Test
    public void theIntroPagesOnThenGoesToTermsOrMainAndIsMarkedSeen() {
        AcInstruction intro = start(AcInstruction.class);
        // Skip stays hidden while the terms are unaccepted and shows once they are, as the second
        // start below checks.
        assertEquals(View.GONE, intro.findViewById(R.id.skip).getVisibility());
        assertEquals(2, ((ViewPager2) intro.findViewById(R.id.view_pager)).getAdapter().getItemCount());
        click(intro, R.id.next);
        assertEquals(1, intro.viewPager.getCurrentItem());
        // On the last of the two pages the next button reads "go".
        assertEquals("go", intro.nextTitle.getText().toString());
        // Back from page 1 leaves the screen open.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
        click(intro, R.id.next);
        // Next on the last page opens TermsAc while the terms are unaccepted, and marks the intro
        // as seen.
        assertEquals(TermsAc.class.getName(), opened(next(intro)));
        assertTrue(prefs.isIntroSeen());

        // With the terms accepted, the last page leads to AcMain instead.
        prefs.setTermsAccepted(true);
        AcInstruction seen = start(AcInstruction.class);
        assertEquals(View.VISIBLE, seen.findViewById(R.id.skip).getVisibility());
        seen.viewPager.setCurrentItem(1, false);
        click(seen, R.id.next);
        assertEquals(AcMain.class.getName(), opened(next(seen)));
    }

    @Test
    public void mainOpensEveryScreenAndShares() {
        AcMain main = start(AcMain.class);
        // Parallel arrays: buttons[i] must open screens[i], each checked right after its click.
        int[] buttons = {R.id.skinList, R.id.favouriteList, R.id.moreApps, R.id.privacy};
        Class<?>[] screens = {SkinsListAc.class, AcFavourite.class, AppsSkins.class, WebPrivacy.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), opened(next(main)));
        }
        click(main, R.id.share);
        // Share starts a chooser; the send intent itself sits in the chooser's EXTRA_INTENT.
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text ends in the store URL with this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.Mirilin.Countryballs_minecraft"));
    }

    @Test
    public void rateOpensTheStoreFromOkOrFourStarsAndBackExitsThroughIt() {
        AcMain main = start(AcMain.class);
        click(main, R.id.rate);
        Dialog rate = dialog();
        assertEquals("Cancel", ((TextView) rate.findViewById(R.id.rate_cancel)).getText().toString());
        RatingBar bar = rate.findViewById(R.id.ratingBar);
        // A rating of 3 neither opens the store nor closes the dialog; 4 does both.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3, true);
        assertNull(next(main));
        assertTrue(rate.isShowing());
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        assertTrue(next(main).getDataString().endsWith("details?id=com.Mirilin.Countryballs_minecraft"));
        assertFalse(rate.isShowing());

        click(main, R.id.rate);
        // OK opens the store as well, without any rating.
        click(dialog(), R.id.rate_ok);
        assertTrue(next(main).getDataString().endsWith("details?id=com.Mirilin.Countryballs_minecraft"));
        click(main, R.id.rate);
        // Cancel closes the dialog and leaves main running.
        click(dialog(), R.id.rate_cancel);
        assertFalse(dialog().isShowing());
        assertFalse(main.isFinishing());

        // Back brings up the same dialog with its cancel button labelled Exit, and pressing it
        // finishes main.
        main.onBackPressed();
        assertEquals("Exit", ((TextView) dialog().findViewById(R.id.rate_cancel)).getText().toString());
        click(dialog(), R.id.rate_cancel);
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreAppsShowsTheLoadedListAndOpensEachKindOfLink() throws Exception {
        forgetFileProviderRoots();
        // The list is read from AcSplash.skinList, set here from a JSON file through
        // SkinLoader.parse, so no network is used.
        AcSplash.skinList = SkinLoader.parse(new String(Files.readAllBytes(Paths.get("stubs/apps.json"))));
        AppsSkins apps = start(AppsSkins.class);
        RecyclerView list = apps.findViewById(R.id.recyclerview);
        // Rows 0, 1 and 2 carry a web link, a local file path and no link.
        View web = row(list, 0), file = row(list, 1), none = row(list, 2);
        assertEquals("500 Downloads", ((TextView) web.findViewById(R.id.downloads)).getText().toString());
        assertEquals("1000 downloads", ((TextView) file.findViewById(R.id.downloads)).getText().toString());
        // The rating is shown in parentheses, 4.5 as "(4.5)".
        assertEquals("(4.5)", ((TextView) web.findViewById(R.id.rating_count)).getText().toString());

        web.performClick();
        // A web link is opened as its own URL.
        assertEquals("https://example.org/apps/skins-for-boys", next(apps).getDataString());
        file.performClick();
        Intent local = next(apps);
        // A local path becomes a FileProvider content URI under the external files folder, with
        // read permission granted.
        assertEquals("content://com.Mirilin.Countryballs_minecraft.FileProvider/files/apps/maps.apk", local.getDataString());
        assertTrue((local.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        none.performClick();
        // A row without a link starts nothing and shows the no_link toast.
        assertNull(next(apps));
        assertEquals(apps.getString(R.string.no_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyShowsThePageShippedInAssets() throws Exception {
        WebPrivacy privacy = start(WebPrivacy.class);
        WebView web = privacy.findViewById(R.id.webview);
        // The WebView was given the asset URL of the privacy page.
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        String page = new String(privacy.getAssets().open("privacy.html").readAllBytes());
        // The shipped page mentions both favourites and ads.
        assertTrue(page.contains("favourites") && page.contains("ads"));
    }
}
