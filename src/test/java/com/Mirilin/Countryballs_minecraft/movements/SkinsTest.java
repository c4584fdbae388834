/*
 * Drives the skins grid, the favourites screen and the quick-search dialog as a user would,
 * through the example.Ui helpers that start an activity, click a view, idle the main looper and
 * read the next started intent. Each test checks results the user or the host can see: intent
 * extras handed to ViewSkins (texture path and position), toasts, visibility and the drawable a
 * view was built from. The store field reads the same favourites that the screens save, so
 * persistence is checked apart from any screen.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import static example.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import models.SkinItem;
import utils.FavouriteStore;

@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
    /**
     * JUnit makes a new SkinsTest for each test method, so this store is built on that test's own
     * Robolectric application.
     */
    FavouriteStore store = new FavouriteStore(RuntimeEnvironment.getApplication());

    @Test
    public void theGridHasACellPerSkinWithAnAdRowAfterEveryTwoAndOpensTheViewer() {
        SkinsListAc skins = start(SkinsListAc.class);
        RecyclerView grid = skins.recyclerview;
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        StringBuilder rows = new StringBuilder();
        // Ad rows print as "ad" and skin rows print their index, so the expected string shows an
        // ad after every two skins and none after the lone fifth skin.
        for (SkinItem item : skins.buildSkinItems()) rows.append(item.isAd() ? "ad " : item.getIndex() + " ");
        assertEquals("1 2 ad 3 4 ad 5 ", rows.toString());
        // Position 2 is the first ad row and takes two spans, while a skin cell at position 3
        // takes one.
        assertEquals(2, layout.getSpanSizeLookup().getSpanSize(2));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(3));

        // Adapter position 3 holds Skin 3 because the ad at position 2 pushes the third skin down
        // one place: 0 and 1 are skins 1 and 2, 2 is the ad, 3 is skin 3.
        View third = row(grid, 3);
        assertEquals("Skin 3", ((TextView) third.findViewById(R.id.title)).getText().toString());
        third.performClick();
        Intent viewer = next(skins);
        assertEquals(ViewSkins.class.getName(), viewer.getComponent().getClassName());
        assertEquals("skins/texture/3.png", viewer.getStringExtra(ViewSkins.textureExtraKey));
        assertEquals(3, viewer.getIntExtra(ViewSkins.positionExtraKey, 0));
    }

    @Test
    public void aFavouriteAddedOnTheGridIsListedAndLeavesWhenDeleted() {
        // No favourite has been saved yet, so the favourites screen shows its empty view and hides
        // the list.
        AcFavourite none = start(AcFavourite.class);
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals(View.GONE, none.recyclerview.getVisibility());

        SkinsListAc skins = start(SkinsListAc.class);
        ImageView favourite = row(skins.recyclerview, 0).findViewById(R.id.favourite);
        // getCreatedFromResId tells which drawable resource the icon came from, so the on and off
        // state is read as a resource id.
        assertEquals(R.drawable.demo_favorite_off, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        assertEquals("Add Skin 1 to favourite.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.demo_favorite, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        assertEquals("Remove Skin 1 from favourite.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.demo_favorite_off, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        // An add followed by a remove leaves the store empty, so each click is written through and
        // not only drawn.
        assertTrue(store.getFavourites().isEmpty());
        favourite.performClick();
        // A freshly started grid shows Skin 1 as a favourite, so the third click's state outlives
        // the activity that made it.
        ImageView shown = row(start(SkinsListAc.class).recyclerview, 0).findViewById(R.id.favourite);
        assertEquals(R.drawable.demo_favorite, shadowOf(shown.getDrawable()).getCreatedFromResId());

        AcFavourite favourites = start(AcFavourite.class);
        assertEquals(View.GONE, favourites.emptyView.getVisibility());
        View cell = row(favourites.recyclerview, 0);
        cell.performClick();
        Intent viewer = next(favourites);
        assertEquals("skins/texture/1.png", viewer.getStringExtra(ViewSkins.textureExtraKey));
        // Deleting from inside the cell both empties the store and brings back the empty view at
        // once, with no restart of the screen.
        cell.findViewById(R.id.delete).performClick();
        assertEquals("Delete Skin 1 from favourite.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.getFavourites().isEmpty());
        assertEquals(View.VISIBLE, favourites.emptyView.getVisibility());
        click(favourites, R.id.back);
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void quickSearchOpensSkinsOneToNAndRefusesTheRest() {
        SkinsListAc skins = start(SkinsListAc.class);
        click(skins, R.id.search);
        Dialog search = dialog();
        // The dialog labels the valid range with the number of skins, five here.
        assertEquals("from 5", ((TextView) search.findViewById(R.id.sizeSkins)).getText().toString());
        EditText input = search.findViewById(R.id.editText);
        // 0 and 6 lie just outside 1 to 5, and each is refused with a toast that names the number
        // typed.
        for (String refused : new String[]{"0", "6"}) {
            input.setText(refused);
            click(search, R.id.search);
            assertEquals("Skin " + refused + " not existed", ShadowToast.getTextOfLatestToast());
        }
        input.setText("x");
        click(search, R.id.search);
        assertTrue(search.isShowing());
        // The refused numbers were not followed by next, so a null here shows that none of the
        // three inputs started an activity.
        assertNull(next(skins));

        input.setText("5");
        click(search, R.id.search);
        assertFalse(search.isShowing());
        Intent viewer = next(skins);
        assertEquals("skins/texture/5.png", viewer.getStringExtra(ViewSkins.textureExtraKey));
        // Skin 5 sits at adapter position 6 in the grid (1 2 ad 3 4 ad 5), yet the extra is 5, so
        // the position extra carries the skin number.
        assertEquals(5, viewer.getIntExtra(ViewSkins.positionExtraKey, 0));

        click(skins, R.id.search);
        click(dialog(), R.id.exit);
        // getLatestDialog still returns the dialog after it is dismissed, so isShowing is what
        // shows that exit closed it.
        assertFalse(dialog().isShowing());
    }
}
