/*
 * Stand-in for the 3D skin renderer, which is not rebuilt here: it clears the frame and keeps
 * what it is told (texture, angle, fast mode, animation).
 */
package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SkinRenderer implements GLSurfaceView.Renderer {
    public final SkinModel skinModel;
    public final int defaultTexture;
    public Bitmap texture;
    public int rotation;
    public boolean fastMode;

    public SkinRenderer(Context context, int defaultTexture, boolean animated) {
        this.defaultTexture = defaultTexture;
        this.skinModel = new SkinModel(animated);
    }

    public void setTexture(Bitmap texture) {
        this.texture = texture;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    }

    public static class SkinModel {
        public boolean animated;

        public SkinModel(boolean animated) {
            this.animated = animated;
        }

        public void setAnimated(boolean animated) {
            this.animated = animated;
        }
    }
}
