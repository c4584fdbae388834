/*
 * Checks AdManager through the real screens. AcMain gets one ad in each reserved slot, while
 * AcFavourite gets a banner and no native unit. init collects query info for each unit id, and a
 * unit without any still loads. showInterstitial holds back both the next screen and the finish
 * until the ad arrives, and an ad row of the SkinsListAc grid receives a native ad. Results are
 * read from loader.adMap, loader.queryInfos and the child counts of the slot views.
 */
package ads;

import static example.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;
import com.Mirilin.Countryballs_minecraft.movements.AcFavourite;
import com.Mirilin.Countryballs_minecraft.movements.AcMain;
import com.Mirilin.Countryballs_minecraft.movements.SkinsListAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adrequest.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void loadPlacesABannerAndANativeAdWhereTheScreenHasSlotsAndDestroyEmptiesThem() {
        AcMain main = start(AcMain.class);
        ViewGroup banner = main.findViewById(R.id.reserved_ad), nativeSlot = main.findViewById(R.id.reserved_native);
        // One child each, because place empties a slot before adding the ad.
        assertEquals(1, banner.getChildCount());
        assertEquals(1, nativeSlot.getChildCount());
        // adMap is keyed by unit id, as release and clear use it.
        assertTrue(main.adManager.loader.adMap.containsKey(AdManager.BANNER_ID));
        // Both methods take the views out of their parents and null the fields, leaving the slots
        // empty.
        main.adManager.destroy();
        main.adManager.destroyNative();
        assertEquals(0, banner.getChildCount());
        assertEquals(0, nativeSlot.getChildCount());

        AcFavourite favourites = start(AcFavourite.class);
        assertEquals(1, ((ViewGroup) favourites.findViewById(R.id.reserved_ad)).getChildCount());
        // load asks for the native unit only when a reserved_native slot is found, so its absence
        // here means none was requested.
        assertFalse(favourites.adManager.loader.adMap.containsKey(AdManager.NATIVE_ID));
    }

    @Test
    public void queryInfoIsCollectedPerUnitAndAUnitWithoutItStillLoads() {
        // A second manager over the screen, with a loader of its own, separate from the screen's
        // adManager.
        AdManager ads = new AdManager(start(AcMain.class));
        ads.init();
        assertNotNull(ads.loader.queryInfos.get(AdManager.INTERSTITIAL_ID));
        // "unknown" was never collected, yet the banner load still goes ahead and reaches adMap.
        ads.loader.loadBanner(ads.activity, new AdRequest("unknown"), banner -> assertNotNull(banner));
        assertNull(ads.loader.queryInfos.get("unknown"));
        // adMap is checked only after idle, so the load need not finish inside loadBanner.
        idle();
        assertTrue(ads.loader.adMap.containsKey("unknown"));
        ads.clear();
        assertTrue(ads.loader.adMap.isEmpty());
    }

    @Test
    public void anInterstitialComesBeforeTheNextScreenAndTheFinish() {
        AcMain main = start(AcMain.class);
        Intent skins = new Intent(main, SkinsListAc.class);
        main.adManager.showInterstitial(skins, true);
        // Nothing is started right away: the start waits for the interstitial callback, and then
        // the very same intent appears.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertSame(skins, next(main));
        // The finish runs in the same callback, after the start.
        assertTrue(main.isFinishing());
        // The interstitial stays in adMap until release removes it.
        assertTrue(main.adManager.loader.adMap.containsKey(AdManager.INTERSTITIAL_ID));
    }

    @Test
    public void theGridsAdRowsAreFilledWithANativeAd() {
        SkinsListAc skins = start(SkinsListAc.class);
        RecyclerView grid = skins.recyclerview;
        // Position 2 is an ad row; it is fetched once so the row is bound and its ad requested,
        // then again after idle to read the filled row.
        row(grid, 2);
        idle();
        ViewGroup adLayout = row(grid, 2).findViewById(R.id.ad_layout);
        // showAd placed exactly one ad view into the row's ad_layout.
        assertEquals(1, adLayout.getChildCount());
    }
}
