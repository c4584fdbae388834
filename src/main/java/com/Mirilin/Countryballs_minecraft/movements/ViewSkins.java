/*
 * Activity that shows one numbered skin in a live 3D preview and turns its texture into a skin
 * pack the game app can import. onCreate reads the skin number and texture path from the intent,
 * wires the control bar, sets up the OpenGL renderer, and picks the install panel or the
 * launch/delete panel depending on whether <number>.mcpack exists in the app's external files
 * directory. Installing copies the texture into a folder named after the number, writes manifest,
 * skins and language files beside it, zips that folder into the .mcpack and deletes the folder.
 * Launching hands the pack to the game app, and deleting removes it again. The run, speed and
 * rotate controls share the one renderer and a main-thread Handler that drives auto-rotation.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapters.BackgroundAdapter;

import ads.AdManager;

import com.Mirilin.Countryballs_minecraft.R;
import com.Mirilin.Countryballs_minecraft.SkinsRender.ArViewSurface;
import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import listeners.BackgroundClickListener;

import imaging.ImageOptions;

import render.SkinRenderer;

import utils.DownloadActions;

public class ViewSkins extends AppCompatActivity
{
    /**
     * Intent extra keys read in onCreate: the position key carries the int skin number (0 when
     * absent), and the texture key carries a path tried first as an asset and then as a file.
     */
    public static String positionExtraKey = "EXTRA_POSITION_SKIN";
    public static String textureExtraKey = "EXTRA_TEXTURE_SKIN";

    public AdManager adManager;
    public TextView counterText;
    public LinearLayout runButton;
    public LinearLayout speedButton;
    public LinearLayout rotateButton;
    public ImageView runIcon;
    public ImageView speedIcon;
    public ImageView rotateIcon;
    public TextView runLabel;
    public TextView speedLabel;
    public TextView rotateLabel;

    /**
     * Created on the main thread, so the rotation runnable and its reposts all run on the UI
     * looper.
     */
    public final Handler handler = new Handler();

    public SkinRenderer skinRenderer;
    public ArViewSurface glSurface;
    public String texturePath;

    public ImageView backgroundView;
    public TextView descriptionText;
    public LinearLayout launchDeleteView;
    public RelativeLayout launchSkinLayout;
    public CardView installSkinCard;
    public RelativeLayout deleteSkinLayout;

    /**
     * Names every file this screen touches: the <skinId>.mcpack pack, the <skinId> working folder
     * and its texts subfolder, and the counter label.
     */
    public int skinId;

    /**
     * Starts at -30 degrees; the rotation runnable steps it by 0.5 and wraps it back to 0 on
     * reaching 360.
     */
    public float rotationAngle = -30f;
    /**
     * Rotation, run and speed flags mirror the highlighted state of their buttons; run and speed
     * are kept mutually exclusive by their toggles.
     */
    public boolean rotating = false;
    public boolean runActive = false;
    public boolean speedActive = false;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_skins);

        adManager = new AdManager(this);
        adManager.init();
        adManager.load();

        skinId = getIntent().getIntExtra(positionExtraKey,0);
        texturePath = getIntent().getStringExtra(textureExtraKey);

        counterText = findViewById(R.id.counter);
        LinearLayout zoomButton = findViewById(R.id.zoom);
        runButton = findViewById(R.id.run);
        runIcon = findViewById(R.id.ic_run);
        runLabel = findViewById(R.id.txt_run);
        speedButton = findViewById(R.id.speed);
        speedIcon = findViewById(R.id.ic_speed);
        speedLabel = findViewById(R.id.txt_speed);
        rotateButton = findViewById(R.id.rotate);
        rotateIcon = findViewById(R.id.ic_pause);
        rotateLabel = findViewById(R.id.txt_rotate);
        CardView backgroundButton = findViewById(R.id.background);
        backgroundView = findViewById(R.id.skin_background);
        descriptionText = findViewById(R.id.description);
        installSkinCard = findViewById(R.id.install_skin);
        launchSkinLayout = findViewById(R.id.launch_skin);
        deleteSkinLayout = findViewById(R.id.delete_skin);
        launchDeleteView = findViewById(R.id.launch_delete_view);

        // Shows the raw skin number after the header string, while pack names use skinId + 1 (see
        // getSkinPackName).
        counterText.setText(getString(R.string.skins_top) + " " + skinId);
        descriptionText.setText(readAssetText("description.txt"));

        runButton.setOnClickListener(view -> toggleRun());
        speedButton.setOnClickListener(view -> toggleSpeed());
        rotateButton.setOnClickListener(view -> toggleRotation());
        backgroundButton.setOnClickListener(view -> showBackgroundPicker());
        zoomButton.setOnClickListener(view -> showZoomDialog());

        findViewById(R.id.guide).setOnClickListener(view -> startActivityLogged(this,
            new Intent(getApplicationContext(), AcInstruction.class)));
        findViewById(R.id.back).setOnClickListener(view -> finish());

        // Must run after the views are bound, because it looks up the GL surface, and before
        // onResume, which reuses glSurface and skinRenderer.
        setupRenderer();

        // The pack file's presence alone decides which panel shows, so a pack built in an earlier
        // session shows the launch/delete panel straight away.
        if (getMcpackFile().exists()) {
            showLaunchDeleteView();
        } else {
            showInstallView();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes any pending rotation tick so the handler stops reposting once the activity is
        // gone.
        stopRotation();
        if (adManager != null) {
            adManager.release();
            adManager.clear();
            adManager.destroy();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // glSurface stays null when setupRenderer hit an exception, so both lifecycle hooks guard
        // on it.
        if (glSurface != null) {
            glSurface.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (glSurface != null)
        {
            glSurface.onResume();
            // The texture is set again on every resume, including the first one right after
            // onCreate. Because glSurface is assigned after skinRenderer in setupRenderer, a
            // non-null glSurface implies skinRenderer is set.
            skinRenderer.setTexture(loadBitmap(texturePath));
        }
        if (adManager != null) {
            adManager.load();
            adManager.resume();
        }
    }



    public final float getDensity()
    {
        return getApplicationContext().getResources().getDisplayMetrics().density;
    }

    public final File getMcpackFile()
    {
        // Must match the path zipSkinPack writes: the parent of the <skinId> folder plus
        // "<skinId>.mcpack", e.g. skinId 5 gives files/5.mcpack.
        return new File(getExternalFilesDir(null), skinId + ".mcpack");
    }

    public final Uri getSkinUri(String path)
    {
        File file = new File(path);
        // Below Android Q the URI is just the absolute path with no scheme. From Q on it is a
        // FileProvider content URI, whose authority (package name + ".FileProvider") must match a
        // provider declared in the manifest, or getUriForFile throws.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            return Uri.parse(file.getAbsolutePath());
        } else {
            return FileProvider.getUriForFile(getApplicationContext(),
                    getPackageName() + ".FileProvider", file);
        }
    }

    public final void launchMinecraft()
    {
        // Does nothing when no pack has been built yet.
        if (getMcpackFile().exists())
        {
            try
            {
                Intent intent;
                // Before Q the pack path is passed inside the game's import URI. From Q on the
                // content URI goes in as the intent data with a generic binary type. Both paths
                // pin the intent to the game's package so no other app resolves it.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q)
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("minecraft://?import=" +
                            getSkinUri(getMcpackFile().getAbsolutePath())));
                    intent.setPackage("com.mojang.minecraftpe");
                }
                else
                {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(getSkinUri(getMcpackFile().getAbsolutePath()),
                            "application/octet-stream");
                    intent.setPackage("com.mojang.minecraftpe");
                }
                // Lets the game app read the content URI that it would otherwise have no
                // permission to open.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityLogged(this, intent);
            }
            catch (Exception e)
            {
                // Reached when starting the activity throws, for instance
                // ActivityNotFoundException when the pinned package is not installed, so the user
                // is offered the install dialog instead.
                showInstallDialog();
            }
        }
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null
    public static void startActivityLogged(Context context, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Each tick adds half a degree and reposts itself after 9 ms. Starting from -30, it takes 780
     * ticks to hit exactly 360 and wrap to 0; half steps are exact in float, so the equality test
     * is reached. A full turn takes 720 ticks, at least about 6.5 s.
     */
    public final Runnable rotateRunnable = new Runnable()
    {
        @Override
        public void run() {
            rotationAngle += 0.5;
            if (rotationAngle == 360) {
                rotationAngle = 0;
            }
            // The renderer receives the angle truncated to an int, so it changes every second
            // tick.
            skinRenderer.setRotation((int) rotationAngle);
            handler.postDelayed(rotateRunnable, 9);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public final void toggleRotation()
    {
        if (rotating)
        {
            rotating = false;
            setRotateState(rotateButton, rotateIcon, rotateLabel, false);
            stopRotation();
            // Returning false hands touches back to the surface's own touch handling once
            // auto-rotation stops.
            glSurface.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        else
        {
            rotating = true;
            setRotateState(rotateButton, rotateIcon, rotateLabel, true);
            handler.post(rotateRunnable);
            // Returning true consumes every touch on the surface while auto-rotation runs, so
            // touches cannot act on the model at the same time.
            glSurface.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Turning run or speed on always turns the other off.
     */
    public final void toggleRun()
    {
        if (runActive)
        {
            runActive = false;
            // Switching run off stops the model animation entirely; fast mode was already off,
            // because enabling run clears it.
            skinRenderer.skinModel.setAnimated(false);
            setControlState(runButton, runIcon, runLabel, false);
            return;
        }
        runActive = true;
        skinRenderer.skinModel.setAnimated(true);
        setControlState(runButton, runIcon, runLabel, true);
        speedActive = false;
        skinRenderer.setFastMode(false);
        setControlState(speedButton, speedIcon, speedLabel, false);
    }

    public final void toggleSpeed()
    {
        if (speedActive)
        {
            speedActive = false;
            // Switching speed off clears both the animation and fast mode, leaving the model
            // still.
            skinRenderer.skinModel.setAnimated(false);
            skinRenderer.setFastMode(false);
            setControlState(speedButton, speedIcon, speedLabel, false);
            return;
        }
        speedActive = true;
        setControlState(speedButton, speedIcon, speedLabel, true);
        skinRenderer.skinModel.setAnimated(true);
        // Speed is run animation with fast mode on, so enabling it also clears the run flag and
        // unhighlights the run button.
        skinRenderer.setFastMode(true);
        runActive = false;
        setControlState(runButton, runIcon, runLabel, false);
    }

    public final void setControlState(View parent, ImageView icon, TextView label, boolean active)
    {
        if (active)
        {
            parent.setBackgroundColor(getResources().getColor(R.color.color_bar));
            label.setTextColor(getResources().getColor(R.color.color_controller_icon_on));
            // A ColorStateList whose single state set is empty matches every view state, so the
            // tint applies whether or not the icon is pressed or focused.
            icon.setBackgroundTintList(new ColorStateList(new int[][]{new int[0]},
                    new int[]{getResources().getColor(R.color.color_controller_icon_on)}));
        }
        else
        {
            parent.setBackgroundColor(getResources()
                    .getColor(R.color.color_controller_background));
            label.setTextColor(getResources().getColor(R.color.color_controller_icon));
            icon.setBackgroundTintList(new ColorStateList(new int[][]{new int[0]},
                    new int[]{getResources().getColor(R.color.color_controller_icon)}));
        }
    }

    public final void setRotateState(View parent, ImageView icon, TextView label, boolean active)
    {
        if (active)
        {
            parent.setBackgroundColor(getResources()
                    .getColor(R.color.color_skins_rotate_on));
            label.setTextColor(getResources().getColor(R.color.color_controller_icon_on));
            // Besides recoloring, the rotate control swaps its icon: pause while rotating, play
            // while stopped.
            icon.setBackgroundResource(R.drawable.mod_pause);
            icon.setBackgroundTintList(new ColorStateList(new int[][]{new int[0]},
                    new int[]{getResources().getColor(R.color.color_controller_icon_on)}));
        }
        else
        {
            parent.setBackgroundColor(getResources()
                    .getColor(R.color.color_controller_background));
            label.setTextColor(getResources().getColor(R.color.color_controller_icon));
            icon.setBackgroundResource(R.drawable.mod_play);
            icon.setBackgroundTintList(new ColorStateList(new int[][]{new int[0]},
                    new int[]{getResources().getColor(R.color.color_controller_icon)}));
        }
    }

    public final void stopRotation()
    {
        handler.removeCallbacks(rotateRunnable);
    }

    public final void loadBackground(String bgName)
    {
        // Any name ending in "/transparent" hides the background view instead of loading an image,
        // leaving the area behind the skin empty.
        if (bgName.endsWith("/transparent"))
        {
            backgroundView.setVisibility(View.INVISIBLE);
            return;
        }
        backgroundView.setVisibility(View.VISIBLE);
        // Other names are passed to the image loader as they stand, with the shared ImageOptions
        // request options.
        Glide.with(getApplicationContext())
                .load(bgName)
                .apply(ImageOptions.options)
                .into(backgroundView);
    }

    @SuppressLint("InflateParams")
    public final void showBackgroundPicker()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.popAlert);
        View view = getLayoutInflater().inflate(R.layout.mi_background, null);
        builder.setView(view).setCancelable(false);
        final AlertDialog dialog = builder.create();
        // The dialog is built and wired in every case but shown only while the activity is not
        // finishing. requireNonNull throws before the background is changed if the shown dialog
        // has no window.
        if (!isFinishing())
        {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageView closeButton = view.findViewById(R.id.close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_bg);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The adapter receives "transparent" first, followed by the asset file names.
        final List<String> backgrounds = listBackgrounds();
        BackgroundAdapter adapter = new BackgroundAdapter(this, backgrounds);
        recyclerView.setAdapter(adapter);
        adapter.setBackgroundListener(new BackgroundClickListener()
        {
            @Override
            public void onBackgroundClick(View view, final String bgName, int position)
            {
                // Picking an entry applies the background and closes the picker in one step.
                if (!isFinishing())
                {
                    loadBackground(bgName);
                    dialog.dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!isFinishing())
                {
                    dialog.dismiss();
                }
            }
        });
    }

    public final List<String> listBackgrounds()
    {
        List<String> list = new ArrayList<>();
        try
        {
            // If listing the asset folder throws, the catch leaves the list empty, because
            // "transparent" is added only after the listing succeeds.
            String[] backgrounds = getAssets().list("background");
            list.add("transparent");
            list.addAll(Arrays.asList(backgrounds));
        }
        catch (IOException e)
        {
        }
        return list;
    }

    public final void showInstallDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.popAlert);
        View view = getLayoutInflater().inflate(R.layout.install_minecraft, null);
        builder.setView(view).setCancelable(false);
        final AlertDialog dialog = builder.create();
        if (!isFinishing())
        {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The confirm button opens the store page for the game's package; the exit button only
        // closes the dialog.
        view.findViewById(R.id.install_minecraft).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        onInstallConfirmed(dialog, view);
                    }
                });

        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onInstallCancelled(dialog, view);
            }
        });
    }

    public final void showDeleteDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.popAlert);
        View view = getLayoutInflater().inflate(R.layout.mi_delete, null);
        builder.setView(view).setCancelable(false);
        final AlertDialog dialog = builder.create();
        if (!isFinishing())
        {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Delete removes the pack and then shows an interstitial ad; cancel only closes the
        // dialog.
        view.findViewById(R.id.delete).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        onDeleteConfirmed(dialog, view);
                    }
                });

        view.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        onDeleteCancelled(dialog, view);
                    }
                });
    }

    private void onInstallConfirmed(AlertDialog dialog, View view)
    {
        if (!isFinishing())
        {
            dialog.cancel();
            DownloadActions.openStore(getApplicationContext(), "com.mojang.minecraftpe");
        }
    }

    private void onInstallCancelled(AlertDialog dialog, View view)
    {
        if (!isFinishing())
        {
            dialog.cancel();
        }
    }

    private void onDeleteConfirmed(AlertDialog dialog, View view)
    {
        if (!isFinishing())
        {
            // The pack is deleted before the dialog closes, so the panel has already switched to
            // install when the ad appears.
            deleteSkinPack();
            dialog.cancel();
            adManager.showInterstitial(null, false);
        }
    }

    private void onDeleteCancelled(AlertDialog dialog, View view)
    {
        if (!isFinishing())
        {
            dialog.cancel();
        }
    }

    public final void deleteSkinPack()
    {
        // On success, the view switches back to the install panel so the user can rebuild the
        // pack. When no pack exists, only a failure toast is shown.
        if (getMcpackFile().exists())
        {
            getMcpackFile().delete();
            DownloadActions.showToast(getApplicationContext(), getString(R.string.mods_delete_done));
            showInstallView();
        }
        else
        {
            DownloadActions.showToast(getApplicationContext(), getString(R.string.mods_delete_failed));
        }
    }

    public final void showZoomDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullView);
        View view = getLayoutInflater().inflate(R.layout.mi_zoom, null);
        builder.setView(view).setCancelable(false);
        final AlertDialog dialog = builder.create();
        if (!isFinishing())
        {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The zoom dialog gets its own renderer and surface, separate from the main preview. It
        // shares only the texture path, and its model is always animated.
        SkinRenderer renderer = new SkinRenderer(getApplicationContext(), R.drawable.ic_texture, false);
        ArViewSurface surfaceView = view.findViewById(R.id.surfaceZoom);
        // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and no stencil, matching the
        // RGBA_8888 surface format so the cleared areas keep an alpha channel.
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // Both z-order calls place this surface above the dialog's other views.
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.setZOrderOnTop(true);
        surfaceView.attachRenderer(renderer, getDensity());
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        surfaceView.requestRender();
        renderer.setTexture(loadBitmap(texturePath));
        renderer.skinModel.setAnimated(true);
        View closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!isFinishing())
                {
                    dialog.dismiss();
                }
            }
        });
    }

    public void setupRenderer()
    {
        // Any exception here is swallowed and leaves glSurface null, which the lifecycle hooks
        // check for. skinRenderer may still be set if the failure came after its creation.
        try {
            skinRenderer = new SkinRenderer(getApplicationContext(), R.drawable.ic_texture, false);
            skinRenderer.setTexture(loadBitmap(texturePath));
            glSurface = findViewById(R.id.surfaceViewGL);
            glSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            glSurface.getHolder().setFormat(PixelFormat.RGBA_8888);
            // Keeps the GL surface above the window's views, with the alpha-capable config, so the
            // background image view can show through around the skin.
            glSurface.setZOrderOnTop(true);
            glSurface.attachRenderer(skinRenderer, getDensity());
            glSurface.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } catch (Exception e) {
        }
    }

    public final void animateClick(final View view)
    {
        // Shrinks the view to 95% and restores full size after 150 ms on the calling thread's
        // looper, giving press feedback without an animator.
        view.setScaleX(0.95f);
        view.setScaleY(0.95f);
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        }, 150);
    }

    public final Bitmap loadBitmap(String assetPath)
    {
        // Tries the path as an asset first and, if that fails, as a plain file path. Returns null
        // when both fail, and decodeStream also yields null for data it cannot decode.
        try (InputStream stream = getAssets().open(assetPath))
        {
            return BitmapFactory.decodeStream(stream);
        }
        catch (IOException e1)
        {
            try (InputStream stream = new FileInputStream(assetPath)) {
                return BitmapFactory.decodeStream(stream);
            } catch (IOException e2) {
                return null;
            }
        }
    }

    public final String getSkinPackName()
    {
        return String.valueOf(skinId + 1);
    }

    public final File getSkinFile(String fileName)
    {
        return new File(getExternalFilesDir(String.valueOf(skinId)), fileName);
    }

    public String readAssetText(String fileName)
    {
        try
        {
            InputStream stream = getAssets().open(fileName);
            // Sizes the buffer from available() and reads it in one call, then decodes the bytes
            // as UTF-8.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // On failure the literal text "null" is returned, and onCreate shows it as the
            // description.
            return "null";
        }
    }

    public final void copySkinFromAssets()
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            // Runs synchronously on the main thread from the install click. The texture is copied
            // into <skinId>/skin_0.png, the name every generated skins.json points at.
            inputStream = getApplicationContext().getAssets().open(texturePath);
            outputStream = new FileOutputStream(getSkinFile("skin_0.png").getAbsolutePath());
            byte[] buffer = new byte[1024];
            while (true)
            {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1)
                {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            // Metadata is written into the same folder before the finally block zips it. For
            // skinId 4 this gives the names "skinPack 5", "pack 5 by skinmaker" and "skin 5".
            writePackMetadata("skinPack " + getSkinPackName(),
                    "pack " + getSkinPackName() + " by skinmaker",
                    "skin " + getSkinPackName());
        }
        catch (IOException e)
        {
        }
        finally
        {
            // Packs and switches views whenever both streams were opened, even after a failed copy
            if (inputStream != null && outputStream != null)
            {
                try
                {
                    inputStream.close();
                    outputStream.close();
                    zipSkinPack(skinId);
                    showLaunchDeleteView();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void writePackMetadata(String serializeName, String localizationName,
                                  String skinName)
    {
        // The manifest goes in the pack root, while skins.json and the texts folder are written by
        // the second call.
        writeManifest(serializeName);
        writeSkinPackFiles(localizationName, skinName);
    }

    public final void writeManifest(String name)
    {
        try
        {
            FileWriter writer = new FileWriter(getSkinFile("manifest.json"));
            writer.write(buildManifestJson(name));
            writer.flush();
            writer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final void writeSkinPackFiles(String localizationName, String skinName)
    {
        try
        {
            FileWriter writer = new FileWriter(getSkinFile("skins.json"));
            writer.write(buildSkinsJson(localizationName, skinName));
            writer.flush();
            writer.close();
            // Builds the current locale tag as language + "_" + country, e.g. "en" and "US" give
            // "en_US". The same tag names the .lang file and is the only entry in languages.json.
            String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
            // getExternalFilesDir creates the <skinId>/texts folder when it does not exist yet, so
            // the writer can open a file there.
            File langFile = new File(getExternalFilesDir(skinId + "/texts"), language + ".lang");
            writer = new FileWriter(langFile);
            writer.write(buildLangText(localizationName, skinName));
            writer.flush();
            writer.close();
            writer = new FileWriter(new File(getExternalFilesDir(skinId + "/texts"),
                    "languages.json"));
            writer.write(buildLanguagesJson(language));
            writer.flush();
            writer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final String buildManifestJson(String name)
    {
        // Each call embeds two fresh random UUIDs, one for the header and one for the skin_pack
        // module, so every rebuild produces a pack with new identifiers.
        return "{\n" + "\"header\": {\n" + "\"name\": \"" + name + "\",\n" + "\"version\": [1, 0, 0],\n" + "\"uuid\": \"" + UUID.randomUUID() + "\"\n" + "},\n" + "\"modules\": [\n" + " {\n" + "\"version\": [1, 0, 0],\n" + "\"type\": \"skin_pack\",\n" + "\"uuid\": \"" + UUID.randomUUID() + "\"\n" + "}\n" + "],\n" + "\"format_version\": 1\n" + "}";
    }

    public final String buildSkinsJson(String localizationName, String skinName)
    {
        // Uses the localization name for both serialize_name and localization_name and lists one
        // free skin with the humanoid custom geometry and the skin_0.png texture.
        return "{\n" + "  \"serialize_name\": \"" + localizationName + "\",\n" + "  \"localization_name\": \"" + localizationName + "\",\n" + "  \"skins\": [\n" + "    {\n" + "      \"localization_name\": \"" + skinName + "\",\n" + "      \"geometry\": \"geometry.humanoid.custom\",\n" + "      \"texture\": \"skin_0.png\",\n" + "      \"type\": \"free\"\n" + "}  ]\n" + "}";
    }

    public final String buildLangText(String localizationName, String skinName)
    {
        // Produces two key=value lines. For "pack 5 by skinmaker" and "skin 5" the keys are
        // "skinpack.pack 5 by skinmaker" and "skin.pack 5 by skinmaker.skin 5".
        return "skinpack." + localizationName + "=" + localizationName + "\n" + "skin." + localizationName + "." + skinName + "=" + skinName;
    }

    public final String buildLanguagesJson(String language)
    {
        // A JSON array holding just the one locale tag.
        return "[\n" + "  \"" + language + "\"\n" + "]";
    }

    public void zipSkinPack(int skinId)
    {
        try
        {
            File sourceDir = new File(getExternalFilesDir(null), String.valueOf(skinId));
            // The zip sits next to the folder and is named after it, e.g. files/4 becomes
            // files/4.mcpack, the file getMcpackFile checks.
            File zipFile = new File(sourceDir.getParent(), String.format("%s.mcpack", sourceDir.getName()));
            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile));
            // Passing the folder's path length lets every entry name be relative to the folder
            // itself, so the pack's files sit at the zip root.
            addFilesToZip(zipOutputStream, sourceDir, sourceDir.getPath().length());
            zipOutputStream.close();
            // The working folder is deleted only after the zip stream closes; any exception skips
            // this and leaves the folder in place.
            if (sourceDir.exists()) {
                DownloadActions.deleteRecursively(sourceDir);
            }
        }
        catch (Exception e){}
    }

    public final void addFilesToZip(ZipOutputStream zipOutputStream, File sourceDir, int pathLength) throws IOException
    {
        File[] files = sourceDir.listFiles();
        // listFiles returns null for a missing or unreadable folder, which ends this branch
        // quietly.
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (!file.isDirectory()) {
                final int BUFFER_SIZE = 2048;
                byte[] buffer = new byte[BUFFER_SIZE];
                String filePath = file.getPath();
                // Drops the root path and its separator. With root /x/4, the file
                // /x/4/texts/en_US.lang becomes the entry "texts/en_US.lang".
                String entryName = filePath.substring(pathLength + 1);
                FileInputStream fileInputStream = new FileInputStream(filePath);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, BUFFER_SIZE);
                ZipEntry zipEntry = new ZipEntry(entryName);
                zipEntry.setTime(file.lastModified()); // keep original timestamp

                zipOutputStream.putNextEntry(zipEntry);

                int bytesRead;
                while ((bytesRead = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zipOutputStream.write(buffer, 0, bytesRead);
                }

                bufferedInputStream.close();
                zipOutputStream.closeEntry();
            } else {
                // Subfolders recurse with the original root length, so nested entries keep their
                // relative path and no directory entries are written.
                addFilesToZip(zipOutputStream, file, pathLength);
            }
        }
    }

    public final void showLaunchDeleteView()
    {
        launchDeleteView.setVisibility(View.VISIBLE);
        installSkinCard.setVisibility(View.GONE);

        // Listeners are set again each time this panel is shown, replacing the earlier ones, so
        // repeated switches do not stack handlers.
        launchSkinLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                animateClick(launchSkinLayout);
                launchMinecraft();
            }
        });

        deleteSkinLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                animateClick(deleteSkinLayout);
                showDeleteDialog();
            }
        });
    }

    public final void showInstallView()
    {
        launchDeleteView.setVisibility(View.GONE);
        installSkinCard.setVisibility(View.VISIBLE);

        installSkinCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                animateClick(installSkinCard);
                // The pack is built and the panel switched before the interstitial is requested.
                copySkinFromAssets();
                adManager.showInterstitial(null, false);
            }
        });
    }
}
