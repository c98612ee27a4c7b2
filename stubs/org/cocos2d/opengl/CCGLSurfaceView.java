// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): the GL view, which
// renders nothing; it tells the Director its activity and hands it every touch.
package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.cocos2d.nodes.Director;

public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
		Director.sharedDirector().attachInView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.sharedDirector().onTouchEvent(event);
	}
}
