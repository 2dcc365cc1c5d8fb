package com.ixvatro.aline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Class that represents the line the player controls
 */

public class ALineLine
{
    //-1 is left, 0 is stop, 1 is right
    int dir;
    int x;
    int y;

    Sprite blackLine;

    //Class Constructor
    public ALineLine (int xP, int yP, int dirP)
    {
        x = xP;
        y = yP;
        dir = dirP;

        //Load image
        blackLine = new Sprite(new Texture(Gdx.files.internal("Images/Black-Colour.png")));
        blackLine.setSize(320, 32);
        blackLine.setPosition(x, y);
    }

    void Update(float moveSpeed, float screenWidth)
    {
        //Move x along screen
        x += (dir * 64);

        //Don't let line move off screen (keep 120 pixels peering out)
        if(dir == -1)
        {
            // Moving left 64 pixels per frame; once the right end passes x = 120 the line snaps to
            // x = -200, leaving 120 of its 320 pixels visible.
            if(x + blackLine.getWidth() < 120)
            {
                x = -200;
            }
        }
        else
        {
            if(x > screenWidth - 120)
            {
                // On a 720-wide screen x stops at 600, so 120 pixels stay visible on the right.
                x = (int)screenWidth - 120;
            }
        }

        //Scroll down the screen along with the black bars
        y += -1 * moveSpeed;
        blackLine.setPosition(x, y);
    }

    void Draw(Batch batch)
    {
        //Draw black line
        blackLine.draw(batch);
    }
}
