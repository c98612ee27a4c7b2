/*
 * Runs one badminton match against a computer opponent on a cocos2d layer. The constructor builds
 * every sprite, scaled from a 320x480 layout, and starts a one-second countdown that then hands
 * over to a per-tick loop. Each tick flies the shuttle through a simple ballistic model, moves
 * both rackets toward predicted landing spots, judges the point at the first bounce and updates
 * point, game and match scores once the shuttle settles. A swipe only chooses the player's shot
 * direction and strength; the swing connects if the shuttle is inside the racket's hit box.
 */
package com.caldario.Badminton3D;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.base.FiniteTimeAction;
import org.cocos2d.actions.interval.MoveTo;
import org.cocos2d.actions.interval.ScaleTo;
import org.cocos2d.actions.interval.Sequence;
import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.particlesystem.ParticleFlower;
import org.cocos2d.particlesystem.ParticleSystem;
import org.cocos2d.transitions.SlideInLTransition;
import org.cocos2d.transitions.SlideInRTransition;
import org.cocos2d.types.CCColor3B;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;
import org.cocos2d.types.CCSize;

import static com.caldario.Badminton3D.Common.*;

public class GameScene
	extends Layer
{
	/**
	 * Ticks counted while the computer is to serve and the shuttle is still; at 50 the computer
	 * serves. Reset by initBallParam.
	 */
	int m_nFirstHitDelayCount;
	/**
	 * Ground contacts counted after the sixth bounce; at 40 the point is awarded and both sides
	 * are set up for the next serve.
	 */
	int m_nLastDelayCount;
	/**
	 * Number of saved match records, read from the "Count" key; saveScoreInformation uses it to
	 * choose which slot to write.
	 */
	int m_nPlayCount;
	BallInfo m_sBallInfo = new BallInfo();
	float m_fBadminToolSpeed;
	PlayerInfo m_sMyInfo = new PlayerInfo();					//  玩家的PlayerInfo	
	Sprite		m_pBadminTool;												//  玩家管理的图片

	/**
	 * Swing frames for the player's racket, RAKET_IMAGE_NUM each for left, right and straight
	 * swings, indexed by m_nPlayerAnimateIdx in initPlayerParam and playerAnimate.
	 */
	ArrayList<Texture2D> m_arrMyImageLeft = null;
	ArrayList<Texture2D> m_arrMyImageRight = null;
	ArrayList<Texture2D> m_arrMyImageStright = null;
	PlayerInfo m_sEnemyInfo = new PlayerInfo();					//  敌人PlayerInfo
	Sprite		m_pAutoBadminTool;												//  敌人图片

	/**
	 * The computer's black racket frames, in the same layout as the player's lists.
	 */
	ArrayList<Texture2D> m_arrEnemyImageLeft = null;
	ArrayList<Texture2D> m_arrEnemyImageRight = null;
	ArrayList<Texture2D> m_arrEnemyImageStright = null;
	/**
	 * Points of the current swipe in GL coordinates, appended by ccTouchesMoved; null between
	 * swipes, and processEnd reads the list and then drops it.
	 */
	ArrayList<CCPoint> m_arrPoint = null;											//  记录当前移动点坐标的Array

	Sprite m_pBallSprite;
	Sprite m_pBallShadow;
	Sprite m_pBallNet;
	/**
	 * The fault label and the two out tips below are placed off screen (out tips at x = -100) or
	 * hidden until ballAnimate shows them for a point.
	 */
	Sprite m_pBallFault;
	Sprite m_pLeftOut;
	Sprite m_pRightOut;
	Sprite m_pNetSprite;
	
	public static MediaPlayer	m_pMusicPlayer; 			//  背景音乐
	public static MediaPlayer  m_pMusicPlayer1;			//  得分的音乐
	public static MediaPlayer  m_pMusicPlayer2;			//  击球音
	public static MediaPlayer  m_pMusicPlayer3;
	public static MediaPlayer  m_pMusicPlayer4;
	MediaPlayer m_pSceneMusicPlayer;				//  this scene's own crowd player; after AGAIN the static one is the new scene's
	boolean m_bScoreSaved;							//  saved once, by AGAIN or on leaving
	
	/**
	 * Ticks since the player won a point; lights flash and the crowd cheers until this passes
	 * LIGHT_DELAY_TIME.
	 */
	int 	m_nGoalTime = 0;
	boolean CompulsionFlag = false;
	
	/**
	 * Set when the player's serve is predicted to land on the server's own side of the centre
	 * line; the first bounce then goes against the player.
	 */
	boolean m_bFaultFlag;
	/**
	 * True from a hit until the next ground contact; only while it is set can the computer be
	 * triggered to swing.
	 */
	boolean m_bHitAbleFlag;
	/**
	 * While true, touches do not start swipes. Cleared when the countdown ends and again on every
	 * fifth tick of moveAction.
	 */
	boolean m_bGameReadyState = true;
	
	/**
	 * Lets moveAction fill in the score board just once, the first time it finds the board at its
	 * resting height.
	 */
	boolean m_bScoreBoardState = true;
	Sprite  m_pScoreBoard;
	/**
	 * Countdown value for readyGameAction; it equals START_GAME_DELAY_TIME only until the first
	 * call.
	 */
	int 	m_nTime = START_GAME_DELAY_TIME;
	Label	m_timeLabel;
	Label	m_readyLabel;
	
	Sprite	m_pStadium;
	Sprite  m_pCrowdSprite;
	Sprite	m_pSmashButton;
	Label   m_pAutoScoreLabel;				//  敌人分数
	Label   m_pUserScoreLabel;				//  玩家分数
	int 	m_nCrowdFrame = 0;
	int 	m_nMoveTimeCount = 0;
	/**
	 * m_nAutoScore and m_nUserScore count points in the current game and are reset by
	 * initGameParam; the two level scores count games won and decide the match.
	 */
	int 	m_nAutoScore = 0;
	int 	m_nUserScore = 0;
	int 	m_nAutoLevelScore = 0;
	int 	m_nUserLevelScore = 0;
	float	m_rGravityCoe;						//  重力加速度系数
	GAME_RESULT m_nGameResult;					//  统计游戏结果
	GAME_STATE  m_nGloalState = GAME_STATE.NORMAL_STATE;
	/**
	 * Lamps that flash over the crowd after a point the player wins; each starts at scale 0, so it
	 * stays invisible until lightAction grows it.
	 */
	Sprite[] m_lightSprite = new Sprite[LIGHT_SPRITE_COUNT];
	/**
	 * True while the between-games panel is up; ccTouchesBegan then starts the next game instead
	 * of a swipe.
	 */
	boolean m_bRoundOverState;
	/**
	 * Set at the first game end; from then on setLevelInScoreBoard does nothing, so the board
	 * labels are built once per scene.
	 */
	boolean m_bGameHistoryState = false;
	/**
	 * Set only when the player wins a point; moveAction then flashes lights and switches the crowd
	 * to its three-frame cheering.
	 */
	boolean m_bGoal     = false;
	boolean m_bSmashState = false;
	int 	m_nGameScore;
	/**
	 * Ratio of the window to the 320x480 layout; every position and scale here is multiplied by
	 * these. A width ratio of exactly 1.0 selects the small-screen tuning in updateBallParam.
	 */
	float	m_fScaleX, m_fScaleY;
	float   m_fRepairScaleX, m_fRepairScaleY;
	CCSize  m_screenSize;
	/**
	 * True when the computer made the last hit; it decides who is at fault for a shuttle landing
	 * out on the player's half.
	 */
	boolean m_bIsAutoHit = false;
	boolean m_bIsTouch = false;
	/**
	 * True while a swipe is being recorded; set on touch down or on the first move, cleared in
	 * processEnd.
	 */
	boolean m_bPlayFlag = false;
	/**
	 * GL position where the current swipe started; processEnd measures the swing direction and
	 * angle from here.
	 */
	CCPoint m_ptPrevFinger;
	CCPoint m_ptPrevFinger1;
	CCPoint m_badminToolPosition;

    public GameScene()
    {
    	// Sets the shared ad value and hides the banner for gameplay; onExit sets the value back
    	// to 0.
    	SuperBadminton.m_Val_Ad = 1;
        G.g_Activity.hideBanner();
    	// Fresh score records for each game of the match, so showScore at match end reads only
    	// this match's results.
    	for(int i=0; i<ROUND_COUNT; i++)						//  积分榜信息初始化
    	{
    		g_scoreInfo[i] = new GAME_SCORE_INFO();				
    	}
        // 解锁触摸
        isTouchEnabled_ = true;

		// Game counter shown on the board; setLevelInScoreBoard raises it to 1 for the first game,
		// and each touch on the between-games panel adds one.
		g_nGameLevel = 0;

		m_screenSize = Director.sharedDirector().winSize();
		// For example, a 480x800 window gives scales of 1.5 and about 1.667.
		m_fScaleX = m_screenSize.width / 320;
		m_fScaleY = m_screenSize.height / 480;
		m_fRepairScaleX = 0.41666666f;
		m_fRepairScaleY = 0.46875f;
		m_fRepairScaleX *=  m_fScaleX;
		m_fRepairScaleY *= m_fScaleY;

		m_pNetSprite = Sprite.sprite("PlayGame/net.png");
		m_pNetSprite.setScaleX(m_fScaleX);
		m_pNetSprite.setScaleY(m_fScaleY);
		// Net at mid-width, slightly above centre, on z 2: over the stadium (z 0) and shadow (z 1)
		// but under the near racket and shuttle (z 5).
		m_pNetSprite.setPosition(m_screenSize.width/2, m_screenSize.height/2 + 5 * m_fScaleY);
		this.addChild(m_pNetSprite, 2);
    	
    	// Order matters: addBadmintonTool must run before initGameParam, because initPlayerParam
    	// sets textures on the racket sprites and initBallParam changes the ball sprite.
    	loadOtherResource();
    	loadSound();
    	loadStadium();								//  加载背景
    	
    	loadButtons();								//  加载按钮函数 
    	loadLightSprite();        					//  加载灯光照片函数
    	addBadmintonTool();
    	
		loadScoreInformation();
		initGameParam();

    	// readyGameAction runs once a second to show the countdown and then replaces itself with
    	// moveAction.
    	schedule("readyGameAction", 1.0f);				//  游戏开始
    }
    
    //  获得小于n的随机整数
	private int randBelowInteger(int n) {
		// Scales Math.random() to 0..10000, rounds it and takes the remainder, so the result is
		// 0..n-1. For example, n = 3 and 0.4567 give 4567 % 3 = 1.
		double randD = Math.random();
		int randI = (int) Math.round(randD * 10000.0);
		return(randI % n);
	}
	
	//  加载背景场景
	private void loadStadium()
	{
		String stadiumName = null;
		String scoreBoardName = null;
		
		// Each of the three stadium values picks a matching background and score board image.
		if(g_nSelectedStadium == INTERNATIONAL_STADIUM)
		{
			stadiumName = String.format("PlayGame/play/play_back01.png");
			scoreBoardName = String.format("PlayGame/play/score01.png");
		}
		else if(g_nSelectedStadium == GRAND_STADIUM)
		{
			stadiumName = String.format("PlayGame/play/play_back02.png");
			scoreBoardName = String.format("PlayGame/play/score02.png");
		}
		else if(g_nSelectedStadium == SUPER_STADIUM)
		{
			stadiumName = String.format("PlayGame/play/play_back03.png");
			scoreBoardName = String.format("PlayGame/play/score03.png");
		}
		m_pStadium = Sprite.sprite(stadiumName);
		m_pStadium.setScaleX(m_fScaleX);
		m_pStadium.setScaleY(m_fScaleY);
		// Stadium drawn 60 layout pixels below centre on z 0, behind everything else.
		m_pStadium.setPosition(m_screenSize.width/2, m_screenSize.height/2 - 60.0f * m_fScaleY);
		this.addChild(m_pStadium, 0);
		
		m_pCrowdSprite = Sprite.sprite("PlayGame/play/normal_ani_man00.png");
		m_pCrowdSprite.setScaleX(m_fScaleX);
		m_pCrowdSprite.setScaleY(m_fScaleY);
		m_pCrowdSprite.setPosition(m_screenSize.width/2,  m_screenSize.height - 60.0f * m_fScaleY);
		addChild(m_pCrowdSprite, 0);
		
		m_pScoreBoard = Sprite.sprite(scoreBoardName);
		m_pScoreBoard.setScaleX(m_fScaleX);
		m_pScoreBoard.setScaleY(m_fScaleY);
		// The board starts at y 550, above the 480-high layout, so it is off screen until
		// scoreBoardAction slides it down to 450.
		m_pScoreBoard.setPosition(125 * m_fScaleX, 550 * m_fScaleY);
		this.addChild(m_pScoreBoard, 3);
	}
	
	//  加载其他资源
	private void loadOtherResource()
	{
		m_pBallShadow = Sprite.sprite("PlayGame/ball_shadow.png");
		m_pBallShadow.setScaleX(m_fScaleX);
		m_pBallShadow.setScaleY(m_fScaleY);
		m_pBallShadow.setPosition(-100 * m_fScaleX, 50 * m_fScaleY);
		this.addChild(m_pBallShadow, 1);
		
		m_pBallNet = Sprite.sprite("PlayGame/net_label.png");
	    m_pBallNet.setScaleX(m_fScaleX);
	    m_pBallNet.setScaleY(m_fScaleY);
	    m_pBallNet.setPosition(m_screenSize.width/2, m_screenSize.height/2 + 30 * m_fScaleY);
		this.addChild(m_pBallNet, 10);
		// Hidden until the shuttle hits the net; ballAnimate also uses its visibility as the "net
		// touched this point" flag.
		m_pBallNet.setVisible(false);
		
		m_pBallFault = Sprite.sprite("PlayGame/fault.png");
		m_pBallFault.setScaleX(m_fScaleX);
		m_pBallFault.setScaleY(m_fScaleY);
		m_pBallFault.setPosition(m_screenSize.width/2, m_screenSize.height/2 + 30 * m_fScaleY);
		this.addChild(m_pBallFault, 10);
		m_pBallFault.setVisible(false);	
		
		m_pLeftOut = Sprite.sprite("PlayGame/play/tip01.png");
		m_pLeftOut.setScaleX(m_fScaleX);
		m_pLeftOut.setScaleY(m_fScaleY);
		m_pLeftOut.setPosition(-100 * m_fScaleX, 50 * m_fScaleY);
		this.addChild(m_pLeftOut, 10);
		
		m_pRightOut = Sprite.sprite("PlayGame/play/tip02.png");
		m_pRightOut.setScaleX(m_fScaleX);
		m_pRightOut.setScaleY(m_fScaleY);
		m_pRightOut.setPosition(-100 * m_fScaleX, 50 * m_fScaleY);
		this.addChild(m_pRightOut, 10);
	}
	
	// 设置按钮
	private void loadButtons()
	{
		// Tapping the item calls pauseGame by name.
		MenuItem pauseBt = MenuItemImage.item("PlayGame/play/pause_bt_01.png", "PlayGame/play/pause_bt_02.png", this, "pauseGame");
		pauseBt.setScaleX(m_fScaleX);
		pauseBt.setScaleY(m_fScaleY);
		pauseBt.setPosition(298 * m_fScaleX, 458 * m_fScaleY);
    
		Menu menu = Menu.menu(pauseBt);
		// Menu placed at the origin, so each item's own scaled position is in layer coordinates.
		menu.setPosition(0f, 0f);
		this.addChild(menu, 2, PAUSE_MENU_TAG);
	}
	
	//   用于玩家自己的羽毛球拍类型
	private void addBadmintonTool()
	{
		String fileName = null;
		
		m_arrMyImageLeft = new ArrayList<Texture2D>();
		m_arrMyImageRight = new ArrayList<Texture2D>();
		m_arrMyImageStright = new ArrayList<Texture2D>();
		
		// Loads three swing sequences of RAKET_IMAGE_NUM frames for the chosen racket colour; any
		// other value falls back to red. fileName keeps the first straight frame as the sprite's
		// starting image.
		switch(g_nSelectedBadminToolType)
		{
		case RED_BADMINTON_CHAE:
			fileName = String.format("PlayGame/red_racket/redraket0000.png");
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				// Frame files append the frame index to a fixed prefix; for example, frame 2 of
				// the left swing is L_redraket0002.png.
				String str = String.format("PlayGame/red_racket/L_redraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageLeft.add(tmpTexture);
			}
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/red_racket/R_redraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageRight.add(tmpTexture);
			}
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/red_racket/redraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str); 
				m_arrMyImageStright.add(tmpTexture);
			}
			break;
			
		case BLUE_BADMINTON_CHAE:
			fileName = String.format("PlayGame/blue_racket/blueraket0000.png");
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/blue_racket/L_blueraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageLeft.add(tmpTexture);
			}
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/blue_racket/R_blueraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageRight.add(tmpTexture);
			}
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/blue_racket/blueraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageStright.add(tmpTexture);
			}
			break;
			
		case YELLOW_BADMINTON_CHAE:
			fileName = String.format("PlayGame/yellow_racket/yellowraket0000.png");
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/yellow_racket/L_yellowraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageLeft.add(tmpTexture);
			}
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/yellow_racket/R_yellowraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageRight.add(tmpTexture);
			}
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/yellow_racket/yellowraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageStright.add(tmpTexture);
			}
			break;
			
		default:
			fileName = String.format("PlayGame/red_racket/redraket0000.png");
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/red_racket/L_redraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageLeft.add(tmpTexture);
			}
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/red_racket/R_redraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
				m_arrMyImageRight.add(tmpTexture);
			}
			
			for(int i=0; i<RAKET_IMAGE_NUM; i++)
			{
				String str = String.format("PlayGame/red_racket/redraket000%d.png", i);
				Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str); 
				m_arrMyImageStright.add(tmpTexture);
			}
			break;
		}
		
		
		m_pBadminTool = Sprite.sprite(fileName); 
		m_pBadminTool.setScaleX(m_fScaleX);
		m_pBadminTool.setScaleY(m_fScaleY);
		m_pBadminTool.setPosition(m_screenSize.width/2, 80 * m_fScaleY);
		
		addChild(m_pBadminTool, 5);
		setBadminToolMoveSpeed();
		
		// The computer always uses the black racket, loaded the same way; each list needs
		// RAKET_IMAGE_NUM entries because playerAnimate indexes it with the animation counter.
		m_arrEnemyImageLeft = new ArrayList<Texture2D>();
		m_arrEnemyImageRight = new ArrayList<Texture2D>();
		m_arrEnemyImageStright = new ArrayList<Texture2D>();
		
		for(int i=0; i<RAKET_IMAGE_NUM; i++)
		{
			String str = String.format("PlayGame/black_racket/L_blackraket000%d.png", i);
			Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
			m_arrEnemyImageLeft.add(tmpTexture);
		}
		
		for(int i=0; i<RAKET_IMAGE_NUM; i++)
		{
			String str = String.format("PlayGame/black_racket/R_blackraket000%d.png", i);
			Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
			m_arrEnemyImageRight.add(tmpTexture);
		}
		 
		for(int i=0; i<RAKET_IMAGE_NUM; i++)
		{
			String str = String.format("PlayGame/black_racket/M_blackraket000%d.png", i);
			Texture2D tmpTexture = TextureManager.sharedTextureManager().addImage(str);
			m_arrEnemyImageStright.add(tmpTexture);
		}
		
		m_pAutoBadminTool = Sprite.sprite("PlayGame/black_racket/M_blackraket0001.png");
		// Drawn at 0.4 of screen scale at the far service line; playerAnimate later replaces this
		// scale with the perspective size rate.
		m_pAutoBadminTool.setScaleX(m_fScaleX * 0.4f);
		m_pAutoBadminTool.setScaleY(m_fScaleY * 0.4f);
		m_pAutoBadminTool.setPosition(m_screenSize.width * 2 / 5, TOP_SERVICE_COURT_TOP);
		
		// z 1 keeps the far racket behind the net sprite on z 2.
		this.addChild(m_pAutoBadminTool, 1);

		// Picks the resting shuttle image by bird colour; animationBallTexture swaps it while the
		// shuttle is in flight.
		switch(g_nSelectedBirdType)
		{
		case RED_BADMIN_BIRD:
			fileName = String.format("PlayGame/red_ball/M_redball0000.png");
			break;
		case BLUE_BADMIN_BIRD:
			fileName = String.format("PlayGame/blue_ball/M_blueball0000.png");
			break;
		case YELLOW_BADMIN_BIRD:
			fileName = String.format("PlayGame/yellow_ball/M_yellowball0000.png");
			break;
		};
		m_pBallSprite = Sprite.sprite(fileName);
		m_pBallSprite.setScaleX(m_fScaleX);
		m_pBallSprite.setScaleY(m_fScaleY);
		m_pBallSprite.setPosition(m_screenSize.width/2, 80 * m_fScaleY);
		this.addChild(m_pBallSprite, 5);
	}
	
	private void setBadminToolMoveSpeed()
	{
		m_fBadminToolSpeed = BADMINTON_TOOL_MOVE_SPEED_1 * m_fScaleX;
	}
	
	private void scoreBoardAction()				//  积分牌的初始化动作
	{
		// Resets to the off-screen start first, so every call slides the full 100 layout pixels
		// over one second.
		m_pScoreBoard.setPosition(125 * m_fScaleX, 550 * m_fScaleY);
		m_pScoreBoard.runAction(MoveTo.action(1.0f, 125 * m_fScaleX, 450 * m_fScaleY));
	}
	
	private boolean isCheckFinishStateScoreBoardAction()			//  判断动作是否完成
	{
		CCPoint pt = new CCPoint();
		pt.x = m_pScoreBoard.getPositionX();
		pt.y = m_pScoreBoard.getPositionY();
		// Exact comparison works because MoveTo ends on its target; before that the board is still
		// above 450 and this returns false.
		if(pt.y == 450 * m_fScaleY)
			return true;
		return false;
	}
	
	private void setLevelInScoreBoard()			//  初始化积分牌关卡情况
	{
		// Runs only before the first game has ended; later games reuse these labels, and
		// ccTouchesBegan only changes the level label's text.
		if(m_bGameHistoryState == false)
		{
			// 0 becomes 1 for the first game.
			g_nGameLevel++;
			String str = String.format("%d", g_nGameLevel);
			Label level = Label.label(str, "Arial", 30 * m_fScaleX);
			level.setColor(new CCColor3B(64, 0, 0));
			level.setPosition(125 * m_fScaleX, 455 * m_fScaleY);
			// Tag LEVEL_LABEL lets ccTouchesBegan find and update this label.
			this.addChild(level, 4, LEVEL_LABEL);
			
			str = String.format("%d", m_nAutoScore);
			m_pAutoScoreLabel = Label.label(str, "Arial", 25 * m_fScaleX);
			m_pAutoScoreLabel.setPosition(50 * m_fScaleX, 435 * m_fScaleY);
			this.addChild(m_pAutoScoreLabel, 4);
			
			str = String.format("%d", m_nUserScore);
			m_pUserScoreLabel = Label.label(str, "Arial", 25 * m_fScaleX);
			m_pUserScoreLabel.setPosition(195 * m_fScaleX, 435 * m_fScaleY);
			this.addChild(m_pUserScoreLabel, 4);
			
			Sprite colorSp = Sprite.sprite(String.format("PlayGame/play/color0%d.png", g_nSelectedBadminToolType));
			colorSp.setScaleX(m_fScaleX);
			colorSp.setScaleY(m_fScaleY);
			colorSp.setPosition(230 * m_fScaleX, 460 * m_fScaleY);
			// Tag 1 is how setOpacityFunc and resetOpacityFunc find this colour chip.
			addChild(colorSp, 4, 1);
		}
	}
	
	private void gameStartDelay()						//  游戏开始之前延时初始化
	{
		
		// Countdown popup; tags 13 and 14 let readyGameAction remove the popup and the round label
		// when the count runs out.
		Sprite sp = Sprite.sprite("PlayGame/play/popup01.png");
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		sp.setPosition(m_screenSize.width/2, m_screenSize.height/2);
		addChild(sp, 10, 13);
		
		// g_nGameLevel is still 0 here, so the popup reads ROUND 1.
		String str = String.format("ROUND  %d", g_nGameLevel + 1);
		Label level = Label.label(str, "Arial", 30 * m_fScaleX);
		level.setColor(new CCColor3B(70, 185, 32));
		level.setPosition(m_screenSize.width/2 + 30 * m_fScaleX, m_screenSize.height/2 + 20 * m_fScaleY);
		this.addChild(level, 11, 14);
		
		str = String.format("%d", m_nTime);
		m_timeLabel = Label.label(str, "Arial", 30 * m_fScaleX);
		m_timeLabel.setPosition(m_screenSize.width/2 + 30 * m_fScaleX, m_screenSize.height/2 - 15 * m_fScaleY);
		this.addChild(m_timeLabel, 11);
		
		m_readyLabel = Label.label("READY", "Arial", 20 * m_fScaleX);
		m_readyLabel.setColor(new CCColor3B(255, 0, 0));
		m_readyLabel.setPosition(m_screenSize.width/2 + 30 * m_fScaleX, m_screenSize.height/2 - 50 * m_fScaleY);
		this.addChild(m_readyLabel, 11);
	}

	//  每局结束后，显示当前的局分
	private void setRoundOverState()						//  设置回合结束的状态
	{
		// Called only after a level score has been raised, so updateScoreInfo writes the slot of
		// the game just finished.
		updateScoreInfo();
		
		m_bGameHistoryState = true;
		m_bRoundOverState = true;
		
		// Stops the shuttle and rackets; the next touch reschedules moveAction in ccTouchesBegan.
		unschedule("moveAction");
		
		// Panel pieces carry tags 21, 23, 24, 27 and 28 so removeRoundOverState can find and
		// remove them.
		Sprite sp_bg = Sprite.sprite("PlayGame/play/popup02.png");
		sp_bg.setScaleX(m_fScaleX);
		sp_bg.setScaleY(m_fScaleY);
		sp_bg.setPosition(m_screenSize.width/2, m_screenSize.height/2);
		addChild(sp_bg, 5, 21);
		
		String str = String.format("PlayGame/play/color0%d.png", g_nSelectedBadminToolType);
		Sprite spUs = Sprite.sprite(str);
		spUs.setScaleX(m_fScaleX);
		spUs.setScaleY(m_fScaleY);
		spUs.setPosition(70 * m_fScaleX, m_screenSize.height/2 - 5 * m_fScaleY);
		this.addChild(spUs, 6, 23);
		
		Sprite spAuto = Sprite.sprite("PlayGame/play/color03.png");
		spAuto.setScaleX(m_fScaleX);
		spAuto.setScaleY(m_fScaleY);
		spAuto.setPosition(70 * m_fScaleX, 200 * m_fScaleY);
		addChild(spAuto, 6, 24);
		
		// These labels show games won, not points.
		str = String.format("%d", m_nUserLevelScore);
		Label label4 = Label.label(str, "Arial", 20 * m_fScaleX);
		label4.setPosition(m_screenSize.width/2 + 80 * m_fScaleX, m_screenSize.height/2 - 5 * m_fScaleY);
		addChild(label4, 6, 27);
		
		str = String.format("%d", m_nAutoLevelScore);
		Label label5 = Label.label(str, "Arial", 20 * m_fScaleX);
		label5.setPosition(m_screenSize.width/2 + 80 * m_fScaleX, 200 * m_fScaleY);
		addChild(label5, 6, 28);
	}
	
	private void removeRoundOverState()					//  得分后移去覆盖的面板
	{
		// Each piece is found by tag through getChild, so these numbers must match the tags set in
		// setRoundOverState.
		Sprite sp_bg = (Sprite)getChild(21);
		removeChild(sp_bg, true);
		
		Label label1 = (Label)getChild(22);
		removeChild(label1, true);
		
		Label label2 = (Label)getChild(25);
		removeChild(label2, true);
		
		Label label3 = (Label)getChild(26);
		removeChild(label3, true);
		
		Label label4 = (Label)getChild(27);
		removeChild(label4, true);
		
		Label label5 = (Label)getChild(28);
		removeChild(label5, true);
		
		Sprite spUs = (Sprite)getChild(23);
		removeChild(spUs, true);
		
		Sprite spAuto = (Sprite)getChild(24);
		removeChild(spAuto, true);
	}

	//  在游戏结束后调用下列函数
	private void gameFailState()						//  设置游戏失败的状态
	{
		// Runs at match end for both outcomes; m_nGameResult, set by setGameResult, picks the win
		// or lose visuals.
		if(m_pSmashButton != null)
			m_pSmashButton.setVisible(false);
		updateScoreInfo();						//  更新分数的基本信息
		
		unschedule("moveAction");
		
		// Dims the court so the result overlays stand out; this screen never restores opacity,
		// because both of its buttons replace the scene.
		setOpacityFunc();					//  将所有的透明度重新设置
		
		setGameResult();
		
		if(m_nGameResult == GAME_RESULT.LOSE_STATE)
		{
			String str = String.format("GAME OVER");
			Label gameOverLabel = Label.label(str, "Arial", 35 * m_fScaleX);
			gameOverLabel.setPosition(m_screenSize.width/2, 410 * m_fScaleY);
			gameOverLabel.setColor(new CCColor3B(255, 0, 0));
			this.addChild(gameOverLabel, 10);
		}
		else
		{
			sendScoreToGameCenter();
			
			Sprite conSp = Sprite.sprite("PlayGame/play/win01.png");
			conSp.setScaleX(m_fScaleX);
			conSp.setScaleY(m_fScaleY);
			conSp.setPosition(m_screenSize.width/2, 380 * m_fScaleY);
			this.addChild(conSp, 9);
			
			Sprite winSymbol = Sprite.sprite("PlayGame/play/win.png");
			winSymbol.setScaleX(m_fScaleX);
			winSymbol.setScaleY(m_fScaleY);
			winSymbol.setPosition(m_screenSize.width/2, 240 * m_fScaleY);
			this.addChild(winSymbol, 10);
			
			// Flower particle effect textured with fire.png, centred on the win symbol and shrunk
			// to 0.2.
			ParticleSystem particle = ParticleFlower.node();
			addChild(particle, 9);
			particle.setPosition(m_screenSize.width/2, 240 * m_fScaleY);
			particle.setTexture(TextureManager.sharedTextureManager().addImage("fire.png"));
			particle.setSpeed(230);
			particle.setScaleX(0.2f);
			particle.setScaleY(0.2f);
		}
		
		String str = String.format("PlayGame/play/color0%d.png", g_nSelectedBadminToolType);
		Sprite spUs = Sprite.sprite(str);
		spUs.setScaleX(m_fScaleX * 1.3f);
		spUs.setScaleY(m_fScaleY * 1.3f);
		spUs.setPosition(30 * m_fScaleX, m_screenSize.height/2 + 110 * m_fScaleY);
		addChild(spUs, 10);
		
		Label playerLabel = Label.label("PLAYER", "Arial", 18 * m_fScaleX);
		playerLabel.setPosition(90 * m_fScaleX, m_screenSize.height/2 + 110 * m_fScaleY);
		playerLabel.setColor(new CCColor3B(255, 255, 0));
		addChild(playerLabel, 10);
		
		Sprite spAuto = Sprite.sprite("PlayGame/play/color03.png");
		spAuto.setScaleX(m_fScaleX * 1.3f);
		spAuto.setScaleY(m_fScaleY * 1.3f);
		spAuto.setPosition(175 * m_fScaleX, m_screenSize.height/2 + 110 * m_fScaleY);
		addChild(spAuto, 10);
		
		Label autoLabel = Label.label("COMPUTER", "Arial", 18 * m_fScaleX);
		autoLabel.setPosition(250 * m_fScaleX, m_screenSize.height/2 + 110 * m_fScaleY);
		autoLabel.setColor(new CCColor3B(255, 255, 0));
		addChild(autoLabel, 10);
		
		// Lists each game's point scores, then adds the AGAIN and MAIN buttons.
		showScore();
		loadGameCompleteButton();
		
		if(m_nGameResult == GAME_RESULT.WIN_STATE)
			str = String.format("PlayGame/play/win02.png");
		else
			str = String.format("PlayGame/play/lose.png");
		Sprite loseSp = Sprite.sprite(str);
		loseSp.setScaleX(m_fScaleX);
		loseSp.setScaleY(m_fScaleY);
		loseSp.setPosition(m_screenSize.width/2, 90 * m_fScaleY);
		this.addChild(loseSp, 10);
	}
	
	//  更新分数的基本信息
	public void updateScoreInfo()
	{
		// Slot index is games completed minus one; for example, level scores of 1:1 write slot 1.
		// A level score must be raised first, since 0:0 would give index -1.
		g_scoreInfo[m_nUserLevelScore + m_nAutoLevelScore - 1].m_nUserScore = m_nUserScore;
		g_scoreInfo[m_nUserLevelScore + m_nAutoLevelScore - 1].m_nAutoScore = m_nAutoScore;
	}
	
	private void setGameResult()						//  设置游戏结果
	{
		// The player loses only if the computer has won more games; an equal count is shown as a
		// win. Also shows the games score, such as 2 : 1, in large green labels.
		if(m_nAutoLevelScore > m_nUserLevelScore)
			m_nGameResult = GAME_RESULT.LOSE_STATE;
		else
			m_nGameResult = GAME_RESULT.WIN_STATE;
		
		String str = String.format("%d", m_nUserLevelScore);
		Label usLabel = Label.label(str, "Arial", 40 * m_fScaleX);
		usLabel.setColor(new CCColor3B(0, 255, 0));
		usLabel.setPosition(120 * m_fScaleX, 150 * m_fScaleY);
		this.addChild(usLabel, 10);
		
		Label compareLabel = Label.label(":", "Arial", 40 * m_fScaleX);
		compareLabel.setPosition(170 * m_fScaleX, 150 * m_fScaleY);
		compareLabel.setColor(new CCColor3B(0, 255, 0));
		this.addChild(compareLabel, 10);
		
		str = String.format("%d", m_nAutoLevelScore);
		Label autoLabel = Label.label(str, "Arial", 40 * m_fScaleX);
		autoLabel.setPosition(220 * m_fScaleX, 150 * m_fScaleY);
		autoLabel.setColor(new CCColor3B(0, 255, 0));
		this.addChild(autoLabel, 10);
	}
	
	private void setOpacityFunc()						//  将画面进行透明处理
	{
		// Opacity 70 out of 255.
		m_pStadium.setOpacity(70);
		m_pCrowdSprite.setOpacity(70);
		m_pScoreBoard.setOpacity(70);
		if(m_pAutoScoreLabel != null)			//  the board's labels come only once it has moved in
		{
			m_pAutoScoreLabel.setOpacity(70);
			m_pUserScoreLabel.setOpacity(70);
		}
		m_pBadminTool.setOpacity(70);
		m_pAutoBadminTool.setOpacity(70);
		m_pNetSprite.setOpacity(70);
		
		// Tag 1 is the colour chip added with the board labels; before the board fills in, it does
		// not exist.
		Sprite sp = (Sprite)getChild(1);
		if(sp != null)
			sp.setOpacity(70);
	}
	
	private void resetOpacityFunc()						//  恢复画面的不透明度
	{
		m_pStadium.setOpacity(255);
		m_pCrowdSprite.setOpacity(255);
		m_pScoreBoard.setOpacity(255);
		if(m_pAutoScoreLabel != null)			//  the board's labels come only once it has moved in
		{
			m_pAutoScoreLabel.setOpacity(255);
			m_pUserScoreLabel.setOpacity(255);
		}
		
		m_pBadminTool.setOpacity(255);
		m_pAutoBadminTool.setOpacity(255);
		m_pNetSprite.setOpacity(255);
		
		Sprite sp = (Sprite)getChild(1);
		if(sp != null)
			sp.setOpacity(255);
	}
	
	private void showScore()
	{
		float nX1 = 90 * m_fScaleX;
		float nY1 = m_screenSize.height/2 + 70 * m_fScaleY;
		float nDY = 60 * m_fScaleY;
		float nX2 = 250 * m_fScaleX;
		
		// Arrays of four, so the loop over ROUND_COUNT needs that constant to be at most 4. Each
		// row sits 60 layout pixels below the one before, with player points on the left and
		// computer points on the right.
		Label userScoreLabel[] = new Label[4];
		Label autoScoreLabel[] = new Label[4];
		
		for(int i=0; i<ROUND_COUNT; i++)
		{
			String str = String.format("%d", g_scoreInfo[i].m_nUserScore);
			userScoreLabel[i] = Label.label(str, "Arial", 25 * m_fScaleX);
			userScoreLabel[i].setPosition(nX1, nY1 - i * nDY);
			addChild(userScoreLabel[i], 10);
			
			str = String.format("%d", g_scoreInfo[i].m_nAutoScore);
			autoScoreLabel[i] = Label.label(str, "Arial", 25 * m_fScaleX);
			autoScoreLabel[i].setPosition(nX2, nY1 - i * nDY);
			addChild(autoScoreLabel[i], 10);
		}
	}
	
	private void loadGameCompleteButton()
	{
		// AGAIN starts a new GameScene through playAgain; MAIN returns to the menu through goMenu.
		MenuItemImage ptAgainBt = MenuItemImage.item("PlayGame/play/again_bt_01.png", "PlayGame/play/again_bt_02.png", this, "playAgain");
		ptAgainBt.setScaleX(m_fScaleX);
		ptAgainBt.setScaleY(m_fScaleY);
		ptAgainBt.setPosition(80 * m_fScaleX, 30 * m_fScaleY);
    
		MenuItemImage mainBt = MenuItemImage.item("pause/main_bt_0.png", "pause/main_bt_1.png", this, "goMenu");
		mainBt.setScaleX(m_fScaleX);
		mainBt.setScaleY(m_fScaleY);
		mainBt.setPosition(230 * m_fScaleX, 30 * m_fScaleY);
    
		Menu menu = Menu.menu(ptAgainBt, mainBt);
		menu.setPosition(0f, 0f);
		this.addChild(menu, 11);
	}
	
	private void setScore()
	{
		// The labels exist only after setLevelInScoreBoard, so the first initGameParam call, made
		// from the constructor, updates nothing.
		if(m_pAutoScoreLabel != null)
		{
			String score = String.format("%d", m_nAutoScore);
			m_pAutoScoreLabel.setString(score);
			
			if(m_pUserScoreLabel != null)
			{
				score = String.format("%d", m_nUserScore);
				m_pUserScoreLabel.setString(score);
			}
		}
	}
	
	public void moveAction(float dt)
	{
		// Runs once per MOVE_ACTION_TIMER_INTERVAL; every fifth tick advances the crowd and clears
		// the ready flag, so touches count again shortly after a new game starts.
		m_nMoveTimeCount++;
		if(m_nMoveTimeCount % 5 == 0)
		{
			m_bGameReadyState = false;
			crowdAction();
		}
		
		// After a player point, the crowd uses the cheering frames and lights flash each tick
		// until LIGHT_DELAY_TIME ticks have passed.
		if(m_bGoal)
		{
			m_nGloalState = GAME_STATE.GOAL_STATE;
			
			m_nGoalTime++;
			lightAction();
		}
		
		if(m_nGoalTime > LIGHT_DELAY_TIME)
		{
			m_nGoalTime = 0;
			m_nGloalState = GAME_STATE.NORMAL_STATE;
			m_bGoal = false;
		}

		// Fills in the board once, on the first tick after it reaches y 450.
		if(isCheckFinishStateScoreBoardAction() == true && m_bScoreBoardState == true)
		{
			m_bScoreBoardState = false;
			
			setLevelInScoreBoard();
		}
		
		// Shuttle first, then rackets: playerAnimate tests each hit box against the ball sprite
		// position that ballAnimate has just set.
		ballAnimate(); 
		playerAnimate();
	}

	public void readyGameAction(float dt)
	{
		// With a start value of 3: the first call builds the popup showing 3 and counts to 2; the
		// next calls show 2, 1 and 0; the fifth sees -1, shows nothing, counts to -2 and tears the
		// popup down.
		if(m_nTime == START_GAME_DELAY_TIME)						//  第一次执行
		{
			gameStartDelay();
			m_nTime--;
		}
		else
		{
			String str = String.format("%d", m_nTime);
			if(m_nTime >= 0)
				m_timeLabel.setString(str);
			m_nTime--;
			
			if(m_nTime < -1)
			{
				removeChild(m_readyLabel, true);
				removeChild(m_timeLabel, true);
				
				Label level = (Label)getChild(14);
				removeChild(level, true);
				
				Sprite sp = (Sprite)getChild(13);
				removeChild(sp, true);
				
				// The countdown hands over here: moveAction takes over the ticking and the board
				// starts sliding in.
				unschedule("readyGameAction");
				schedule("moveAction", MOVE_ACTION_TIMER_INTERVAL);
				
				scoreBoardAction();
				
				m_bGameReadyState = false;
			}
		}
	}

	private void crowdAction(){
		// In the normal state the crowd alternates two frames; after a player point it cycles
		// three cheering frames, so frame counter 7 gives 7 % 3 = 1.
		m_nCrowdFrame++;
		int nFrame = 0;
		if(m_nGloalState == GAME_STATE.NORMAL_STATE) 
			nFrame = m_nCrowdFrame % 2;
		else if(m_nGloalState == GAME_STATE.GOAL_STATE)
			nFrame = m_nCrowdFrame % 3;
		String fileName  = null;
		if(m_nGloalState == GAME_STATE.NORMAL_STATE){
			fileName = String.format("PlayGame/play/normal_ani_man0%d.png", nFrame);
		}
		else if(m_nGloalState == GAME_STATE.GOAL_STATE) 
			fileName = String.format("PlayGame/play/cry_ani_man0%d.png", nFrame);
		
		Texture2D tex = TextureManager.sharedTextureManager().addImage(fileName);
		m_pCrowdSprite.setTexture(tex);
	}
	
	private void lightAction()
	{
		// Draws five distinct lamp indices, retrying on repeats; LIGHT_SPRITE_COUNT must be at
		// least five or this loop cannot finish.
		int nCount = 0;
		int[] indexs = new int[5];
		// 产生一组随机数
		while(nCount < 5)
		{
			boolean bExist = false;
			int rd = randBelowInteger(LIGHT_SPRITE_COUNT);
			
			for (int i=0; i<nCount; i++)
			{
				if(indexs[i] == rd)
				{
					bExist = true;
					break;
				}
			}
			
			if(bExist == false)
				indexs[nCount++] = rd;
		}
		
		for(int k=0; k<nCount; k++)
		{
			int idx = indexs[k];
			
			// Each chosen lamp grows to 1.5 times screen scale and shrinks back to 0 within 0.08
			// s.
			FiniteTimeAction ac1 = ScaleTo.action(0.04f, 1.5f * m_fScaleX);
			FiniteTimeAction ac2 = ScaleTo.action(0.04f, 0.0f);
			m_lightSprite[idx].runAction(Sequence.actions(ac1, ac2));
		}
	}
	
	private void loadLightSprite()						//  加载灯的精灵
	{
		for(int i=0; i<LIGHT_SPRITE_COUNT; i++)
		{
			// Each lamp sits up to 149 by 19 layout pixels from a centre at mid-width, y 400; n
			// picks which of the four quadrants.
			int nRandX = randBelowInteger(150);
			int nRandY = randBelowInteger(20);
			int n = randBelowInteger(4);
			
			m_lightSprite[i] = Sprite.sprite("PlayGame/play/light.png");
			m_lightSprite[i].setScaleX(0.0f);
			m_lightSprite[i].setScaleY(0.0f);
			
			CCPoint pt = null;
			if(n == 0)
				pt = CCPoint.make(m_screenSize.width/2 + nRandX * m_fScaleX, 400 * m_fScaleY + nRandY * m_fScaleY);
			else if(n == 1)
				pt = CCPoint.make(m_screenSize.width/2 - nRandX * m_fScaleX, 400 * m_fScaleY - nRandY * m_fScaleY);
			else if(n == 2)
				pt = CCPoint.make(m_screenSize.width/2 + nRandX * m_fScaleX, 400 * m_fScaleY - nRandY * m_fScaleY);
			else if(n == 3)
				pt = CCPoint.make(m_screenSize.width/2 - nRandX * m_fScaleX, 400 * m_fScaleY + nRandY*m_fScaleY);
			
			m_lightSprite[i].setPosition(pt.x, pt.y);
			this.addChild(m_lightSprite[i], 20);
		}
	}
	
	private boolean isTouchSmashImage(CCPoint pt){		//  触摸到扣杀图片
		// Returns false for every point, so the touch handlers always take their swipe branches.
		return false;
	}
	
    //  重写关联触摸事件
    @Override
    public boolean ccTouchesBegan(MotionEvent ev)
    {
		// While the round-over panel is shown, any touch starts the next game: it bumps the level
		// label (tag LEVEL_LABEL), removes the panel and resets the rally state.
		if(m_bRoundOverState){
			g_nGameLevel++;
			String str = String.format("%d", g_nGameLevel);
			Label level = (Label)getChild(LEVEL_LABEL);
			level.setString(str);
			
			m_bGameReadyState = true;			//  游戏初始化后进
			
			removeRoundOverState();
			// Points restart at 0 and the player serves, since initGameParam sets the win flag;
			// the ready flag set above keeps swipes off until moveAction's fifth tick clears it.
			initGameParam();
			schedule("moveAction", MOVE_ACTION_TIMER_INTERVAL);
		}
		else{
			// getX() and getY() without an index read the first pointer on every pass. Points are
			// converted from view to GL coordinates, with the origin at bottom left, before they
			// are stored.
			WrapMotionEvent event = WrapMotionEvent.wrap(ev);
			int nPointNum = event.getPointerCount();
			
			for (int nPointIdx = 0; nPointIdx < nPointNum; nPointIdx++)
			{
				CCPoint touchPoint = CCPoint.ccp(event.getX(), event.getY());
				if(isTouchSmashImage(touchPoint) == true)
				{
					m_bSmashState = false;
				}
				else{
				if (m_bGameReadyState == false)
				{
					// Setting the flag here means ccTouchesMoved appends points instead of
					// starting a new swipe.
					m_bPlayFlag = true;
					
					CCPoint location = Director.sharedDirector().convertToGL(touchPoint.x, touchPoint.y);
					m_ptPrevFinger = CCPoint.make(location.x,location.y);
					m_arrPoint = new ArrayList<CCPoint>();
				}
				}
			}
		}
		return true;
	}
	
	public void processEnd(CCPoint location)
	{
		float dist = 0;
		// dist sums the segment lengths along the recorded path, while dist1 is the straight
		// distance between the first and last recorded points.
		if(m_arrPoint.size() > 0)
		{
			for (int i=0; i<m_arrPoint.size() - 1; i++)
			{
				m_ptPrevFinger1 = m_arrPoint.get(i);
				CCPoint tmpPt = m_arrPoint.get(i+1);
				dist += Math.pow(Math.pow(tmpPt.x - m_ptPrevFinger1.x, 2) + Math.pow(tmpPt.y - m_ptPrevFinger1.y, 2), 0.5);
			}
			CCPoint pt1 = m_arrPoint.get(0);
			CCPoint pt2 = m_arrPoint.get(m_arrPoint.size() - 1);
			float dist1 = (float)Math.pow(Math.pow(pt2.x - pt1.x, 2) + Math.pow(pt2.y - pt1.y, 2), 0.5);
			
			// Swipes with less than 6 pixels of path are ignored; longer ones put the player into
			// the hit state, and playerAnimate then makes the swing.
			if(dist >= 6.0f)
			{
				m_sMyInfo.m_playerState = PLAYER_STATE.PLAYER_HIT;
				// Release x against start x picks the right, left or straight swing frames.
				if(location.x > m_ptPrevFinger.x)
					m_sMyInfo.m_nHitDirect = 1;
				else if(location.x < m_ptPrevFinger.x)
					m_sMyInfo.m_nHitDirect = -1;
				else
					m_sMyInfo.m_nHitDirect = 0;
				// Power is the straight first-to-last distance, later clamped and mapped by
				// updateBallParam. For example, start (100,100), points (100,100) and (130,140),
				// release (130,140): power 50, cos 0.6, sin 0.8, direction 1.
				m_sMyInfo.m_rHitPower = dist1; 
				// When the release point equals the swipe start, dist is 0 and the shot goes
				// straight ahead.
				dist = (float)Math.pow(Math.pow(location.x - m_ptPrevFinger.x, 2) + Math.pow(location.y - m_ptPrevFinger.y, 2), 0.5);
				m_sMyInfo.m_rHitAngleCos = dist > 0 ? (location.x - m_ptPrevFinger.x)/dist : 0;
				m_sMyInfo.m_rHitAngleSin = dist > 0 ? (location.y - m_ptPrevFinger.y) / dist : 1;
			}
		}
		
		m_arrPoint = null;
		
		m_bPlayFlag = false;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent ev)
	{
		WrapMotionEvent event = WrapMotionEvent.wrap(ev);
		int nPointNum = event.getPointerCount();
		
		for (int nPointIdx = 0; nPointIdx < nPointNum; nPointIdx++)
		{
			// Unlike ccTouchesBegan, this reads each pointer by its index.
			CCPoint touchPoint = CCPoint.make(event.getX(nPointIdx), event.getY(nPointIdx));
			CCPoint location = Director.sharedDirector().convertToGL(touchPoint.x, touchPoint.y);
			if(isTouchSmashImage(touchPoint) == true)
			{
				if(m_bSmashState == false)
				{
					m_bSmashState = false;
				}
			}
			else if(m_bPlayFlag == false)
			{
				// If no swipe is running, for instance because the touch went down during the
				// ready state, the first move starts one.
				if (m_bGameReadyState == false)
				{
					m_ptPrevFinger = CCPoint.make(location.x, location.y);
					m_arrPoint = new ArrayList<CCPoint>();
					
					m_bPlayFlag = true;
				}
			}
			else
				m_arrPoint.add(location);
		}
		
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent ev)
	{
		WrapMotionEvent event = WrapMotionEvent.wrap(ev);
		int nPointNum = event.getPointerCount();
		
		for (int nPointIdx = 0; nPointIdx < nPointNum; nPointIdx++)
		{
			CCPoint touchPoint = CCPoint.make(event.getX(nPointIdx), event.getY(nPointIdx));
			if(isTouchSmashImage(touchPoint))
			{
				if(m_bSmashState == true && m_bPlayFlag == false)
				{
					m_bSmashState = false;
				}
			}
			else
			{
				CCPoint location = Director.sharedDirector().convertToGL(touchPoint.x, touchPoint.y);
				
				// Finishes only a swipe that was started and has a point list; processEnd then
				// clears both.
				if(m_bGameReadyState == false && m_arrPoint != null && m_bPlayFlag == true)
				{
					processEnd(location);
				}
			}
		}
		
		return true;
		
	}
	
	public void playAgain()
	{
		// Saves before the new scene is built, so the new constructor reads the updated count; the
		// save guard then stops onExit from writing a second record.
		saveScoreInformation();					// 保存信息到本地位置
		
		Scene scene = Scene.node();
		scene.addChild(new GameScene(), 0);
		
		// Replacing the scene makes cocos2d call this layer's onExit.
		Director.sharedDirector().replaceScene(new SlideInLTransition(0.5f, scene));
	}

	public void pauseGame()									//  游戏暂停时调用的函数
	{
        G.g_Activity.showBanner();
		// Stops all shuttle and racket movement; resumeGame reschedules it.
		unschedule("moveAction");				//  暂停游戏所有
		
		setOpacityFunc();						//  设置背景透明度，将按钮显示出来
		Sprite sp = Sprite.sprite("pause/pause_bg.png");
		sp.setScaleX(m_fScaleX);
		sp.setScaleY(m_fScaleY);
		sp.setPosition(m_screenSize.width/2, m_screenSize.height/2);
		// Tags 10 and 11 are how resumeGame finds the overlay and its menu.
		addChild(sp, 5, 10);
		
		MenuItemImage resumeBt = MenuItemImage.item("pause/resume_0.png", "pause/resume_1.png", this, "resumeGame");
		resumeBt.setScaleX(m_fScaleX);
		resumeBt.setScaleY(m_fScaleY);
		resumeBt.setPosition(m_screenSize.width/2, 225 * m_fScaleY);
		
		MenuItemImage mainBt = MenuItemImage.item("pause/main_bt_0.png", "pause/main_bt_1.png", this, "goMenu");
		mainBt.setScaleX(m_fScaleX);
		mainBt.setScaleY(m_fScaleY);
		mainBt.setPosition(m_screenSize.width/2, 155 * m_fScaleY);
		
		Menu menu = Menu.menu(resumeBt, mainBt);
		menu.setPosition(0, 0);
		addChild(menu, 11, 11);
	}
	
	public void resumeGame()							//  重新开始
	{
        G.g_Activity.hideBanner();
		// Undoes pauseGame: restarts ticks, restores opacity and removes the overlay and menu by
		// tag.
		schedule("moveAction", MOVE_ACTION_TIMER_INTERVAL);
		resetOpacityFunc();			//  回复透明度
		
		Sprite sp = (Sprite)getChild(10);
		removeChild(sp, true);
		
		Menu menu = (Menu)getChild(11);
		removeChild(menu, true);
	}
	
    public void goMenu()
    {
		Scene scene = Scene.node();
		// Goes to the HelloWorld scene with a one-second slide; this layer's onExit then saves and
		// releases resources.
		scene.addChild(new HelloWorld(), 0);
		
		Director.sharedDirector().replaceScene(new SlideInRTransition(1.0f, scene));
    }

	private void saveScoreInformation()
	{
		// At most one write per scene, whether AGAIN or onExit comes first.
		if(m_bScoreSaved)
			return;
		m_bScoreSaved = true;
		// Once 10 plays are recorded, the counter stops growing and slot 9, the last, is
		// overwritten with each new result.
		if(m_nPlayCount >= PLAYER_NUM)
		{
			// Uses the private "PLAY_NUM" preferences file; each record holds the games won by
			// each side at save time, under SCORE_USERn and SCORE_AUTOn.
			SharedPreferences p = Director.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("PLAY_NUM", 0);
			SharedPreferences.Editor ed = p.edit();
			String fileName = String.format("SCORE_USER%d", m_nPlayCount-1);
			ed.putInt(fileName, m_nUserLevelScore);
			fileName = String.format("SCORE_AUTO%d", m_nPlayCount-1);
			ed.putInt(fileName, m_nAutoLevelScore);
			ed.commit();
		}
		else
		{
			// Below the cap the count grows first, so the record goes to slot count - 1; for
			// example, count 3 becomes 4 and writes SCORE_USER3.
			m_nPlayCount++;
			SharedPreferences p = Director.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("PLAY_NUM", 0);
			SharedPreferences.Editor ed = p.edit();
			
			ed.putInt("Count", m_nPlayCount);
			String fileName = String.format("SCORE_USER%d", m_nPlayCount-1);
			ed.putInt(fileName, m_nUserLevelScore);
			fileName = String.format("SCORE_AUTO%d", m_nPlayCount-1);
			ed.putInt(fileName, m_nAutoLevelScore);
			ed.commit();
		}
	}

	private void loadScoreInformation()						//  加载信息得分信息
	{
		SharedPreferences p = Director.sharedDirector().getActivity().getApplicationContext().getSharedPreferences("PLAY_NUM", 0);
		m_nPlayCount = 0;
		// Fills g_gameResult[0..count-1] with the saved games-won pairs; a missing key reads as 0.
		m_nPlayCount = p.getInt("Count", 0);
		
		for(int i=0; i<m_nPlayCount; i++)
		{
			g_gameResult[i] = new GAME_RESULT_SCORE_INFO();
			String fileName = String.format("SCORE_USER%d", i);
			g_gameResult[i].score1 = p.getInt(fileName, 0);
			fileName = String.format("SCORE_AUTO%d", i);
			g_gameResult[i].score2 = p.getInt(fileName, 0);
		}
	}

	private void loadSound() 
	{
		// The crowd loop is created even with sound off and is started only when sound is on. Both
		// fields point to it, so onExit can release this scene's player after a newer scene has
		// replaced the static one.
		m_pMusicPlayer = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.crowd_1);
		m_pSceneMusicPlayer = m_pMusicPlayer;
		if(g_bSoundState == true)
			m_pMusicPlayer.start();
	}
	
	private void playSound(SOUND_TYPE nType)
	{
		// Each effect has its own static player, released before a new one is created, so a new
		// sound cuts off an old one of the same kind. Nothing plays while sound is off.
		if(g_bSoundState == true)
		{
			switch(nType)
			{
			case GOAL_SOUND:
				if(m_pMusicPlayer1 != null)
					m_pMusicPlayer1.release();
				m_pMusicPlayer1 = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.crowd_frantic_cheer);
				m_pMusicPlayer1.start();
				break;
			case HIT1_SOUND:
				if(m_pMusicPlayer2 != null)
					m_pMusicPlayer2.release();
				m_pMusicPlayer2 = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.badminton_hit_0);
				m_pMusicPlayer2.start();
				break;
			case HIT2_SOUND:
				if(m_pMusicPlayer3 != null)
					m_pMusicPlayer3.release();
				m_pMusicPlayer3 = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.badminton_hit_1);
				m_pMusicPlayer3.start();
				break;
			case FAIL_SOUND:
				if(m_pMusicPlayer4 != null)
					m_pMusicPlayer4.release();
				m_pMusicPlayer4 = MediaPlayer.create(Director.sharedDirector().getActivity().getApplicationContext(), R.raw.crowd_groans);
				m_pMusicPlayer4.start();
				break;
			default:
				break;
			}
		}
	}
	
	private void initGameParam()			// 游戏参数初始化
	{
		// Resets for a new game, from the constructor and from ccTouchesBegan. The player serves,
		// since the win flag is set true below, and initPlayerParam must run before initBallParam
		// because the shuttle is placed at the server.
		m_bRoundOverState = false;
		m_nAutoScore = 0;
		m_nUserScore = 0;
		m_nMoveTimeCount = 0;
		
		m_bIsAutoHit = false;
		m_bIsTouch = false;
		m_bPlayFlag = false;
		
		if(m_bSmashState == true){
			m_bSmashState = false;
		}
		
		setScore();
		
		m_sMyInfo.m_bWinFlag = true;
		m_sBallInfo.m_bBallIsMoving = false;
		
		initPlayerParam();
		initBallParam();
	}

	private void initBallParam()			// 初始化球的参数
	{
		// Every hit sets gravity back to 1.6, so the flight formula in ballAnimate always uses 0.8
		// times t squared.
		m_rGravityCoe = 1.6f;
		m_bFaultFlag = false;
		m_pBallSprite.setRotation(0f);			//  使球在面板上回复正常
		
		// Flag 1 shows the resting shuttle image.
		animationBallTexture(1);
		m_nFirstHitDelayCount = 0;
		m_nLastDelayCount = 0;
		
		// The serve flag changes how updateBallParam clamps power and checks faults; the shuttle
		// stays still until the server hits it.
		m_sBallInfo.m_bIsServeBall = true;
		m_sBallInfo.m_nBallFallNum = 0;
		m_sBallInfo.m_rFlyingTimerCount = 0;		// 上抛或者下抛时间计数
		m_sBallInfo.m_bBallIsMoving = false;
		m_sBallInfo.m_rBallSpeedX = 0;
		m_sBallInfo.m_rBallSpeedY = 0;
		m_sBallInfo.m_rBallSpeedZ = 0;
		
		// The server is whoever won the last point; the shuttle starts at that racket, at height
		// BALL_INIT_POS_Z.
		if(m_sMyInfo.m_bWinFlag == true)
		{
			m_sBallInfo.m_rBallPosX = m_sMyInfo.m_rPlayerPosX;
			m_sBallInfo.m_rBallPosY = m_sMyInfo.m_rPlayerPosY;
			m_sBallInfo.m_rBallPosZ = BALL_INIT_POS_Z;
			m_sBallInfo.m_rBallInitZ = BALL_INIT_POS_Z;
		}
		else
		{
			m_sBallInfo.m_rBallPosX = m_sEnemyInfo.m_rPlayerPosX;
			m_sBallInfo.m_rBallPosY = m_sEnemyInfo.m_rPlayerPosY;
			m_sBallInfo.m_rBallPosZ = BALL_INIT_POS_Z;
			m_sBallInfo.m_rBallInitZ = BALL_INIT_POS_Z;
		}
	} 

	private void initPlayerParam()
	{
		// Serving sides follow the server's score parity: an even score puts the player at 2/3
		// width and the computer at 2/5, an odd score at 1/3 and 3/5. For example, the player
		// winning with 5 stands at width/3.
		if(m_sMyInfo.m_bWinFlag == true)
		{
			if(m_nUserScore % 2 == 0)
			{
				m_sMyInfo.m_rPlayerPosX = m_screenSize.width * 2 / 3;
				m_sMyInfo.m_rPlayerPosY = BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = -1; 
				m_sEnemyInfo.m_rPlayerPosX = m_screenSize.width * 2 / 5;
				m_sEnemyInfo.m_rPlayerPosY = TOP_SERVICE_COURT_TOP;
				m_sEnemyInfo.m_nHitDirect = 1;
			}
			else
			{
				m_sMyInfo.m_rPlayerPosX = m_screenSize.width / 3;
				m_sMyInfo.m_rPlayerPosY = BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = 1; 
				m_sEnemyInfo.m_rPlayerPosX = m_screenSize.width * 3 / 5;
				m_sEnemyInfo.m_rPlayerPosY = TOP_SERVICE_COURT_TOP;
				m_sEnemyInfo.m_nHitDirect = -1;
			}
		}
		else
		{
			if(m_nAutoScore % 2 == 0)
			{
				m_sMyInfo.m_rPlayerPosX = m_screenSize.width * 2 / 3;
				m_sMyInfo.m_rPlayerPosY = BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = -1; 
				m_sEnemyInfo.m_rPlayerPosX = m_screenSize.width * 2 / 5;
				m_sEnemyInfo.m_rPlayerPosY = TOP_SERVICE_COURT_TOP;
				m_sEnemyInfo.m_nHitDirect = 1;
			}
			else
			{
				m_sMyInfo.m_rPlayerPosX = m_screenSize.width / 3;
				m_sMyInfo.m_rPlayerPosY = BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = 1; 
				m_sEnemyInfo.m_rPlayerPosX = m_screenSize.width * 3 / 5;
				m_sEnemyInfo.m_rPlayerPosY = TOP_SERVICE_COURT_TOP;
				m_sEnemyInfo.m_nHitDirect = -1;
			}
		}
		
		// Shows a frame for the side-based direction at the current animation index; index and
		// direction are then reset to 0 and targets set to positions, so both rackets stand still
		// until the next hit.
		switch(m_sMyInfo.m_nHitDirect)
		{
		case -1:
			m_pBadminTool.setTexture(m_arrMyImageLeft.get(m_sMyInfo.m_nPlayerAnimateIdx));
			break;
		case 0:
			m_pBadminTool.setTexture(m_arrMyImageStright.get(m_sMyInfo.m_nPlayerAnimateIdx));
			break;
		case 1:
			m_pBadminTool.setTexture(m_arrMyImageRight.get(m_sMyInfo.m_nPlayerAnimateIdx));
			break;
		}
		
		switch(m_sEnemyInfo.m_nHitDirect)
		{
		case -1:
			m_pAutoBadminTool.setTexture(m_arrEnemyImageLeft.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
			break;
		case 0:
			m_pAutoBadminTool.setTexture(m_arrEnemyImageStright.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
			break;
		case 1:
			m_pAutoBadminTool.setTexture(m_arrEnemyImageRight.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
			break;
		}
		
		m_sMyInfo.m_nPlayerAnimateIdx = 0;
		m_sMyInfo.m_nHitDirect = 0;
		m_sMyInfo.m_rTargetX = m_sMyInfo.m_rPlayerPosX;
		m_sMyInfo.m_rTargetY = m_sMyInfo.m_rPlayerPosY;
		
		m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
		m_sEnemyInfo.m_nHitDirect = 0;
		m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;
		m_sEnemyInfo.m_rTargetY = m_sEnemyInfo.m_rPlayerPosY;
	}
	
	private void animationBallTexture(int nFlag)		//  参数设置球运动的图片
	{
		String strFileName = null;
		
		// In flight (flag 0) the image follows the Y speed: negative, toward the player's end,
		// uses M_ frame 1, and zero or positive uses L_ frame 4. Any other flag gives the resting
		// frame 0.
		if(nFlag == 0)
		{
			if(m_sBallInfo.m_rBallSpeedY < 0)				//  下抛
			{
				switch(g_nSelectedBirdType)
				{
				case RED_BADMIN_BIRD:
					strFileName = String.format("PlayGame/red_ball/M_redball0001.png");
					break;
				case BLUE_BADMIN_BIRD:
					strFileName = String.format("PlayGame/blue_ball/M_blueball0001.png");
					break;
				case YELLOW_BADMIN_BIRD:
					strFileName = String.format("PlayGame/yellow_ball/M_yellowball0001.png");
					break;
				}
			}
			else										//  上抛
			{
				switch(g_nSelectedBirdType)
				{
				case RED_BADMIN_BIRD:
					strFileName = String.format("PlayGame/red_ball/L_redball0004.png");
					break;
				case BLUE_BADMIN_BIRD:
					strFileName = String.format("PlayGame/blue_ball/L_blueball0004.png");
					break;
				case YELLOW_BADMIN_BIRD:
					strFileName = String.format("PlayGame/yellow_ball/L_yellowball0004.png");
					break;
				}
			}
		}
		else
		{
			switch(g_nSelectedBirdType)
			{
			case RED_BADMIN_BIRD:
				strFileName = String.format("PlayGame/red_ball/L_redball0000.png");
				break;
			case BLUE_BADMIN_BIRD:
				strFileName = String.format("PlayGame/blue_ball/L_blueball0000.png");
				break;
			case YELLOW_BADMIN_BIRD:
				strFileName = String.format("PlayGame/yellow_ball/L_yellowball0000.png");
				break;
			}
		}
		
		Texture2D texture = TextureManager.sharedTextureManager().addImage(strFileName);
		m_pBallSprite.setTexture(texture);
	}
	
	public void ballAnimate()       // 判断球的运动
	{
		// Flight updates happen only while the shuttle moves, but the sprite placement at the end
		// runs on every tick.
		if(m_sBallInfo.m_bBallIsMoving == true)	
		{
			animationBallTexture(0);
			
			// Beyond the far end of the arena, X and Y speeds halve each tick, so the shuttle
			// stops close behind the back.
			if(m_sBallInfo.m_rBallPosY > ARENA_TOP_POS_Y){		// 撞到边界碰撞
				m_sBallInfo.m_rBallSpeedX *= 0.5;
				m_sBallInfo.m_rBallSpeedY *= 0.5;
			}

			m_sBallInfo.m_rFlyingTimerCount += 1.0f;
			
			m_sBallInfo.m_rBallPosX += m_sBallInfo.m_rBallSpeedX; 
			m_sBallInfo.m_rBallPosY += m_sBallInfo.m_rBallSpeedY;

			if(m_sBallInfo.m_nBallFallNum == 0)
			{
				// Before the first bounce, height is z0 + vz·t - 0.8·t², with gravity 1.6. For
				// example, with vz 15, t = 1 gives z0 + 14.2 and the peak comes near t ≈ 9.4;
				// after a bounce the arc starts from the ground.
				m_sBallInfo.m_rBallPosZ = (float)(m_sBallInfo.m_rBallInitZ +
				m_sBallInfo.m_rBallSpeedZ * m_sBallInfo.m_rFlyingTimerCount -
				0.5 * m_rGravityCoe * Math.pow(m_sBallInfo.m_rFlyingTimerCount, 2));
			}
			else{														//  第二次*落在地面
				m_sBallInfo.m_rBallPosZ = (float)(m_sBallInfo.m_rBallSpeedZ * m_sBallInfo.m_rFlyingTimerCount -
				0.5 * m_rGravityCoe * Math.pow(m_sBallInfo.m_rFlyingTimerCount, 2));
			}
			
			//  判断球是否撞到电脑的拍板上
			if(m_sBallInfo.m_rBallPosY > MIDDLE_LINE && m_sBallInfo.m_rBallSpeedY > 2.0f &&  
			   m_bHitAbleFlag == true && m_sBallInfo.m_nBallFallNum == 0)
			{
				// A shuttle on the far half, moving away faster than 2 per tick, after a hit and
				// before any bounce, makes the computer start a swing in a random direction of -1,
				// 0 or 1.
				m_sEnemyInfo.m_playerState = PLAYER_STATE.PLAYER_HIT;
				m_sEnemyInfo.m_nHitDirect = randBelowInteger(3) - 1;
			} 
			
			// Only the first net contact in a point counts: the label is shown, the shuttle is
			// pinned to the middle line and its speeds reversed. The side whose shot hit the net
			// loses, and moving up means the player hit it.
			if(m_sBallInfo.m_rBallPosY < MIDDLE_LINE + 10 * m_fScaleY &&
			   m_sBallInfo.m_rBallPosY > MIDDLE_LINE - 10 * m_fScaleY &&
			   m_sBallInfo.m_rBallPosX >  180 * g_fRepairScaleX &&  
			   m_sBallInfo.m_rBallPosX <  590 * g_fRepairScaleX && 
			   m_sBallInfo.m_rBallPosZ < NET_HIGH)
			{
				if(m_pBallNet.isVisible())
				{

				}
				else
				{
					m_pBallNet.setVisible(true);
					m_sBallInfo.m_rBallPosY = MIDDLE_LINE;
					
					if(m_sBallInfo.m_rBallSpeedY > 0)
						m_sMyInfo.m_bWinFlag = false;
					else
						m_sMyInfo.m_bWinFlag = true;
					m_sBallInfo.m_rBallSpeedX *= -1;
					m_sBallInfo.m_rBallSpeedY *= -1;
				}
			}
				
			// Ground contact: flight time restarts, the bounce is counted and speeds are damped.
			// vz is scaled from its launch value each time, so 15 becomes 3 and then 0.6, and the
			// bounces shrink fast.
			if(m_sBallInfo.m_rBallPosZ <= 0.0f)
			{
				m_bHitAbleFlag = false;
				m_sBallInfo.m_rFlyingTimerCount = 0.0f;
				m_sBallInfo.m_nBallFallNum++;
				m_sBallInfo.m_rBallSpeedX *= 0.3;
				m_sBallInfo.m_rBallSpeedY *= 0.3;
				m_sBallInfo.m_rBallSpeedZ *= 0.2;
				
				// Only the first bounce decides who wins the point; later bounces just settle the
				// shuttle.
				if(m_sBallInfo.m_nBallFallNum == 1)
				{
					// On a serve fault the player loses, and FAULT is shown unless the net label
					// is already up.
					if(m_bFaultFlag)			//  规则上的违规，及球落于另一方的服务界面。
					{
						m_sMyInfo.m_bWinFlag = false;
						playSound(SOUND_TYPE.FAIL_SOUND);
						if(m_pBallNet.isVisible()) {///  规则上的球网测试
						}
						else
						m_pBallFault.setVisible(true);
					}
					else
					{
						// After a net contact, the winner was already set when the shuttle hit the
						// net.
						if(m_pBallNet.isVisible()){ 	//  落到网上时判定
							if(m_sMyInfo.m_bWinFlag == true)
							{	// 得分
								playSound(SOUND_TYPE.GOAL_SOUND); 
								m_bGoal = true;				
								m_nGoalTime = 0;
							}
							else
								playSound(SOUND_TYPE.FAIL_SOUND);					
						}
						else
						if(m_sBallInfo.m_rBallPosY > MIDDLE_LINE 
								&& m_sBallInfo.m_rBallPosY < ARENA_TOP_POS_Y
								&& m_sBallInfo.m_rBallPosX > m_screenSize.width/2 -  290 * g_fRepairScaleX * (1 - 0.6f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))
								&& m_sBallInfo.m_rBallPosX < m_screenSize.width/2 +  290 * g_fRepairScaleX * (1 - 0.6f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))
								)
						{ // 我方得分
							// Landing inside the far court counts for the player. Court half-width
							// at row y is 290·g_fRepairScaleX·(1 - 0.6·(y - bottom)/(top -
							// bottom)): full at the near end, 40% at the far end, 70% halfway.
							m_sMyInfo.m_bWinFlag = true;
							playSound(SOUND_TYPE.GOAL_SOUND); 
							m_bGoal = true;				
							m_nGoalTime = 0;
						}
						else
						if((m_sBallInfo.m_rBallSpeedY <= 0) 
							&& (m_sBallInfo.m_rBallPosY < MIDDLE_LINE)
						&& ((m_sBallInfo.m_rBallPosY < ARENA_BOTTOM_POS_Y) || (m_sBallInfo.m_rBallPosX < m_screenSize.width/2 -  290 * g_fRepairScaleX * (1 - 0.6f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))
								|| m_sBallInfo.m_rBallPosX > m_screenSize.width/2 +  290 * g_fRepairScaleX * (1 - 0.6f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))
								)))
						{	//  我方违规，对方得分	
							// Out on the player's half while moving toward the player: the
							// player's own shot is the player's fault, and a computer shot means
							// the computer hit out.
							if(m_bIsAutoHit == false)
							{
								m_sMyInfo.m_bWinFlag = false;
								playSound(SOUND_TYPE.FAIL_SOUND);
							}
						else
						{			//  电脑违规
							m_sMyInfo.m_bWinFlag = true;
							playSound(SOUND_TYPE.GOAL_SOUND);
							m_bGoal = true;
							m_nGoalTime = 0;
						}
						}
					 else
					 if(
					 (m_sBallInfo.m_rBallSpeedY <= 0) && 
						(   
						 m_sBallInfo.m_rBallPosY > MIDDLE_LINE &&   //  经过网
						 (m_sBallInfo.m_rBallPosX < m_screenSize.width/2 -  290 * g_fRepairScaleX * (1 - 0.6f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))     
						  || m_sBallInfo.m_rBallPosX > m_screenSize.width/2 +  290 * g_fRepairScaleX * (1 - 0.6f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))
							 )
							))
					 {
					 // Landing beyond the far side lines with zero or downward speed counts for
					 // the player.
					 m_sMyInfo.m_bWinFlag = true;
					 playSound(SOUND_TYPE.GOAL_SOUND);
					 m_bGoal = true;
					 m_nGoalTime = 0;
					 }

					 else
					 {
					 // Every other first bounce goes to the computer, including a shuttle landing
					 // inside the player's court and a player shot that goes long.
					 m_sMyInfo.m_bWinFlag = false;
					 playSound(SOUND_TYPE.FAIL_SOUND);
					 }
					}
							
					// Out markers, skipped after a net contact: the left tip marks beyond the left
					// line or either end, the right tip beyond the right line. Each is placed
					// beside the landing point.
					if(m_pBallNet.isVisible() == false)
					{
						if(m_sBallInfo.m_rBallPosX < m_screenSize.width/2 -  290 * g_fRepairScaleX * (1 - 0.6f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))
							|| m_sBallInfo.m_rBallPosY > ARENA_TOP_POS_Y
							|| m_sBallInfo.m_rBallPosY < ARENA_BOTTOM_POS_Y)
						{
							m_pLeftOut.setVisible(true);
							m_pLeftOut.setPosition(m_sBallInfo.m_rBallPosX - 20 * m_fScaleX, m_sBallInfo.m_rBallPosY + 10 * m_fScaleY);
							
							m_pLeftOut.setScaleX(m_fScaleX);
							m_pLeftOut.setScaleY(m_fScaleY);
						}
						else if(m_sBallInfo.m_rBallPosX > m_screenSize.width/2 +  290 * g_fRepairScaleX * (1 - 0.6f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))) 
						{
							m_pRightOut.setVisible(true);
							m_pRightOut.setPosition(m_sBallInfo.m_rBallPosX + 20 * m_fScaleX, m_sBallInfo.m_rBallPosY + 10 * m_fScaleY);
							
							m_pRightOut.setScaleX(m_fScaleX);
							m_pRightOut.setScaleY(m_fScaleY);
						}
					}
				}		 //  需要刷新分数
				
				// The point is scored only after the seventh bounce plus 40 more ground-contact
				// ticks, which leaves time for the markers and the celebration.
				if(m_sBallInfo.m_nBallFallNum > 6)
				{ 
					m_nLastDelayCount++;
					if(m_nLastDelayCount >= 40)		
					{
						if(m_sMyInfo.m_bWinFlag == true)
							m_nUserScore++;
						else
							m_nAutoScore++;
						
						// A game ends at 21 or more with a two-point lead: 21:19 ends it, 21:20
						// plays on, 22:20 ends it. The match ends when one side leads by two games
						// or ROUND_COUNT games have been played.
						if(m_nAutoScore >= 21 || m_nUserScore >= 21)
						{
							if(Math.abs(m_nAutoScore - m_nUserScore) >= 2)
							{
								if(m_nAutoScore - m_nUserScore > 0)
									m_nAutoLevelScore++;
								else
									m_nUserLevelScore++;
								
								if(Math.abs(m_nAutoLevelScore - m_nUserLevelScore) == 2 || m_nAutoLevelScore + m_nUserLevelScore == ROUND_COUNT)
									gameFailState();
								else
									setRoundOverState();
							}
						}
							
						// Clears the markers, refreshes the labels and moves both sides to serve
						// positions; after a game end, the points are reset later by
						// initGameParam.
						m_pLeftOut.setVisible(false);				
						m_pRightOut.setVisible(false);		
						m_pBallNet.setVisible(false);
						m_pBallFault.setVisible(false);
						
						m_pAutoScoreLabel.setString(String.format("%d", m_nAutoScore));	
						m_pUserScoreLabel.setString(String.format("%d", m_nUserScore));	
						
						initPlayerParam();
						initBallParam();					

					}				 
				}
			}
		}

		// Perspective rate runs from 1 at the near end to 0.2 at the far end. The shuttle is drawn
		// at ground y + z·rate, with its shadow on the ground; halfway, z 50 draws it 30 pixels
		// above the shadow.
		m_sBallInfo.m_rBallSizeRate = 1 - 0.8f * (m_sBallInfo.m_rBallPosY - ARENA_BOTTOM_POS_Y)/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y);

		m_pBallSprite.setPosition(m_sBallInfo.m_rBallPosX, m_sBallInfo.m_rBallPosY + m_sBallInfo.m_rBallPosZ * m_sBallInfo.m_rBallSizeRate);
		m_pBallSprite.setScaleX(m_sBallInfo.m_rBallSizeRate * m_fScaleX);
		m_pBallSprite.setScaleY(m_sBallInfo.m_rBallSizeRate * m_fScaleY);

		m_pBallShadow.setPosition(m_sBallInfo.m_rBallPosX, m_sBallInfo.m_rBallPosY);
		m_pBallShadow.setScaleX(m_fScaleX * m_sBallInfo.m_rBallSizeRate);
		m_pBallShadow.setScaleY(m_fScaleY * m_sBallInfo.m_rBallSizeRate);
	}

	private void updateBallParam(boolean isAuto)			//  更新球的参数
	{
		// Every hit re-arms the computer's swing trigger and records who hit last.
		m_bHitAbleFlag = true;
		m_bIsAutoHit = isAuto;
		
		int nRand = randBelowInteger(2);
		
		// Random choice of hit sound; while the smash state is set, it is always HIT2.
		if(nRand == 0 && m_bSmashState == false)
		{
			playSound(SOUND_TYPE.HIT1_SOUND);
		}
		else
		{
			playSound(SOUND_TYPE.HIT2_SOUND);
		}

		
		if(isAuto == false)
		{
			// Scale 1.0 tuning: swipe length is clamped to 150..300 and mapped linearly into a
			// band set by where the player stands: 13-16 at the back line, 12-15 mid-court, 9-12.5
			// near the net. For example, 225 from the back gives 75/150·3 + 13 = 14.5.
			if(m_fScaleX == 1.0f){
				if(m_sMyInfo.m_rHitPower < 150) m_sMyInfo.m_rHitPower = 150;
				if(m_sMyInfo.m_rHitPower > 300) m_sMyInfo.m_rHitPower = 300;
				
				if(m_sMyInfo.m_rPlayerPosY <= BOTTOM_SERVICE_COURT_BOTTOM){ 
					m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150 * 3 + 13;
					if(m_sMyInfo.m_rHitPower > 16) m_sMyInfo.m_rHitPower = 16;
					if(m_sMyInfo.m_rHitPower < 13) m_sMyInfo.m_rHitPower = 13;
				}  
				else if(m_sMyInfo.m_rPlayerPosY < BOTTOM_SERVICE_COURT_TOP - 50 * g_fRepairScaleY){
					m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150 * 3 + 12;
					if(m_sMyInfo.m_rHitPower > 15) m_sMyInfo.m_rHitPower = 15;
					if(m_sMyInfo.m_rHitPower < 12) m_sMyInfo.m_rHitPower = 12;
				}
				else{
					m_sMyInfo.m_rHitPower = (float)((m_sMyInfo.m_rHitPower - 150) / 150 * 2.5 + 9);
					if(m_sMyInfo.m_rHitPower > 12.5) m_sMyInfo.m_rHitPower = 12.5f;
					if(m_sMyInfo.m_rHitPower < 9) m_sMyInfo.m_rHitPower = 9;
				}
				
				// A serve also starts the shuttle moving and limits power to 12.5..14.5.
				if(m_sBallInfo.m_bIsServeBall == true){ // 使发球正常
					m_sBallInfo.m_bBallIsMoving = true;
					if(m_sMyInfo.m_rHitPower > 14.5f) m_sMyInfo.m_rHitPower = 14.5f;
					if(m_sMyInfo.m_rHitPower < 12.5f) m_sMyInfo.m_rHitPower = 12.5f;
				}
			} 
			else{
				// Other screen sizes use the same mapping with larger bands: 23-30, 19-26 and
				// 15-19.5, with serves limited to 22.5..24.5.
				if(m_sMyInfo.m_rHitPower < 150) m_sMyInfo.m_rHitPower = 150;
				if(m_sMyInfo.m_rHitPower > 300) m_sMyInfo.m_rHitPower = 300;
				
				if(m_sMyInfo.m_rPlayerPosY <= BOTTOM_SERVICE_COURT_BOTTOM){ 
					m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150 * 7 + 23;
					if(m_sMyInfo.m_rHitPower > 30) m_sMyInfo.m_rHitPower = 30;
					if(m_sMyInfo.m_rHitPower < 23) m_sMyInfo.m_rHitPower = 23;
				}  
				else if(m_sMyInfo.m_rPlayerPosY < BOTTOM_SERVICE_COURT_TOP - 50 * g_fRepairScaleY){
					m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150 * 7 + 19;
					if(m_sMyInfo.m_rHitPower > 26) m_sMyInfo.m_rHitPower = 26;
					if(m_sMyInfo.m_rHitPower < 19) m_sMyInfo.m_rHitPower = 19;
				}
				else{
					m_sMyInfo.m_rHitPower = (float)((m_sMyInfo.m_rHitPower - 150) / 150 * 4.5 + 15);
					if(m_sMyInfo.m_rHitPower > 19.5) m_sMyInfo.m_rHitPower = 19.5f;
					if(m_sMyInfo.m_rHitPower < 15) m_sMyInfo.m_rHitPower = 15;
				}
				
				if(m_sBallInfo.m_bIsServeBall == true){ // 使发球正常
					m_sBallInfo.m_bBallIsMoving = true;
					if(m_sMyInfo.m_rHitPower > 24.5f) m_sMyInfo.m_rHitPower = 24.5f;
					if(m_sMyInfo.m_rHitPower < 22.5f) m_sMyInfo.m_rHitPower = 22.5f;
				}				
			}
			
			// Ground speed is 0.6 × power along the swipe direction and upward speed 1.5 × power.
			// Power 14.5 gives 8.7 and 21.75 per tick.
			if(m_bSmashState){
				m_sBallInfo.m_rBallInitSpeed = (float)(m_sMyInfo.m_rHitPower * 0.6);			
				m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleCos;
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleSin;   
				m_sBallInfo.m_rBallSpeedZ = (float)(m_sMyInfo.m_rHitPower * 1.5);
				m_rGravityCoe = 1.6f;
			}else{
				m_sBallInfo.m_rBallInitSpeed = (float)(m_sMyInfo.m_rHitPower * 0.6);			
				m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleCos;
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleSin;   
				m_sBallInfo.m_rBallSpeedZ = (float)(m_sMyInfo.m_rHitPower * 1.5);
				m_rGravityCoe = 1.6f;
			}
			
			// 判断是否为手机
			if(m_fScaleX != 1.0f){
				// Off the 1.0 scale, upward speed is 1.0 × power instead.
				m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower * 1.0f;
			}
			
			// The new arc starts from the shuttle's current height, with flight time at zero.
			m_sBallInfo.m_rBallInitZ = m_sBallInfo.m_rBallPosZ;
			m_sBallInfo.m_rFlyingTimerCount = 0;
			
			// Time to fall back to launch height is 2·vz/g; vz 21.75 gives about 27.2 ticks, so a
			// shot at 8.7 per tick lands about 236 pixels away. The computer runs to that spot.
			float tmpFlyingTime = m_sBallInfo.m_rBallSpeedZ / m_rGravityCoe * 2;
			m_sEnemyInfo.m_rTargetX = m_sBallInfo.m_rBallSpeedX * tmpFlyingTime + m_sBallInfo.m_rBallPosX;
			m_sEnemyInfo.m_rTargetY = m_sBallInfo.m_rBallSpeedY * tmpFlyingTime + m_sBallInfo.m_rBallPosY;
			
			// A serve predicted to land on the server's own side of the centre line keeps the
			// computer where it is and marks a fault.
			if(m_sBallInfo.m_bIsServeBall){		//  发球落在同侧则判违规
				if(m_sMyInfo.m_rPlayerPosX > m_screenSize.width/2 && m_sEnemyInfo.m_rTargetX > m_screenSize.width/2
				   || m_sMyInfo.m_rPlayerPosX < m_screenSize.width/2 && m_sEnemyInfo.m_rTargetX < m_screenSize.width/2){
					m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;
					m_bFaultFlag = true;
				}
				m_sBallInfo.m_bIsServeBall = false;		//  the serve is struck; what comes back is a return
			}
			
			// Clamps the computer's target into its court: between TOP_SERVICE_COURT_BOTTOM and
			// the far end, then within the court width at that depth.
			if(m_sEnemyInfo.m_rTargetY < TOP_SERVICE_COURT_BOTTOM) 
				m_sEnemyInfo.m_rTargetY = TOP_SERVICE_COURT_BOTTOM;
			
			if(m_sEnemyInfo.m_rTargetY > ARENA_TOP_POS_Y) 
				m_sEnemyInfo.m_rTargetY = ARENA_TOP_POS_Y;
			
			if(m_sEnemyInfo.m_rTargetX < m_screenSize.width/2 -  290 * g_fRepairScaleX * (1 - (m_sEnemyInfo.m_rTargetY - ARENA_BOTTOM_POS_Y) * 0.6f /(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))){
				m_sEnemyInfo.m_rTargetX = m_screenSize.width/2 -  290 * g_fRepairScaleX * (1 - (m_sEnemyInfo.m_rTargetY - ARENA_BOTTOM_POS_Y) * 0.6f /(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y));
			}
			
			if(m_sEnemyInfo.m_rTargetX > m_screenSize.width/2 +  290 * g_fRepairScaleX * (1 - (m_sEnemyInfo.m_rTargetY - ARENA_BOTTOM_POS_Y) * 0.6f /(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))){
				m_sEnemyInfo.m_rTargetX = m_screenSize.width/2 +  290 * g_fRepairScaleX * (1 - (m_sEnemyInfo.m_rTargetY - ARENA_BOTTOM_POS_Y) * 0.6f /(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y));
			}
			
			// The computer's velocity is a per-stadium speed, with _PAD variants off the 1.0
			// scale, along the unit vector to its target.
			float tmpDist = (float)Math.pow(Math.pow(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX, 2) + Math.pow(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY, 2), 0.5);
			
			if(m_fScaleX == 1.0f){
				if(g_nSelectedStadium == INTERNATIONAL_STADIUM){
					m_sEnemyInfo.m_rPlayerSpeedX = ENEMY_SPEED_EASY * (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = ENEMY_SPEED_EASY * (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if(g_nSelectedStadium == GRAND_STADIUM){
					m_sEnemyInfo.m_rPlayerSpeedX = ENEMY_SPEED_MEDIUM * (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = ENEMY_SPEED_MEDIUM * (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else{
					m_sEnemyInfo.m_rPlayerSpeedX = ENEMY_SPEED_HARD * (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = ENEMY_SPEED_HARD * (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
			}else{
				if(g_nSelectedStadium == INTERNATIONAL_STADIUM){
					m_sEnemyInfo.m_rPlayerSpeedX = ENEMY_SPEED_EASY_PAD * (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = ENEMY_SPEED_EASY_PAD * (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if(g_nSelectedStadium == GRAND_STADIUM){
					m_sEnemyInfo.m_rPlayerSpeedX = ENEMY_SPEED_MEDIUM_PAD * (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = ENEMY_SPEED_MEDIUM_PAD * (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else{
					m_sEnemyInfo.m_rPlayerSpeedX = ENEMY_SPEED_HARD_PAD * (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = ENEMY_SPEED_HARD_PAD * (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
			}
		}
		else
		{
			// Computer shots go out at 45-135 degrees; the Y speed is negated below, so the
			// shuttle heads toward the player.
			float angle = (float)((45.0f + randBelowInteger(91)) / 180 * Math.PI);
			m_sEnemyInfo.m_rHitAngleSin = (float)Math.sin(angle);
			m_sEnemyInfo.m_rHitAngleCos = (float)Math.cos(angle);
			
			if(m_fScaleX == 1.0f){
				// Power is 8.00..13.99.
				m_sEnemyInfo.m_rHitPower = randBelowInteger(600);
				m_sEnemyInfo.m_rHitPower /= 100;
				m_sEnemyInfo.m_rHitPower += 8;
				
				// A computer serve is fixed at 14 power, at 100-120 degrees from the left half or
				// 60-80 from the right, with cos negated. For example, 100 degrees gives cos
				// -0.17, flipped to 0.17, so the shuttle drifts right across the court.
				if(m_sBallInfo.m_bIsServeBall == true){ // 使发球正常
					if(m_sEnemyInfo.m_rHitPower > 14.0) m_sEnemyInfo.m_rHitPower = 14.0f;
					if(m_sEnemyInfo.m_rHitPower < 14.0) m_sEnemyInfo.m_rHitPower = 14.0f;
					m_sBallInfo.m_bIsServeBall = false;
					m_sBallInfo.m_bBallIsMoving = true;
					
					if(m_sEnemyInfo.m_rPlayerPosX < m_screenSize.width / 2){
						angle = (float)((100.0f + randBelowInteger(21)) / 180 * Math.PI);
						m_sEnemyInfo.m_rHitAngleSin = (float)Math.sin(angle);
						m_sEnemyInfo.m_rHitAngleCos = (float)Math.cos(angle);
						m_sEnemyInfo.m_rHitAngleCos *= -1;
					}
					else{
						angle = (float)((60 + randBelowInteger(21)) / 180.0f * Math.PI);
						m_sEnemyInfo.m_rHitAngleSin = (float)Math.sin(angle);
						m_sEnemyInfo.m_rHitAngleCos = (float)Math.cos(angle);
						m_sEnemyInfo.m_rHitAngleCos *= -1;
					}
				}
			}
			else{
				// Off the 1.0 scale, power is 15.00..22.49; serves are limited to 20.5..22.5 at
				// 45-60 degrees, with cos negated from the right half.
				m_sEnemyInfo.m_rHitPower = randBelowInteger(750);
				m_sEnemyInfo.m_rHitPower /= 100;
				m_sEnemyInfo.m_rHitPower += 15;
				
				if(m_sBallInfo.m_bIsServeBall == true){ // 使发球正常
					if(m_sEnemyInfo.m_rHitPower > 22.5) m_sEnemyInfo.m_rHitPower = 22.5f;
					if(m_sEnemyInfo.m_rHitPower < 20.5) m_sEnemyInfo.m_rHitPower = 20.5f;
					m_sBallInfo.m_bIsServeBall = false;
					m_sBallInfo.m_bBallIsMoving = true;
					
					angle = (float)((45.0f + randBelowInteger(16)) / 180 * Math.PI);
					m_sEnemyInfo.m_rHitAngleSin = (float)Math.sin(angle);
					m_sEnemyInfo.m_rHitAngleCos = (float)Math.cos(angle);
					
					if(m_sEnemyInfo.m_rPlayerPosX > m_screenSize.width / 2)
						m_sEnemyInfo.m_rHitAngleCos *= -1;
				}
			}
			
			m_sBallInfo.m_rBallInitSpeed = (float)(m_sEnemyInfo.m_rHitPower * 0.6);			
			m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleCos;
			m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleSin * -1;   
			m_sBallInfo.m_rBallSpeedZ = (float)(m_sEnemyInfo.m_rHitPower * 1.5);
			
			m_rGravityCoe = 1.6f; 
			
			if(m_fScaleX != 1.0f){
				m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower * 1.0f;
			}
			
			m_sBallInfo.m_rBallInitZ = m_sBallInfo.m_rBallPosZ;
			m_sBallInfo.m_rFlyingTimerCount = 0;

			// Same landing prediction as for player shots; the player's racket then walks on its
			// own, at PLAYER_SPEED_EASY, to that spot clamped into the player's court.
			float tmpFlyingTime = m_sBallInfo.m_rBallSpeedZ / m_rGravityCoe * 2;
			m_sMyInfo.m_rTargetX = m_sBallInfo.m_rBallSpeedX * tmpFlyingTime + m_sBallInfo.m_rBallPosX;
			m_sMyInfo.m_rTargetY = m_sBallInfo.m_rBallSpeedY * tmpFlyingTime + m_sBallInfo.m_rBallPosY;
			
			if(m_sMyInfo.m_rTargetY < ARENA_BOTTOM_POS_Y) 
				m_sMyInfo.m_rTargetY = ARENA_BOTTOM_POS_Y;
			if(m_sMyInfo.m_rTargetY > BOTTOM_SERVICE_COURT_TOP) 
				m_sMyInfo.m_rTargetY = BOTTOM_SERVICE_COURT_TOP;
			
			if(m_sMyInfo.m_rTargetX < m_screenSize.width/2 -  290 * g_fRepairScaleX * (1 - (m_sMyInfo.m_rTargetY - ARENA_BOTTOM_POS_Y) * 0.6f /(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))){
				m_sMyInfo.m_rTargetX = m_screenSize.width/2 -  290 * g_fRepairScaleX * (1 - (m_sMyInfo.m_rTargetY - ARENA_BOTTOM_POS_Y) * 0.6f /(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y));
			}
			
			if(m_sMyInfo.m_rTargetX > m_screenSize.width/2 +  290 * g_fRepairScaleX * (1 - (m_sMyInfo.m_rTargetY - ARENA_BOTTOM_POS_Y) * 0.6f /(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y))){
				m_sMyInfo.m_rTargetX = m_screenSize.width/2 +  290 * g_fRepairScaleX * (1 - (m_sMyInfo.m_rTargetY - ARENA_BOTTOM_POS_Y) * 0.6f /(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y));
			}
			
			float tmpDist = (float)Math.pow(Math.pow(m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX, 2) + Math.pow(m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY, 2), 0.5);
			m_sMyInfo.m_rPlayerSpeedX = PLAYER_SPEED_EASY * (m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX) / tmpDist;
			m_sMyInfo.m_rPlayerSpeedY = PLAYER_SPEED_EASY * (m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY) / tmpDist;
		} 
	}
	public void playerAnimate(){

		// Each axis steps toward the target and snaps onto it when the next step would reach or
		// pass it, so the exact equality tests below become true.
		if(m_sMyInfo.m_rTargetX != m_sMyInfo.m_rPlayerPosX || m_sMyInfo.m_rTargetY != m_sMyInfo.m_rPlayerPosY){
			if(m_sMyInfo.m_rPlayerSpeedX >= 0 && m_sMyInfo.m_rPlayerPosX + m_sMyInfo.m_rPlayerSpeedX >= m_sMyInfo.m_rTargetX )
				m_sMyInfo.m_rPlayerPosX = m_sMyInfo.m_rTargetX;
			else if(m_sMyInfo.m_rPlayerSpeedX < 0 && m_sMyInfo.m_rPlayerPosX + m_sMyInfo.m_rPlayerSpeedX <= m_sMyInfo.m_rTargetX )
				m_sMyInfo.m_rPlayerPosX = m_sMyInfo.m_rTargetX;
			else
				m_sMyInfo.m_rPlayerPosX += m_sMyInfo.m_rPlayerSpeedX;
			
			if(m_sMyInfo.m_rPlayerSpeedY >= 0 && m_sMyInfo.m_rPlayerPosY + m_sMyInfo.m_rPlayerSpeedY >= m_sMyInfo.m_rTargetY )
				m_sMyInfo.m_rPlayerPosY = m_sMyInfo.m_rTargetY;
			else if(m_sMyInfo.m_rPlayerSpeedY < 0 && m_sMyInfo.m_rPlayerPosY + m_sMyInfo.m_rPlayerSpeedY <= m_sMyInfo.m_rTargetY )
				m_sMyInfo.m_rPlayerPosY = m_sMyInfo.m_rTargetY;
			else
				m_sMyInfo.m_rPlayerPosY += m_sMyInfo.m_rPlayerSpeedY;
		}
		
		// The swing starts only once the racket has arrived, showing one frame per tick.
		if(m_sMyInfo.m_playerState == PLAYER_STATE.PLAYER_HIT && 
				m_sMyInfo.m_rPlayerPosX == m_sMyInfo.m_rTargetX && 
				m_sMyInfo.m_rPlayerPosY == m_sMyInfo.m_rTargetY){
			
			switch(m_sMyInfo.m_nHitDirect){
			case -1:
				m_pBadminTool.setTexture(m_arrMyImageLeft.get(m_sMyInfo.m_nPlayerAnimateIdx));
				break;
			case 0:
				m_pBadminTool.setTexture(m_arrMyImageStright.get(m_sMyInfo.m_nPlayerAnimateIdx));
				break;
			case 1:
				m_pBadminTool.setTexture(m_arrMyImageRight.get(m_sMyInfo.m_nPlayerAnimateIdx));
				break;
			}
			m_sMyInfo.m_nPlayerAnimateIdx++;
			
			// Hit box in top-left-origin coordinates, with y flipped against 480·scale: half the
			// scaled texture's width, centred on the racket, reaching half its height above the
			// racket's position.
			CCRect tmpRect = CCRect.make(m_pBadminTool.getPositionX() - m_pBadminTool.getTexture().getWidth() * m_pBadminTool.getScaleX() * 0.5f / 2,
												m_fScaleY * 480 - m_pBadminTool.getPositionY() - m_pBadminTool.getTexture().getHeight() * m_pBadminTool.getScaleX() / 2, 
												m_pBadminTool.getTexture().getWidth() * m_pBadminTool.getScaleX() / 2, 
												m_pBadminTool.getTexture().getHeight() * m_pBadminTool.getScaleY() / 2);

			// Only a shuttle moving toward the player can be returned; after a hit it moves away,
			// so later frames of the same swing cannot hit it again.
			if(tmpRect.contains(m_pBallSprite.getPositionX(), m_fScaleY * 480 - m_pBallSprite.getPositionY())
					 && m_sBallInfo.m_rBallSpeedY <= 0)
			{
				updateBallParam(false);
			}
			if(m_sMyInfo.m_nPlayerAnimateIdx >= RAKET_IMAGE_NUM){
				m_sMyInfo.m_nPlayerAnimateIdx = 0;
				m_sMyInfo.m_playerState = PLAYER_STATE.PLAYER_MOVE;
			}
		}
		
		// Racket perspective rate runs from 1 at the near end to 0.4 at the far end.
		m_sMyInfo.m_rPlayerSizeRate = 1 - (m_sMyInfo.m_rPlayerPosY - ARENA_BOTTOM_POS_Y) * 0.6f/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y);
		
		m_pBadminTool.setPosition(m_sMyInfo.m_rPlayerPosX, m_sMyInfo.m_rPlayerPosY);
		m_pBadminTool.setScaleX(m_sMyInfo.m_rPlayerSizeRate * m_fScaleX);
		m_pBadminTool.setScaleY(m_sMyInfo.m_rPlayerSizeRate * m_fScaleY);
		
		// Unlike the player, the computer's step is scaled by its size rate from the previous
		// tick, so it covers fewer pixels deep in the court; the snap tests still use the unscaled
		// step.
		if(m_sEnemyInfo.m_rTargetX != m_sEnemyInfo.m_rPlayerPosX || m_sEnemyInfo.m_rTargetY != m_sEnemyInfo.m_rPlayerPosY)
		{
			if(m_sEnemyInfo.m_rPlayerSpeedX >= 0 && m_sEnemyInfo.m_rPlayerPosX + m_sEnemyInfo.m_rPlayerSpeedX >= m_sEnemyInfo.m_rTargetX )
				m_sEnemyInfo.m_rPlayerPosX = m_sEnemyInfo.m_rTargetX;
			else if(m_sEnemyInfo.m_rPlayerSpeedX < 0 && m_sEnemyInfo.m_rPlayerPosX + m_sEnemyInfo.m_rPlayerSpeedX <= m_sEnemyInfo.m_rTargetX )
				m_sEnemyInfo.m_rPlayerPosX = m_sEnemyInfo.m_rTargetX;
			else
				m_sEnemyInfo.m_rPlayerPosX += m_sEnemyInfo.m_rPlayerSpeedX * m_sEnemyInfo.m_rPlayerSizeRate;
			
			if(m_sEnemyInfo.m_rPlayerSpeedY >= 0 && m_sEnemyInfo.m_rPlayerPosY + m_sEnemyInfo.m_rPlayerSpeedY >= m_sEnemyInfo.m_rTargetY )
				m_sEnemyInfo.m_rPlayerPosY = m_sEnemyInfo.m_rTargetY;
			else if(m_sEnemyInfo.m_rPlayerSpeedY < 0 && m_sEnemyInfo.m_rPlayerPosY + m_sEnemyInfo.m_rPlayerSpeedY <= m_sEnemyInfo.m_rTargetY )
				m_sEnemyInfo.m_rPlayerPosY = m_sEnemyInfo.m_rTargetY;
			else
				m_sEnemyInfo.m_rPlayerPosY += m_sEnemyInfo.m_rPlayerSpeedY * m_sEnemyInfo.m_rPlayerSizeRate;
		}
		
		// When the computer is to serve, it waits 50 ticks; updateBallParam then starts the
		// shuttle, which ends this wait.
		if(m_sMyInfo.m_bWinFlag == false && m_sBallInfo.m_bBallIsMoving == false){
			m_nFirstHitDelayCount++;
			if(m_nFirstHitDelayCount >= 50) 
			{
				m_sEnemyInfo.m_playerState = PLAYER_STATE.PLAYER_HIT;
				updateBallParam(true);
			}
		}
		
		if(m_sEnemyInfo.m_playerState == PLAYER_STATE.PLAYER_HIT && 
				m_sEnemyInfo.m_rPlayerPosX== m_sEnemyInfo.m_rTargetX && 
				m_sEnemyInfo.m_rPlayerPosY == m_sEnemyInfo.m_rTargetY){
			
			switch(m_sEnemyInfo.m_nHitDirect){
			case -1:
				m_pAutoBadminTool.setTexture(m_arrEnemyImageLeft.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				break;
			case 0:
				m_pAutoBadminTool.setTexture(m_arrEnemyImageStright.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				break;
			case 1:
				m_pAutoBadminTool.setTexture(m_arrEnemyImageRight.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				break;
			}
			
			m_sEnemyInfo.m_nPlayerAnimateIdx++;
			
			// The computer's box covers the left half of its scaled texture width and half its
			// height above its position.
			CCRect tmpRect = CCRect.make(m_pAutoBadminTool.getPositionX() - m_pAutoBadminTool.getTexture().getWidth() * m_pAutoBadminTool.getScaleX() / 2, m_fScaleY * 480 - m_pAutoBadminTool.getPositionY() - m_pAutoBadminTool.getTexture().getHeight() * m_pAutoBadminTool.getScaleX() / 2, m_pAutoBadminTool.getTexture().getWidth() * m_pAutoBadminTool.getScaleX() / 2, m_pAutoBadminTool.getTexture().getHeight() * m_pAutoBadminTool.getScaleY() / 2);
			// Only a shuttle moving away from the player that has not yet bounced can be returned.
			if(tmpRect.contains(m_pBallSprite.getPositionX(), m_fScaleY * 480 - m_pBallSprite.getPositionY()) && m_sBallInfo.m_rBallSpeedY > 0 && m_sBallInfo.m_nBallFallNum == 0)
			{
				updateBallParam(true);
			}
			
			if(m_sEnemyInfo.m_nPlayerAnimateIdx >= RAKET_IMAGE_NUM){
				m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
				m_sEnemyInfo.m_playerState = PLAYER_STATE.PLAYER_MOVE;
			}
		}
		
		m_sEnemyInfo.m_rPlayerSizeRate = 1 - (m_sEnemyInfo.m_rPlayerPosY - ARENA_BOTTOM_POS_Y) * 0.6f/(ARENA_TOP_POS_Y - ARENA_BOTTOM_POS_Y);
		m_pAutoBadminTool.setPosition(m_sEnemyInfo.m_rPlayerPosX, m_sEnemyInfo.m_rPlayerPosY);
		m_pAutoBadminTool.setScaleX(m_sEnemyInfo.m_rPlayerSizeRate * m_fScaleX);
		m_pAutoBadminTool.setScaleY(m_sEnemyInfo.m_rPlayerSizeRate * m_fScaleY);
	}
	
    private void sendScoreToGameCenter() {
    	// Only assigns m_nGameScore from the stadium.
    	if(g_nSelectedStadium == INTERNATIONAL_STADIUM)
    		m_nGameScore = 2500;
    	else if(g_nSelectedStadium == GRAND_STADIUM)
    		m_nGameScore = 4000;
    	else if(g_nSelectedStadium == SUPER_STADIUM)
    		m_nGameScore = 6000;
    }

    @Override
    public	void onExit()
    {
    	// Restores the ad value and saves the match; the save does nothing if playAgain has
    	// already saved.
    	SuperBadminton.m_Val_Ad = 0;
        G.g_Activity.showADS();
    	saveScoreInformation();
    	
        // Releases only this scene's crowd player, and clears the static field only if it still
        // points to it, since a scene built by playAgain stores its own player there.
        if(m_pSceneMusicPlayer != null)
        {
        	m_pSceneMusicPlayer.release();
        	if(m_pMusicPlayer == m_pSceneMusicPlayer)
        		m_pMusicPlayer = null;
        }
        
        // Empties and drops the texture lists that this scene loaded.
        if(m_arrMyImageLeft != null)
        {
	        m_arrMyImageLeft.removeAll(m_arrMyImageLeft);
	        m_arrMyImageLeft = null;
        }
        
        if(m_arrMyImageRight != null)
        {
        	m_arrMyImageRight.removeAll(m_arrMyImageRight);
	        m_arrMyImageRight = null;
        }
        	
        if(m_arrMyImageStright != null)
        {
	        m_arrMyImageStright.removeAll(m_arrMyImageStright);
	        m_arrMyImageStright = null;
        }
        	
        if(m_arrEnemyImageLeft != null)
        {
	        m_arrEnemyImageLeft.removeAll(m_arrEnemyImageLeft);
	        m_arrEnemyImageLeft = null;
        }
        
        if(m_arrEnemyImageRight != null)
        {
	        m_arrEnemyImageRight.removeAll(m_arrEnemyImageRight);
	        m_arrEnemyImageRight = null;
        }
        
        if(m_arrEnemyImageStright != null)
        {
	        m_arrEnemyImageStright.removeAll(m_arrEnemyImageStright);
	        m_arrEnemyImageStright = null;
        }

        super.onExit();
    }
    
}
