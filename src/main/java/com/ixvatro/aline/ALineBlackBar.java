package com.ixvatro.aline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Class that represents the black bars on the screen
 */

public class ALineBlackBar
{
    float x;
    float y;
    int height;
    Sprite blackBarImg;

    //Class Constructor
    public ALineBlackBar(float xP, float yP, int hP)
    {

        x = xP;
        y = yP;
        height = hP;

        //Load image
        blackBarImg = new Sprite(new Texture(Gdx.files.internal("Images/Black-Colour.png")));
        // Width is fixed at 80, which is why right-side bars are placed at SWidth - 80.
        blackBarImg.setSize(80, height);
        blackBarImg.setPosition(x, y);
    }

    void Draw(Batch batch)
    {
        blackBarImg.draw(batch);
    }

    /**
     * Called once per frame, so moveSpeed is pixels per frame, not per second.
     */
    void Update(float moveSpeed)
    {
        //Move y down screen by moveSpeed
        y += -1 * moveSpeed;
        blackBarImg.setPosition(x, y);
    }
}
