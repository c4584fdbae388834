package com.Mirilin.Countryballs_minecraft.SkinsRender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import render.SkinRenderer;

/**
 * The surface the skin model is drawn on. A horizontal drag turns the model.
 */
public class ArViewSurface extends GLSurfaceView {
    public SkinRenderer renderer;
    public float density = 1f;
    public float angle;
    public float lastX;

    public ArViewSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachRenderer(SkinRenderer renderer, float density) {
        this.renderer = renderer;
        this.density = density;
        setRenderer(renderer);
    }

    /**
     * Half a degree per pixel of drag, whatever the screen density.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer == null) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            angle += (event.getX() - lastX) / density / 2f;
            renderer.setRotation((int) angle);
        }
        lastX = event.getX();
        return true;
    }
}
