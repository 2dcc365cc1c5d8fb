package com.ixvatro.aline;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start on this host: runs AndroidLauncher under Robolectric on the stand-in device. It lets
 * the splash pass, taps the play button, scores in the gaps under the bars until it has 3 points,
 * then taps into a bar and waits for the menu, printing each screen reached.
 * Run it with: mvn -q test -Dtest=Start
 */

@RunWith(RobolectricTestRunner.class)
public class Start
{
    StandInDevice device;
    ALine game;

    @Test
    public void play() throws InterruptedException
    {
        device = new StandInDevice();
        game = device.game();
        show();
        waitFor(ALineMenu.class);
        device.tap(360, 640);
        ALineGame lineGame = (ALineGame) game.getScreen();
        show();

        while (game.getScreen() == lineGame)
        {
            //Tap the side where a bar's gap, or once 3 points are in, a bar, is at the launch height
            for (ALineBlackBar bar : lineGame.blackBarList)
            {
                boolean gap = bar.y - 128 < 108 && 108 < bar.y;
                boolean hit = bar.y < 108 && 108 < bar.y + bar.height;
                if (!lineGame.shakeScreen && (lineGame.Score < 3 ? gap : hit))
                {
                    device.tap(bar.x < 360 ? 100 : 620, 640);
                    show();
                    break;
                }
            }
            device.frames(1);
        }
        show();
        device.leave();
        System.out.println("left the app");
    }

    void waitFor(Class<?> screen)
    {
        while (!screen.isInstance(game.getScreen()))
        {
            device.frames(1);
        }
        show();
    }

    void show()
    {
        String score = game.getScreen() instanceof ALineGame ? ", score " + ((ALineGame) game.getScreen()).Score : "";
        System.out.println(game.getScreen().getClass().getSimpleName() + score + ", saved high score "
                + Gdx.app.getPreferences("ALINEHS").getInteger("ALHS"));
    }
}
