/*
 * Opens ViewSkins with skin 3's texture path and position and exercises its controls: animation
 * and speed toggles, timed and dragged rotation, the background picker, the zoom dialog, packing
 * the skin as an .mcpack, launching Minecraft with it and deleting it. The renderer is the
 * render.SkinRenderer stub, which only keeps what it is told, so assertions check what the screen
 * told the renderer rather than anything drawn.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import static example.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;
import com.Mirilin.Countryballs_minecraft.SkinsRender.ArViewSurface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private static Intent intent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewSkins.class);
        // These are the extras the grid sends when Skin 3 is tapped.
        intent.putExtra(ViewSkins.textureExtraKey, "skins/texture/3.png");
        intent.putExtra(ViewSkins.positionExtraKey, 3);
        return intent;
    }

    private static ViewSkins viewer() {
        return start(ViewSkins.class, intent());
    }

    @Test
    public void theViewerShowsTheSkinAndItsControlsSwitch() {
        ViewSkins view = viewer();
        assertEquals("Skin 3", view.counterText.getText().toString());
        assertTrue(view.descriptionText.getText().toString().startsWith("Tap install"));
        // The texture set on the renderer is expected to be 64 pixels wide after it is loaded from
        // the asset path in the intent.
        assertEquals(64, view.skinRenderer.texture.getWidth());
        assertSame(view.skinRenderer, view.glSurface.renderer);

        click(view, R.id.run);
        assertTrue(view.skinRenderer.skinModel.animated);
        // Run turns animation on at normal speed; speed then turns fast mode on and moves the
        // highlight from the run label to the speed label.
        assertFalse(view.skinRenderer.fastMode);
        click(view, R.id.speed);
        assertTrue(view.skinRenderer.fastMode);
        assertEquals(view.getColor(R.color.color_controller_icon), view.runLabel.getCurrentTextColor());
        assertEquals(view.getColor(R.color.color_controller_icon_on), view.speedLabel.getCurrentTextColor());
        click(view, R.id.speed);
        // A second speed click stops the animation altogether rather than only leaving fast mode.
        assertFalse(view.skinRenderer.skinModel.animated);

        click(view, R.id.rotate);
        idleFor(90);
        assertTrue(view.rotationAngle > -25);
        // The renderer gets the angle through an int cast, which truncates toward zero: an angle
        // of -12.7 would be sent as -12.
        assertEquals((int) view.rotationAngle, view.skinRenderer.rotation);
        click(view, R.id.rotate);
        int stopped = view.skinRenderer.rotation;
        idleFor(90);
        // After the second rotate click, another 90 ms of looper time leaves the renderer's angle
        // where it stopped.
        assertEquals(stopped, view.skinRenderer.rotation);

        click(view, R.id.guide);
        assertEquals(AcInstruction.class.getName(), next(view).getComponent().getClassName());
        click(view, R.id.back);
        assertTrue(view.isFinishing());
    }

    @Test
    public void leavingWhileItRotatesStopsTheRotation() {
        // The controller is kept so the test can drive the lifecycle past setup, down to destroy.
        ActivityController<ViewSkins> screen = Robolectric.buildActivity(ViewSkins.class, intent()).setup();
        ViewSkins view = screen.get();
        click(view, R.id.rotate);
        click(view, R.id.back);
        screen.pause().stop().destroy();
        // The rotation callback must be off the handler once the screen is destroyed, or it would
        // keep running against a destroyed activity.
        assertFalse(view.handler.hasCallbacks(view.rotateRunnable));
    }

    /**
     * Only down and move are sent, both at y 100, so the model is turned by the horizontal
     * distance alone.
     */
    private static void drag(View surface, float toX) {
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
    }

    @Test
    public void aDragTurnsTheModelExceptWhileItRotatesByItself() {
        ViewSkins view = viewer();
        float density = view.getDensity();
        // Moving 40 dp (40 times density in pixels) is expected to give rotation 20, so the result
        // does not depend on screen density.
        drag(view.glSurface, 100 + 40 * density);
        assertEquals(20, view.skinRenderer.rotation);
        click(view, R.id.rotate);
        int turning = view.skinRenderer.rotation;
        // While the model rotates by itself, even a 100 dp drag leaves its angle unchanged.
        drag(view.glSurface, 100 + 100 * density);
        assertEquals(turning, view.skinRenderer.rotation);
        click(view, R.id.rotate);
        drag(view.glSurface, 100 - 40 * density);
        // With rotation stopped again, a 40 dp drag back is expected to return the angle to 0.
        assertEquals(0, view.skinRenderer.rotation);
    }

    @Test
    public void aPickedBackgroundShowsAndTransparentHidesIt() {
        ViewSkins view = viewer();
        click(view, R.id.background);
        RecyclerView list = dialog().findViewById(R.id.recyclerview_bg);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Transparent", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        row(list, 0).performClick();
        // Transparent sets the background INVISIBLE, hiding it while keeping its layout space, and
        // picking it also closes the dialog.
        assertEquals(View.INVISIBLE, view.backgroundView.getVisibility());
        assertFalse(dialog().isShowing());

        click(view, R.id.background);
        row(dialog().findViewById(R.id.recyclerview_bg), 1).performClick();
        assertEquals(View.VISIBLE, view.backgroundView.getVisibility());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void zoomShowsTheSkinOnItsOwnSurfaceUntilClosed() {
        ViewSkins view = viewer();
        click(view, R.id.zoom);
        Dialog zoom = dialog();
        ArViewSurface surface = zoom.findViewById(R.id.surfaceZoom);
        // The zoom dialog owns a second renderer, given the same texture and with animation on, so
        // zooming does not touch the main view's renderer.
        assertNotSame(view.skinRenderer, surface.renderer);
        assertEquals(64, surface.renderer.texture.getWidth());
        assertTrue(surface.renderer.skinModel.animated);
        click(zoom, R.id.close);
        assertFalse(zoom.isShowing());
    }

    @Test
    public void installPacksTheSkinAsAnMcpack() throws Exception {
        ViewSkins view = viewer();
        click(view, R.id.install_skin);
        File pack = view.getMcpackFile();
        assertEquals("3.mcpack", pack.getName());
        // The pack is named after position 3, and no unpacked folder named 3 is left beside it.
        assertFalse(new File(pack.getParentFile(), "3").exists());
        assertEquals(View.VISIBLE, view.launchDeleteView.getVisibility());
        assertEquals(View.GONE, view.installSkinCard.getVisibility());

        Map<String, byte[]> entries = new HashMap<>();
        // Each entry is read fully into the map while the zip is still open.
        try (ZipFile zip = new ZipFile(pack)) {
            for (ZipEntry entry : Collections.list(zip.entries()))
                entries.put(entry.getName(), zip.getInputStream(entry).readAllBytes());
        }
        // The lang entry is named from the default locale's language and country, such as en_US.
        String lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        // The pack must hold exactly these five entries, with no extra file.
        assertEquals(Set.of("skin_0.png", "manifest.json", "skins.json", "texts/" + lang + ".lang", "texts/languages.json"), entries.keySet());
        // skin_0.png must be byte for byte the asset the viewer was opened with.
        assertArrayEquals(view.getAssets().open("skins/texture/3.png").readAllBytes(), entries.get("skin_0.png"));
        assertEquals("skinPack 4", new JSONObject(new String(entries.get("manifest.json"))).getJSONObject("header").getString("name"));
        assertEquals("skin_0.png", new JSONObject(new String(entries.get("skins.json"))).getJSONArray("skins").getJSONObject(0).getString("texture"));
        assertEquals(lang, new JSONArray(new String(entries.get("texts/languages.json"))).getString(0));
    }

    @Test
    public void launchHandsThePackToMinecraftOrOffersToInstallIt() throws Exception {
        // FileProvider roots are cleared because this test turns the pack into a content URI.
        forgetFileProviderRoots();
        ViewSkins view = viewer();
        click(view, R.id.install_skin);
        click(view, R.id.launch_skin);
        Intent launch = next(view);
        assertEquals(Intent.ACTION_VIEW, launch.getAction());
        assertEquals("com.mojang.minecraftpe", launch.getPackage());
        assertEquals("content://com.Mirilin.Countryballs_minecraft.FileProvider/files/3.mcpack", launch.getDataString());
        // The read grant lets Minecraft open a file in this app's private files folder through the
        // content URI.
        assertTrue((launch.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // With checkActivities on, Robolectric throws when no installed activity can handle an
        // intent, so Minecraft counts as missing and the install dialog is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(view, R.id.launch_skin);
        Dialog install = dialog();
        assertTrue(install.isShowing());
        // Turned off again so the store intent is recorded instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(install, R.id.install_minecraft);
        assertTrue(next(view).getDataString().endsWith("details?id=com.mojang.minecraftpe"));
        assertFalse(install.isShowing());
    }

    @Test
    public void deleteRemovesThePackOnlyWhenConfirmed() {
        ViewSkins view = viewer();
        click(view, R.id.install_skin);
        click(view, R.id.delete_skin);
        click(dialog(), R.id.cancel);
        // Cancel leaves the pack on disk.
        assertTrue(view.getMcpackFile().exists());

        click(view, R.id.delete_skin);
        click(dialog(), R.id.delete);
        assertFalse(view.getMcpackFile().exists());
        assertEquals(view.getString(R.string.mods_delete_done), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view.installSkinCard.getVisibility());
        // Called with the pack already gone, deleteSkinPack reports failure with a toast instead
        // of success.
        view.deleteSkinPack();
        assertEquals(view.getString(R.string.mods_delete_failed), ShadowToast.getTextOfLatestToast());
    }
}
