/*
 * Shows a centred splash image between two black side bars, then after 2.5 seconds scrolls the
 * camera down until the image has left the view. At that point it creates the menu with a new game
 * screen and disposes itself. show creates the batch, camera, viewport and textures, so it must
 * run before render and resize.
 */
package com.ixvatro.aline;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ALineSplash implements Screen {

    /**
     * Seconds added up from the graphics delta time over the frames rendered.
     */
    float deltaTimer;
    Game mainGame;
    
    SpriteBatch batch;
    OrthographicCamera mainCamera;
    Viewport mainViewport;
    
    Sprite blackBarL, blackBarR;
    Texture splashImg;
    
    
    /**
     * Only stores the game; every resource is created in show.
     */
    ALineSplash(Game gam){
        mainGame = gam;
    }
    
    @Override
    public void render(float delta) {
        mainCamera.update();
        batch.setProjectionMatrix(mainCamera.combined);
        batch.begin();
        batch.draw(splashImg, (mainCamera.viewportWidth / 2) - (splashImg.getWidth()/2), (mainCamera.viewportHeight / 2) - (splashImg.getHeight()/2));
        // The bars are resized every frame to 2 x 1280 = 2560 units tall.
        blackBarL.setSize(80, mainCamera.viewportHeight*2);
        blackBarR.setSize(80, mainCamera.viewportHeight*2);
        blackBarL.draw(batch);
        blackBarR.draw(batch);
        batch.end(); 
        deltaTimer += Gdx.graphics.getDeltaTime();
        if(deltaTimer >= 2.5){
            // Lowering the camera 6 world units per frame makes the image slide upward.
            mainCamera.position.y -= 6;
            // The limit is -640 + h/2 for image height h; for h = 200 that is -540, reached about
            // 197 frames after the scroll starts from 640.
            if(mainCamera.position.y <= (-mainCamera.viewportHeight/2 + splashImg.getHeight()/2)){
                mainGame.setScreen(new ALineMenu(mainGame, new ALineGame(mainGame)));
                // The screen switch happens first; then this screen's own batch and textures are
                // released.
                dispose();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        mainViewport.update(width, height);
        mainCamera.position.set(mainCamera.viewportWidth/2, mainCamera.viewportHeight/2, 0);      
    }

    @Override
    public void show() {
        batch = new SpriteBatch();
        mainCamera = new OrthographicCamera(720, 1280);
        // The starting position comes from the window size, and resize then re-centres the camera
        // at (360, 640).
        mainCamera.position.set(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 0);
        
        mainViewport = new FitViewport(mainCamera.viewportWidth, mainCamera.viewportHeight, mainCamera);
        mainViewport.apply();
        
        splashImg = new Texture(Gdx.files.internal("Images/MDV-Splash.png"));
              
        blackBarL = new Sprite(new Texture(Gdx.files.internal("Images/Black-Colour.png")));
        blackBarL.setSize(80, mainCamera.viewportHeight*4);
        // The bars start 1280 units below the world, at y = -1280.
        blackBarL.setPosition(0, -mainCamera.viewportHeight);
        blackBarR = new Sprite(new Texture(Gdx.files.internal("Images/Black-Colour.png")));
        blackBarR.setSize(80, mainCamera.viewportHeight*4);
        // Flush with the right edge: 720 - 80 = 640.
        blackBarR.setPosition(mainCamera.viewportWidth - 80, -mainCamera.viewportHeight);
    }
    
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        splashImg.dispose();
        blackBarL.getTexture().dispose();
        blackBarR.getTexture().dispose();
    }

}
