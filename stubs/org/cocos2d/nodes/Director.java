// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): runs one scene at a time
// with a frame clock on the main looper (about 60 frames a second, nothing drawn) and hands
// touches to the running scene's menus, then to its touch-enabled layers.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.transitions.TransitionScene;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCSize;

public class Director {
	private static final long FRAME_MILLIS = 16;
	private static Director sharedDirector;

	private Activity activity;
	private Scene runningScene;
	private boolean paused;
	private Handler handler;
	private long lastFrameTime;
	private MenuItem touchedItem;
	private final Runnable frame = new Runnable() {
		public void run() {
			// Posted before the frame, so a scene change, pause or end inside it decides what runs next.
			handler.postDelayed(this, FRAME_MILLIS);
			drawFrame();
		}
	};

	public static Director sharedDirector() {
		if (sharedDirector == null)
			sharedDirector = new Director();
		return sharedDirector;
	}

	public Activity getActivity() {
		return activity;
	}

	public void attachInView(View view) {
		activity = (Activity) view.getContext();
	}

	/** The screen's size in pixels; scenes are built before any layout. */
	public CCSize winSize() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CCSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CCPoint convertToGL(float x, float y) {
		return CCPoint.ccp(x, winSize().height - y);
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(Scene scene) {
		enter(scene);
	}

	/** A transition hands over at once: the outgoing scene exits, the incoming one enters. */
	public void replaceScene(Scene scene) {
		if (scene instanceof TransitionScene)
			scene = ((TransitionScene) scene).getInScene();
		enter(scene);
	}

	public void pause() {
		paused = true;
		stopClock();
	}

	public void resume() {
		paused = false;
		startClock();
	}

	public void end() {
		stopClock();
		exitRunningScene();
	}

	private void enter(Scene scene) {
		exitRunningScene();
		runningScene = scene;
		scene.onEnter();
		startClock();
	}

	private void exitRunningScene() {
		Scene old = runningScene;
		runningScene = null;
		touchedItem = null;
		if (old != null) {
			old.onExit();
			old.cleanup();
		}
	}

	private void startClock() {
		if (paused || runningScene == null)
			return;
		if (handler == null || handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
		handler.removeCallbacks(frame);
		lastFrameTime = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	private void stopClock() {
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	/** Ticks a copy of the tree, since timers replace scenes and add or remove children. */
	private void drawFrame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
		for (CocosNode node : runningNodes())
			if (node.isRunning())
				node.tick(dt);
	}

	private List<CocosNode> runningNodes() {
		List<CocosNode> nodes = new ArrayList<CocosNode>();
		if (runningScene != null)
			runningScene.collect(nodes);
		return nodes;
	}

	public boolean onTouchEvent(MotionEvent event) {
		List<CocosNode> nodes = runningNodes();
		CCPoint point = convertToGL(event.getX(), event.getY());
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchedItem = null;
			for (int i = nodes.size() - 1; i >= 0 && touchedItem == null; i--)
				if (nodes.get(i) instanceof Menu)
					touchedItem = ((Menu) nodes.get(i)).itemForTouch(point.x, point.y);
		}
		if (touchedItem != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				MenuItem item = touchedItem;
				touchedItem = null;
				if (action == MotionEvent.ACTION_UP && item.isRunning() && item.contains(point.x, point.y))
					item.activate();
			}
			return true;
		}
		for (int i = nodes.size() - 1; i >= 0; i--) {
			if (!(nodes.get(i) instanceof Layer) || !nodes.get(i).isRunning() || !((Layer) nodes.get(i)).isTouchEnabled_)
				continue;
			Layer layer = (Layer) nodes.get(i);
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP)
				layer.ccTouchesEnded(event);
		}
		return true;
	}
}
