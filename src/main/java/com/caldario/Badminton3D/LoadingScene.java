/*
 * Shows a loading screen whose trailing dots animate for a fixed number of timer ticks before
 * switching to the game scene. A 0.2-second scheduled callback counts ticks, swaps the dot texture
 * every third tick, and after the limit unschedules itself and slides in a new GameScene; leaving
 * the layer releases the title music player held in LogScene.
 */
package com.caldario.Badminton3D;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.transitions.SlideInRTransition;
import org.cocos2d.types.CCSize;

public class LoadingScene extends Layer {
    
	Sprite m_pointSprite;
    CCSize m_screenSize;
	float m_fRepairScaleX, m_fRepairScaleY, m_fScaleX, m_fScaleY;
	int m_nLoadingPointCount;
	int m_nDelayTime;
	public static final int LOADIN_DELAY_TIME = 25;
	
	@SuppressWarnings("deprecation")
	public LoadingScene() {
		SuperBadminton.m_Val_Ad = 1;	G.g_Activity.hideBanner();
		
		m_nDelayTime = 0;
		m_nLoadingPointCount = 0;		
		m_screenSize = Director.sharedDirector().winSize();
		m_fScaleX = m_screenSize.width / 320.0f;
		m_fScaleY = m_screenSize.height / 480.0f;
		// Repair factors equal the plain screen factors here, unlike in the title and help layers.
		m_fRepairScaleX = 1.0f;
		m_fRepairScaleY = 1.0f;
		m_fRepairScaleX *= m_fScaleX;
		m_fRepairScaleY *= m_fScaleY;	
				
		Sprite sp = Sprite.sprite("title/load.png");		
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		sp.setPosition(m_screenSize.width / 2, m_screenSize.height/2);			
		addChild(sp, 0);
		
		Sprite s = Sprite.sprite("title/loading_ch.png");
		s.setScaleX(m_fScaleX);	        	
		s.setScaleY(m_fScaleY);	        								
		s.setPosition(m_screenSize.width / 2, 50.0f * m_fScaleY);   
        addChild(s, 2);     
                        
        m_pointSprite = Sprite.sprite("title/point_0.png");
        m_pointSprite.setScaleX(m_fScaleX);	        	
        m_pointSprite.setScaleY(m_fScaleY);	      
        m_pointSprite.setPosition(m_screenSize.width / 2 + 80.0f * m_fScaleX, 40.0f * m_fScaleY);   
        addChild(m_pointSprite, 2);  	
		
		schedule("timeEvent", 0.2f);
	
	}
	
	
	@SuppressWarnings("deprecation")
	public void timeEvent(float f) {

		
		m_nDelayTime++;	    
	    
		// Every third tick (0.6 s) the dot frame advances and wraps through 1, 2, 0; by tick 24
		// the count is 8, showing point_2.
		if(m_nDelayTime % 3 == 0)
	    {
	    	m_nLoadingPointCount++;
	    	
	    	int nFrame = m_nLoadingPointCount % 3;
    		String str = String.format("title/point_%d.png", nFrame);
    		Texture2D tex = TextureManager.sharedTextureManager().addImage(str);
        	m_pointSprite.setTexture(tex);	
	    }
	    
		// The switch fires on tick 26, about 5.2 seconds in; unscheduling first stops later ticks
		// from building another GameScene while the transition runs.
		if(m_nDelayTime > LOADIN_DELAY_TIME)
    	{
			unschedule("timeEvent");

    		Scene scene = Scene.node();	
    		scene.addChild(new GameScene(), 0);
    		Director.sharedDirector().replaceScene(new SlideInRTransition(1.0f, scene));
    	}

	}
	

	public void onExit()
	{
		// release the title music player
	   
        if(LogScene.m_pMusicPlayer != null) 
	    {
	    	LogScene.m_pMusicPlayer.release();
	    	// Nulling the field lets HelloWorld's loadMusic skip releasing it a second time.
	    	LogScene.m_pMusicPlayer = null;
	    }
		super.onExit();
	}	
}
