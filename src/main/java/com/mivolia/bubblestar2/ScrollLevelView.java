/*
 * Builds a vertical list of level panels for the large level containing showed_level, with the
 * level range from BossScreen and progress read from Utilities.info. The constructor calls init
 * before any add, because add positions rows using width and elementHeight. Levels are added from
 * end_level down to start_level, and each add stacks one row higher, so end_level sits at y=0.
 * Unlocked levels show number, stars and score, and start a game when clicked. currentY keeps a
 * row offset counted from start_level.
 */
package com.mivolia.bubblestar2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ScrollLevelView extends Group{
	float width;
	float height;
	float elementHeight;
	int column;
	float currentY;
	public ScrollLevelView(final MapScreen mapScreen,final int showed_level){
		init();
		int largeLevel=BossScreen.getLargeLevel(showed_level);
		int start_level=BossScreen.getStartLevel(largeLevel);
		int end_level=BossScreen.getEndLevel(largeLevel);
		int current_level=Utilities.info.x_active_count;
		for(int i=end_level;i>=start_level;i--){
			// Levels past x_active_count get only the second panel image and no listener, but
			// still take a row so the spacing stays even.
			if(i>current_level){
				final Group group=new Group();
				Image levelbg=new Image(Assets.panel[1]);
				group.setSize(levelbg.getWidth(), levelbg.getHeight());
				group.addActor(levelbg);
				add(group);
				continue;
			}
			final Group group=new Group();
			Image levelbg=new Image(Assets.panel[0]);
			group.setSize(levelbg.getWidth(), levelbg.getHeight());
			group.addActor(levelbg);
			ImageFont levelLabel=new ImageFont(Assets.levelScoreHash,0.8f);
			levelLabel.setText(""+(i+1));
			levelLabel.setPosition(52-levelLabel.getWidth()/2, 20.0f);
			group.addActor(levelLabel);
			int starNum=Utilities.info.getStarsInLevel(i);
			for(int j=0;j<3;j++){
				Image star;
				if(j<starNum){
					star=new Image(Assets.levelstar[0]);
				}else{
					star=new Image(Assets.levelstar[1]);
				}
				// Stars overlap by 5 pixels: a 40-pixel-wide star puts the three at x=265, 300 and
				// 335.
				star.setPosition(265+(star.getWidth()-5)*j,20);
				group.addActor(star);
			}
			
			ImageFont scoreLabel=new ImageFont(Assets.levelScoreHash,0.8f);
			scoreLabel.setText(""+Utilities.info.getScoreInLevel(i));
			scoreLabel.setPosition(170-scoreLabel.getWidth()/2, 10);
			group.addActor(scoreLabel);
			final int level=i;
			group.addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y) {
					Utilities.setCenterOrigin(group);
					// The panel grows 10% and shrinks back over 0.2 s. The custom action then runs
					// once, since it returns true, to play the sound and switch to the clicked
					// level.
					group.addAction(new SequenceAction(Actions.scaleBy(0.1f, 0.1f, 0.1f),Actions.scaleBy(-0.1f,-0.1f, 0.1f),new Action(){
						@Override
						public boolean act(float delta) {
							Utilities.playSound(Assets.sound_select);
							BubbleStar.mapToGame(new GameScreen(level));
							return true;
						}						
					}));
				}
			});
			if(i==current_level&&showed_level==-1){
				currentY=(current_level-start_level)*elementHeight;
			}else if(showed_level!=-1){
				currentY=(showed_level-start_level)*elementHeight;
			}
			add(group);
		}		
	}
	public void init(){
		Image levelbg=new Image(Assets.panel[1]);
		width=levelbg.getWidth();
		// The 20 extra pixels are the gap between rows.
		elementHeight=levelbg.getHeight()+20;
		setWidth(width);
	}
	public void add(Actor actor){
		// Rows are centred in the 480-wide screen: a 400-wide panel gets x=40. column counts rows
		// added so far and then grows the group height to cover them all.
		actor.setPosition((Settings.WIDTH-width)/2, column*elementHeight);
		addActor(actor);
		column++;
		setHeight(column*elementHeight);
	}
}
