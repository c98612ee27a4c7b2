// Stand-in for the cocos2d-android engine (a renderer, not rebuilt here): see ParticleSystem.
package org.cocos2d.particlesystem;

public class ParticleFlower extends ParticleSystem {
	public static ParticleFlower node() {
		return new ParticleFlower();
	}
}
