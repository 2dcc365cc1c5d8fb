/*
 * JUnit tests run under Robolectric that play ALine through StandInDevice and check what the game
 * exposes. Before each test, start builds a fresh device and takes its ALine. Each test drives it
 * only by frames and taps, and then checks screens, camera positions, scores, bar and line lists,
 * texture handles and the high score saved under ALHS. The helpers build on each other: toMenu
 * waits for the menu, toGame taps play, and toGaps runs on to frame 600. Taps are pixels on a
 * 720x1280 surface, with y measured from the top.
 */
package com.ixvatro.aline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

/**
 * Each test starts AndroidLauncher on the stand-in device and plays ALine by frames and taps.
 * A game's first new bars come at its frame 64 on both sides, so their gaps lie over the launch
 * height from about frame 587 to 649, and the bars themselves from 650 on.
 */
@RunWith(RobolectricTestRunner.class)
public class ALineTest
{
    StandInDevice device;
    ALine game;

    @Before
    public void start()
    {
        device = new StandInDevice();
        game = device.game();
    }

    /**
     * The preferences file the game saves its high score into, read here so that tests can check
     * or preset it.
     */
    Preferences highScores()
    {
        return Gdx.app.getPreferences("ALINEHS");
    }

    /**
     * Gives up after 1000 frames, so if the menu never comes, the cast below throws instead of the
     * loop hanging.
     */
    ALineMenu toMenu()
    {
        for (int i = 0; i < 1000 && !(game.getScreen() instanceof ALineMenu); i++)
        {
            device.frames(1);
        }
        return (ALineMenu) game.getScreen();
    }

    ALineGame toGame()
    {
        toMenu();
        // The centre of the surface, where the play button is, as the menu test confirms.
        device.tap(360, 640);
        return (ALineGame) game.getScreen();
    }

    /** Plays a new game to its frame 600, where the first gaps on both sides are at y 108 */
    ALineGame toGaps()
    {
        ALineGame lineGame = toGame();
        // toGame's tap already drew the game's first frame, so 599 more make frame 600.
        device.frames(599);
        return lineGame;
    }

    void tapLeft()
    {
        // x 100 is in the left half of the 720-pixel width, and 620 in the right half.
        device.tap(100, 640);
    }

    void tapRight()
    {
        device.tap(620, 640);
    }

    @Test
    public void launchShowsSplashForTwoAndAHalfSecondsThenMenu()
    {
        assertTrue(game.getScreen() instanceof ALineSplash);
        ALineSplash splash = (ALineSplash) game.getScreen();
        // 150 frames at 60 a second make 2.5 s. At frame 145 the camera has not moved, by frame
        // 155 it has started down, and the splash is still the screen.
        device.frames(145);
        assertEquals(640, splash.mainCamera.position.y, 0);
        device.frames(10);
        assertTrue(splash.mainCamera.position.y < 640);
        assertSame(splash, game.getScreen());
        assertTrue(toMenu() instanceof ALineMenu);
    }

    @Test
    public void backgroundTurnsFromCoralToSkyInTenSeconds()
    {
        assertEquals(Color.CORAL, game.changeColor);
        // 600 frames are ten seconds, and the tolerance allows for float steps in the blend.
        device.frames(600);
        assertEquals(Color.SKY.r, game.changeColor.r, 0.01f);
        assertEquals(Color.SKY.g, game.changeColor.g, 0.01f);
        assertEquals(Color.SKY.b, game.changeColor.b, 0.01f);
    }

    @Test
    public void menuSeedsHighScoreAndOnlyThePlayButtonOpensTheGame()
    {
        ALineMenu menu = toMenu();
        // The default of -1 shows that the menu wrote 0, rather than the key being absent.
        assertEquals(0, highScores().getInteger("ALHS", -1));
        assertEquals(0, menu.highScore);
        // Pixel y 300 is above the play button, so the menu stays.
        device.tap(360, 300);
        assertSame(menu, game.getScreen());
        //On a 720x2560 screen the world is fitted 640 pixels down, so pixel y 1440 is under the button
        device.graphics.onSurfaceChanged((GL10) device.gpu, 720, 2560);
        device.tap(360, 1440);
        assertSame(menu, game.getScreen());
        // The new middle: the 640 offset plus the world's centre at 640.
        device.tap(360, 1280);
        assertSame(menu.gameLine, game.getScreen());
    }

    @Test
    public void playLaunchesALineToTheTappedSideAndScoresInTheGap()
    {
        ALineGame lineGame = toGaps();
        tapRight();
        assertEquals(1, lineGame.Score);
        assertEquals(1, lineGame.lineList.size());
        // One frame after launch, a right line is at 264, as the line test shows.
        assertTrue(lineGame.lineList.get(0).x > 200);
    }

    @Test
    public void gameOverSavesHighScoreAndMenuShowsIt()
    {
        ALineGame lineGame = toGaps();
        tapRight();
        // By frame 661 a bar is at the launch height, so this tap hits it.
        device.frames(60);
        tapRight();
        assertTrue(lineGame.shakeScreen);
        // The score of 1 is saved the moment the game ends, before the screen changes.
        assertEquals(1, highScores().getInteger("ALHS"));
        device.frames(10);
        assertTrue(lineGame.mainCamera.position.y > 640);
        // Kept so that after reaching the menu the test can see their GL names dropped to 0 by
        // disposal.
        Texture overlay = lineGame.blackBarList.lastElement().blackBarImg.getTexture();
        Texture line = lineGame.lineList.get(0).blackLine.getTexture();

        ALineMenu menu = toMenu();
        assertEquals(0, overlay.getTextureObjectHandle());
        assertEquals(0, line.getTextureObjectHandle());
        assertEquals(1, menu.highScore);
        // Play again reuses the same ALineGame, reset to score 0, two full-height bars and no
        // lines.
        device.tap(360, 640);
        assertSame(lineGame, game.getScreen());
        assertEquals(0, lineGame.Score);
        assertEquals(2, lineGame.blackBarList.size());
        assertEquals(1280, lineGame.blackBarList.get(0).height);
        assertTrue(lineGame.lineList.isEmpty());
    }

    @Test
    public void leavingTheAppDisposesTheScreenOnShow() throws InterruptedException
    {
        Texture play = toMenu().blackPlay.getTexture();
        assertNotEquals(0, play.getTextureObjectHandle());
        // leave draws frames on another thread while the activity finishes; the play texture's
        // handle going to 0 shows the menu was disposed.
        device.leave();
        assertEquals(0, play.getTextureObjectHandle());
    }

    @Test
    public void touchDownScoresOrEndsOnEachSideAndIgnoresTapsWhileEnding()
    {
        //The first new bars are then 298 high on the left and 413 on the right, so at frame 810 the
        //left one has passed y 108, leaving the gap under the next, while the right one covers it
        MathUtils.random.setSeed(4);
        ALineGame lineGame = toGame();
        // With toGame's frame, 809 more reach frame 810.
        device.frames(809);
        tapLeft();
        assertEquals(1, lineGame.Score);
        assertEquals(-1, lineGame.lineList.get(0).dir);
        // The right bar covers the launch height, so this tap ends the game.
        tapRight();
        assertTrue(lineGame.shakeScreen);

        // The ending tap added the second line, and these two taps during the ending add no line
        // and no point.
        tapLeft();
        tapRight();
        assertEquals(2, lineGame.lineList.size());
        assertEquals(1, lineGame.Score);
    }

    @Test
    public void lowerScoreLeavesTheHighScore()
    {
        highScores().putInteger("ALHS", 5).flush();
        ALineGame lineGame = toGame();
        // The game opens with full-height bars, so an immediate tap hits one and ends with score
        // 0.
        tapLeft();
        assertTrue(lineGame.shakeScreen);
        assertEquals(5, highScores().getInteger("ALHS"));
    }

    @Test
    public void speedFollowsScoreAndBarsComeAfterTheGapAndGoOffTheBottom()
    {
        ALineGame lineGame = toGame();
        Texture first = lineGame.blackBarList.get(0).blackBarImg.getTexture();
        // With toGame's frame this reaches frame 63: two bars until now, four at frame 64.
        device.frames(62);
        assertEquals(2, lineGame.blackBarList.size());
        device.frames(1);
        assertEquals(4, lineGame.blackBarList.size());

        ALineBlackBar left = lineGame.blackBarList.get(2);
        // The new left bar starts at x 0, just above the 1280-high view.
        assertEquals(0, left.x, 0);
        assertEquals(1280, left.y, 0);
        ALineBlackBar next = left;
        // Waits for the next bar at x 0, the last one matching in the list, to measure the space
        // between the two.
        while (next == left)
        {
            device.frames(1);
            for (ALineBlackBar bar : lineGame.blackBarList)
            {
                next = bar.x == 0 ? bar : next;
            }
        }
        float gap = next.y - (left.y + left.height);
        // Allows up to 130 because the bars move between checks.
        assertTrue("gap " + gap, gap >= 128 && gap < 130);

        //On to frame 600, in the first gaps; the left bar has moved 2 a frame since frame 64
        device.frames(600 - 64 - (int) ((1280 - left.y) / 2));
        // Each tap draws one frame, so all fourteen land in the same gap.
        for (int i = 0; i < 14; i++)
        {
            tapLeft();
        }
        assertEquals(14, lineGame.Score);
        // The speed stays 2 through 14 points and becomes 3 at the 15th.
        assertEquals(2, lineGame.moveBarSpeed, 0);
        tapLeft();
        assertEquals(3, lineGame.moveBarSpeed, 0);
        Texture line = lineGame.lineList.get(0).blackLine.getTexture();
        float y = left.y;
        device.frames(1);
        assertEquals(y - 3, left.y, 0);

        // A second later the lines are gone and disposed, as is the first full-height bar, and
        // each bar left still reaches y 0.
        device.frames(60);
        assertTrue(lineGame.lineList.isEmpty());
        assertEquals(0, line.getTextureObjectHandle());
        assertEquals(0, first.getTextureObjectHandle());
        for (ALineBlackBar bar : lineGame.blackBarList)
        {
            assertTrue(bar.height < 1280 && bar.y + bar.height >= 0);
        }
    }

    @Test
    public void lineMovesSixtyFourAFrameAndStopsWithOneHundredTwentyPixelsShowing()
    {
        ALineGame lineGame = toGaps();
        tapLeft();
        tapRight();
        ALineLine left = lineGame.lineList.get(0);
        ALineLine right = lineGame.lineList.get(1);
        // Both lines start at 200. The left one moved 64 on each of the two tap frames, to 72, and
        // the right one moved once, to 264.
        assertEquals(200 - 2 * 64, left.x);
        assertEquals(200 + 64, right.x);
        device.frames(10);
        // They stop at -200 and 600, and 600 leaves 120 pixels up to the 720 edge.
        assertEquals(-200, left.x);
        assertEquals(600, right.x);
    }
}
