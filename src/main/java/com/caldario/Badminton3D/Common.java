package com.caldario.Badminton3D;

/**
 * Shared constants and mutable globals for every scene; the non-final fields hold zero until
 * updateValue runs.
 */
public class Common {


	public static final int ROUND_COUNT = 3;
	
	public enum PLAY_START_DIRECTION {
		USER_PLAY,
		AUTO_PLAY
	}	
	public enum GAME_STATE {
		NORMAL_STATE,
		GOAL_STATE
	}
	public enum GAME_RESULT {
		WIN_STATE,
		LOSE_STATE
	}
	public enum SOUND_TYPE {
		GOAL_SOUND,
		HIT1_SOUND,
		HIT2_SOUND,
		FAIL_SOUND
	}	
	public enum PLAYER_STATE {
		PLAYER_STAND,
		PLAYER_MOVE,
		PLAYER_HIT
	}
	
	public static final int LEVEL_LABEL = 100;
	
	public static final int LEVEL_ONE = 0;
	public static final int LEVEL_TWO = 1;
	public static final int LEVEL_THREE = 2;

	/**
	 * Interval in seconds between repeated move steps.
	 */
	public static final float MOVE_ACTION_TIMER_INTERVAL = 0.018f;    // every move action repeat speed	
	
	public static float BALL_INIT_POS_Z;		// ball initial Z

	public static final float FINAL_IMAGE_SIZE = 0.4f;					// the smallest image size of the player    
	public static final float FINAL_BALL_SIZE = 0.2f; 					// the smallest image size of the ball
	public static float PLAYER_SPEED_EASY;	// easy level auto player serve speed
	public static float PLAYER_SPEED_MEDIUM;	// medium level auto player serve speed
	public static  float PLAYER_SPEED_HARD;	// hard level auto player serve speed
	/**
	 * Compared against ball speed; changing it alters when a ball counts as hittable.
	 */
	public static final float HIT_THRESOLD = 6.0f;						// if ball speed is less than this one, you can't see and hit
	public static final float BALL_SPEED_RESISTANCE = 0.5f;				// resistance speed of the ball when ball flying this value is smaller ball is back slow 
	public static final float ACCELERATION_COEFF = 1.6f;				// acceleration coefficient of the moving of the player(the moving speed of the player + 60%)	
	public static final int BADMINTON_TOOL_MOVE_SPEED_1 = 8;			// Badminton tool move speed stage 1(normal)



	public static float ENEMY_SPEED_EASY;		// easy level auto player automatic move speed
	public static float ENEMY_SPEED_MEDIUM;	// meduim level auto player automatic move speed
	public static float ENEMY_SPEED_HARD;		// hard level auto player automatic move speed
	
	public static float ENEMY_SPEED_EASY_PAD;		// easy level auto player move speed on area
	public static float ENEMY_SPEED_MEDIUM_PAD;	// medium level auto player move speed on area
	public static float ENEMY_SPEED_HARD_PAD;		// hard level auto player move speed on area
	
	/// position 
	public static float ARENA_BOTTOM_POS_Y;				// position Y of the badminton arena under part
	public static float ARENA_BOTTOM_POS_LEFT_X;			// left position X of the badminton arena under part
	public static float ARENA_BOTTOM_POS_RIGHT_X;		// right position X of the badminton arena under part
	public static float BOTTOM_SERVICE_COURT_BOTTOM;		// bottom person player down position Y
	public static float BOTTOM_SERVICE_COURT_TOP;		// bottom service court top position Y
	public static float MIDDLE_LINE;						// position Y of the middle line of the badminton arena
	public static float NET_HIGH;							// badminton net hight value
	public static float TOP_SERVICE_COURT_BOTTOM;		// position y of top service court bottom edge
	public static float TOP_SERVICE_COURT_TOP;			// position y of the top person player down position Y
	public static float ARENA_TOP_POS_Y;					//	position y of the top badminton arena position y
	public static float ARENA_TOP_POS_LEFT_X;			// left position X of the badminton arena top part
	public static float ARENA_TOP_POS_RIGHT_X;			// right position X of the badminton arena top part
	
	/// badminton stadium
	public static final int INTERNATIONAL_STADIUM = 0;  // international stadium
	public static final int GRAND_STADIUM = 1;
	public static final int SUPER_STADIUM = 2;
	/// badminton tool	
	public static final int BLUE_BADMINTON_CHAE = 1; 	// blue chae mark
	public static final int RED_BADMINTON_CHAE = 0;  	// red chae mark
	public static final int YELLOW_BADMINTON_CHAE = 2;  	// yellow chae mark
	public static final int RAKET_IMAGE_NUM = 7;  // the number of the racket's animation picture frames
	
	public static final int BLUE_BADMIN_BIRD = 1; 
	public static final int RED_BADMIN_BIRD = 0;  
	public static final int YELLOW_BADMIN_BIRD = 2;
	/// image sprite scale type
	public static final int COLOR_SPRITE_AUTO = 0;
	public static final int COLOR_SPRITE_USER = 1;
	
	public static final int LIGHT_SPRITE_COUNT = 50;
	
	// delay
	public static final int START_GAME_DELAY_TIME = 3; 	// the delay time when game start
	public static final int LIGHT_DELAY_TIME = 50;
	
	public static final int PAUSE_MENU_TAG = 2;
	
	public static final int MAX_TOUCH_COUNT = 15;
	public static final int MOVE_BUTTON_MIN_X = 20;
	public static final int MOVE_BUTTON_MAX_X = 80;
	public static final int MOVE_BUTTON_MIN_Y = 20;
	public static final int MOVE_BUTTON_MAX_Y = 80;
	
	// screen scale
	public static float g_fScaleX = 0.0f;  // width scale
	public static float g_fScaleY = 0.0f;  // height scale
	
	public static float g_fRepairScaleX;  // width scale
	public static float g_fRepairScaleY;  // height scale
	
	
	// save setting 
	public static int g_nSelectedStadium = 0;
	public static int g_nSelectedBadminToolType = 0;
	public static int g_nSelectedBirdType = 0;
	public static int g_nGameLevel = 0;
	
	public static final int PLAYER_NUM = 10;
	/**
	 * Holds one entry per round, matching ROUND_COUNT; the array starts with null elements that
	 * must be filled before use.
	 */
	public static GAME_SCORE_INFO[] g_scoreInfo = new GAME_SCORE_INFO[ROUND_COUNT];
	/**
	 * Sized by PLAYER_NUM; elements start as null.
	 */
	public static GAME_RESULT_SCORE_INFO[] g_gameResult = new GAME_RESULT_SCORE_INFO[PLAYER_NUM];
	public static int g_nPlayCount = 0;
	public static final String PLAY_NUM_XML_NAM = "PLAY_NUM";
	public static boolean g_bSoundState;
	
	/**
	 * Derives every size-dependent value from g_fRepairScaleX/Y, so it must run after those are
	 * set and again whenever they change; with unset scales every result is zero.
	 */
	public static void updateValue() {
		// Example: on a 320x480 screen with repair scale Y 15/32 = 0.46875, BALL_INIT_POS_Z
		// becomes 46.875.
		BALL_INIT_POS_Z = 100.0f * g_fRepairScaleY;
		
		PLAYER_SPEED_EASY = 25.0f * g_fRepairScaleY;
		PLAYER_SPEED_MEDIUM = 27.0f * g_fRepairScaleY;
		PLAYER_SPEED_HARD = 28.0f * g_fRepairScaleY;
		
		ENEMY_SPEED_EASY = 40.0f * g_fRepairScaleY;
		ENEMY_SPEED_MEDIUM = 42.0f * g_fRepairScaleY;
		ENEMY_SPEED_HARD = 44.0f * g_fRepairScaleY;
		ENEMY_SPEED_EASY_PAD = 17.0f * g_fRepairScaleY;
		ENEMY_SPEED_MEDIUM_PAD = 19.0f * g_fRepairScaleY;
		ENEMY_SPEED_HARD_PAD = 21.0f * g_fRepairScaleY;		
		
		// Court lines are given in a fixed design space and scaled; Y values rise from
		// ARENA_BOTTOM_POS_Y (100) to ARENA_TOP_POS_Y (688), so their order must be kept when
		// editing any one.
		ARENA_BOTTOM_POS_Y = 100.0f * g_fRepairScaleY;				
		ARENA_BOTTOM_POS_LEFT_X = 95.0f * g_fRepairScaleX;			
		ARENA_BOTTOM_POS_RIGHT_X = 673.0f * g_fRepairScaleX;		 
		BOTTOM_SERVICE_COURT_BOTTOM = 194.0f * g_fRepairScaleY;	
		BOTTOM_SERVICE_COURT_TOP = 440.0f * g_fRepairScaleY;		
		MIDDLE_LINE = 517.0f * g_fRepairScaleY;						
		NET_HIGH = 80.0f * g_fRepairScaleY;							
		TOP_SERVICE_COURT_BOTTOM = 580.0f * g_fRepairScaleY;		
		TOP_SERVICE_COURT_TOP = 670.0f * g_fRepairScaleY;			
		ARENA_TOP_POS_Y = 688.0f * g_fRepairScaleY;					
		// The top edge is narrower than the bottom (265..503 against 95..673), which gives the
		// court its perspective shape.
		ARENA_TOP_POS_LEFT_X = 265.0f * g_fRepairScaleX;			
		ARENA_TOP_POS_RIGHT_X = 503.0f * g_fRepairScaleX;
		
	}
	static public class PlayerInfo {
		PLAYER_STATE m_playerState;
		boolean m_bWinFlag;
		int m_nPlayerAnimateIdx;
		float m_rPlayerPosX;    // Player position X
		float m_rPlayerPosY;	// Player position Y
		float m_rPlayerSpeedX;	// player speed X
		float m_rPlayerSizeRate; // move image size effect
		float m_rTargetX;	// player target X
		float m_rTargetY;	// player target Y
		float m_rHitPower;	// ball speed value
		float m_rHitAngleCos; // effect ball drop point
		float m_rHitAngleSin; // effect ball drop point
		int m_nHitDirect;
		float m_rPlayerSpeedY;
	}
	static public class BallInfo {
		boolean m_bBallIsMoving;
		float m_rBallPosX;
		float m_rBallPosY;
		float m_rBallPosZ;				
		float m_rBallSpeedX;
		float m_rBallSpeedY;
		float m_rBallSpeedZ;
		int m_nBallFallNum;				// the sound effect and animation play image
		float m_rFlyingTimerCount;		// firing let ball flying direction and time, time interval 1 second
		float m_rBallInitSpeed;			// ball initial speed
		boolean m_bIsServeBall;			// game start and every point get, previous point got player serve ball 
		float m_rBallSizeRate;			// ball size change, higher size large, low size small
		float m_rBallInitZ;				// ball initial z distance to screen
	}
	static public class GAME_SCORE_INFO {
		public int m_nUserScore = 0;
		public int m_nAutoScore = 0;
	}
	static public class GAME_RESULT_SCORE_INFO {
		int score1;
		int score2;
	}

}
