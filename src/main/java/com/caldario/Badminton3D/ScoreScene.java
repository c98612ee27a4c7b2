/*
 * Builds the score screen layer: it plays looping music, draws a background and board scaled from
 * a 320x480 layout, and lists one row per saved game with the player's and the computer's scores.
 * Scores live in the "PLAY_NUM" shared preferences under "Count" plus indexed "SCORE_USER" and
 * "SCORE_AUTO" keys. saveScoreInformation writes them from Common's globals, and
 * loadScoreInformation reads them back into Common.g_gameResult, which showScoreInformation turns
 * into labels. The constructor fixes the order: fresh result slots first, then load, then show.
 * The back button pauses the music and slides back to HelloWorld.
 */
package com.caldario.Badminton3D;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.transitions.SlideInLTransition;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCSize;

public class ScoreScene extends Layer
{
	Label[] 	m_userScoreLabel = new Label[Common.PLAYER_NUM];
	Label[] 	m_autoScoreLabel = new Label[Common.PLAYER_NUM];
	
	Label[]		m_userNameLabel	= new Label[Common.PLAYER_NUM];
	Label[]		m_autoNameLabel = new Label[Common.PLAYER_NUM];
	
	/**
	 * Number of rows to show, read from the "Count" preference; it bounds every loop over the
	 * label and result arrays, so it must not exceed Common.PLAYER_NUM.
	 */
	int			m_nPlayCount;
	
	CCSize m_screenSize;
	
	float m_fScaleX;
	float m_fScaleY;
		
	float m_fRepairScaleX;
	float m_fRepairScaleY;
	
	MediaPlayer m_pMusicPlayer;
		
	public ScoreScene()
	{
		G.g_Activity.showBanner();			
		
		loadMusic ();
					
		// Each slot gets a fresh result object so loadScoreInformation can assign into it; slots
		// past the saved count keep their default values.
		for (int i=0; i<Common.PLAYER_NUM; i++)				
			Common.g_gameResult[i] = new Common.GAME_RESULT_SCORE_INFO ();
					
		m_screenSize = Director.sharedDirector().winSize();
		
		// Scale factors map the 320x480 design layout to the real window, so a 640x960 window
		// gives 2.0 on both axes.
		m_fScaleX = m_screenSize.width/320f;
		m_fScaleY = m_screenSize.height/480f;
		
		m_fRepairScaleX = 0.41666666f;
		m_fRepairScaleY = 0.46875f;
		
		m_fRepairScaleX *= m_fScaleX;
		m_fRepairScaleY *= m_fScaleY;
		
		// Add Background
		
		Sprite sp = Sprite.sprite ("score/score_bg.png");
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		// Both sprites share the same centre, lowered by 20 design units, so the board sits over
		// the background; z-orders 0 and 1 keep the board on top.
		sp.setPosition(m_screenSize.width / 2f, m_screenSize.height / 2f-m_fScaleY*20f);
		addChild (sp, 0);
					
		sp = Sprite.sprite ("score/score_scene_board.png");
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		sp.setPosition(m_screenSize.width / 2f, m_screenSize.height / 2f-m_fScaleY*20f);
		addChild (sp, 1);	
		
		loadButtons ();
			
		// Load game result Information
		loadScoreInformation ();
		
		// Show it on screen
		showScoreInformation ();
	}

	public void onExit()
	{
		// Stops and frees the player when the layer leaves; goBack only pauses it, so this is
		// where the player is released on the way out.
		m_pMusicPlayer.stop ();		
		m_pMusicPlayer.release ();
		super.onExit();
	}
	
	private void loadMusic()
	{
		m_pMusicPlayer = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.music_2);
		// The player is always created, but it is only started, and set to loop, when sound is on;
		// onExit depends on it being non-null.
		if (Common.g_bSoundState) {
			m_pMusicPlayer.setLooping(true);
			m_pMusicPlayer.start ();	
		}		
	}
	
	private void loadButtons()
	{
		MenuItemImage backBt = MenuItemImage.item("select/back_bt_0.png", "select/back_bt_1.png", this, "goBack" );
		
		// Set scale
		
		backBt.setScaleX (m_fScaleX);
		backBt.setScaleY (m_fScaleY);
		
		backBt.setPosition (m_screenSize.width/2f, 450f*m_fScaleY);
				
		// The menu sits at the origin so the button's position reads in window coordinates;
		// z-order 2 keeps it above the board.
		Menu menu = Menu.menu(backBt);		
        menu.setPosition(0, 0);				
		addChild(menu, 2);		
	}
	
	private void loadScoreInformation()
	{
		SharedPreferences data;
			
		data = Director.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("PLAY_NUM", 0);		
							
		// Missing keys default to 0, so before any save the count is 0 and no rows are shown.
		m_nPlayCount = data.getInt("Count", 0);		
		for (int i=0; i<m_nPlayCount; i++) {
			String fileName;
			
			fileName = String.format ("SCORE_USER%d", i);
			Common.g_gameResult[i].score1 = data.getInt(fileName, 0);
			
			fileName = String.format ("SCORE_AUTO%d", i);
			Common.g_gameResult[i].score2 = data.getInt(fileName, 0);						
		}
	}
	
	// Show User Score and Auto Score
	private void showScoreInformation()
	{
		float nX1 = 70.0f*m_fScaleX;
		float nY  = 360.0f*m_fScaleY;
		
		float nX2 = 210.0f*m_fScaleX;
		
		float nStepY = 25.0f*m_fScaleY;
		
		for (int i=0; i<m_nPlayCount; i++) {
			m_userNameLabel[i] = Label.label("PLAYER", "Arial", 15.0f*m_fScaleX);
			m_autoNameLabel[i] = Label.label("COMPUTER", "Arial", 15.0f*m_fScaleX);
			
			// Rows step down 25 design units from 340: with a scale of 1, row 0 is at y=340 and
			// row 2 at y=290. Names sit at x=70 and x=210, scores at x=130 and x=270.
			m_userNameLabel[i].setPosition (nX1, nY-i*nStepY-20.0f*m_fScaleY);
			m_autoNameLabel[i].setPosition (nX2, nY-i*nStepY-20.0f*m_fScaleY);			
			
			m_autoNameLabel[i].setColor (new CCColor3B (255, 255, 0));
			m_userNameLabel[i].setColor (new CCColor3B (255, 255, 0));
							
			addChild (m_userNameLabel[i], 3);
			addChild (m_autoNameLabel[i], 3);
			
			String str = String.format ("%d", Common.g_gameResult[i].score1);
			m_userScoreLabel[i] = Label.label(str, "Arial", 15*m_fScaleX);
			
			str = String.format ("%d", Common.g_gameResult[i].score2);
			m_autoScoreLabel[i] = Label.label(str, "Arial", 15*m_fScaleX);			
			
			m_userScoreLabel[i].setPosition (130.0f*m_fScaleX, nY-i*nStepY-20.0f*m_fScaleY);
			m_autoScoreLabel[i].setPosition (270.0f*m_fScaleX, nY-i*nStepY-20.0f*m_fScaleY);
			
			addChild (m_userScoreLabel[i], 3);
			addChild (m_autoScoreLabel[i], 3);
		}			
	}
	
	public void saveScoreInformation()
	{
		SharedPreferences data;			
		data = Director.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("PLAY_NUM", 0);				
		SharedPreferences.Editor ed = data.edit();		

		// Writes the same key layout that loadScoreInformation reads, but counts from
		// Common.g_nPlayCount rather than the loaded m_nPlayCount; commit writes synchronously.
		ed.putInt ("Count", Common.g_nPlayCount);
		for (int i=0; i<Common.g_nPlayCount; i++) {
			String	fileName;
			
			fileName = String.format ("SCORE_USER%d", i);
			ed.putInt (fileName, Common.g_gameResult[i].score1);
			
			fileName = String.format ("SCORE_AUTO%d", i);
			ed.putInt (fileName, Common.g_gameResult[i].score2);
		}
		ed.commit();
	}
	
	public void goBack()
	{
		m_pMusicPlayer.pause ();		
		
		Scene scene = Scene.node();		
		scene.addChild(new HelloWorld(), 1);
		Director.sharedDirector().replaceScene(new SlideInLTransition(0.5f, scene));		
	}
}
