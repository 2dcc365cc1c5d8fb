/*
 * Runs the game: it opens on the splash screen, then each frame tints the whole background with a
 * colour that slowly cycles through five hues before the active screen draws. create builds five
 * ColorActions that all change the same changeColor object, chains them into a sequence repeated
 * forever, and attaches it to a bare Actor. render advances that Actor by the frame delta, clears
 * the screen with the current colour, then hands off to the active screen.
 */
package com.ixvatro.aline;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Main Game class
 */

public class ALine extends Game
{
    /**
     * All five actions tween this one object, each starting from where the previous one left it;
     * it starts as CORAL and colorAction5 returns it to CORAL, so the loop has no jump.
     */
    Color changeColor;
    Actor actionManager;


    ColorAction colorAction1;
    ColorAction colorAction2;
    ColorAction colorAction3;
    ColorAction colorAction4;
    ColorAction colorAction5;

    SequenceAction colorSequence;
    RepeatAction colorRepeat;

    @Override
    public void create()
    {
        //Setup initial screen
        setScreen(new ALineSplash(this));

        //Setup BG colour
        changeColor = new Color(Color.CORAL);
        // Never added to a stage, so its actions only advance because render calls act on it.
        actionManager = new Actor();

        //Colour change actions
        //Changes BG colour to new one over X seconds
        colorAction1 = new ColorAction();
        colorAction1.setColor(changeColor);
        colorAction1.setDuration(10.0f);
        colorAction1.setEndColor(Color.SKY);

        colorAction2 = new ColorAction();
        colorAction2.setColor(changeColor);
        colorAction2.setDuration(10.0f);
        colorAction2.setEndColor(Color.GOLDENROD);

        colorAction3 = new ColorAction();
        colorAction3.setColor(changeColor);
        colorAction3.setDuration(10.0f);
        colorAction3.setEndColor(Color.CHARTREUSE);

        colorAction4 = new ColorAction();
        colorAction4.setColor(changeColor);
        colorAction4.setDuration(10.0f);
        colorAction4.setEndColor(Color.TEAL);

        colorAction5 = new ColorAction();
        colorAction5.setColor(changeColor);
        colorAction5.setDuration(10.0f);
        colorAction5.setEndColor(Color.CORAL);

        //Collate colour change actions into a sequence
        colorSequence = new SequenceAction(colorAction1, colorAction2, colorAction3, colorAction4, colorAction5);

        //Set sequence to repeat forever
        colorRepeat = new RepeatAction();
        colorRepeat.setAction(colorSequence);
        // One pass of the sequence takes 50 seconds (five 10-second tweens) and never ends.
        colorRepeat.setCount(RepeatAction.FOREVER);

        //Run the action
        actionManager.addAction(colorRepeat);
    }

    @Override
    public void render()
    {
        //Update the action timers
        actionManager.act(Gdx.graphics.getDeltaTime());

        //Set colour of screen
        Gdx.gl.glClearColor(changeColor.r, changeColor.g, changeColor.b, changeColor.a);
        // Clearing must come before super.render, or the screen's drawing would be wiped.
        Gdx.gl.glClear (GL20.GL_COLOR_BUFFER_BIT);

        super.render();
    }

    /**
     * Dispose of everything
     */
    @Override
    public void dispose()
    {
        super.dispose();

        screen.dispose();
    }
}
