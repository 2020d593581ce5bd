package com.gm.android.kidsSongMachine.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.gm.android.kidsSongMachine.animation.Animation;
import com.ixrenix.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Anything drawn on the virtual canvas: a position, a size, a normal and a clicked animation.
 * State 0 draws animationNormal, state 1 animationClicked until its loop ends. The object turns
 * around its own rotation centre and, by rotacionWorld, around the world centre shared by all.
 */
public class Objeto {

	/** Frame time of the animations that a constructor builds from its resource argument. */
	static final long DEFAULT_FRAME_TIME = 1000;
	static final long GROUP_FRAME_TIME = 300;

	private static float xRotationCenterWorld;
	private static float yRotationCenterWorld;

	public Animation animationNormal;
	public Animation animationClicked;

	protected float x;
	protected float y;
	protected int width;
	protected int height;

	protected volatile int state = 0;
	private volatile boolean alive = true;

	protected float rotation = 0;
	protected float rotacionWorld = 0;
	// The rotation centre is kept relative to the position, so it follows the object when it moves.
	private float xRotationCenterOffset;
	private float yRotationCenterOffset;

	/**
	 * A drawable id gives a one-frame normal and clicked animation at width x height. A negative
	 * ObjectLoader.RESOURCES_FOR_* marker gives its drawable group: the first drawable is the normal
	 * animation and the others the clicked one.
	 */
	public Objeto(int resource, float x, float y, int width, int height) {
		this(x, y, width, height);
		List<Integer> normal = new LinkedList<Integer>();
		List<Integer> clicked = new LinkedList<Integer>();
		long frameTime = DEFAULT_FRAME_TIME;
		int[] group = getGroupResources(resource);
		if (group == null) {
			normal.add(resource);
			clicked.add(resource);
		} else {
			frameTime = GROUP_FRAME_TIME;
			normal.add(group[0]);
			for (int i = 1; i < group.length; i++) {
				clicked.add(group[i]);
			}
		}
		animationNormal = new Animation(frameTime, width, height, normal);
		animationClicked = new Animation(frameTime, width, height, clicked);
	}

	/**
	 * No resource: both animations have no frames and draw nothing until the caller replaces them.
	 */
	public Objeto(float x, float y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		xRotationCenterOffset = width / 2f;
		yRotationCenterOffset = height / 2f;
		animationNormal = new Animation(new LinkedList<Bitmap>(), DEFAULT_FRAME_TIME, width, height);
		animationClicked = new Animation(new LinkedList<Bitmap>(), DEFAULT_FRAME_TIME, width, height);
	}

	private static int[] getGroupResources(int marker) {
		switch (marker) {
		case ObjectLoader.RESOURCES_FOR_NAVE:
			return new int[] { R.drawable.nave_espacial, R.drawable.accion_anim01, R.drawable.accion_anim02 };
		case ObjectLoader.RESOURCES_FOR_ROBOT:
			return new int[] { R.drawable.robot, R.drawable.robot_bailon01, R.drawable.robot_bailon02 };
		case ObjectLoader.RESOURCES_FOR_GO:
			return new int[] { R.drawable.boton_go01, R.drawable.boton_go02, R.drawable.boton_go03, R.drawable.boton_go04 };
		default:
			return null;
		}
	}

	/**
	 * Draws the animation of the current state. A clicked object goes back to normal once its
	 * clicked loop is done.
	 */
	public void paint(Canvas canvas) {
		Animation animation = state == 1 ? animationClicked : animationNormal;
		if (animation != null) {
			animation.paint(canvas, (int) x, (int) y, rotation, getxRotationCenter(), getyRotationCenter(),
					rotacionWorld, xRotationCenterWorld, yRotationCenterWorld);
		}
		endClickedWhenLoopIsDone();
	}

	protected void endClickedWhenLoopIsDone() {
		if (state == 1 && (animationClicked == null || animationClicked.finishToLoop())) {
			state = 0;
		}
	}

	/** Switches to the clicked animation. */
	public void setClicked() {
		state = 1;
	}

	public boolean contains(float xPoint, float yPoint) {
		return xPoint >= x && xPoint < x + width && yPoint >= y && yPoint < y + height;
	}

	public void killMe() {
		alive = false;
	}

	public boolean isAlive() {
		return alive;
	}

	public int getState() {
		return state;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getxRotationCenter() {
		return x + xRotationCenterOffset;
	}

	public void setxRotationCenter(float xRotationCenter) {
		xRotationCenterOffset = xRotationCenter - x;
	}

	public float getyRotationCenter() {
		return y + yRotationCenterOffset;
	}

	public void setyRotationCenter(float yRotationCenter) {
		yRotationCenterOffset = yRotationCenter - y;
	}

	public void setRotacionWorld(float rotacionWorld) {
		this.rotacionWorld = rotacionWorld;
	}

	public static void setxRotationCenterWorld(float xRotationCenterWorld) {
		Objeto.xRotationCenterWorld = xRotationCenterWorld;
	}

	public static void setyRotationCenterWorld(float yRotationCenterWorld) {
		Objeto.yRotationCenterWorld = yRotationCenterWorld;
	}
}
