/*
 * Shows the static help image with a back button and plays its own music track, separate from the
 * title music held in LogScene. The player is created in the constructor and stopped and released
 * when the layer leaves the stage; going back pauses it and rebuilds the title layer with a left
 * slide.
 */
package com.caldario.Badminton3D;

import android.media.MediaPlayer;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.transitions.SlideInLTransition;
import org.cocos2d.types.CCSize;

public class HelpScene extends Layer {

	/// var
	float m_fRepairScaleX, m_fRepairScaleY, m_fScaleX, m_fScaleY;
	CCSize m_screenSize;
	
	/// music
	MediaPlayer m_pMusicPlayer;
	
	@SuppressWarnings("deprecation")
	public HelpScene()
	{
		SuperBadminton.m_Val_Ad = 1;	G.g_Activity.showBanner();
		loadMusic();
		
		m_screenSize = Director.sharedDirector().winSize();
		m_fScaleX = m_screenSize.width / 320.0f;
		m_fScaleY = m_screenSize.height / 480.0f;
		m_fRepairScaleX = 1/2.4f;	
		m_fRepairScaleY = 15/32.0f;
		m_fRepairScaleX *= m_fScaleX;
		m_fRepairScaleY *= m_fScaleY;	
				
		Sprite sp = Sprite.sprite("help/help.png");		
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		sp.setPosition(m_screenSize.width/2, m_screenSize.height/2);			
		addChild(sp, 0);
		loadButtons();
	}

	/**
	 * Stops and releases only this scene's player.
	 */
	public void onExit()
	{
		m_pMusicPlayer.stop();
		m_pMusicPlayer.release();
		super.onExit();
	}
	
	private void loadMusic() 
	{
		m_pMusicPlayer = MediaPlayer.create(
    		Director.sharedDirector().getActivity().getApplicationContext(),
    		R.raw.music_2);
		// With sound off the player is created but neither started nor set to loop.
		if(Common.g_bSoundState) {
			m_pMusicPlayer.start();
			m_pMusicPlayer.setLooping(true);
		}		
	}
	
	private void loadButtons()
	{
		MenuItemImage backBt = MenuItemImage.item("select/back_bt_0.png", "select/back_bt_1.png", this, "goBack");
		backBt.setScaleX(m_fScaleX); backBt.setScaleY(m_fScaleY);
		// The back button sits at the top centre, 460 design units up.
		backBt.setPosition(m_screenSize.width / 2, 460.0f * m_fScaleY);
		
		Menu backMenu = Menu.menu(backBt);
		backMenu.setPosition(0, 0);
		
		addChild(backMenu, 1);
	}

	public void goBack()
	{
		// Pausing first silences the help music during the half-second transition, before onExit
		// stops and releases it.
		m_pMusicPlayer.pause();
		
		Scene scene = Scene.node();	
		scene.addChild(new HelloWorld(), 0);
		Director.sharedDirector().replaceScene(new SlideInLTransition(0.5f, scene));
	}

}
