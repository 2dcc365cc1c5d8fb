package com.ixvatro.aline;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone, which Robolectric lacks: a GPU that accepts every GL call, draws nothing
 * and hands out fresh object names; EGL's check for GL ES 2.0 (a shadow of
 * AndroidGraphics.checkGL20); and the GL thread with the touchscreen, which give AndroidLauncher a
 * 720x1280 surface, draw its frames 1/60 s apart and pass taps to its view.
 */

public class StandInDevice
{
    /**
     * EGL's check: the stand-in GPU has GL ES 2.0
     */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics
    {
        @Implementation
        protected boolean checkGL20()
        {
            return true;
        }
    }

    static final Duration FRAME = Duration.ofNanos(1000000000L / 60);

    int names = 0;

    //GL20 and GL10 in one: shaders compile and link, glGen* and glCreate* give new names
    final Object gpu = Proxy.newProxyInstance(StandInDevice.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
            (proxy, method, args) ->
            {
                String name = method.getName();
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                {
                    ((IntBuffer) args[2]).put(0, 1);
                }
                Class<?> type = method.getReturnType();
                if (type == int.class)
                {
                    return name.startsWith("glGen") || name.startsWith("glCreate") ? ++names : 0;
                }
                if (type == boolean.class)
                {
                    return false;
                }
                return type == String.class ? "OpenGL ES 2.0" : null;
            });

    ActivityController<AndroidLauncher> controller;
    AndroidLauncher launcher;
    AndroidGraphics graphics;

    /**
     * Starts AndroidLauncher and gives it its surface, which creates ALine
     */
    public StandInDevice()
    {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20((GL20) gpu);
        graphics.onSurfaceChanged((GL10) gpu, 720, 1280);
    }

    public ALine game()
    {
        return (ALine) launcher.getApplicationListener();
    }

    public void frames(int count)
    {
        for (int i = 0; i < count; i++)
        {
            ShadowSystemClock.advanceBy(FRAME);
            graphics.onDrawFrame((GL10) gpu);
        }
    }

    /**
     * Touches the screen at pixel (x, y), y from the top, and draws the frame that handles it
     */
    public void tap(float x, float y)
    {
        View view = graphics.getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    /**
     * Finishes the activity; the GL thread keeps drawing meanwhile, as pause and dispose wait for it
     */
    public void leave() throws InterruptedException
    {
        Thread glThread = new Thread(() ->
        {
            while (!Thread.interrupted())
            {
                graphics.onDrawFrame((GL10) gpu);
            }
        });
        glThread.start();
        launcher.finish();
        controller.pause().stop().destroy();
        glThread.interrupt();
        glThread.join();
    }
}
