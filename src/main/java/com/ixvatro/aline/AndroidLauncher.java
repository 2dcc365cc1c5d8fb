/*
 * Starts the game on Android: when the activity is created, it hands a new ALine, with default
 * backend settings, to the libGDX Android backend, which then runs it.
 */
package com.ixvatro.aline;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Android start: runs ALine on the libGDX backend
 */

public class AndroidLauncher extends AndroidApplication
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new ALine(), config);
    }
}
