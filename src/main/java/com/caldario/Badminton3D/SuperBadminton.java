/*
 * Hosts the game: the activity sets up a full-screen cocos2d GL view, adds a bottom banner ad,
 * loads an interstitial, and starts the first scene in onStart. It is stored in G.g_Activity so
 * scenes can call showBanner and hideBanner, which post visibility changes to the UI thread. The
 * static m_Val_Ad flag links the lifecycle to ads: it starts at 0 in onCreate and is set to 1 on
 * pause or destroy, after which an interstitial that finishes loading is not shown. The lifecycle
 * methods also pause and release the music players held by GameScene and LogScene and drop
 * textures.
 */
package com.caldario.Badminton3D;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;

public class SuperBadminton extends Activity
{
	private static final String ADMOB_PUBLISH_ID = "YOUR_BANNER_AD_UNIT_ID";
	private InterstitialAd interstitial;
	
	public AdView  adView;	// Banner
		
	/**
	 * 0 lets the interstitial appear when it finishes loading; 1, set in onPause and onDestroy,
	 * suppresses it.
	 */
	public static  int m_Val_Ad=0;			// Control Intersitial AD		

	public static GLSurfaceView m_glSurfaceView; 
	
    @Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);                			
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        m_Val_Ad = 0;

		// Errors during interstitial setup are swallowed so the rest of onCreate still runs.
		try {
	        interstitial = new InterstitialAd(this);		        
	        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	        	
	        interstitial.setAdListener(new AdListener(){
			    	    @Override
			    	    public void onAdLoaded(){
		        	    	// Shows the interstitial right after it loads, but only if the
		        	    	// activity has not been paused since onCreate.
		        	    	if(interstitial.isLoaded()  && m_Val_Ad == 0){
		        	    		interstitial.show();		        	    		
		        	    	}
			    	    }                    
			    	    @Override
			    	    public void onAdFailedToLoad(int errorCode){						    	    	
			    	    }            	
    	    });		        
		} catch(Exception ex){
		}
			
		// showADS posts the load to the UI thread, so the listener above must already be attached.
		showADS();
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);
          
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);       
                     
        m_glSurfaceView = new CCGLSurfaceView(this);      
        
        RelativeLayout layout = new RelativeLayout(this);
   	 					
        layout.setLayoutParams(new RelativeLayout.LayoutParams(    		
        		getWindowManager().getDefaultDisplay().getWidth(),
        		getWindowManager().getDefaultDisplay().getHeight() + getWindowManager().getDefaultDisplay().getHeight() - 50
        		));        
	
		 m_glSurfaceView = new CCGLSurfaceView(this);
		 // The GL view becomes the content view; the banner is layered over it later with
		 // addContentView.
		 setContentView(m_glSurfaceView); 
		
		 // This must be set before the posted banner code runs, because that code builds the
		 // AdView from it and showBanner and hideBanner go through it.
		 G.g_Activity = this;
		 
		 runOnUiThread(new Runnable() {		        	 
	        @Override
	        public void run() {	       
			        	
			    adView = new AdView(G.g_Activity);
			    adView.setAdUnitId (ADMOB_PUBLISH_ID);
					
				adView.setAdSize(AdSize.BANNER);		        
					        
			    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			    FrameLayout.LayoutParams.WRAP_CONTENT,
			    FrameLayout.LayoutParams.WRAP_CONTENT,
			    Gravity.BOTTOM | Gravity.CENTER);			    

				adView.loadAd(new AdRequest.Builder().build()); 		
				// Bottom-centre gravity with wrap-content size places the banner over the bottom
				// edge of the GL view.
				Director.sharedDirector().getActivity().addContentView(adView, layoutParams); 			   
				adView.setVisibility(View.VISIBLE);		       				
	        }
		 });					
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the confirmation dialog and super is skipped, so the default back
        // handling in super is not reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	exitGameDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public  void exitGameDialog() {            	
            AlertDialog.Builder ad = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon)
                    .setTitle("Exit the Game?")
                    .setMessage("Are you sure?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                            int whichButton) {                                                    
                                }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                	
                                	// Stops all running actions and ends the director before
                                	// finish(); failures there are ignored so the activity still
                                	// closes.
                                	try {
                                		ActionManager.sharedManager().removeAllActions();
                                		Director.sharedDirector().end();
                                	} catch (Exception ex) {   
                                		
                                	}         
                                	
                                	finish();                                     
                                }
                    });
            ad.create().show();

    }
    
    @Override
    public void onStart() {
            super.onStart();
 			
            // Sound is switched on at every start, and the director is attached to the GL view
            // before LogScene runs as the first scene.
            Common.g_bSoundState = true;
            
            Director.sharedDirector().attachInView(m_glSurfaceView);            
            Scene scene = Scene.node();
            scene.addChild(new LogScene(), 0);
            Director.sharedDirector().runWithScene(scene);
    }
    
    @Override
    public void onPause() {	
    	super.onPause();        

      	// From here on, the interstitial will not pop up even if its load completes later.
      	m_Val_Ad = 1;			// Intersitial AD --
      	
      	// Textures are dropped and the director is paused; each music player is paused only if it
      	// exists and is actually playing.
      	TextureManager.sharedTextureManager().removeAllTextures();
      	
    	Director.sharedDirector().pause();		    	

    	if (GameScene.m_pMusicPlayer != null && GameScene.m_pMusicPlayer.isPlaying())
    		GameScene.m_pMusicPlayer.pause ();

    	if (LogScene.m_pMusicPlayer != null && LogScene.m_pMusicPlayer.isPlaying())
    		LogScene.m_pMusicPlayer.pause();
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Only the director resumes here; music paused in onPause is not restarted.
    	Director.sharedDirector().resume();
    }
    
    @Override
    public void onDestroy() {    	
    	super.onDestroy();

    	m_Val_Ad = 1;
    	
    	// Releases the static players of GameScene and LogScene if they exist, then destroys the
    	// banner and drops textures.
    	if (GameScene.m_pMusicPlayer != null)
    		GameScene.m_pMusicPlayer.release();

    	if (LogScene.m_pMusicPlayer != null)
    		LogScene.m_pMusicPlayer.release();
    	
    	if (adView != null)
    		adView.destroy();
    	
    	TextureManager.sharedTextureManager().removeAllTextures();
    }
    
	public void showBanner()
	{
		G.g_Activity.runOnUiThread(new Runnable() {
			public void run() {
				// Checked inside the posted runnable because the banner is created asynchronously
				// in onCreate and may not exist yet.
				if (G.g_Activity.adView != null)	
					G.g_Activity.adView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideBanner()
	{
		G.g_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (G.g_Activity.adView != null)
					G.g_Activity.adView.setVisibility(View.GONE);
			}
		});
	}	
	
	public void  showADS()
	{
		runOnUiThread(new Runnable() {
            public void run() {    	
                AdRequest adRequest = new AdRequest.Builder().build();
				// Uses the interstitial created in onCreate; the listener attached there decides
				// whether to show it once it has loaded.
				interstitial.loadAd(adRequest);
           }
        });
	}		
}
