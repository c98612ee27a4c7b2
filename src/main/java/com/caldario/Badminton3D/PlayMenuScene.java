/*
 * Pre-match selection screen where the player picks a stadium, a racket colour and a bird colour,
 * each held in a static field of Common that outlives the screen. The constructor builds the
 * background, the three stadium images, the navigation menu and two rows of toggles, reading
 * Common so the screen opens on the current choices. The next and previous buttons step the
 * stadium index within its bounds and show only the matching image, while the toggle handlers
 * behave as radio groups. Play moves on to LoadingScene and back goes to HelloWorld.
 */
package com.caldario.Badminton3D;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.menus.MenuItemToggle;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.transitions.SlideInLTransition;
import org.cocos2d.transitions.SlideInRTransition;
import org.cocos2d.types.CCSize;

public class PlayMenuScene extends Layer {
	/**
	 * Racket choices; index 1 shows the selected image (the _1 file) and index 0 the plain one.
	 */
	MenuItemToggle m_redBadminTool;
	MenuItemToggle m_blueBadminTool;
	MenuItemToggle m_yellowBadminTool;
	MenuItemToggle m_redBird;
	MenuItemToggle m_blueBird;
	MenuItemToggle m_yellowBird;
	/**
	 * Three stadium images stacked at the same spot; visibility alone decides which one shows.
	 */
	Sprite m_pInStadium;
	Sprite m_pGrandStadium;
	Sprite m_pSuperStadium;

	CCSize m_screenSize;
	float m_fScaleX;
	float m_fScaleY;
	float m_fRepairScaleX;
	float m_fRepairScaleY;

	public PlayMenuScene() {
		SuperBadminton.m_Val_Ad = 1;
		G.g_Activity.showBanner();
		
		m_screenSize = Director.sharedDirector().winSize();
		// Scale from the 320x480 design grid; on a 480x800 window m_fScaleX is 1.5 and m_fScaleY
		// about 1.667.
		m_fScaleX = m_screenSize.width / 320;
		m_fScaleY = m_screenSize.height / 480;
		m_fRepairScaleX = 400.f / 960.f;
		m_fRepairScaleY = 450.f / 960.f;
		
		m_fRepairScaleX *= m_fScaleX;
		m_fRepairScaleY *= m_fScaleY;

		Sprite sp = Sprite.sprite("select/select_bg.png");
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		sp.setPosition(m_screenSize.width / 2, m_screenSize.height / 2);
		addChild(sp, 0);

		// The stadium images are added at z 3 and both menus at z 1, so the stadium art draws
		// above the buttons wherever they overlap.
		loadStadium();
		loadButtons();
		loadTools();
	}

	private void loadButtons() {		
		MenuItemImage mainBt = MenuItemImage.item("select/back_bt_0.png", "select/back_bt_1.png", this, "goMainMenu");
		mainBt.setScaleX(m_fScaleX);
		mainBt.setScaleY(m_fScaleY);
		// Back and play share the top row at design y 450; next and prev flank the stadium image
		// at y 336.
		mainBt.setPosition(80 * m_fScaleX, 450 * m_fScaleY);

		MenuItemImage playBt = MenuItemImage.item("select/play_bt_0.png", "select/play_bt_1.png", this, "playGame");
		playBt.setScaleX(m_fScaleX);
		playBt.setScaleY(m_fScaleY);
		playBt.setPosition(240 * m_fScaleX, 450 * m_fScaleY);

		MenuItemImage nextBt = MenuItemImage.item("select/next_bt_0.png", "select/next_bt_1.png", this, "selectNextStadium");
		nextBt.setScaleX(m_fScaleX);
		nextBt.setScaleY(m_fScaleY);
		nextBt.setPosition(260 * m_fScaleX, 336 * m_fScaleY);

		MenuItemImage prevBt = MenuItemImage.item("select/prev_bt_0.png", "select/prev_bt_1.png", this, "selectPrevStadium");
		prevBt.setScaleX(m_fScaleX);
		prevBt.setScaleY(m_fScaleY);
		prevBt.setPosition(60 * m_fScaleX, 336 * m_fScaleY);

		Menu menu = Menu.menu(mainBt, playBt, nextBt, prevBt);
		menu.setPosition(0, 0);
		addChild(menu, 1);
	}

	private void loadStadium() {
		m_pInStadium = Sprite.sprite("select/stage01.png");
		m_pInStadium.setScaleX(m_fScaleX);
		m_pInStadium.setScaleY(m_fScaleY);
		// Centred horizontally and 96 design units above the screen centre, so y = 240+96 = 336 on
		// the design grid, the same row as the arrows.
		m_pInStadium.setPosition(m_screenSize.width / 2, m_screenSize.height / 2 + m_fScaleY * 96);
		addChild(m_pInStadium, 3);

		m_pGrandStadium = Sprite.sprite("select/stage02.png");
		m_pGrandStadium.setScaleX(m_fScaleX);
		m_pGrandStadium.setScaleY(m_fScaleY);
		m_pGrandStadium.setPosition(m_screenSize.width / 2, m_screenSize.height / 2 + m_fScaleY * 96);
		addChild(m_pGrandStadium, 3);

		m_pSuperStadium = Sprite.sprite("select/stage03.png");
		m_pSuperStadium.setScaleX(m_fScaleX);
		m_pSuperStadium.setScaleY(m_fScaleY);
		m_pSuperStadium.setPosition(m_screenSize.width / 2, m_screenSize.height / 2 + m_fScaleY * 96);
		addChild(m_pSuperStadium, 3);

		// Shows only the image for the stored stadium; a stored value matching none of the three
		// constants leaves all three visible.
		if (Common.g_nSelectedStadium == Common.INTERNATIONAL_STADIUM) {
			m_pInStadium.setVisible(true);
			m_pGrandStadium.setVisible(false);
			m_pSuperStadium.setVisible(false);
		} else if (Common.g_nSelectedStadium == Common.GRAND_STADIUM) {
			m_pInStadium.setVisible(false);
			m_pGrandStadium.setVisible(true);
			m_pSuperStadium.setVisible(false);
		} else if (Common.g_nSelectedStadium == Common.SUPER_STADIUM) {
			m_pInStadium.setVisible(false);
			m_pGrandStadium.setVisible(false);
			m_pSuperStadium.setVisible(true);
		}
	}

	private void loadTools() {
		MenuItemImage toolBt_1 = MenuItemImage.item("select/redBadmin_st_0.png", "select/redBadmin_st_0.png");
		MenuItemImage toolBt_2 = MenuItemImage.item("select/redBadmin_st_1.png", "select/redBadmin_st_1.png");
		m_redBadminTool = MenuItemToggle.item(this, "setRedBadminTool", toolBt_1, toolBt_2);
		m_redBadminTool.setScaleX(m_fScaleX);
		m_redBadminTool.setScaleY(m_fScaleY);
		m_redBadminTool.setPosition(60 * m_fScaleX, 187 * m_fScaleY);

		MenuItemImage toolBt_3 = MenuItemImage.item("select/blueBadmin_st_0.png", "select/blueBadmin_st_0.png");
		MenuItemImage toolBt_4 = MenuItemImage.item("select/blueBadmin_st_1.png", "select/blueBadmin_st_1.png");
		m_blueBadminTool = MenuItemToggle.item(this, "setBlueBadminTool", toolBt_3, toolBt_4);
		m_blueBadminTool.setScaleX(m_fScaleX);
		m_blueBadminTool.setScaleY(m_fScaleY);
		m_blueBadminTool.setPosition(170 * m_fScaleX, 187 * m_fScaleY);

		MenuItemImage toolBt_5 = MenuItemImage.item("select/yellowBadmin_st_0.png", "select/yellowBadmin_st_0.png");
		MenuItemImage toolBt_6 = MenuItemImage.item("select/yellowBadmin_st_1.png", "select/yellowBadmin_st_1.png");
		m_yellowBadminTool = MenuItemToggle.item(this, "setYellowBadminTool", toolBt_5, toolBt_6);
		m_yellowBadminTool.setScaleX(m_fScaleX);
		m_yellowBadminTool.setScaleY(m_fScaleY);
		m_yellowBadminTool.setPosition(270 * m_fScaleX, 187 * m_fScaleY);

		// Preselects the stored racket; a value matching no constant makes no setSelectedIndex
		// call, so every toggle keeps its default index.
		if (Common.g_nSelectedBadminToolType == Common.RED_BADMINTON_CHAE)
			m_redBadminTool.setSelectedIndex(1);
		else if (Common.g_nSelectedBadminToolType == Common.BLUE_BADMINTON_CHAE)
			m_blueBadminTool.setSelectedIndex(1);
		else if (Common.g_nSelectedBadminToolType == Common.YELLOW_BADMINTON_CHAE)
			m_yellowBadminTool.setSelectedIndex(1);

		// The bird row sits at design y 100, below the racket row at 187, and uses the same x
		// columns 60, 170 and 270.
		MenuItemImage birdBt_1 = MenuItemImage.item("select/redBird_0.png", "select/redBird_0.png");
		MenuItemImage birdBt_2 = MenuItemImage.item("select/redBird_1.png", "select/redBird_1.png");
		m_redBird = MenuItemToggle.item(this, "setRedBird", birdBt_1, birdBt_2);
		m_redBird.setScaleX(m_fScaleX);
		m_redBird.setScaleY(m_fScaleY);
		m_redBird.setPosition(60 * m_fScaleX, 100 * m_fScaleY);

		MenuItemImage birdBt_3 = MenuItemImage.item("select/blueBird_0.png", "select/blueBird_0.png");
		MenuItemImage birdBt_4 = MenuItemImage.item("select/blueBird_1.png", "select/blueBird_1.png");
		m_blueBird = MenuItemToggle.item(this, "setBlueBird", birdBt_3, birdBt_4);
		m_blueBird.setScaleX(m_fScaleX);
		m_blueBird.setScaleY(m_fScaleY);
		m_blueBird.setPosition(170 * m_fScaleX, 100 * m_fScaleY);

		MenuItemImage birdBt_5 = MenuItemImage.item("select/yellowBird_0.png", "select/yellowBird_0.png");
		MenuItemImage birdBt_6 = MenuItemImage.item("select/yellowBird_1.png", "select/yellowBird_1.png");
		m_yellowBird = MenuItemToggle.item(this, "setYellowBird", birdBt_5, birdBt_6);
		m_yellowBird.setScaleX(m_fScaleX);
		m_yellowBird.setScaleY(m_fScaleY);
		m_yellowBird.setPosition(270 * m_fScaleX, 100 * m_fScaleY);

		if (Common.g_nSelectedBirdType == Common.RED_BADMIN_BIRD)
			m_redBird.setSelectedIndex(1);
		else if (Common.g_nSelectedBirdType == Common.BLUE_BADMIN_BIRD)
			m_blueBird.setSelectedIndex(1);
		else if (Common.g_nSelectedBirdType == Common.YELLOW_BADMIN_BIRD)
			m_yellowBird.setSelectedIndex(1);

		Menu menu;
		// Both menus sit at origin (0,0), so each item's design position maps directly to the
		// layer.
		menu = Menu.menu(m_redBadminTool, m_blueBadminTool, m_yellowBadminTool, m_redBird, m_blueBird, m_yellowBird);
		menu.setPosition(0, 0);
		addChild(menu, 1);
	}

	/**
	 * Steps forward one stadium, for example from GRAND to SUPER. Stepping past SUPER_STADIUM puts
	 * the index back to SUPER and leaves the visible image as it was. A value between the bounds
	 * that matches no case changes nothing on screen.
	 */
	public void selectNextStadium() {
		Common.g_nSelectedStadium += 1;
		if (Common.g_nSelectedStadium > Common.SUPER_STADIUM) {
			Common.g_nSelectedStadium = Common.SUPER_STADIUM;
		} else {
			switch (Common.g_nSelectedStadium) {
				case Common.INTERNATIONAL_STADIUM:
					m_pInStadium.setVisible(true);
					m_pGrandStadium.setVisible(false);
					m_pSuperStadium.setVisible(false);
					break;
				case Common.GRAND_STADIUM:
					m_pGrandStadium.setVisible(true);
					m_pInStadium.setVisible(false);
					m_pSuperStadium.setVisible(false);
					break;
				case Common.SUPER_STADIUM:
					m_pSuperStadium.setVisible(true);
					m_pInStadium.setVisible(false);
					m_pGrandStadium.setVisible(false);
					break;
			}
		}
	}

	/**
	 * Mirror of selectNextStadium: stepping below INTERNATIONAL_STADIUM clamps back to it without
	 * touching visibility.
	 */
	public void selectPrevStadium() {
		Common.g_nSelectedStadium -= 1;
		if (Common.g_nSelectedStadium < Common.INTERNATIONAL_STADIUM) {
			Common.g_nSelectedStadium = Common.INTERNATIONAL_STADIUM;
		} else {
			switch (Common.g_nSelectedStadium) {
				case Common.INTERNATIONAL_STADIUM:
					m_pInStadium.setVisible(true);
					m_pGrandStadium.setVisible(false);
					m_pSuperStadium.setVisible(false);
					break;
				case Common.GRAND_STADIUM:
					m_pGrandStadium.setVisible(true);
					m_pInStadium.setVisible(false);
					m_pSuperStadium.setVisible(false);
					break;
				case Common.SUPER_STADIUM:
					m_pSuperStadium.setVisible(true);
					m_pInStadium.setVisible(false);
					m_pGrandStadium.setVisible(false);
					break;
			}
		}
	}

	/**
	 * Forces this toggle to 1 and the other two to 0 whatever index the tap left behind, so
	 * exactly one bird shows as selected, then records the choice in Common.
	 */
	public void setRedBird() {
		m_redBird.setSelectedIndex(1);
		m_blueBird.setSelectedIndex(0);
		m_yellowBird.setSelectedIndex(0);
		Common.g_nSelectedBirdType = Common.RED_BADMIN_BIRD;
	}
	
	public void setBlueBird() {
		m_blueBird.setSelectedIndex(1);
		m_redBird.setSelectedIndex(0);
		m_yellowBird.setSelectedIndex(0);
		Common.g_nSelectedBirdType = Common.BLUE_BADMIN_BIRD;
	}
	
	public void setYellowBird() {
		m_yellowBird.setSelectedIndex(1);
		m_redBird.setSelectedIndex(0);
		m_blueBird.setSelectedIndex(0);
		Common.g_nSelectedBirdType = Common.YELLOW_BADMIN_BIRD;
	}

	/**
	 * Same radio-group pattern for the rackets, writing Common.g_nSelectedBadminToolType.
	 */
	public void setRedBadminTool() {
		m_redBadminTool.setSelectedIndex(1);
		m_blueBadminTool.setSelectedIndex(0);
		m_yellowBadminTool.setSelectedIndex(0);
		Common.g_nSelectedBadminToolType = Common.RED_BADMINTON_CHAE;
	}
	
	public void setBlueBadminTool() {
		m_blueBadminTool.setSelectedIndex(1);
		m_redBadminTool.setSelectedIndex(0);
		m_yellowBadminTool.setSelectedIndex(0);
		Common.g_nSelectedBadminToolType = Common.BLUE_BADMINTON_CHAE;
	}

	public void setYellowBadminTool() {
		m_yellowBadminTool.setSelectedIndex(1);
		m_blueBadminTool.setSelectedIndex(0);
		m_redBadminTool.setSelectedIndex(0);
		Common.g_nSelectedBadminToolType = Common.YELLOW_BADMINTON_CHAE;
	}

	/**
	 * The choices already live in Common, so nothing is passed to LoadingScene; the slide in from
	 * the right takes 1 second.
	 */
	public void playGame() {
		Scene scene = Scene.node();
		scene.addChild(new LoadingScene(), 0);
		Director.sharedDirector().replaceScene(new SlideInRTransition(1.0f, scene));
	}

	/**
	 * Slides in from the left, the opposite direction to playGame, and leaves the Common
	 * selections unchanged.
	 */
	public void goMainMenu() {
		Scene scene = Scene.node();
		scene.addChild(new HelloWorld(), 0);
		Director.sharedDirector().replaceScene(new SlideInLTransition(1.0f, scene));
	}

}
