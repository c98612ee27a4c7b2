/*
 * Builds the title menu layer: a background, four menu buttons and two bobbing sprites, all scaled
 * from a 320x480 design to the actual window. Construction shows the banner, then creates the
 * looping title music in LogScene's shared static player before laying out sprites, so the sound
 * toggle and the score and help handlers find a player. Button taps reach the public handlers by
 * name; each swaps in the next scene with a slide transition, and score and help pause the shared
 * music while play leaves it running.
 */
package com.caldario.Badminton3D;

import android.media.MediaPlayer;

import org.cocos2d.actions.base.FiniteTimeAction;
import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.interval.MoveTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.menus.MenuItemToggle;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.transitions.SlideInRTransition;
import org.cocos2d.types.CCSize;

public class HelloWorld extends Layer {

	
	/// main UI
	Menu m_mainMenu;
	
	MenuItemImage m_playBt, m_helpBt, m_scoreBt;
	MenuItemToggle m_soundBt;
	
	/// sprite
	Sprite m_birdSprite, m_labelSprite, m_toolSprite;
	
	/// var
	float m_fRepairScaleX, m_fRepairScaleY, m_fScaleX, m_fScaleY;
	CCSize m_screenSize;
	
	@SuppressWarnings("deprecation")
	public HelloWorld()
	{	
		G.g_Activity.showBanner();
		loadMusic();	
		
		m_screenSize = Director.sharedDirector().winSize();
		// Design-to-screen factors; on a 640x960 window both are 2.0, so 240 design units become
		// x=480.
		m_fScaleX = m_screenSize.width / 320.0f;
		m_fScaleY = m_screenSize.height / 480.0f;
		// Repair factors are fixed fractions times the screen factors; at 640x960 they come to
		// about 0.833 and 0.9375.
		m_fRepairScaleX = 1/2.4f;	
		m_fRepairScaleY = 15/32.0f;
		m_fRepairScaleX *= m_fScaleX;
		m_fRepairScaleY *= m_fScaleY;	
				
		Sprite sp = Sprite.sprite("title/log_bg.png");		
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		sp.setPosition(m_screenSize.width/2, m_screenSize.height/2);			
		addChild(sp, 0);
		
		loadButtons();
		loadTools();
	}	
	
	private void loadMusic() 
	{
		// Stores the player in LogScene's static field so LoadingScene.onExit can release it; a
		// new player replaces any earlier one, which is released first.
		if(LogScene.m_pMusicPlayer != null)
			LogScene.m_pMusicPlayer.release();
		LogScene.m_pMusicPlayer = MediaPlayer.create(
    		Director.sharedDirector().getActivity().getApplicationContext(),
    		R.raw.log_music);
		LogScene.m_pMusicPlayer.setLooping(true);
		// The player is always created so setSoundState can start it later even when sound starts
		// off; a player that never started is not paused, as pausing it is an error.
		if(Common.g_bSoundState)
			LogScene.m_pMusicPlayer.start();
		else if(LogScene.m_pMusicPlayer.isPlaying())
			LogScene.m_pMusicPlayer.pause();
	}
	
	private void loadButtons()
	{
		// Buttons stack downward from just under the vertical centre, 70 design units apart; on a
		// 480-high window the play, score and help buttons sit at y=220, 150 and 85, the last
		// nudged up by 5.
		float nX = 240.0f * m_fScaleX;
		float nY = m_screenSize.height / 2 - 20.0f * m_fScaleY;
		float nDeltaY = 70.0f * m_fScaleY;		
		
		// The selector strings name public methods of this layer that the menu calls on tap, so
		// renaming gamePlay, showScore, goHelp or setSoundState breaks the buttons.
		m_playBt = MenuItemImage.item("menu/Start_bt_0.png", "menu/Start_bt_1.png", this, "gamePlay");
		m_playBt.setScaleX(m_fScaleX); m_playBt.setScaleY(m_fScaleY);
		m_playBt.setPosition(nX, nY);
		
				// score button
		m_scoreBt = MenuItemImage.item("menu/Score_bt_0.png", "menu/Score_bt_1.png", this, "showScore");
		m_scoreBt.setScaleX(m_fScaleX); m_scoreBt.setScaleY(m_fScaleY);
		m_scoreBt.setPosition(nX, nY - nDeltaY); 
		
		m_helpBt = MenuItemImage.item("help/help_bt_01.png", "help/help_bt_02.png", this, "goHelp");
		m_helpBt.setScaleX(m_fScaleX); m_helpBt.setScaleY(m_fScaleY);
		m_helpBt.setPosition(nX, nY - 2 * nDeltaY + 5.0f * m_fScaleY); 
				
		//Toggle Button Sound 
		m_soundBt = MenuItemToggle.item(this, "setSoundState", 
				MenuItemImage.item("menu/Sound_on.png", "menu/Sound_on.png"), 
				MenuItemImage.item("menu/Sound_off.png", "menu/Sound_off.png"));
		m_soundBt.setScaleX(m_fScaleX); m_soundBt.setScaleY(m_fScaleY);
		m_soundBt.setPosition(30.0f * m_fScaleX, 450.0f * m_fScaleY);
		// Index 0 shows the sound-on image and 1 the sound-off image, so the toggle starts out
		// matching the saved flag.
		if(Common.g_bSoundState)
			m_soundBt.setSelectedIndex(0);
		else
			m_soundBt.setSelectedIndex(1);
		
		m_mainMenu = Menu.menu(m_playBt, m_scoreBt, m_helpBt, m_soundBt);
		m_mainMenu.setPosition(0, 0);
		addChild(m_mainMenu, 3);
	}
	
	private void loadTools()
	{
		/// load bird sprite
		m_birdSprite = Sprite.sprite("title/001.png");
		m_birdSprite.setScaleX(m_fScaleX); m_birdSprite.setScaleY(m_fScaleY);
		m_birdSprite.setPosition(240.0f * m_fScaleX, 430.0f * m_fScaleY);
		addChild(m_birdSprite, 2);
		
		m_labelSprite = Sprite.sprite("title/badmin_title_label.png");
		m_labelSprite.setScaleX(m_fScaleX); m_labelSprite.setScaleY(m_fScaleY);
		m_labelSprite.setPosition(m_screenSize.width/2, 290.0f * m_fScaleY);
		addChild(m_labelSprite, 3);
		
		m_toolSprite = Sprite.sprite("title/03.png");
		m_toolSprite.setScaleX(m_fScaleX); m_toolSprite.setScaleY(m_fScaleY);
		m_toolSprite.setPosition(115.0f * m_fScaleX, 90.0f * m_fScaleY);
		addChild(m_toolSprite, 2);
		
		actionTools();
	}
	
	private void actionTools()
	{
		// Each sprite moves between two points for one second per leg and repeats forever, so the
		// bird bobs 15 design units and the tool 20 units on a two-second cycle.
		FiniteTimeAction ac1 = MoveTo.action(1.0f, 240.0f * m_fScaleX, 430.0f * m_fScaleY);
		FiniteTimeAction ac2 = MoveTo.action(1.0f, 240.0f * m_fScaleX, 415.0f * m_fScaleY); 
		m_birdSprite.runAction(RepeatForever.action(Sequence.actions(ac1, ac2)));
		
		
		FiniteTimeAction ac3 = MoveTo.action(1.0f, 115.0f * m_fScaleX, 70.0f * m_fScaleY);
		FiniteTimeAction ac4 = MoveTo.action(1.0f, 115.0f * m_fScaleX, 90.0f * m_fScaleY); 
		m_toolSprite.runAction(RepeatForever.action(Sequence.actions(ac3, ac4)));
	}
	
	public void gamePlay()
	{
		Scene scene = Scene.node();	
		scene.addChild(new PlayMenuScene(), 0);
		Director.sharedDirector().replaceScene(new SlideInRTransition(1.0f, scene));
	}	
	public void showScore()
	{
		// The shared player is only paused here, not released; HelloWorld's loadMusic or
		// LoadingScene's onExit releases it later.
		LogScene.m_pMusicPlayer.pause();
		
		Scene scene = Scene.node();	
		scene.addChild(new ScoreScene(), 0);
		Director.sharedDirector().replaceScene(new SlideInRTransition(1.0f, scene));
	}
	
	public void goHelp()
	{
				
		LogScene.m_pMusicPlayer.pause();
		
		Scene scene = Scene.node();	
		scene.addChild(new HelpScene(), 0);
		Director.sharedDirector().replaceScene(new SlideInRTransition(1.0f, scene));
	}
	
	public void setSoundState()
	{
		// Flips the saved sound flag and drives the shared player to match, then sets the toggle
		// index explicitly so its image agrees with the flag.
		if(Common.g_bSoundState)
		{
			Common.g_bSoundState = false;
			LogScene.m_pMusicPlayer.pause();
			this.m_soundBt.setSelectedIndex(1);
		}
		else
		{
			Common.g_bSoundState = true;
			LogScene.m_pMusicPlayer.start();
			this.m_soundBt.setSelectedIndex(0);
		}
	}

	public void goGameCenter()
	{
		
	}

}
