package com.ixvatro.aline;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Vector;

/**
 * Main Class for running the game
 */

public class ALineGame implements Screen, InputProcessor
{
    float MouseX;
    float MouseY;

    /**
     * Counts frames while alive; each 150-frame block shows one help page (1-150, 151-300,
     * 301-450), and nothing shows after 450.
     */
    int helpTime = 0;
    float helpA = 0;
    /**
     * Fade direction flips every 75 frames; at 0.01 per frame alpha climbs to 0.75 and falls back
     * to 0 within each page.
     */
    boolean helpAUP = true;

    int Score = 0;


    float moveBarSpeed = 2;

    /*These variables track how and when trigger new black bars */

    int nextHeightL = 0;
    /**
     * Timers hold pixels scrolled since the last spawn on each side. A bar spawns once the
     * previous bar's height plus 128 has scrolled by, leaving a gap of at least 128 under it. With
     * height 0 at the start, the first new bar comes after 128 pixels.
     */
    int timerNextL = 0;
    int nextHeightR = 0;
    int timerNextR = 0;

    /**
     * True from the losing tap until the menu is shown; touches are ignored and bars stop moving
     * while it is set.
     */
    boolean shakeScreen = false;
    int shakeTiming = 0;
    boolean doneShaking = false;
    /**
     * Hides the score and line during the hand-off to the menu; show() clears it.
     */
    boolean dontDraw = false;

    /**
     * Reused for every touch so no vector is allocated per tap.
     */
    Vector3 screenCord = new Vector3();

    Game mainGame;

    /*These prefs hold the play highest score*/
    Preferences savePreferences;


    SpriteBatch batch;

    float SWidth;
    float SHeight;

    //2D camera and viewport to match phone/android screen size
    OrthographicCamera mainCamera;
    Viewport mainViewport;

    FreeTypeFontGenerator fontGenerator;
    FreeTypeFontGenerator.FreeTypeFontParameter fontParameter;
    BitmapFont titleFont;
    BitmapFont helpFont;

    Sprite blackBar;
    Sprite blackLine;

    Vector<ALineBlackBar> blackBarList;
    Vector<ALineLine> lineList;

    //Sounds
    Sound collectPoint;
    Sound deadSound;

    public ALineGame(Game g)
    {
        mainGame = g;

        //Load preferences
        savePreferences = Gdx.app.getPreferences("ALINEHS");

        batch = new SpriteBatch();

        //Setup viewport
        SWidth = 720;
        SHeight = 1280;
        mainCamera = new OrthographicCamera(SWidth, SHeight);
        // Centring the camera puts world (0,0) at the bottom-left of the 720x1280 view.
        mainCamera.position.set(SWidth / 2, SHeight / 2, 0);
        mainViewport = new FitViewport(SWidth, SHeight, mainCamera);
        mainViewport.apply();

        //Load fonts
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Fonts/EthRomainEthon.ttf"));
        fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter.size = 200;
        // Only these glyphs are generated, so any text drawn with these fonts must stay within
        // this set.
        fontParameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.!'()>?:/";
        titleFont = fontGenerator.generateFont(fontParameter);

        fontParameter.size = 75;
        helpFont = fontGenerator.generateFont(fontParameter);

        helpFont.setColor(Color.BLACK);
        titleFont.setColor(Color.BLACK);

        blackBar = new Sprite(new Texture(Gdx.files.internal("Images/Black-Colour.png")));
        blackBar.setSize(80, SHeight);
        blackBar.setPosition(0, 0);

        blackLine = new Sprite(new Texture(Gdx.files.internal("Images/Black-Colour.png")));
        blackLine.setSize(320, 32);
        blackLine.setPosition(SWidth / 2 - (blackLine.getWidth() / 2), 100);

        blackBarList = new Vector<ALineBlackBar>();

        //Add the left and right sides
        ALineBlackBar newBlackBarL = new ALineBlackBar(0, 0, (int) SHeight);
        blackBarList.add(newBlackBarL);

        ALineBlackBar newBlackBarR = new ALineBlackBar(SWidth - 80, 0, (int) SHeight);
        blackBarList.add(newBlackBarR);


        lineList = new Vector<ALineLine>();

        collectPoint = Gdx.audio.newSound(Gdx.files.internal("SFX/collect-point.ogg"));
        deadSound = Gdx.audio.newSound(Gdx.files.internal("SFX/button.ogg"));

        //Set input to be controlled by this class
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(float delta)
    {
        if(shakeScreen == false)
        {
            //Help fading timer
            helpTime++;
            if (helpTime == 75)
            {
                helpAUP = false;
            }
            if (helpTime == 150)
            {
                helpAUP = true;
            }
            if (helpTime == 225)
            {
                helpAUP = false;
            }
            if (helpTime == 300)
            {
                helpAUP = true;
            }
            if (helpTime == 375)
            {
                helpAUP = false;
            }

            if (helpAUP == true)
            {
                helpA = (float) (helpA + 0.01);
            }
            if (helpAUP == false)
            {
                helpA = (float) (helpA - 0.01);
            }
            if (helpA >= 1)
            {
                helpA = 1;
            }
            if (helpA <= 0)
            {
                helpA = 0;
            }

            //As the player gets score, the game gets harder.  They will need to be faster to get the next score
            moveBarSpeed = ((Score / 15) + 2);
            if (moveBarSpeed <= 0)
            {
                moveBarSpeed = 1;
            }


            //Process each blackbar in turn
            for (int i = 0; i < blackBarList.size(); i++)
            {
                //Update movement
                blackBarList.get(i).Update(moveBarSpeed);

                //Remove a black bar if it has gone off screen
                // A bar is dropped once its top falls below 0; i-- keeps the loop on the element
                // that shifted into slot i.
                if (blackBarList.get(i).height + blackBarList.get(i).y < 0)
                {
                    blackBarList.get(i).blackBarImg.getTexture().dispose();
                    blackBarList.remove(i);
                    i--;
                }
            }

            //Timer to trigger a new black bar on the left side of the screen
            timerNextL += moveBarSpeed;
            if (timerNextL >= nextHeightL + 128)
            {
                timerNextL = 0;

                //Set a new black bar height
                nextHeightL = MathUtils.random(250, 450);

                // New bars start at y = SHeight, just above the visible area.
                ALineBlackBar newBlackBar = new ALineBlackBar(0, SHeight, nextHeightL);
                blackBarList.add(newBlackBar);
            }

            //Timer to trigger a new black bar on the right side of the screen
            timerNextR += moveBarSpeed;
            if (timerNextR >= nextHeightR + 128)
            {
                timerNextR = 0;

                //Set a new black bar height
                nextHeightR = MathUtils.random(250, 450);

                ALineBlackBar newBlackBar = new ALineBlackBar(SWidth - 80, SHeight, nextHeightR);
                blackBarList.add(newBlackBar);
            }

        }
        else
        {
            //Once player has hit a black line we need to scroll the screen up high to end the game

            //First step is covering the screen with black bars
            if(doneShaking == false)
            {
                //Add a pair of black bars to overlay the screen
                ALineBlackBar newBlackBarL = new ALineBlackBar(0, SHeight, (int) SHeight);
                // Runs for one frame only: two full-height bars are placed directly above the view
                // for the camera to scroll onto.
                blackBarList.add(newBlackBarL);

                ALineBlackBar newBlackBarR = new ALineBlackBar(SWidth - 80, SHeight, (int) SHeight);
                blackBarList.add(newBlackBarR);
                doneShaking = true;
            }
            else if(doneShaking == true)
            {
                //Scroll screen up by pushing camera position up
                mainCamera.position.y += 5;
                // The camera centre rises from 640 to 1920, taking 256 frames at 5 per frame; the
                // view then spans y 1280 to 2560, where those bars were added.
                if(mainCamera.position.y >= SHeight + (SHeight / 2))
                {
                    //Move to main menu but reset variables & re-create blocks
                    dontDraw = true;
                    shakeScreen = false;
                    doneShaking = false;
                    Score = 0;
                    timerNextL = 0;
                    timerNextR = 0;
                    nextHeightL = 0;
                    nextHeightR = 0;
                    helpTime = 0;
                    helpA = 0;
                    helpAUP = true;

                    for(int i=0;i<blackBarList.size();i++)
                    {
                        blackBarList.get(i).blackBarImg.getTexture().dispose();
                    }
                    blackBarList.clear();

                    //Add the left and right sides
                    ALineBlackBar newBlackBarL = new ALineBlackBar(0, 0, (int)SHeight);
                    blackBarList.add(newBlackBarL);

                    ALineBlackBar newBlackBarR = new ALineBlackBar(SWidth - 80, 0, (int)SHeight);
                    blackBarList.add(newBlackBarR);

                    for(int i=0;i<lineList.size();i++)
                    {
                        lineList.get(i).blackLine.getTexture().dispose();
                    }
                    lineList.clear();

                    //Jump to main menu page
                    mainCamera.position.y = SHeight / 2;
                    mainGame.setScreen(new ALineMenu(mainGame, this));
                }
            }
        }




        //Process each line on the screen
        for(int i=0;i<lineList.size();i++)
        {
            // Lines keep updating during the end sequence; with moveBarSpeed at 0 they slide
            // sideways but do not fall.
            lineList.get(i).Update(moveBarSpeed, mainCamera.viewportWidth);

            //Remove this line if it has moved off the bottom of the screen
            if(lineList.get(i).y + 32 < 0)
            {
                // i-- revisits the slot the next line shifted into.
                lineList.get(i).blackLine.getTexture().dispose();
                lineList.remove(i);
                i--;
            }
        }

        mainCamera.update();
        // The projection must come after camera.update so the moved camera is used.
        batch.setProjectionMatrix(mainCamera.combined);
        batch.begin();

        //Display help text
        helpFont.setColor(0, 0, 0, helpA);
        if(helpTime >= 1 && helpTime <= 150)
        {
            GlyphLayout fontLayout = new GlyphLayout();
            fontLayout.setText(helpFont, "Tap Left/Right");

            //Center text
            float fontW = fontLayout.width;
            helpFont.draw(batch, "Tap Left/Right", mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight / 2 + 70);


            fontLayout.setText(helpFont, "To Launch");

            //Center text
            fontW = fontLayout.width;
            helpFont.draw(batch, "To Launch", mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight / 2 + 10);


            fontLayout.setText(helpFont, "a Line");

            //Center text
            fontW = fontLayout.width;
            helpFont.draw(batch, "a Line", mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight / 2 - 50);
        }
        else if(helpTime >= 151 && helpTime <= 300)
        {
            GlyphLayout fontLayout = new GlyphLayout();
            fontLayout.setText(helpFont, "Make It Into");

            //Center text
            float fontW = fontLayout.width;
            helpFont.draw(batch, "Make It Into", mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight / 2 + 30);


            fontLayout.setText(helpFont, "an Open Space");

            //Center text
            fontW = fontLayout.width;
            helpFont.draw(batch, "an Open Space", mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight / 2 - 30);
        }
        else if(helpTime >= 301 && helpTime <= 450)
        {
            GlyphLayout fontLayout = new GlyphLayout();
            fontLayout.setText(helpFont, "If You Hit");

            //Center text
            float fontW = fontLayout.width;
            helpFont.draw(batch, "If You Hit", mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight / 2 + 70);


            fontLayout.setText(helpFont, "a Black Bar");

            //Center text
            fontW = fontLayout.width;
            helpFont.draw(batch, "a Black Bar", mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight / 2 + 10);


            fontLayout.setText(helpFont, "It's Game Over");

            //Center text
            fontW = fontLayout.width;
            helpFont.draw(batch, "It's Game Over", mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight / 2 - 50);
        }

        //Draw all black bars
        for(int i=0;i<blackBarList.size();i++)
        {
            blackBarList.get(i).Draw(batch);
        }

        //Draw all lines
        for(int i=0;i<lineList.size();i++)
        {
            lineList.get(i).Draw(batch);
        }

        //Draw the UI
        if(dontDraw == false)
        {
            //Show score at top of screen
            GlyphLayout fontLayout = new GlyphLayout();
            fontLayout.setText(titleFont, "" + Score);

            //Center text
            float fontW = fontLayout.width;
            titleFont.draw(batch, "" + Score, mainCamera.viewportWidth / 2 - fontW / 2, mainCamera.viewportHeight - 50);

            //Draw black line
            blackLine.draw(batch);
        }

        batch.end();
    }

    @Override
    public void resize(int width, int height)
    {
        mainViewport.update(width, height);
        // Recentring here also snaps the camera back if a resize happens during the end scroll.
        mainCamera.position.set(mainCamera.viewportWidth / 2, mainCamera.viewportHeight / 2, 0);
    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void show()
    {
        // Re-registering on every show restores touch input when returning from another screen.
        Gdx.input.setInputProcessor(this);

        dontDraw = false;
    }

    @Override
    public void hide()
    {

    }

    @Override
    public void dispose()
    {
        //Clear up all important variables
        batch.dispose();
        fontGenerator.dispose();
        titleFont.dispose();
        helpFont.dispose();
        collectPoint.dispose();
        deadSound.dispose();
        blackBar.getTexture().dispose();
        blackLine.getTexture().dispose();

        //Clear up black bars & lines
        for(int i=0;i<blackBarList.size();i++)
        {
            blackBarList.get(i).blackBarImg.getTexture().dispose();
        }
        for(int i=0;i<lineList.size();i++)
        {
            lineList.get(i).blackLine.getTexture().dispose();
        }
    }

    @Override
    public boolean keyDown(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        if(shakeScreen == false)
        {
            // Converts the touch from screen pixels into the 720x1280 world so it can be compared
            // against SWidth/2.
            mainViewport.unproject(screenCord.set(screenX, screenY, 0));
            MouseX = screenCord.x;
            MouseY = screenCord.y;


            //Check if user clicked on left side of screen
            if(MouseX < SWidth/2)
            {
                // Lines start at x = 360 - 160 = 200, y = 100, over the fixed blackLine sprite.
                // The line is added before the hit test, whatever the outcome.
                ALineLine newLine = new ALineLine((int)((SWidth/2) - (blackLine.getWidth()/2)), 100, -1);
                lineList.add(newLine);


                //Check the bars on the left side to see if they have hit one
                for(int i=0;i<blackBarList.size();i++)
                {
                    // 108 is a height inside the launch line (y 100 to 132). The scoring gap is
                    // the 128 pixels directly below each bar. Bars are tested in list order, and
                    // the first gap or bar containing 108 decides the tap.
                    if(blackBarList.get(i).x < SWidth/2)
                    {
                        //Check if line is on the black gap between bars
                        if(108 > (blackBarList.get(i).y - 128) && 108 < blackBarList.get(i).y)
                        {
                            //Got a point
                            Score++;
                            // Returning true consumes the event; the remaining bars are not
                            // checked.
                            collectPoint.play(1.0f, 0.9f, 1);

                            //Player scored a point so we can exit the check now
                            return true;
                        }

                        //If the line hits the black bar, player dies
                        if(108 > blackBarList.get(i).y && 108 < blackBarList.get(i).y + blackBarList.get(i).height)
                        {
                            //Player has hit the black bar so they die

                            //Save score if it's a highscore for user
                            if(Score >= savePreferences.getInteger("ALHS"))
                            {
                                // getInteger yields 0 when the key is absent, so the first loss
                                // always stores a score; with >= a tie rewrites the same value.
                                savePreferences.putInteger("ALHS", Score);
                                savePreferences.flush();
                            }

                            //Trigger screen scrolling until player is moved away
                            shakeScreen = true;
                            // Zeroing speed freezes the lines vertically; render only recomputes
                            // speed outside the end sequence.
                            moveBarSpeed = 0;

                            deadSound.play(1.0f, 0.6f, 1);

                            return false;
                        }
                    }
                }
            }

            // A touch at exactly x = 360 matches neither side and only records the position.
            if(MouseX > SWidth/2)
            {
                ALineLine newLine = new ALineLine((int)((SWidth/2) - (blackLine.getWidth()/2)), 100, 1);
                lineList.add(newLine);


                //Check the bars on the right side to see if they have hit one
                for(int i=0;i<blackBarList.size();i++)
                {
                    // Same tests as the left side, applied to bars right of centre.
                    if(blackBarList.get(i).x > SWidth/2)
                    {
                        //Check if line is on the black gap between bars
                        if(108 > (blackBarList.get(i).y - 128) && 108 < blackBarList.get(i).y)
                        {
                            //Got a point
                            Score++;
                            collectPoint.play(1.0f, 0.9f, 1);

                            //Player scored a point so we can exit the check now
                            return true;
                        }

                        //If the line hits the black bar, player dies
                        if(108 > blackBarList.get(i).y && 108 < blackBarList.get(i).y + blackBarList.get(i).height)
                        {
                            //Player has hit the black bar so they die

                            //Save score if it's a highscore for user
                            if(Score >= savePreferences.getInteger("ALHS"))
                            {
                                savePreferences.putInteger("ALHS", Score);
                                savePreferences.flush();
                            }

                            //Trigger screen scrolling until player is moved away
                            shakeScreen = true;
                            moveBarSpeed = 0;

                            deadSound.play(1.0f, 0.6f, 1);

                            return false;
                        }
                    }
                }
            }

        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return false;
    }
}
