package com.gm.android.kidsSongMachine.objects;

import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;

/**
 * An object that moves by itself, one step per physics pass. The type names the movement:
 * 0 turns by vRotation only while clicked; 1 sways: each velocity runs back and forth between +v
 * and -v by its acceleration, and the rotation swings between the min and max degrees; 2 turns
 * round the world centre; 3 sways like 1 and spins; 5 rocks around its rotation centre; 8 drifts
 * at its velocity and wraps round the screen; 11 accelerates from its start and starts again
 * there once past the loop limits; 12 (balloon) waits goOutBalloonOffset ms, rises and starts
 * again from below once it has left the top.
 */
public class ObjetoPhysics extends Objeto {

	static final int NONE = 0;
	static final int SWAY = 1;
	static final int WORLD = 2;
	static final int SPIN = 3;
	static final int ROCK = 5;
	static final int DRIFT = 8;
	static final int ACCELERATE_LOOP = 11;
	static final int BALLOON = 12;

	/** Degrees each side that a rocking object leans. */
	static final float ROCK_DEGREES = 4;
	/** Steps per pass of a hurried object while it is clicked. */
	static final int HURRY_STEPS = 3;

	protected int type;
	/** A hurried object moves HURRY_STEPS times faster while it is clicked. */
	protected boolean hurry = false;

	protected float velocityX, velocityY;
	protected float acelerationX, acelerationY;
	private int directionX = -1, directionY = -1, directionRotation = 1;

	protected float vRotation;
	private float minRotationDegrees, maxRotationDegrees;
	protected float vRotationWorld;

	private float xLimitLoopAcelerateMovement, yLimitLoopAcelerateMovement;
	private final float xStart, yStart;
	private float velocityXStart, velocityYStart;

	private long goOutBalloonOffset;
	private long timeWaitingFrom = -1;

	public ObjetoPhysics(int resource, float x, float y, int width, int height, int type) {
		super(resource, x, y, width, height);
		xStart = x;
		yStart = y;
		setType(type);
	}

	public ObjetoPhysics(float x, float y, int width, int height, int type) {
		super(x, y, width, height);
		xStart = x;
		yStart = y;
		setType(type);
	}

	private void setType(int type) {
		this.type = type;
		if (type == ROCK) {
			minRotationDegrees = -ROCK_DEGREES;
			maxRotationDegrees = ROCK_DEGREES;
		}
	}

	/**
	 * One physics pass.
	 */
	public void move() {
		int steps = hurry && state == 1 ? HURRY_STEPS : 1;
		for (int i = 0; i < steps; i++) {
			step();
		}
	}

	protected void step() {
		switch (type) {
		case NONE:
			if (state == 1) {
				rotation += vRotation;
			}
			break;
		case SWAY:
			sway();
			swing();
			break;
		case WORLD:
			rotacionWorld += vRotationWorld;
			break;
		case SPIN:
			sway();
			rotation += vRotation;
			break;
		case ROCK:
			swing();
			break;
		case DRIFT:
			x += velocityX;
			y += velocityY;
			wrap();
			break;
		case ACCELERATE_LOOP:
			accelerateLoop();
			break;
		case BALLOON:
			balloon();
			break;
		}
	}

	private void sway() {
		x += velocityX;
		velocityX += Math.abs(acelerationX) * directionX;
		directionX = turn(velocityX, -Math.abs(velocityXStart), Math.abs(velocityXStart), directionX);
		y += velocityY;
		velocityY += Math.abs(acelerationY) * directionY;
		directionY = turn(velocityY, -Math.abs(velocityYStart), Math.abs(velocityYStart), directionY);
	}

	private void swing() {
		rotation += Math.abs(vRotation) * directionRotation;
		directionRotation = turn(rotation, minRotationDegrees, maxRotationDegrees, directionRotation);
	}

	/** The direction to go on in: down once at max, up once at min. */
	private static int turn(float value, float min, float max, int direction) {
		return value >= max ? -1 : value <= min ? 1 : direction;
	}

	private void wrap() {
		int canvasWidth = ThreadGraphics.getCanvasWidth();
		int canvasHeight = ThreadGraphics.getCanvasHeight();
		if (x > canvasWidth) {
			x = -width;
		} else if (x + width < 0) {
			x = canvasWidth;
		}
		if (y > canvasHeight) {
			y = -height;
		} else if (y + height < 0) {
			y = canvasHeight;
		}
	}

	private void accelerateLoop() {
		velocityX += acelerationX;
		velocityY += acelerationY;
		x += velocityX;
		y += velocityY;
		if (isPast(x, acelerationX, xLimitLoopAcelerateMovement)
				|| isPast(y, acelerationY, yLimitLoopAcelerateMovement)) {
			restart();
		}
	}

	private static boolean isPast(float position, float aceleration, float limit) {
		return (aceleration > 0 && position > limit) || (aceleration < 0 && position < limit);
	}

	private void balloon() {
		long now = System.currentTimeMillis();
		if (timeWaitingFrom < 0) {
			timeWaitingFrom = now;
		}
		if (now - timeWaitingFrom < goOutBalloonOffset) {
			return;
		}
		x += velocityX;
		y += velocityY;
		if (y + height < 0) {
			restart();
			timeWaitingFrom = now;
		}
	}

	private void restart() {
		x = xStart;
		y = yStart;
		velocityX = velocityXStart;
		velocityY = velocityYStart;
	}

	public float getvRotation() {
		return vRotation;
	}

	public void setvRotation(float vRotation) {
		this.vRotation = vRotation;
	}

	public void setvRotationWorld(float vRotationWorld) {
		this.vRotationWorld = vRotationWorld;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
		velocityXStart = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
		velocityYStart = velocityY;
	}

	public void setAcelerationX(float acelerationX) {
		this.acelerationX = acelerationX;
	}

	public void setAcelerationY(float acelerationY) {
		this.acelerationY = acelerationY;
	}

	public void setMinRotationDegrees(float minRotationDegrees) {
		this.minRotationDegrees = minRotationDegrees;
	}

	public void setMaxRotationDegrees(float maxRotationDegrees) {
		this.maxRotationDegrees = maxRotationDegrees;
	}

	public void setxLimitLoopAcelerateMovement(float xLimitLoopAcelerateMovement) {
		this.xLimitLoopAcelerateMovement = xLimitLoopAcelerateMovement;
	}

	public void setyLimitLoopAcelerateMovement(float yLimitLoopAcelerateMovement) {
		this.yLimitLoopAcelerateMovement = yLimitLoopAcelerateMovement;
	}

	public void setGoOutBalloonOffset(long goOutBalloonOffset) {
		this.goOutBalloonOffset = goOutBalloonOffset;
	}
}
