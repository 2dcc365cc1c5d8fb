/*
 * Shows the main menu: a title, the saved high score and a play button fade in from transparent
 * between two opaque black side bars, in a fixed 720x1280 world fitted to the window. The
 * constructor loads the fonts, sprites and click sound, reads the stored high score and registers
 * this screen as the input processor. Each touch is converted to world coordinates, and a hit
 * inside the play sprite switches the game to the game screen passed in and plays the click. The
 * high score is read only in the constructor, so render always shows the value loaded at that
 * point.
 */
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
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ALineMenu implements Screen, InputProcessor {

    /**
     * alphaP is the one fade level shared by the title, the high score, the line and the play
     * button; render raises it by 0.01 per frame up to 1.
     */
    float MouseX, MouseY, alphaP = 0;
    int highScore = 0;
    /**
     * Reused on every touch to hold the unprojected point.
     */
    Vector3 screenCord = new Vector3();

    Game mainGame;
    ALineGame gameLine;

    SpriteBatch batch;
    float SWidth, SHeight;
    OrthographicCamera mainCamera;
    Viewport mainViewport;
    FreeTypeFontGenerator fontGenerator;
    FreeTypeFontParameter fontParameter;
    BitmapFont titleFont, hsFont;

    Sprite blackBarL, blackBarR, blackLine, blackPlay;

    Preferences savePreferences;
    Sound menuClicked;

    public ALineMenu(Game gam, ALineGame lineGame) {
        mainGame = gam;
        gameLine = lineGame;

        batch = new SpriteBatch();
        SWidth = 720;
        SHeight = 1280;
        mainCamera = new OrthographicCamera(SWidth, SHeight);
        // Centring the camera on (360, 640) puts the world origin at the lower-left corner, so
        // world x runs 0..720 and y runs 0..1280.
        mainCamera.position.set(SWidth / 2, SHeight / 2, 0);
        mainViewport = new FitViewport(SWidth, SHeight, mainCamera);
        mainViewport.apply();

        fontGenerator = new FreeTypeFontGenerator(Gdx
                .files.internal("Fonts/EthRomainEthon.ttf"));
        fontParameter = new FreeTypeFontParameter();
        fontParameter.size = 175;
        // Only these glyphs are generated, so the two fonts can draw only text built from them.
        fontParameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.!'()>?:";
        titleFont = fontGenerator.generateFont(fontParameter);
        titleFont.setColor(Color.BLACK);
        // The same parameter object is reused; the title font is already generated at 175, so
        // changing the size now affects only hsFont.
        fontParameter.size = 70;
        hsFont = fontGenerator.generateFont(fontParameter);
        hsFont.setColor(Color.BLACK);

        // Each sprite loads its own texture, even for the same image, which is why dispose frees
        // each sprite's texture separately.
        blackBarL = new Sprite(new Texture(Gdx.files
                .internal("Images/Black-Colour.png")));
        blackBarL.setSize(80, SHeight);
        blackBarL.setPosition(0, 0);
        blackBarR = new Sprite(new Texture(Gdx.files
                .internal("Images/Black-Colour.png")));
        blackBarR.setSize(80, SHeight);
        // Flush with the right edge: 720 - 80 = 640.
        blackBarR.setPosition(mainCamera.viewportWidth - blackBarR.getWidth(),
                0);
        blackLine = new Sprite(new Texture(Gdx.files
                .internal("Images/Black-Colour.png")));
        blackLine.setSize(320, 32);
        // Centred horizontally: 360 - 320/2 = 200, and 100 units above the bottom.
        blackLine
                .setPosition(SWidth / 2 - blackLine.getWidth() / 2, 100);
        blackPlay = new Sprite(new Texture(Gdx.files
                .internal("Images/Black-Play.png")));
        // Centred using the texture's own pixel size, since no size is set on this sprite.
        blackPlay.setPosition(SWidth / 2 - blackPlay.getWidth() / 2, SHeight
                / 2 - blackPlay.getHeight() / 2);

        savePreferences = Gdx.app.getPreferences("ALINEHS");
        menuClicked = Gdx.audio
                .newSound(Gdx.files.internal("SFX/button.ogg"));
        // On the first run the key is written as 0 and flushed, so later reads find it.
        if (!savePreferences.contains("ALHS")) {
            savePreferences.putInteger("ALHS", 0);
            savePreferences.flush();
            highScore = 0;
        } else {
            highScore = savePreferences.getInteger("ALHS");
        }

        Gdx.input.setInputProcessor(this);

    }

    @Override
    public void render(float delta) {

        // The step is per frame rather than scaled by delta, so full opacity takes about 100
        // frames.
        alphaP += .01;
        if (alphaP >= 1.0f)
            alphaP = 1.0f;

        mainCamera.update();
        batch.setProjectionMatrix(mainCamera.combined);
        batch.begin();
        // The text is measured so it can be centred: x = 360 - width / 2.
        GlyphLayout fontLayout = new GlyphLayout();
        fontLayout.setText(titleFont, "ALINE");
        float fontW = fontLayout.width;
        titleFont.setColor(0f, 0f, 0f, alphaP);
        titleFont.draw(batch, "ALINE",
                mainCamera.viewportWidth / 2 - fontW / 2,
                mainCamera.viewportHeight - 50);
        // The same layout is re-measured for the high score string, whose width changes with the
        // number of digits.
        fontLayout.setText(hsFont, "Highscore: " + highScore);
        fontW = fontLayout.width;
        hsFont.setColor(0f, 0f, 0f, alphaP);
        hsFont.draw(batch, "Highscore: " + highScore,
                mainCamera.viewportWidth / 2 - fontW / 2,
                mainCamera.viewportHeight - 200);
        // The side bars get no alpha, so they stay fully opaque while the rest fades in.
        blackBarL.draw(batch);
        blackBarR.draw(batch);
        blackLine.setAlpha(alphaP);
        blackLine.draw(batch);
        blackPlay.setAlpha(alphaP);
        blackPlay.draw(batch);
        batch.end();

    }

    @Override
    public void resize(int width, int height) {
        mainViewport.update(width, height);
        // Re-centring keeps the world spanning 0..720 by 0..1280 after the viewport changes size.
        mainCamera.position.set(mainCamera.viewportWidth / 2,
                mainCamera.viewportHeight / 2, 0);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        fontGenerator.dispose();
        titleFont.dispose();
        hsFont.dispose();
        menuClicked.dispose();
        blackBarL.getTexture().dispose();
        blackBarR.getTexture().dispose();
        blackLine.getTexture().dispose();
        blackPlay.getTexture().dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // unproject turns window pixels, with y pointing down, into world units, taking the
        // viewport's letterbox offset into account.
        mainViewport.unproject(screenCord.set(screenX, screenY, 0));
        MouseX = screenCord.x;
        MouseY = screenCord.y;
        // The hit test includes all four edges of the play sprite.
        if (MouseX >= blackPlay.getX() && MouseY >= blackPlay.getY()
                && MouseX <= blackPlay.getX() + blackPlay.getWidth()
                && MouseY <= blackPlay.getY() + blackPlay.getHeight()) {
            mainGame.setScreen(gameLine);
            menuClicked.play();
        }

        // Every touch is reported as handled, whether or not it hit the button.
        return true;

    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
