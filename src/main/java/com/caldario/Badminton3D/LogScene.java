/*
 * Title-screen layer that scales its art from a 320x480 design grid to the real window, starts the
 * title music and then runs a timed intro. A tick scheduled every 0.1 s counts up, and at fixed
 * counts it pops in the title, drops in the racket and bird, builds the menu and slides the
 * buttons in one by one, then unschedules itself. The scale factors are also written to Common so
 * that other code can read them. Menu callbacks switch to the play-setup, score or help scenes, or
 * flip Common.g_bSoundState together with the shared static music player.
 */
package com.caldario.Badminton3D;

import android.media.MediaPlayer;

import org.cocos2d.actions.base.FiniteTimeAction;
import org.cocos2d.actions.base.RepeatForever;
import org.cocos2d.actions.interval.MoveTo;
import org.cocos2d.actions.interval.ScaleTo;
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

public class LogScene extends Layer {
	// Buttons
	int m_nDelayTime;
	MenuItemImage m_playBt;
	MenuItemImage m_scoreBt;
	MenuItemImage m_helpBt;
	/**
	 * Static, so this holds the toggle built by the most recent loadButtons call of any instance.
	 */
	public static MenuItemToggle m_soundBt;
	Menu m_mainMenu;

	// Others
	Sprite m_titleLabel;
	Sprite m_birdSprite;
	Sprite m_badminToolSprite;
	
	/**
	 * Shared across instances; each LogScene construction creates a new player and replaces this
	 * reference.
	 */
	public static MediaPlayer m_pMusicPlayer;
	
	CCSize m_screenSize;
	/**
	 * Window size divided by the 320x480 design size; on a 480x800 window these are 1.5 and about
	 * 1.667, and every design coordinate below is multiplied by them.
	 */
	float m_fScaleX;
	float m_fScaleY;
	/**
	 * Fixed ratios 400/960 and 450/960 times the screen scale; with the numbers above that gives
	 * 0.4167*1.5 = 0.625 and 0.46875*1.667 = 0.78125.
	 */
	float m_fRepairScaleX;
	float m_fRepairScaleY;

	public LogScene() {
		G.g_Activity.showBanner();
	
		loadMusic();
		
		m_nDelayTime = 0;
		
		m_screenSize = Director.sharedDirector().winSize();
		m_fScaleX = m_screenSize.width / 320;
		m_fScaleY = m_screenSize.height / 480;
		m_fRepairScaleX = 400.f / 960.f;
		m_fRepairScaleY = 450.f / 960.f;
		
		m_fRepairScaleX *= m_fScaleX;
		m_fRepairScaleY *= m_fScaleY;

		// All four factors are stored in Common before Common.updateValue() runs.
		Common.g_fScaleX = m_fScaleX;
		Common.g_fScaleY = m_fScaleY;
		Common.g_fRepairScaleX = m_fRepairScaleX;
		Common.g_fRepairScaleY = m_fRepairScaleY;

		Common.updateValue();
		
		Sprite sp = Sprite.sprite("title/log_bg.png");
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		sp.setPosition(m_screenSize.width / 2, m_screenSize.height / 2);
		addChild(sp, 0);
		
		m_titleLabel = Sprite.sprite("title/badmin_title_label.png");
		// The title starts at zero scale, so it stays invisible until tick 3 pops it in.
		m_titleLabel.setScaleX(0);
		m_titleLabel.setScaleY(0);
		m_titleLabel.setPosition(m_screenSize.width / 2, 270 * m_fScaleY);
		addChild(m_titleLabel, 4);

		// Drives the whole intro; timeEvent unschedules itself at tick 40.
		schedule("timeEvent", 0.1f);
	}

	private void loadMusic() {
		m_pMusicPlayer = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.log_music);
		// Looping and playback are set up only when sound is enabled; otherwise the player stays
		// idle until setSoundState starts it.
		if (Common.g_bSoundState) {
			m_pMusicPlayer.setLooping(true);
			m_pMusicPlayer.start();
		}
	}

	/**
	 * Each branch fires once because the counter passes each value once. At 3 the title pops to
	 * twice the screen scale and back; at 20 the racket and bird are created; at 25 the menu is
	 * built, the bobbing loops start and the play button slides in; at 30 and 35 score and help
	 * follow; at 40 the sound toggle grows.
	 */
	public void timeEvent(float dt) {
		m_nDelayTime++;
		
		if (m_nDelayTime == 3) {
			// ScaleTo with a single factor sets both axes, so the title ends at m_fScaleX on x and
			// y alike.
			FiniteTimeAction ac1 = ScaleTo.action(0.3f, m_fScaleX * 2);
			FiniteTimeAction ac2 = ScaleTo.action(0.3f, m_fScaleX);

			m_titleLabel.runAction(Sequence.actions(ac1, ac2));
		}

		if (m_nDelayTime == 20) {
			m_badminToolSprite = Sprite.sprite("title/03.png");
			m_badminToolSprite.setScaleX(0);
			m_badminToolSprite.setScaleY(0);
			m_badminToolSprite.setPosition(115 * m_fScaleX, 90 * m_fScaleY);
			addChild(m_badminToolSprite, 1);
			
			m_badminToolSprite.runAction(ScaleTo.action(1, m_fScaleX));

			m_birdSprite = Sprite.sprite("title/001.png");
			m_birdSprite.setScaleX(m_fScaleX * 1.3f);
			m_birdSprite.setScaleY(m_fScaleY * 1.3f);
			// The bird starts at design point (420, 460), past the right edge of the 320-wide
			// grid, moves to (240, 390) and then shrinks to normal scale.
			m_birdSprite.setPosition(420 * m_fScaleX, 460 * m_fScaleY);
			addChild(m_birdSprite, 2);
			
			FiniteTimeAction ac1 = MoveTo.action(0.2f, 240 * m_fScaleX, 390 * m_fScaleY);
			FiniteTimeAction ac2 = MoveTo.action(0.2f, 240 * m_fScaleX, 390 * m_fScaleY);
			FiniteTimeAction ac3 = ScaleTo.action(0.3f, m_fScaleX);

			m_birdSprite.runAction(Sequence.actions(ac1, ac2, ac3));
		}

		if (m_nDelayTime == 25) {
			loadButtons();

			FiniteTimeAction ac1 = MoveTo.action(1, 240 * m_fScaleX, 430 * m_fScaleY);
			FiniteTimeAction ac2 = MoveTo.action(1, 240 * m_fScaleX, 415 * m_fScaleY);
			
			// The bird bobs between design y 430 and 415 and the racket between 70 and 90, one
			// second per leg, repeating forever.
			m_birdSprite.runAction(RepeatForever.action(Sequence.actions(ac1, ac2)));
			
			ac1 = MoveTo.action(1, 115 * m_fScaleX, 70 * m_fScaleY);
			ac2 = MoveTo.action(1, 115 * m_fScaleX, 90 * m_fScaleY);
			
			m_badminToolSprite.runAction(RepeatForever.action(Sequence.actions(ac1, ac2)));
			
			ac1 = MoveTo.action(1, m_screenSize.width / 2, 295 * m_fScaleY);
			m_titleLabel.runAction(ac1);
			
			actionButton(0);
		}
		
		if (m_nDelayTime == 30) {
			actionButton(1);
		}
		
		if (m_nDelayTime == 35) {
			actionButton(2);
		}
		
		if (m_nDelayTime == 40) {
			actionButton(3);
			
			// Stopping the tick here keeps the counter from climbing further, so none of the
			// branches runs again.
			unschedule("timeEvent");
		}
	}

	private void loadButtons() {
		float nX = 380 * m_fScaleX;
		float nY = m_screenSize.height / 2 - 20 * m_fScaleY;
		float nDeltaY = 70 * m_fScaleY;
		
		m_playBt = MenuItemImage.item("menu/Start_bt_0.png", "menu/Start_bt_1.png", this, "gamePlay");
		m_playBt.setScaleX(m_fScaleX);
		m_playBt.setScaleY(m_fScaleY);
		// All three buttons start at design x 480, off screen to the right, and actionButton
		// slides them in; play sits at y 220 because nY is half of 480 minus 20.
		m_playBt.setPosition(nX + 100 * m_fScaleX, nY);

		m_scoreBt = MenuItemImage.item("menu/Score_bt_0.png", "menu/Score_bt_1.png", this, "showScore");
		m_scoreBt.setScaleX(m_fScaleX);
		m_scoreBt.setScaleY(m_fScaleY);
		m_scoreBt.setPosition(nX + 100 * m_fScaleX, nY - nDeltaY);
		
		m_helpBt = MenuItemImage.item("help/help_bt_01.png", "help/help_bt_02.png", this, "goHelp");
		m_helpBt.setScaleX(m_fScaleX);
		m_helpBt.setScaleY(m_fScaleY);
		m_helpBt.setPosition(nX + 100 * m_fScaleX, nY - 2 * nDeltaY + 5  * m_fScaleY);

		MenuItemImage soundBt_on = MenuItemImage.item("menu/Sound_on.png", "menu/Sound_on.png");
		MenuItemImage soundBt_off = MenuItemImage.item("menu/Sound_off.png", "menu/Sound_off.png");
		m_soundBt = MenuItemToggle.item(this, "setSoundState", soundBt_on, soundBt_off);
		// The sound toggle starts at zero scale and appears only when actionButton(3) grows it at
		// tick 40.
		m_soundBt.setScaleX(0);
		m_soundBt.setScaleY(0);
		m_soundBt.setPosition(30 * m_fScaleX, 450 * m_fScaleY);

		// Index 0 shows the on image and index 1 the off image, matching the current
		// Common.g_bSoundState.
		if (Common.g_bSoundState)
			m_soundBt.setSelectedIndex(0);
		else
			m_soundBt.setSelectedIndex(1);
		
		m_mainMenu = Menu.menu(m_playBt, m_scoreBt, m_helpBt, m_soundBt);
		m_mainMenu.setPosition(0, 0);
		addChild(m_mainMenu, 1);
	}
	
	/**
	 * Buttons 0 to 2 overshoot left to x 200, swing right to 260, then settle through 250 to 240,
	 * taking 0.9 s in all, each on its own row (220, 150, 80). Index 3 grows the sound toggle over
	 * 0.8 s, and any other index does nothing.
	 */
	private void actionButton(int nIndex) {
		if (nIndex == 0) {
			FiniteTimeAction ac9 = MoveTo.action(0.3f, 200 * m_fScaleX, 220 * m_fScaleY);
			FiniteTimeAction ac10 = MoveTo.action(0.3f, 260 * m_fScaleX, 220 * m_fScaleY);
			FiniteTimeAction ac11 = MoveTo.action(0.2f, 250 * m_fScaleX, 220 * m_fScaleY);
			FiniteTimeAction ac12 = MoveTo.action(0.1f, 240 * m_fScaleX, 220 * m_fScaleY);
			
			m_playBt.runAction(Sequence.actions(ac9, ac10, ac11, ac12));
		} else if (nIndex == 1) {
			FiniteTimeAction ac9 = MoveTo.action(0.3f, 200 * m_fScaleX, 150 * m_fScaleY);
			FiniteTimeAction ac10 = MoveTo.action(0.3f, 260 * m_fScaleX, 150 * m_fScaleY);
			FiniteTimeAction ac11 = MoveTo.action(0.2f, 250 * m_fScaleX, 150 * m_fScaleY);
			FiniteTimeAction ac12 = MoveTo.action(0.1f, 240 * m_fScaleX, 150 * m_fScaleY);
			
			m_scoreBt.runAction(Sequence.actions(ac9, ac10, ac11, ac12));
		} else if (nIndex == 2) {
			FiniteTimeAction ac9 = MoveTo.action(0.3f, 200 * m_fScaleX, 80 * m_fScaleY);
			FiniteTimeAction ac10= MoveTo.action(0.3f, 260 * m_fScaleX, 80 * m_fScaleY);
			FiniteTimeAction ac11 = MoveTo.action(0.2f, 250 * m_fScaleX, 80 * m_fScaleY);
			FiniteTimeAction ac12 = MoveTo.action(0.1f, 240 * m_fScaleX, 80 * m_fScaleY);
			
			m_helpBt.runAction(Sequence.actions(ac9, ac10, ac11, ac12));
		} else if (nIndex == 3) {
			FiniteTimeAction ac = ScaleTo.action(0.8f, m_fScaleX);
			m_soundBt.runAction(ac);
		}
	}

	public void stopAllButtonActions() {
		
	}

	public void gamePlay() {
		Scene scene = Scene.node();
		scene.addChild(new PlayMenuScene(), 0);
		
		Director.sharedDirector().replaceScene(new SlideInRTransition(0.5f, scene));
	}

	/**
	 * The music is paused before leaving for the score or help scene; gamePlay leaves it playing.
	 */
	public void showScore() {
		m_pMusicPlayer.pause();
		
		Scene scene = Scene.node();
		scene.addChild(new ScoreScene(), 0);
		Director.sharedDirector().replaceScene(new SlideInRTransition(0.5f, scene));
	}

	public void goHelp() {
		m_pMusicPlayer.pause();
		
		Scene scene = Scene.node();
		scene.addChild(new HelpScene(), 0);
		Director.sharedDirector().replaceScene(new SlideInRTransition(0.5f, scene));
	}

	/**
	 * Flips the global flag, then pauses or resumes the shared player and sets the toggle image,
	 * so the flag, the sound and the icon change together.
	 */
	public void setSoundState() {
		if (Common.g_bSoundState) {
			Common.g_bSoundState = false;
			
			m_pMusicPlayer.pause();
			
			m_soundBt.setSelectedIndex(1);
		} else {
			Common.g_bSoundState = true;
			
			m_pMusicPlayer.start();
			
			m_soundBt.setSelectedIndex(0);
		}
	}
}
