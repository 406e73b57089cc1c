/*
 * Moves a group of balls down the screen each frame and carries its particle effects along so they
 * stay on the balls. Until setSpeed picks a drop mode, act eases the group toward a bottom line.
 * After that it drops by a fixed step, which speedUp and speedNormal scale by ten in either
 * direction. Effects added through addParticle are shifted in act and drawn in draw, and draw
 * discards them once they are complete.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

public class BallsPanel extends Group {
    private float rate = 0.5F;

    private float QUICK;
    private float NORMAL;
    private float SLOW;

    public static final int DROP_QUICK = 0;
    public static final int DROP_NORMAL = 1;
    public static final int DROP_SLOW = 2;

    public static int PANEL_TOP;

    public float panel_bottom;
    public int STATE=-1;
    final int PANEL_BOTTOM = 400;

    private float mSpeed;

    GameScreen.GameState mGameState;

    ArrayList<ParticleEffect> particleEffects = new ArrayList<ParticleEffect>();

    public BallsPanel(GameScreen.GameState gameState) {
        mGameState = gameState;
        QUICK = 5F;

        // Base speeds come from Settings.DropSpeeds by level band: levels up to 40 use row 0,
        // levels 41 to 80 use row 1, and higher levels use row 2. QUICK is 5 for every level.
        if (gameState.current_level <= 40) {
            NORMAL = Settings.DropSpeeds[0][0];
            SLOW = Settings.DropSpeeds[0][1];
        } else if (40 < gameState.current_level && gameState.current_level <= 80) {
            NORMAL = Settings.DropSpeeds[1][0];
            SLOW = Settings.DropSpeeds[1][1];
        } else {
            NORMAL = Settings.DropSpeeds[2][0];
            SLOW = Settings.DropSpeeds[2][1];
        }
        PANEL_TOP = 1000;
    }

    @Override
    public void act(float delta) {
        if (!mGameState.isGamePause) {
            super.act(delta);
        }
        if (!mGameState.isGamePause && !mGameState.isFinished && !mGameState.isIceFlag
                && !mGameState.isUpFlag && mGameState.GameStart) {
            float after_pos = 0;
            float deltaY = 0;
            // The step is applied per frame and not scaled by delta. In the easing branch, a
            // panel_bottom of 600 gives (400-600)/100 = -2, so each frame closes a hundredth of
            // the remaining gap.
            if (STATE!=-1) {
                deltaY = -mSpeed;
            }else{
                // no drop speed set yet: ease the panel towards its bottom line
                deltaY = (PANEL_BOTTOM-panel_bottom)/100;
            }
            translate(0, deltaY);

            // running particles move along with the panel
            for (int i = particleEffects.size() - 1; i >= 0; i--) {
                // Only the first emitter's position is read, but setPosition moves the whole
                // effect, so each live effect shifts by the same deltaY as the group.
                if (!particleEffects.get(i).isComplete()) {
                    after_pos = particleEffects.get(i).getEmitters().get(0)
                            .getY() + deltaY;
                    particleEffects
                            .get(i)
                            .setPosition(
                                    particleEffects.get(i).getEmitters().get(0)
                                            .getX(), after_pos);
                }
            }
        }

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Walks backwards so that removing a finished effect does not skip the next index.
        for (int i = particleEffects.size() - 1; i >= 0; i--) {
            if (particleEffects.get(i).isComplete()) {
                particleEffects.remove(i);
            } else {
                particleEffects.get(i).draw(batch,
                        Gdx.graphics.getDeltaTime());
            }
        }
    }

    public void addParticle(ParticleEffect particle) {
        particleEffects.add(particle);
    }

    /**
     * Stores the scaled step and records the mode in STATE, which also switches act from easing to
     * steady dropping. For example, DROP_QUICK at rate 0.5 gives 5 * 0.5 = 2.5 units per frame.
     * Any other level leaves speed and STATE unchanged.
     */
    public void setSpeed(int level) {
        switch (level) {
            case DROP_QUICK:
                mSpeed = QUICK * rate;
                STATE = DROP_QUICK;
                break;
            case DROP_NORMAL:
                mSpeed = NORMAL * rate;
                STATE = DROP_NORMAL;
                break;
            case DROP_SLOW:
                mSpeed = SLOW * rate;
                STATE = DROP_SLOW;
                break;
            default:
                break;
        }
    }

    public void updateBottom(float bottom){
        panel_bottom = bottom;
    }
    public float getMyY(boolean isSep) {
        float dis = isSep?mSpeed/2:0;
        return getY() - dis;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * Acts only while rate is 0.5. The factor of 10 matches the change from 0.5 to 5, so a later
     * setSpeed yields the same value. A second call has no effect.
     */
    public void speedUp() {
        if (rate == 0.5F) {
            rate = 5;
            mSpeed = mSpeed * 10;
        }
    }

    public void speedNormal() {
        if (rate == 5) {
            rate = 0.5F;
            mSpeed = mSpeed * 0.1F;
        }
    }
}
