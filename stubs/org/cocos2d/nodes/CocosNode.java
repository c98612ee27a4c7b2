// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): the node tree. Nothing
// is drawn; children, positions, scales, visibility, timers and actions are kept, and the
// Director ticks the nodes of the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.actions.base.Action;

public class CocosNode {
	private final List<CocosNode> children = new ArrayList<CocosNode>();
	private final Map<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private CocosNode parent;
	private int zOrder;
	private int tag = -1;
	private float positionX, positionY, rotation;
	private float scaleX = 1, scaleY = 1;
	private int opacity = 255;
	private boolean visible = true;
	private boolean running;

	private static class Timer {
		final Method method;
		float interval;
		float elapsed;

		Timer(Method method, float interval) {
			this.method = method;
			this.interval = interval;
		}
	}

	public void addChild(CocosNode child, int z) {
		addChild(child, z, -1);
	}

	/** Children are kept in z order; among equal z, in the order they were added. */
	public void addChild(CocosNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		if (running)
			child.onEnter();
	}

	public CocosNode getChild(int tag) {
		for (CocosNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	/** A null or foreign node is ignored; cleanup drops the node's timers and actions. */
	public void removeChild(CocosNode child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		if (child.running)
			child.onExit();
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public List<CocosNode> getChildren() {
		return java.util.Collections.unmodifiableList(children);
	}

	public CocosNode getParent() {
		return parent;
	}

	public void onEnter() {
		running = true;
		for (CocosNode child : new ArrayList<CocosNode>(children))
			child.onEnter();
	}

	public void onExit() {
		running = false;
		for (CocosNode child : new ArrayList<CocosNode>(children))
			child.onExit();
	}

	public boolean isRunning() {
		return running;
	}

	void cleanup() {
		timers.clear();
		ActionManager.sharedManager().removeAllActionsFromTarget(this);
		for (CocosNode child : children)
			child.cleanup();
	}

	/** This node and all below it, in z order (drawing order). */
	void collect(List<CocosNode> out) {
		out.add(this);
		for (CocosNode child : children)
			child.collect(out);
	}

	public void setPosition(float x, float y) {
		positionX = x;
		positionY = y;
	}

	public float getPositionX() {
		return positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public Action runAction(Action action) {
		ActionManager.sharedManager().addAction(action, this);
		return action;
	}

	/** Calls the public method selector(float dt) every interval seconds while the node runs. */
	public void schedule(String selector, float interval) {
		Timer timer = timers.get(selector);
		if (timer != null)
			timer.interval = interval;
		else
			timers.put(selector, new Timer(method(this, selector, float.class), interval));
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	/** One frame: due timers fire (at most once each), then the running actions step. */
	void tick(float dt) {
		for (Map.Entry<String, Timer> e : new ArrayList<Map.Entry<String, Timer>>(timers.entrySet())) {
			Timer timer = e.getValue();
			if (!running || timers.get(e.getKey()) != timer)
				continue;
			timer.elapsed += dt;
			if (timer.elapsed >= timer.interval) {
				timer.elapsed -= timer.interval;
				invoke(timer.method, this, timer.interval);
			}
		}
		if (running)
			ActionManager.sharedManager().step(this, dt);
	}

	protected static Method method(Object target, String selector, Class<?>... types) {
		try {
			return target.getClass().getMethod(selector, types);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public method " + selector + " on " + target.getClass(), e);
		}
	}

	protected static void invoke(Method method, Object target, Object... args) {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
