/*
 * Builds each screen of the app (the cover, the menu and six animated scenes) as lists of drawable
 * objects and hands them to the graphics layer. A single shared instance from getInstance keeps
 * the Context that the builders use to decode bitmaps. chargeLevel stops the current sound, resets
 * levelToLoad to MENU and fills a fresh list through the builder chosen by the level id. It then
 * marks every object ThreadGraphics currently holds as killed and passes the new list to a
 * ThreadAdderAllObject thread. Builders read the canvas size from ThreadGraphics, start the
 * scene's looping track and set sizes, speeds, accelerations and animations; every scene except
 * the cover and the menu ends by appending the exit controls through insertExitAdd. The world
 * rotation centre on Objeto is static state: the constructor sets it, and the bus and train
 * builders overwrite it.
 */
package com.gm.android.kidsSongMachine.objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.gm.android.kidsSongMachine.animation.Animation;
import com.gm.android.kidsSongMachine.concurrence.ThreadAdderAllObject;
import com.gm.android.kidsSongMachine.concurrence.ThreadGraphics;
import com.gm.android.kidsSongMachine.sound.SoundPlayer;
import com.ixrenix.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds no per-scene state of its own: each chargeLevel call builds a new object list, so the only
 * state that carries over between scenes is the static context, levelToLoad, the static world
 * rotation centre on Objeto and the objectsInteractive list.
 */
public class ObjectLoader {  
	
	/**
	 * Level ids matched by the switch in chargeLevel. SPACE to BUS are the scene ids 0 to 5, MENU
	 * is 6 and HOME is 7.
	 */
	public static final int BUS = 5;
	public static final int BALLOON = 4;
	public static final int SUBMARINE = 3;
	public static final int TRAIN = 2;
	public static final int SEA = 1;
	public static final int SPACE = 0;
	/**
	 * GRAPHICS, PHYSICS and INTERACTIVE reuse the values 0, 1 and 2, the same ints as SPACE, SEA
	 * and TRAIN. They form a separate numbering, and chargeLevel would treat any of them as the
	 * matching scene.
	 */
	public static final int GRAPHICS = 0;
	public static final int PHYSICS = 1;
	public static final int INTERACTIVE = 2;
	public static final int HOME = 7;
	public static final int MENU = 6;
	/**
	 * Negative ids passed in the constructor slot where other objects receive an R.drawable id.
	 * Here RESOURCES_FOR_NAVE goes to SpaceShip, RESOURCES_FOR_ROBOT to the space robot and
	 * RESOURCES_FOR_GO to the menu's GO control.
	 */
	public static final int RESOURCES_FOR_NAVE = -1;
	public static final int RESOURCES_FOR_ASTRONAUT = -2;
	public static final int RESOURCES_FOR_ROBOT = -3;
	public static final int RESOURCES_FOR_GO = -4;
	public static final int RESOURCES_FOR_EXIT = -5;
	/**
	 * levels is 7, the same value as HOME. numberOfLevels is 6, the count of the scene ids SPACE
	 * (0) through BUS (5).
	 */
	public static final int levels = 7;
	public static final int numberOfLevels = 6;
	/**
	 * Delay in milliseconds that the cover thread sleeps before it switches to the menu.
	 */
	static final long defaultTimeToChargeMenu = 2500;
	/**
	 * Equal to levels, and so to HOME (7).
	 */
	public static final int defaultLevelToCharge = levels ;
	/**
	 * Read by chargeLevelToLoad. It starts at SPACE, and chargeLevel overwrites it with MENU on
	 * every call, so after the first load it points at the menu until other code assigns it again.
	 */
	public static int levelToLoad = SPACE;
	

	/**
	 * Created in the constructor; addObjectInteractive locks on this list before adding to it.
	 */
	List<Objeto> objectsInteractive;
	/**
	 * Static, so all instances and the static getContext share whichever Context was passed last
	 * to the constructor or to setContext. Every BitmapFactory.decodeResource call in the builders
	 * reads it, so it must be set before a scene that decodes bitmaps is loaded.
	 */
	private  static Context context;
	/**
	 * Created lazily by the first getInstance call and then reused.
	 */
	private static ObjectLoader objectLoader;
	/**
	 * Log tag for the canvas-size debug lines written by the bus and train builders.
	 */
	private String tag = "ObjectLoader";

	/**
	 * Stores the context and creates the interactive list. It then places the world rotation
	 * centre at the horizontal middle of the canvas, 1.5 canvas heights down; on a 480x320 canvas
	 * that is (240, 480). When reached through getInstance this runs only once, so the centre
	 * keeps this value until a bus or train scene overwrites it, and nothing in this class sets it
	 * back.
	 */
	public ObjectLoader(Context context) {
		ObjectLoader.context = context;
		
		objectsInteractive = new LinkedList<Objeto>();
		
		// ThreadGraphics must already know the canvas size when the first instance is built;
		// otherwise the rotation centre is computed from whatever size it reports at that moment.
		float width = ThreadGraphics.getCanvasWidth();
		float height = ThreadGraphics.getCanvasHeight();
		
		Objeto.setxRotationCenterWorld(width / 2);
		Objeto.setyRotationCenterWorld(height * 3/2 );
	}
	
	
	/**
	 * Builds the instance on the first call only. Later calls ignore their argument and return the
	 * same object, so the stored Context stays the first one unless setContext replaces it.
	 */
	public static ObjectLoader getInstance(Context context){
		if (objectLoader ==  null) {
			objectLoader = new ObjectLoader(context);
		}
		
		return objectLoader;
	}
	
	

	/**
	 * Loads the level that levelToLoad names. chargeLevel resets that field to MENU, so two calls
	 * with no other assignment in between load first the stored level and then the menu.
	 */
	public void chargeLevelToLoad() {
		chargeLevel(levelToLoad);
	}


	/**
	 * Replaces the whole scene. An id that matches no case leaves the list empty, so the current
	 * objects are still killed and an empty list is handed to the adder, which gives a blank scene
	 * with the sound stopped.
	 */
	public void chargeLevel(int level ) {
		
		// Stops the previous scene's music before the builder starts its own track.
		SoundPlayer.getInstance().stop();
		
		// tras cualquier nivel, el siguiente a cargar es el menu
		levelToLoad = MENU;
		
		// A new list on every call; the builders only append to it, and the order of their appends
		// is the order handed to ThreadAdderAllObject.
		List<Objeto> objetos = new LinkedList<Objeto>();

		switch (level) {
		
		case SPACE:
			chargeSpaceObjects(objetos);
			break;
		case SEA:
			chargeSeaObjects(objetos);
			break;
		case TRAIN:
			chargeTrainObjects(objetos);
			break;
		case SUBMARINE:
			chargeSubmarineObjects(objetos);
			break;
		case BALLOON:
			chargeBalloonObjects(objetos);
			break;
		case BUS:
			chargeBusObjects(objetos);
			break;
		case MENU:
			chargeMenuObjects(objetos);
			break;
		case HOME:
			chargeHomeObjects(objetos);
			break;
		}
		
		// Runs only after the builder has finished decoding and configuring everything, so the old
		// objects are killed just before the replacements are handed over.
		killAllObjects();
		
		// Returns at once. The objects are added on a separate thread, so chargeLevel does not
		// wait for them to appear.
		addAllObject(objetos);
		

	}
	
	/**
	 * Shows the cover image and then starts a thread that loads the menu defaultTimeToChargeMenu
	 * (2500 ms) later, long after the cover is in place. That second chargeLevel call runs on the
	 * new thread, not on the caller's.
	 */
	private void chargeHomeObjects(List<Objeto> objetos) {
		
		// The cover image is stretched to the full canvas size, whatever its aspect ratio.
		Objeto objeto = new Objeto(R.drawable.portada, 0, 0, ThreadGraphics.getCanvasWidth(), ThreadGraphics.getCanvasHeight());
		objetos.add(objeto);
		
		// muestra la portada y a continuacion carga el menu
		Thread t = new Thread(){

			@Override
			public void run() {
				// An interrupt prints the stack trace and falls through, so the menu loads early
				// instead of being cancelled.
				try {
					sleep(defaultTimeToChargeMenu);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// levelToLoad is already MENU here, set by the chargeLevel call that loaded HOME.
				// This call stops sound, kills the cover and adds the menu.
				chargeLevel(MENU);
				
			}
			
		};
		
		t.start();
		
		
	}


	/**
	 * Builds the menu. It adds a full-canvas background and a 480x320 machine centred on the
	 * canvas, with a rotating wheel and shadow behind it and three blinking eyes on top. It also
	 * adds the GO control, a pair of gears and two rising bubbles. The wheel, the shadow, the eyes
	 * and both gears are also collected in objectsForEngranajeChangeLevel for the big gear. This
	 * builder does not call insertExitAdd.
	 */
	private void chargeMenuObjects(List<Objeto> objetos) {

		// Looping is switched on only around the play call and switched off right after, the same
		// pattern every scene builder uses for its track.
		SoundPlayer.getInstance().setLooping(true);
		SoundPlayer.getInstance().playResourceSound(R.raw.menu_ok);
		SoundPlayer.getInstance().setLooping(false);
		
		Objeto objeto = new Objeto(R.drawable.fondo, 0, 0, ThreadGraphics.getCanvasWidth(), ThreadGraphics.getCanvasHeight() );
		objetos.add(objeto);
		
		// The machine art is 480x320, centred on the canvas: xMachine = canvasWidth/2 - 240 and
		// yMachine = canvasHeight/2 - 160. On a 480x320 canvas both are 0; on 800x480 they are
		// (160, 80).
		int widthMachine = 480;
		int heightMachine = 320; 
		int canvasWidth = ThreadGraphics.getCanvasWidth();
		int canvasHeigth = ThreadGraphics.getCanvasHeight();
		int xCenterScreen = canvasWidth / 2;
		int yCenterScreen = canvasHeigth / 2;
		int yCenterMachine = heightMachine / 2;
		int xCenterMachine = widthMachine / 2;
		int xMachine = xCenterScreen - xCenterMachine;
		int yMachine = yCenterScreen - yCenterMachine;
		
	
		// Passed to EngranajeGrande. It ends up holding the wheel, its shadow, the three eyes, the
		// big gear and the small gear; the GO control and the bubbles are left out.
		List<Objeto> objectsForEngranajeChangeLevel = new LinkedList<Objeto>();
		
		//detras de la maquina
		int widthDrawnWheel = 181;
		int heightDrawnWheel = 198 - 16;
		int moveDrawnWheelX = -5;
		int moveDrawnWheelY = 20;
		// With xMachine = yMachine = 0, the wheel lands at x = 0 + 181 - 5 = 176 and y = 0 + 91 +
		// 20 = 111, and its drawn height is 198 - 16 = 182.
		int xWheelCanciones = xMachine + widthDrawnWheel + moveDrawnWheelX;
		int yWheelCanciones = yMachine + 91  + moveDrawnWheelY;
		
		ObjetoInteractive wheelDibujos = new ObjetoInteractive(R.drawable.rueda_canciones, xWheelCanciones , yWheelCanciones , widthDrawnWheel, heightDrawnWheel, 0, 0);
		// The wheel turns at 1.352. The shadow below turns at 8.112, exactly six times faster
		// (1352 × 6 = 8112), and is drawn at the same rectangle.
		wheelDibujos.setvRotation( 1352  / 1000f);
		objectsForEngranajeChangeLevel.add(wheelDibujos);
		objetos.add(wheelDibujos);
		
		
		ObjetoInteractive wheelShadow = new ObjetoInteractive( R.drawable.sombra_rueda_seleccion, xWheelCanciones , yWheelCanciones , widthDrawnWheel, heightDrawnWheel, 0, 0);
		wheelShadow.setvRotation( 8112  / 1000f);
		objectsForEngranajeChangeLevel.add(wheelShadow);
		objetos.add(wheelShadow);
		
		
		
		// cuerpo de la maquina
		Objeto objeto1 =  new Objeto( R.drawable.machine_cuerpo, xMachine, yMachine, widthMachine, heightMachine );
		objetos.add(objeto1);
		
		
		
		//ojos dibujo maquina
		//parte izuqierda
		int separationLightEyes = 33;
		
		// Drawn sizes are given as differences: the left eye is 97x101, the centre eye 68x72 and
		// the right eye 55x66 in height. widthLeftLight and widthCenterLight are smaller step
		// widths used only to advance xLight.
		int widthDrawLeftLight = 131 - 34;
		int heigthDrawLeftLight = 167 - 66 ;
		int widthLeftLight = 34;
		
		int widthDrawCenterLight = 68;
		int heightDrawCenterLight = 72;
		int widthCenterLight = 25;
		
		int widthRightLight = 55;
		int heigthDrawRightLight = 123 - 57;
		
		
		// The first eye starts at canvasWidth/2 - 68 - 48 - 5; on a 480-wide canvas that is 240 -
		// 121 = 119. The y values 60, 89 and 95 are fixed, not centred.
		int xLight =  xCenterScreen - widthDrawCenterLight - 48 - 5;
		int yLight = 60;
		
		// Each eye is an ObjetoInteractive with a blink frame and an open frame. The three eyes
		// get different setTimeLastChangeMax values: 1500, 1000 and 500 ms.
		Objeto objeto2 = new ObjetoInteractive( R.drawable.ojo_izqdo_parpadeo, 
				R.drawable.ojo_izqdo_abierto, xLight, yLight, widthDrawLeftLight,
				heigthDrawLeftLight, 
				0, 0); 
		objectsForEngranajeChangeLevel.add( objeto2);
		objeto2.animationClicked.setTimeLastChangeMax( 1500);
		objetos.add(objeto2);
		

		// parte centra
		xLight +=   widthLeftLight + separationLightEyes ;
		// The centre eye starts 34 + 33 = 67 px to the right of the left eye (119 → 186). The left
		// image is 97 wide and reaches 216, so the two images overlap horizontally.
		yLight = 89;
		Objeto objeto3 = new ObjetoInteractive( R.drawable.ojo_central_parpadeo, 
				R.drawable.ojo_central_abierto, xLight, yLight, widthDrawCenterLight, heightDrawCenterLight, 0, 0); 
		objectsForEngranajeChangeLevel.add( objeto3);
		objeto3.animationClicked.setTimeLastChangeMax( 1000);
		objetos.add(objeto3);
		
		
		//parte derecha 
		xLight += widthCenterLight + separationLightEyes;
		// The right eye steps 25 + 33 = 58 px further (186 → 244). The centre image is 68 wide and
		// ends at 254, so these two overlap as well.
		yLight = 95;
		Objeto objeto4 = new ObjetoInteractive(  R.drawable.ojo_derecho_parpadeo, 
				R.drawable.ojo_derecho_abierto , xLight, yLight, widthRightLight, heigthDrawRightLight, 0, 0); 
		objeto4.animationClicked.setTimeLastChangeMax( 500 );
		objectsForEngranajeChangeLevel.add( objeto4);
		objetos.add(objeto4);
		
		
		
		//GO 
		int widthGO = 193;
		int heigthGO = 130;
		int x = -40;
		int y = - 10;
		// GO is placed left of the screen centre: x = canvasWidth/2 - 193 - 40 and y =
		// canvasHeight/2 - 10, which gives (7, 150) on 480x320. It is built from RESOURCES_FOR_GO
		// and carries the scene-entry sound.
		Objeto objeto5 = new ObjetoChangeLevel(RESOURCES_FOR_GO , xCenterScreen - widthGO + x , yCenterScreen  + y  , widthGO, heigthGO, 0, 0, R.raw.efecto_go_entrada_escena2);
		objeto5.animationClicked.setTimeLastChangeMax( 200 );
		objetos.add(objeto5);
		
		
	
		// ENGRANAJE GRANDE
		int widthEngranajeGrande = 105;
		int heigthEngranajeGrande = 106;
		int xMoveEngranajeGrande = 25;
		int yMoveEngranajeGrande = -20;
		
		// Both gears are placed relative to the screen centre; on 480x320 the big gear sits at
		// (265, 140).
		int xEngranajes = xCenterScreen + xMoveEngranajeGrande ;
		int yEngranajes = yCenterScreen + yMoveEngranajeGrande ;
		
		int xMoveEngrajajeChico = -30;
		int yMoveEngrajajeChico = -14;
		
		// The big gear turns at 2.0 and the small gear at -4.0: twice as fast, in the opposite
		// direction.
		float vrotacionENgranajeGrande = (float)2000 / 1000;
		float vrotacionENgranajeChico = -vrotacionENgranajeGrande * 2;

		
		// The list is passed while it holds five objects. The big gear itself and then the small
		// gear are appended after this constructor returns.
		ObjetoInteractive objetoInteractive = new EngranajeGrande(  R.drawable.engranaje_grande, xEngranajes, yEngranajes , widthEngranajeGrande,heigthEngranajeGrande, 0, -1, R.raw.boton_selec2_monolow, objectsForEngranajeChangeLevel);
		objectsForEngranajeChangeLevel.add( objetoInteractive);
		objetoInteractive.setvRotation(vrotacionENgranajeGrande);
		objetos.add(objetoInteractive);
		
		// The small gear is 66x64 at x = 265 + 105 - 30 = 340, y = 140 - 14 = 126, so it overlaps
		// the last 30 px of the big gear.
		ObjetoInteractive objetoInteractive1 = new ObjetoInteractive( R.drawable.engranaje_chico, xEngranajes + widthEngranajeGrande  + xMoveEngrajajeChico, yEngranajes+ yMoveEngrajajeChico, 66, 64, 0, 0);
		objetoInteractive1.setvRotation(vrotacionENgranajeChico);
		objetos.add(objetoInteractive1);
		objectsForEngranajeChangeLevel.add( objetoInteractive1);
		
		
		
		int widthBurbuja = 36;
		int heigthBurbuja = 36;
		int xBurbujas = 359;
		int yBurbujas = 33;
		
		// A 36x36 bubble with acceleration 0.008 in x and -0.004 in y. Its loop limits are 1000 in
		// x and -250 in y.
		ObjetoPhysics objetoPhysics = new ObjetoSFX( R.drawable.buerbuja_peque, xBurbujas, yBurbujas, widthBurbuja, heigthBurbuja, 11, 0, R.raw.bubbles);
		objetoPhysics.setAcelerationX( 8 / 1000f );
		objetoPhysics.setAcelerationY( (-4)/ 1000f);
		objetoPhysics.setxLimitLoopAcelerateMovement(1000);
		objetoPhysics.setyLimitLoopAcelerateMovement(-250);
		
		// Holds the single medium-bubble frame shared by both menu bubbles' clicked animations.
		List<Integer> burbujas = new LinkedList<Integer>();
		burbujas.add(R.drawable.buerbuja_mediana);
		// The clicked frame is 72x72, twice the small bubble, and lasts 1500 ms up to 3
		// repetitions. The -36 offsets shift it up and left by one small-bubble width.
		objetoPhysics.animationClicked = new Animation( 1500, 72, 72, burbujas);
		objetoPhysics.animationClicked.setxOffset( -widthBurbuja );
		objetoPhysics.animationClicked.setyOffset( -heigthBurbuja );
		objetoPhysics.animationClicked.setMaxRepetitions(3);
		objetos.add(objetoPhysics);
				
		// The second bubble starts 10 px lower (y 43) with larger accelerations, 0.012 in x and
		// -0.005 in y. Its other settings match the first bubble.
		objetoPhysics = new ObjetoSFX( R.drawable.buerbuja_peque, xBurbujas, 43, widthBurbuja, heigthBurbuja, 11, 0, R.raw.bubbles);
		objetoPhysics.setAcelerationX( 12 / 1000f );
		objetoPhysics.setAcelerationY( (-5)/ 1000f);
		objetoPhysics.setxLimitLoopAcelerateMovement(1000);
		objetoPhysics.setyLimitLoopAcelerateMovement(-250);
		objetoPhysics.animationClicked = new Animation( 1500, 72, 72, burbujas);
		objetoPhysics.animationClicked.setxOffset( -widthBurbuja );
		objetoPhysics.animationClicked.setyOffset( -heigthBurbuja );
		objetoPhysics.animationClicked.setMaxRepetitions(3);
		objetos.add(objetoPhysics);
	
		
		
		
	}




	/**
	 * Builds the bus scene as a turning world. A right-aligned background sits behind a pivot
	 * placed below the screen. Four mountain copies, a cloud and four scenery pieces turn around
	 * that pivot at three speeds. The bus, its wheels, passengers and horn are given their own x
	 * and y motion. The exit controls come last.
	 */
	private void chargeBusObjects(List<Objeto> objetos) {

		SoundPlayer.getInstance().setLooping(true);
		SoundPlayer.getInstance().playPoolSound(34);
		SoundPlayer.getInstance().setLooping(false);
		
		int fondoPaisajeTrenWidth = 480;
		int fondoPaisajeTrenHeight = 320;
		
		int canvasWidth = ThreadGraphics.getCanvasWidth();
		int canvasHeigth = ThreadGraphics.getCanvasHeight();
		
		// The offset is canvasWidth - 480, which right-aligns the 480-wide background: a 400-wide
		// canvas gives -80 and a 480-wide canvas gives 0. On a canvas wider than 480 the shift is
		// positive.
		int moveFondoPaisajeTren = - ( fondoPaisajeTrenWidth - canvasWidth);
		Log.d( tag, "canvasWidth = " + canvasWidth + ", canvasHeigth = " + canvasHeigth );
		// The pivot is at the canvas middle, 153 px below the bottom edge: (240, 473) on 480x320.
		// Being static, it remains after this scene until something sets it again.
		Objeto.setxRotationCenterWorld( canvasWidth / 2f );
		Objeto.setyRotationCenterWorld( canvasHeigth + 153 );
		
		int xCenter = canvasWidth / 2;
		
		
		Objeto objeto = new Objeto( R.drawable.fondo_escena_autobus, moveFondoPaisajeTren , 0, fondoPaisajeTrenWidth, fondoPaisajeTrenHeight ) ;
		objetos.add(objeto);
		
		
		
		// Scenery turns at 0.6, the mountains at 0.5 and the cloud at 0.3. The train scene uses
		// the same layout with negative speeds.
		float speed = 0.6f;		 
		float speed2 = 0.5f;		// speed de la montaña;
		float speed3 = 0.3f;		//speed de las nubes
		
		
		
		float iRotate = 0;			//rotacion inicial de la casa
		float rotate = 90;			//rotacion entre las casas
		
		
		
		int xIniCasas = xCenter ;
		
		// Decoded once here and shared by the first three mountain animations.
		Bitmap montana = BitmapFactory.decodeResource( getContext().getResources() , R.drawable.montanas );
		
		int objetoRotandoWidth = 263;
		int objetoRotandoHeight = 240;
		int yMontagnas = 40;
		// Centred on xIniCasas: 240 - 263/2 = 108.5, truncated to 108 on a 480-wide canvas.
		ObjetoPhysics objetoRotando = new ObjetoPhysics( getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , yMontagnas , objetoRotandoWidth, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed2);
		List<Bitmap> bitmaps = new LinkedList<Bitmap>();
		bitmaps.add(montana);
		// One bitmap with a 10,000,000 ms frame time, so the same image stays on screen.
		objetoRotando.animationNormal = new Animation( bitmaps, 10000000, objetoRotandoWidth, objetoRotandoHeight);
		objetoRotando.animationClicked = null;
		objetos.add(objetoRotando);
		
		objetoRotando = new ObjetoPhysics( getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , yMontagnas , objetoRotandoWidth, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed2);
		// The copies get world rotations 180 and 90. The first copy keeps its initial rotation and
		// the fourth gets 270, so the four sit a quarter turn apart.
		objetoRotando.setRotacionWorld( 180 );
		bitmaps = new LinkedList<Bitmap>();
		bitmaps.add(montana);
		objetoRotando.animationNormal = new Animation( bitmaps, 10000000, objetoRotandoWidth, objetoRotandoHeight);
		objetoRotando.animationClicked = null;
		objetos.add(objetoRotando);
		
		objetoRotando = new ObjetoPhysics( getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , yMontagnas, objetoRotandoWidth, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed2);
		objetoRotando.setRotacionWorld( 90 );
		bitmaps = new LinkedList<Bitmap>();
		bitmaps.add(montana);
		objetoRotando.animationNormal = new Animation( bitmaps, 10000000, objetoRotandoWidth, objetoRotandoHeight);
		objetoRotando.animationClicked = null;
		objetos.add(objetoRotando);
		
		// The fourth mountain is built from the drawable id at a smaller 131x120 size and y 120,
		// instead of the shared 263x240 bitmap.
		objetoRotando = new ObjetoPhysics( R.drawable.montanas, getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , 120, 131, 120, 2);
		objetoRotando.setvRotationWorld(speed2);
		objetoRotando.setRotacionWorld( 270 );
		objetoRotando.animationClicked = null;
		objetos.add(objetoRotando);
		
		
		objetoRotandoWidth = 213;
		objetoRotandoHeight = 128;
		objetoRotando = new ObjetoPhysics( R.drawable.nube, getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , 40, objetoRotandoWidth, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed3);
		objetos.add(objetoRotando);
		

		
		
		//casas portadas
		
		
		objetoRotandoWidth = 150;
		objetoRotandoHeight = 119;
		// iRotate goes 0, 90, 180, 270 across the house, houses, trees and second trees pieces,
		// which places them a quarter turn apart around the pivot at the same speed of 0.6.
		objetoRotando = new ObjetoPhysics( R.drawable.casa_fondo, getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , 128, objetoRotandoWidth, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed );
		objetoRotando.setRotacionWorld( iRotate );
		iRotate +=  rotate;
		objetos.add(objetoRotando);
	

		
		objetoRotandoWidth = 210;
		objetoRotandoHeight = 189;
		objetoRotando = new ObjetoPhysics( R.drawable.casas_1, getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , 70, objetoRotandoWidth, objetoRotandoHeight , 2);
		objetoRotando.setvRotationWorld(speed );
		objetoRotando.setRotacionWorld( iRotate );
		iRotate +=  rotate;
		
		objetos.add(objetoRotando);
		
		
		
		
		objetoRotandoWidth = 210;
		objetoRotandoHeight = 189;
		objetoRotando = new ObjetoPhysics( R.drawable.arboles, getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , 58, objetoRotandoWidth, objetoRotandoHeight, 2 );
		objetoRotando.setvRotationWorld(speed );
		objetoRotando.setRotacionWorld( iRotate );
		iRotate +=  rotate;
		objetos.add(objetoRotando);
		
		
		objetoRotandoWidth = 210;
		objetoRotandoHeight = 189;
		objetoRotando = new ObjetoPhysics( R.drawable.arboles02, getcenterXInWidth(xIniCasas ,objetoRotandoWidth) , 60, objetoRotandoWidth, objetoRotandoHeight, 2 );
		objetoRotando.setvRotationWorld(speed );
		objetoRotando.setRotacionWorld( iRotate );
		iRotate +=  rotate;
		objetos.add(objetoRotando);
		
		
		
		//autobus
		
		int xDrawBus = 135 ;
		int yDrawNus = 98 ;
		// The bus moves at 1.7 with acceleration 0.06 in x. The body and horn also move at 0.7
		// with acceleration 0.05 in y.
		float velocityBus = (float)1700 / 1000 ;
		float acelerationBus = (float)60 / 1000 ;
		float velocityBusY = (float)700 / 1000 ;
		float acelerationBusY = (float)50 / 1000 ;
		int xBus = 50, yBus = 80;
		int widthBus = 316, heightBus  = 166; 
		float vRotate = -1500  / 1000f;
		
		// The passengers are 206x55 at (135, 98). They get only the x motion, and their
		// interaction is capped at 2 repetitions.
		ObjetoSFX objetoSFX = new ObjetoSFX( R.drawable.viajeros_bus, 
				xDrawBus, yDrawNus, 
				206,  
				55, 
				1, 2, R.raw.efecto_escondite_autobus);
		objetoSFX.setVelocityX( velocityBus);
		objetoSFX.setAcelerationX( acelerationBus);
		objetoSFX.setMaxRepetitionsInteractive(2);
		objetos.add( objetoSFX );
		
		int widthRueda = 90;
		int heigthRueda = 88;
		// With xBus 50 and yBus 80, the wheels sit at (80, 200) and (270, 200), 90x88 each. They
		// spin at -1.5 and share the bus's x motion but not its y motion.
		ObjetoPhysics objetoPhysics = new ObjetoPhysics( R.drawable.rueda_bus, xBus + 30, yBus + 120, widthRueda, heigthRueda, 3);
		objetoPhysics.setvRotation( vRotate) ;
		objetoPhysics.setVelocityX( velocityBus);
		objetoPhysics.setAcelerationX( acelerationBus);
		objetos.add( objetoPhysics );
		
		objetoPhysics = new ObjetoPhysics( R.drawable.rueda_bus, xBus + 220, yBus + 120, widthRueda,
				heigthRueda, 3);
		objetoPhysics.setvRotation( vRotate);
		objetoPhysics.setVelocityX( velocityBus);
		objetoPhysics.setAcelerationX( acelerationBus);
		objetos.add( objetoPhysics );
		
		
		 // Only the body and the horn receive the y velocity and y acceleration, on top of the
		 // shared x motion.
		 objetoPhysics = new ObjetoPhysics( R.drawable.autobus, xBus , yBus , widthBus, heightBus, 1);
		objetoPhysics.setVelocityX( velocityBus);
		objetoPhysics.setAcelerationX( acelerationBus);
		objetoPhysics.setVelocityY( velocityBusY);
		objetoPhysics.setAcelerationY( acelerationBusY);
		objetos.add( objetoPhysics );
		
		
		 // The horn has no drawable; it is a 132x102 area at (-30, 120). When clicked it shows the
		 // lights frame for 3000 ms up to 2 times and plays the horn sound.
		 objetoSFX = new ObjetoSFX( - 30, 120, 132, 102, 1, 
						 0, R.raw.claxon);
		objetoSFX.setVelocityX( velocityBus);
		objetoSFX.setAcelerationX( acelerationBus);
		objetoSFX.setVelocityY( velocityBusY);
		objetoSFX.setAcelerationY( acelerationBusY);
		
		
		List<Integer> bitmapsLuces = new LinkedList<Integer>();
		bitmapsLuces.add( R.drawable.luces);
		objetoSFX.animationClicked = new Animation( 3000, 132, 102, bitmapsLuces);
		objetoSFX.animationClicked.setMaxRepetitions(2);
		objetos.add( objetoSFX );
		
		/*Exit*/ 
		
		insertExitAdd(objetos);
		
	}




	/**
	 * Builds the train scene. It uses the bus scene's pivot and background layout, but turns the
	 * world the other way, with speeds -0.4, -0.2 and -0.15. Wheels, smoke, the wagon, the bell
	 * and the two children are collected in linkedObjects. That list is given to the locomotive,
	 * an ObjetoLinkedRotateWorld that also turns with the world.
	 */
	private void chargeTrainObjects(List<Objeto> objetos) {

		
		SoundPlayer.getInstance().setLooping(true);
		SoundPlayer.getInstance().playResourceSound(R.raw.i_am_a_litle_teapot_tren);
		SoundPlayer.getInstance().setLooping(false);
		
		int fondoPaisajeTrenWidth = 480;
		int fondoPaisajeTrenHeight = 320;
		
		int canvasWidth = ThreadGraphics.getCanvasWidth();
		int canvasHeigth = ThreadGraphics.getCanvasHeight();
		
		int moveFondoPaisajeTren = - ( fondoPaisajeTrenWidth - canvasWidth);
		/*tren*/
		Log.d( tag, "canvasWidth = " + canvasWidth + ", canvasHeigth = " + canvasHeigth );
		// Same pivot as the bus scene: 153 px below the bottom edge at the horizontal centre.
		Objeto.setxRotationCenterWorld( canvasWidth / 2f );
		Objeto.setyRotationCenterWorld( canvasHeigth + 153 );
		
	
		int xCenter = canvasWidth / 2;
		
		
		Objeto objeto = new Objeto( R.drawable.fondo_paisaje_tren, moveFondoPaisajeTren , 0, fondoPaisajeTrenWidth, fondoPaisajeTrenHeight ) ;
		objetos.add(objeto);
		
		
		
		// Negative speeds make the scenery turn opposite to the bus scene. Farther layers are
		// slower: scenery 0.4, mountains 0.2, clouds 0.15.
		float speed = -0.4f;		 
		float speed2 = -0.2f;		// speed de la montaña;
		float speed3 = -0.15f;		//speed de las nubes
		
		float iRotate = 0;			//rotacion inicial de la casa
		float rotate = 90;			//rotacion entre las casas
		
		

		
		int xIniCasas = xCenter ;
		
		Bitmap montana; 
		
		
		
		// ronda tierra
		float width = 263;
		int objetoRotandoHeight = 240;
		int yMontagnas = 40;
		montana = BitmapFactory.decodeResource( getContext().getResources() , R.drawable.montanas );
		
		List<Bitmap> bitmaps = new LinkedList<Bitmap>();
		bitmaps.add( montana);
		// All four mountain copies share one decoded bitmap, and their world rotations are 0
		// (initial), 180, 90 and 270.
		ObjetoPhysics objetoRotando = new ObjetoPhysics( R.drawable.montanas ,getcenterXInWidth(xIniCasas , width) , yMontagnas , (int)width, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed2);
		// A 100,000,000 ms frame time with a single bitmap keeps the image fixed.
		objetoRotando.animationNormal = new Animation( bitmaps, 100000000, (int)width, objetoRotandoHeight);
		objetoRotando.animationClicked = null;
		objetos.add(objetoRotando);
		
		objetoRotando = new ObjetoPhysics( R.drawable.montanas, getcenterXInWidth(xIniCasas , width) , yMontagnas , (int)width, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed2);
		objetoRotando.setRotacionWorld( 180 );
		objetoRotando.animationNormal = new Animation( bitmaps, 100000000, (int)width, objetoRotandoHeight);
		objetoRotando.animationClicked = null;
		objetos.add(objetoRotando);
		
		objetoRotando = new ObjetoPhysics( R.drawable.montanas, getcenterXInWidth(xIniCasas , width) , yMontagnas, (int)width, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed2);
		objetoRotando.setRotacionWorld( 90 );
		objetoRotando.animationNormal = new Animation( bitmaps, 100000000, (int)width, objetoRotandoHeight);
		objetoRotando.animationClicked = null;
		objetos.add(objetoRotando);
		
		objetoRotando = new ObjetoPhysics( R.drawable.montanas, getcenterXInWidth(xIniCasas , width) , yMontagnas, (int)width, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed2);
		objetoRotando.setRotacionWorld( 270 );
		objetoRotando.animationNormal = new Animation( bitmaps, 100000000, (int)width, objetoRotandoHeight);
		objetoRotando.animationClicked = null;
		objetos.add(objetoRotando);
		
		
		width = 218;
		objetoRotandoHeight = 133;
		// A 218x133 cloud at y 40, centred on xIniCasas, turning at the slowest speed.
		objetoRotando = new ObjetoPhysics( R.drawable.nube01, getcenterXInWidth(xIniCasas , width) , 40, (int)width, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed3);
		objetos.add(objetoRotando);

		
		// CASAS del tren, NUBES
		
		width = 150;
		objetoRotandoHeight = 119;
		// As in the bus scene, the four scenery pieces are placed at world rotations 0, 90, 180
		// and 270.
		objetoRotando = new ObjetoPhysics( R.drawable.casa_fondo, getcenterXInWidth(xIniCasas , width) , 128, (int)width, objetoRotandoHeight, 2);
		objetoRotando.setvRotationWorld(speed );
		objetoRotando.setRotacionWorld( iRotate );
		iRotate += rotate;
		objetos.add(objetoRotando);
	

		
		width = 210;
		objetoRotandoHeight = 189;
		objetoRotando = new ObjetoPhysics( R.drawable.casas_1, getcenterXInWidth(xIniCasas , width) , 70, (int)width, objetoRotandoHeight , 2);
		objetoRotando.setvRotationWorld(speed );
		objetoRotando.setRotacionWorld( iRotate );
		iRotate += rotate;
		objetos.add(objetoRotando);
		
		
		
		
		width = 210;
		objetoRotandoHeight = 189;
		objetoRotando = new ObjetoPhysics( R.drawable.arboles, getcenterXInWidth(xIniCasas , width) , 58, (int)width, objetoRotandoHeight, 2 );
		objetoRotando.setvRotationWorld(speed );
		objetoRotando.setRotacionWorld( iRotate );
		iRotate += rotate;
		objetos.add(objetoRotando);
		
		
		width = 210;
		objetoRotandoHeight = 189;
		objetoRotando = new ObjetoPhysics( R.drawable.arboles02, getcenterXInWidth(xIniCasas , width) , 60, (int)width, objetoRotandoHeight, 2 );
		objetoRotando.setvRotationWorld(speed );
		objetoRotando.setRotacionWorld( iRotate );
		iRotate += rotate;
		objetos.add(objetoRotando);
		
		
		// The wagon sits at (104, 187). Its velocity 1.0 and acceleration 0.08 are applied to both
		// x and y for the wagon, locomotive, bell and children.
		int xDrawVagoneta = 104 ;
		int yDrawVagoneta = 187 ;
		float velocityVagoneta = (float)1000 / 1000 ;
		float acelerationVagoneta = (float)80 / 1000 ;
		
		// The locomotive sits at (104 + 130, 187 - 95) = (234, 92), above and to the right of the
		// wagon.
		int xLocomotora = xDrawVagoneta + 130;
		int yLocomotora = yDrawVagoneta - 95;
		
	
		
		//tren 
		
		
		List<Objeto> linkedObjects = new LinkedList<Objeto>();
		// linkedObjects gathers the five wheels, three smoke puffs, the wagon, the locomotive, the
		// bell, the boy and the girl, in that order.
		ObjetoPhysics objetoPhysics;
		float vRotate = 1800 / 1000f;		
		// There are two 37x35 wagon wheels at (139, 237) and (189, 222) and three 35x35 wheels at
		// (251, 222), (299, 235) and (350, 258). All spin at 1.8 and get no velocity of their own
		// here.
		objetoPhysics = new ObjetoPhysics( R.drawable.rueda_vagoneta, xDrawVagoneta + 35 , yDrawVagoneta + 50, 37, 35, 3);
		objetoPhysics.setvRotation( vRotate);
		linkedObjects.add(objetoPhysics);
		objetos.add( objetoPhysics);
		
		objetoPhysics = new ObjetoPhysics( R.drawable.rueda_vagoneta, xDrawVagoneta + 85 , yDrawVagoneta + 35, 37, 35, 3);
		objetoPhysics.setvRotation( vRotate);
		linkedObjects.add(objetoPhysics);
		objetos.add( objetoPhysics);
		
		//rueda medio 
		objetoPhysics = new ObjetoPhysics( R.drawable.rueda, xDrawVagoneta + 147, yDrawVagoneta + 35, 35, 35, 3);
		objetoPhysics.setvRotation( vRotate);
		linkedObjects.add(objetoPhysics);
		objetos.add( objetoPhysics);
		
		objetoPhysics = new ObjetoPhysics( R.drawable.rueda, xDrawVagoneta + 195, yDrawVagoneta + 48 , 35, 35, 3);
		objetoPhysics.setvRotation( vRotate);
		linkedObjects.add(objetoPhysics);
		objetos.add( objetoPhysics);
		
		
		objetoPhysics = new ObjetoPhysics( R.drawable.rueda, xDrawVagoneta + 246, yDrawVagoneta + 71 , 35, 35, 3);
		objetoPhysics.setvRotation( vRotate);
		linkedObjects.add(objetoPhysics);
		objetos.add( objetoPhysics);
		
		
		int widthHumo = 86;
		int heigthHumo = 55; 
		 // Smoke starts at the locomotive's chimney position (344, 122). Its loop limits are -1000
		 // in x and -155 in y. The three puffs differ only in y acceleration: -0.02, -0.03 and
		 // -0.025.
		 objetoPhysics = new ObjetoPhysics( R.drawable.humo01, xLocomotora + 110, yLocomotora + 30, widthHumo, heigthHumo, 11);
		objetoPhysics.setxLimitLoopAcelerateMovement(-1000);		
		objetoPhysics.setyLimitLoopAcelerateMovement(-heigthHumo - 100 );
		objetoPhysics.setAcelerationX(-  0.01f);
		objetoPhysics.setAcelerationY( -  0.02f);
		linkedObjects.add( objetoPhysics);
		objetos.add( objetoPhysics );
		
		
		objetoPhysics = new ObjetoPhysics( R.drawable.humo01, xLocomotora + 110, yLocomotora + 30, widthHumo, heigthHumo, 11);
		objetoPhysics.setxLimitLoopAcelerateMovement(-1000);		
		objetoPhysics.setyLimitLoopAcelerateMovement(-heigthHumo - 100 );
		objetoPhysics.setAcelerationX(-  0.01f);
		objetoPhysics.setAcelerationY( -  0.03f);
		linkedObjects.add( objetoPhysics );
		objetos.add( objetoPhysics );
		
		objetoPhysics = new ObjetoPhysics( R.drawable.humo01, xLocomotora + 110, yLocomotora + 30, widthHumo, heigthHumo, 11);
		objetoPhysics.setxLimitLoopAcelerateMovement(-1000);		
		objetoPhysics.setyLimitLoopAcelerateMovement(-heigthHumo - 100);
		objetoPhysics.setAcelerationX(-  0.01f);
		objetoPhysics.setAcelerationY( -  0.025f);
		linkedObjects.add( objetoPhysics );
		objetos.add( objetoPhysics);
		
		
		 // The wagon body is 149x83 and carries the shared x and y motion.
		 objetoPhysics = new ObjetoPhysics( R.drawable.vagoneta, xDrawVagoneta, yDrawVagoneta, 149, 83, 1);
		objetoPhysics.setAcelerationX(acelerationVagoneta);
		objetoPhysics.setVelocityX(velocityVagoneta);
		objetoPhysics.setAcelerationY(acelerationVagoneta);
		objetoPhysics.setVelocityY(velocityVagoneta);
		linkedObjects.add( objetoPhysics );
		objetos.add( objetoPhysics );
		

		/*locomotora*/
		ObjetoLinkedRotateWorld linkedRotateWorld = new ObjetoLinkedRotateWorld( R.drawable.locomotora, xLocomotora , yLocomotora,202 , 203, 1,   -1, R.raw.flauta_tren,  linkedObjects);
		// The locomotive is constructed while linkedObjects lacks itself, the bell and both
		// children; those are appended after construction. It turns with the world at 1.0, with
		// rotation limit 90, target 270 and at most 2 interactive repetitions.
		linkedRotateWorld.setvRotationWorld( (float)1000 / 1000);
		linkedRotateWorld.setAcelerationX(acelerationVagoneta);
		linkedRotateWorld.setVelocityX(velocityVagoneta);
		linkedRotateWorld.setAcelerationY(acelerationVagoneta);
		linkedRotateWorld.setVelocityY(velocityVagoneta);
		linkedObjects.add( linkedRotateWorld );
		linkedRotateWorld.setRotationWorldLimit( 90 );
		linkedRotateWorld.setRotationWorldToGo(270);
		linkedRotateWorld.setMaxRepetitionsInteractive(2);
		objetos.add( linkedRotateWorld );
		
		
		int withCampana = 43;
		int heightCampana  = 41;
		 // The bell is 43x41, placed 210 px right of and 50 px above the wagon's origin, with the
		 // shared motion.
		 ObjetoInteractive objetoInteractive = new ObjetoSFX( R.drawable.campana01, xDrawVagoneta + 210, yDrawVagoneta - 50, withCampana, heightCampana, 1, 0, R.raw.campana_tren_2);
		 objetoInteractive.setAcelerationX(acelerationVagoneta);
		 objetoInteractive.setVelocityX(velocityVagoneta);
		 objetoInteractive.setAcelerationY(acelerationVagoneta);
		 objetoInteractive.setVelocityY(velocityVagoneta);
		List<Integer> imagenes = new LinkedList<Integer>();
		imagenes.add(R.drawable.campana01);
		imagenes.add(R.drawable.campana02);
		// On click the bell alternates its two frames every 100 ms, up to 5 repetitions. Its
		// normal animation is given an empty frame list.
		objetoInteractive.animationClicked = new Animation( 100, withCampana, heightCampana,  imagenes ) ;
		objetoInteractive.animationClicked.setMaxRepetitions( 5);
		imagenes = new LinkedList<Integer>();
		objetoInteractive.animationNormal = new Animation( 100, withCampana, heightCampana,  imagenes ) ;
		linkedObjects.add( objetoInteractive );
		objetos.add( objetoInteractive );
		

		
		int witdhNigno = 88;
		int heightNigno  = 61;
		// The boy with the dog shares the wagon's position and motion. Normally he alternates two
		// 88x61 frames.
		ObjetoSFX objetoSFX = new ObjetoSFX( R.drawable.nino_perrito01, xDrawVagoneta, yDrawVagoneta, witdhNigno, heightNigno,
				1, 0 , R.raw.efecto_caida_tren_o_globo);
		objetoSFX.setAcelerationX(acelerationVagoneta);
		objetoSFX.setVelocityX(velocityVagoneta);
		objetoSFX.setAcelerationY(acelerationVagoneta);
		objetoSFX.setVelocityY(velocityVagoneta);
		imagenes = new LinkedList<Integer>();
		imagenes.add(R.drawable.nino_perrito01);
		imagenes.add(R.drawable.nino_perrito02);
		objetoSFX.animationNormal = new Animation( 100, witdhNigno, heightNigno,  imagenes ) ;
		imagenes = new LinkedList<Integer>();
		imagenes.add(R.drawable.animcio_nino_perro01);
		imagenes.add(R.drawable.animcio_nino_perro02);
		int widthNignoAnimation = 148;
		int heigthNignoAnimation = 89;
		// The clicked frames are 148x89, offset by (-60, -28) relative to the 88x61 figure and
		// repeated up to 8 times.
		objetoSFX.animationClicked = new Animation( 100, widthNignoAnimation, heigthNignoAnimation,  imagenes ) ;
		objetoSFX.animationClicked.setxOffset( - 60);
		objetoSFX.animationClicked.setyOffset( - 28);
		objetoSFX.animationClicked.setMaxRepetitions( 8);
		
		linkedObjects.add( objetoSFX );
		objetos.add( objetoSFX );
		
		
		//niña osita
		
		objetoPhysics = new ObjetoPhysics( R.drawable.nina_vagoneta01, 
				xDrawVagoneta + 78, 
				yDrawVagoneta - 20, 59, 51, 1);
		// The girl is 59x51 at (182, 167). She alternates two frames every 100 ms and has no
		// clicked animation set here.
		objetoPhysics.setAcelerationX(acelerationVagoneta);
		objetoPhysics.setVelocityX(velocityVagoneta);
		objetoPhysics.setAcelerationY(acelerationVagoneta);
		objetoPhysics.setVelocityY(velocityVagoneta);
		imagenes = new LinkedList<Integer>();
		imagenes.add(R.drawable.nina_vagoneta01);
		imagenes.add(R.drawable.nina_vagoneta02);
		objetoPhysics.animationNormal = new Animation( 100, 59, 51,  imagenes ) ;
		linkedObjects.add( objetoPhysics );
		objetos.add( objetoPhysics );
	
		
		/*Exit*/ 
		
		insertExitAdd(objetos);
		
	}




	/**
	 * Returns the left x that centres a box of the given width on xIniCasas, truncated toward
	 * zero. For example, 240 and 263 give 108.5 → 108, and 100 and 263 give -31.5 → -31.
	 */
	private int getcenterXInWidth(int xIniCasas, float width ) {
		
		return (int)(xIniCasas - (float) width / 2);
		
	}


	/**
	 * Builds the sea scene. It adds a sky, two drifting clouds, chimney smoke and a rocking
	 * fishing boat with a captain and rowers that share the boat's pivot and rotation speed. Four
	 * wave layers slide horizontally at different speeds. The boat is added between the first wave
	 * and the rowers, and the exit controls come last.
	 */
	private void chargeSeaObjects(List<Objeto> objetos) {
		
		ObjetoPhysics objetoPhysics;
		
	
		int heightScreen = ThreadGraphics.getCanvasHeight();
		int widthScreen = ThreadGraphics.getCanvasWidth();
		
		
		SoundPlayer.getInstance().setLooping(true);
		SoundPlayer.getInstance().playResourceSound(R.raw.row_row_row_your_boat);
		SoundPlayer.getInstance().setLooping(false);
		

		/*background*/
		Objeto objeto = new Objeto( R.drawable.fondo_cielo, 0, 0, ThreadGraphics.getCanvasWidth(), ThreadGraphics.getCanvasHeight() ) ;
		objetos.add(objeto);
		
		//nubes
		int widthNubes = 218;
		int heightNubes = 133;
		// The clouds move left at 1.2 and 1.6 and never accelerate.
		objetoPhysics = new ObjetoPhysics( R.drawable.nube01, 0, 20, widthNubes, heightNubes, 8);
		objetoPhysics.setVelocityX( - (float)1200 / 1000);
		objetos.add(objetoPhysics);
		

		objetoPhysics = new ObjetoPhysics( R.drawable.nube02, 0, 30, widthNubes, heightNubes, 8);
		objetoPhysics.setVelocityX( - (float)1600 / 1000);
		objetos.add(objetoPhysics);
		
		
		// Collects the two smoke puffs, the boat, the captain and finally the rowers themselves;
		// the list is handed to MarinerosRemando.
		List<Objeto> marinerosRemandoLinkedObjects = new LinkedList<Objeto>();
		
		
		int moveBarcoY = -30;
		int moveBarcoX = - 15;
		
		
		
		int widthHumo = 86;
		int heigthHumo = 55;
		// Smoke starts at (140, 43), with loop limits -1000 in x and -155 in y. The second puff
		// has stronger accelerations (-0.03, -0.01) than the first (-0.02, -0.008).
		objetoPhysics = new ObjetoInteractive( R.drawable.humo01, 
				 140, 
				 43,
				
				widthHumo, 
				heigthHumo,
				11, 0);
		objetoPhysics.setxLimitLoopAcelerateMovement(-1000);		
		objetoPhysics.setyLimitLoopAcelerateMovement(-heigthHumo - 100);
		objetoPhysics.setAcelerationX( - (float)20 / 1000);
		objetoPhysics.setAcelerationY(  - (float)8 / 1000);
		objetos.add( objetoPhysics );
		
		marinerosRemandoLinkedObjects.add(objetoPhysics);
		
		 
		objetoPhysics = new ObjetoInteractive( R.drawable.humo01, 
				 140, 
				 43,
				
				widthHumo, 
				heigthHumo,
				11, 0);
		objetoPhysics.setxLimitLoopAcelerateMovement(-1000);		
		objetoPhysics.setyLimitLoopAcelerateMovement(-heigthHumo - 100);
		objetoPhysics.setAcelerationX( - (float)30 / 1000);
		objetoPhysics.setAcelerationY(  - (float)10 / 1000);
		
		objetos.add( objetoPhysics );
		marinerosRemandoLinkedObjects.add(objetoPhysics);
		
		//barco 
		int widthBarco = 359;
		int heightBarco = 237;
		// The boat is centred and shifted: x = 480/2 - 179 - 15 = 46 and y = 320 - 237 - 30 = 53
		// on a 480x320 canvas.
		ObjetoPhysics barcoPesquero = new ObjetoSFX( R.drawable.barco_pesquero, 
				widthScreen / 2 - ( widthBarco / 2) + moveBarcoX,
				heightScreen - heightBarco + moveBarcoY, 
				widthBarco, 
				heightBarco, 
				5,
				-1,
				R.raw.trombom);
		// The boat rocks at 0.2 and is not added to objetos until after the first wave layer.
		barcoPesquero.setvRotation((float)200 / 1000);
		marinerosRemandoLinkedObjects.add(barcoPesquero);

		
		
		
		//capitan de barco 
		int widthCapitan = 129;
		int heigthCapitan = 170;
		objetoPhysics = new ObjetoInteractive( R.drawable.capitan_accion01, 
				332, 
				3, 
				
				widthCapitan, heigthCapitan, 
				5,
				0);
		// The captain copies the boat's rotation centre and speed, so both turn about the same
		// point at the same rate.
		objetoPhysics.setxRotationCenter( barcoPesquero.getxRotationCenter());
		objetoPhysics.setyRotationCenter( barcoPesquero.getyRotationCenter());
		objetoPhysics.setvRotation( barcoPesquero.getvRotation());
		
		marinerosRemandoLinkedObjects.add(objetoPhysics);
		
		// animation
		List<Integer> animationCapitan = new LinkedList<Integer>();
		animationCapitan.add( R.drawable.capitan_accion02);
		animationCapitan.add( R.drawable.capitan_accion03);
		animationCapitan.add( R.drawable.capitan_accion03parpadeo01);
		animationCapitan.add( R.drawable.capitan_accion03parpadeo02);
		animationCapitan.add( R.drawable.capitan_accion03parpadeo01);
		animationCapitan.add( R.drawable.capitan_accion03);
		animationCapitan.add( R.drawable.capitan_accion03parpadeo01);
		animationCapitan.add( R.drawable.capitan_accion03parpadeo02);
		animationCapitan.add( R.drawable.capitan_accion03parpadeo01);
		animationCapitan.add( R.drawable.capitan_accion03);
		animationCapitan.add( R.drawable.capitan_accion02);

		objetoPhysics.animationClicked = new Animation( 90, widthCapitan, heigthCapitan, animationCapitan);
		objetos.add( objetoPhysics);
		

	
		
		
		/*olas*/
		// 1
		int widthOlas = 623;
		int heigthOlas = 55;
		// Integer arithmetic: 623/2 = 311 and 480/2 = 240, so (311 - 240)/2 = 35 and xOlas = -35,
		// which centres the 623-wide waves on a 480 canvas.
		int xOlas = 0 - (( widthOlas / 2 - widthScreen / 2 ) / 2 );
		// Wave 1 sits 50 px above the bottom and moves at 0.18 with acceleration 0.003.
		objetoPhysics = new ObjetoPhysics( R.drawable.olas_plano01, 
					  xOlas , heightScreen - heigthOlas - 50, 
					  widthOlas,  heigthOlas, 
					  1);
		objetoPhysics.setAcelerationX((float)3/ 1000);
		objetoPhysics.setVelocityX((float)180/ 1000);
		objetos.add( objetoPhysics);

		
		/* lanchitas remando */
		objetos.add( barcoPesquero);
		
		// The boat was appended just before this, so it lies after wave 1 and before the rowers
		// and waves 2 to 4.
		int widthMarineros = 250;
		int heightMarineros = 226;

		// The rowers start at (-30, 88) and copy the boat's pivot and rotation speed. They move at
		// velocity 1 with xMaxToGo 200. The list passed in holds the smoke, boat and captain, and
		// the rowers are appended after the constructor returns.
		MarinerosRemando marineros = new MarinerosRemando(
				R.drawable.marineros_remando_01, 
				-30, 88,
				widthMarineros, heightMarineros, 5,
				-1, R.raw.bip,
				marinerosRemandoLinkedObjects);
		marineros.setxRotationCenter(barcoPesquero.getxRotationCenter());
		marineros.setyRotationCenter(barcoPesquero.getyRotationCenter());
		marineros.setvRotation(barcoPesquero.getvRotation());
		marineros.setVelocityX( 1);
		marineros.setxMaxToGo(200);
		
		// animation
		List<Integer> animationMarinerosRemando = new LinkedList<Integer>();
		animationMarinerosRemando.add(R.drawable.marineros_remando_02);
		animationMarinerosRemando.add(R.drawable.marineros_remando_03);
		animationMarinerosRemando.add(R.drawable.marineros_remando_04);
		animationMarinerosRemando.add(R.drawable.marineros_remando_01);
		

		// Four frames at 60 ms each; the cycle ends on frame 01, the image the rowers are built
		// with.
		marineros.animationClicked = new Animation(60, widthMarineros, heightMarineros, animationMarinerosRemando);
		marinerosRemandoLinkedObjects.add( marineros);
		objetos.add( marineros);
		
		// 2
		widthOlas = 623;
		heigthOlas = 89;
		// Wave 2 is 89 tall, 10 px left of the others, and moves faster (0.5) than wave 1.
		objetoPhysics = new ObjetoPhysics( R.drawable.olas_plano03, 
					  xOlas - 10 , heightScreen - heigthOlas - 15, 
					  widthOlas,  heigthOlas, 
					  1);
		objetoPhysics.setAcelerationX((float)4/ 1000);
		objetoPhysics.setVelocityX((float)500/ 1000);
		// Bitmap filtering on the wave's Paint smooths the image when it is scaled or drawn at
		// fractional positions. Waves 2, 3 and 4 set it, but wave 1 does not.
		objetoPhysics.animationNormal.getPaint().setFilterBitmap(true);
		objetos.add( objetoPhysics);

		// 3
		widthOlas = 623;
		heigthOlas = 87;
		objetoPhysics = new ObjetoPhysics( R.drawable.olas_plano02, 
					  xOlas , heightScreen - heigthOlas - 5, 
					  widthOlas,  heigthOlas, 
					  1);
		objetoPhysics.setAcelerationX((float)5/ 1000);
		objetoPhysics.setVelocityX((float)420/ 1000);
		objetoPhysics.animationNormal.getPaint().setFilterBitmap(true);
		objetos.add( objetoPhysics);

		

		// 4
		widthOlas = 623;
		heigthOlas = 55;
		objetoPhysics = new ObjetoPhysics( 
				R.drawable.olas_plano01, 
					  xOlas , heightScreen - heigthOlas, 
					  widthOlas,  heigthOlas, 
					  1);
		
		objetoPhysics.setAcelerationX((float)3/ 1000);
		// The front wave sits flush with the bottom and moves at 0.36 with acceleration 0.003.
		objetoPhysics.setVelocityX((float)360/ 1000);
		objetoPhysics.animationNormal.getPaint().setFilterBitmap(true);
		objetos.add( objetoPhysics);

		/*Exit*/ 
		insertExitAdd(objetos);
		
	}
	


	/**
	 * Builds the balloon scene. It adds a sky, a wide mountain strip, clouds and a rocking hot-air
	 * balloon whose basket and children share its pivot and rotation speed. It also adds a flock
	 * of birds and four small balloons that rise from below the screen and show a burst animation
	 * when clicked. The exit controls come last.
	 */
	private void chargeBalloonObjects(List<Objeto> objetos) {
		
		SoundPlayer.getInstance().setLooping(true);
		SoundPlayer.getInstance().playResourceSound(R.raw.old_mcdonal);
		SoundPlayer.getInstance().setLooping(false);
		
		int heightScreen = ThreadGraphics.getCanvasHeight();
		
		objetos.add( new Objeto( R.drawable.fondo_cielo, 0, 0, ThreadGraphics.getCanvasWidth(), ThreadGraphics.getCanvasHeight() ) );
		
		int montanaWidth = 263;
		int montanaHeight = 240;
		// The strip is 1578 wide, six times the 263-wide mountain frame, and moves at 2.5. It has
		// no drawable of its own, only the normal animation set below.
		ObjetoPhysics objetoFondo = new ObjetoPhysics( 200 , 200, 1578, montanaHeight, 8);
		List<Integer> bitmaps = new LinkedList<Integer>();
		bitmaps.add(R.drawable.montanas);
		objetoFondo.animationNormal = new Animation( 100000, montanaWidth, montanaHeight, bitmaps);
		objetoFondo.animationClicked = null;
		objetoFondo.setVelocityX( (float) 2500 / 1000 );
		objetos.add(objetoFondo);
		
		// This cloud moves down at 2.4. nube01 further on moves down at 1.5.
		ObjetoPhysics nube02 = new ObjetoPhysics( R.drawable.nube02, 0, 0, 218, 133, 8);
		
		nube02.setVelocityY( (float)2400 / 1000 );
		objetos.add(nube02);
		
		
		
		
		int xGlobo = 40;
		int yGlobo = -40;
		int widthGlobo = 257;
		int heightGlobo = 282;
		// The balloon, basket, boy and girl all rotate at 0.3.
		float vRotation = (float) 300 / 1000;
		
		ObjetoPhysics globo = new ObjetoPhysics( 
				R.drawable.globo,
				xGlobo, 
				yGlobo, 
				widthGlobo,
				heightGlobo, 
				5);
		globo.setvRotation( vRotation);
		objetos.add(  globo);
		
		// cesta
		int widthCesta = 113;
		int heightCesta = 115;
		// The basket is placed relative to the balloon: (40 + 143, -40 + 244) = (183, 204).
		int xCesta = xGlobo + 143;
		int yCesta = yGlobo + 244;
		ObjetoPhysics cesta = new ObjetoPhysics( R.drawable.cesta01, 
				xCesta, 
				yCesta, 
				widthGlobo, 
				heightGlobo, 
				5);
		cesta.setvRotation( vRotation);
		// The basket, boy and girl copy the balloon's rotation centre, so all four turn about the
		// same point.
		cesta.setxRotationCenter( globo.getxRotationCenter());
		cesta.setyRotationCenter( globo.getyRotationCenter());
		List<Integer> bitmapsCesta = new LinkedList<Integer>();
		bitmapsCesta.add(R.drawable.cesta01);
		bitmapsCesta.add(R.drawable.cesta02);
		// The basket alternates two 113x115 frames every 120 ms.
		cesta.animationNormal = new Animation( 120, widthCesta, heightCesta, bitmapsCesta);
		objetos.add(  cesta);

		// perrito

		int width = 88;
		int height = 61;
		int xBaby =  183;
		// The boy sits at (183, 254), 50 px below the basket's top.
		int yBaby = yCesta + 50;
		ObjetoSFX objetoSFX = new ObjetoSFX( 
				R.drawable.nino_perrito01, 
				xBaby,
				yBaby,
				width,
				height,
				5, 
				0, R.raw.efecto_caida_tren_o_globo);
		objetoSFX.setvRotation( vRotation);
		objetoSFX.setxRotationCenter( globo.getxRotationCenter());
		objetoSFX.setyRotationCenter( globo.getyRotationCenter());
		List<Integer> bitmapsNinoGlobo = new LinkedList<Integer>();
		bitmapsNinoGlobo.add(R.drawable.nino_perrito01);
		bitmapsNinoGlobo.add(R.drawable.nino_perrito02);
		objetoSFX.animationNormal = new Animation( 100, width, height, bitmapsNinoGlobo);
		//animation
		List<Integer> bitmapsNinoAnimation = new LinkedList<Integer>();
		bitmapsNinoAnimation.add(R.drawable.animcio_nino_perro01);
		bitmapsNinoAnimation.add(R.drawable.animcio_nino_perro02);
		int widthNignoAnimation = 148;
		int heigthNignoAnimation = 89;
		// The clicked frames are 148x89, offset by (-60, -28), and repeat up to 8 times, the same
		// settings as the train scene's boy.
		objetoSFX.animationClicked = new Animation( 100, widthNignoAnimation, heigthNignoAnimation,  bitmapsNinoAnimation ) ;
		objetoSFX.animationClicked.setxOffset( - 60);
		objetoSFX.animationClicked.setyOffset( - 28);
		objetoSFX.animationClicked.setMaxRepetitions( 8);
		objetos.add(  objetoSFX);

		// niña conejo
		
		int widthNino = 59;
		int heightNino = 51;
		
		// The girl sits at (183 + 64, 204 + 32) = (247, 236).
		ObjetoPhysics ninaConejo = new ObjetoPhysics( 
				R.drawable.nina_vagoneta01, xCesta + 64 ,
				yCesta + 32,
				widthNino, heightNino,
				5);
		ninaConejo.setvRotation( vRotation);
		ninaConejo.setxRotationCenter( globo.getxRotationCenter());
		ninaConejo.setyRotationCenter( globo.getyRotationCenter());
		List<Integer> bitmapsNinaGlobo = new LinkedList<Integer>();
		bitmapsNinaGlobo.add(R.drawable.nina_vagoneta01);
		bitmapsNinaGlobo.add(R.drawable.nina_vagoneta02);
		ninaConejo.animationNormal = new Animation( 100, widthNino, heightNino,  bitmapsNinaGlobo ) ;
		objetos.add(  ninaConejo);
		
	
		//nube01
		objetoFondo = new ObjetoPhysics( R.drawable.nube01, 250, 0, 218, 133, 8);
		objetoFondo.setVelocityY( (float)1500 / 1000 );
		objetos.add(objetoFondo);

		
	
		int widthPajaros = 324;
		int heigthPajaros = 231;
		// The birds start at (150, 0) moving left at 1.0. Their clicked animation uses the same
		// two frames at 65 ms, a little faster than the 75 ms of the normal one.
		ObjetoPhysics pjaros = new ObjetoSFX( R.drawable.pajaros_anim01, 
				150,
				0, 
				widthPajaros, 
				heigthPajaros, 
				8, 
				0, R.raw.ocas);
		pjaros.setVelocityX( - (float)1000 / 1000 );
		List<Integer> bitmapsPajaros = new LinkedList<Integer>();
		bitmapsPajaros.add(R.drawable.pajaros_anim01);
		bitmapsPajaros.add(R.drawable.pajaros_anim02);
		pjaros.animationClicked = new Animation( 65, widthPajaros, heigthPajaros, bitmapsPajaros);
		pjaros.animationNormal = new Animation( 75, widthPajaros, heigthPajaros, bitmapsPajaros);
		objetos.add(pjaros);

		
		
		
		// globos que van subiendo agrupados
		
		
		int widthVirtualGlobos = 200;
		// The balloons are given a 200x150 size through setWidth and setHeight, larger than the
		// 142x127 they are constructed with.
		int heightVirtualGlobos  = 150;

		int xGlobosPeke = -50;
		// The balloons start at y = canvas height, just below the bottom edge. Their negative y
		// velocities (-1.7, -1.5, -1.3, -1.4) move them upward, starting at x -50, 80, 180 and
		// 300.
		int yglobosPeke = heightScreen;
		ObjetoSFX globoCerdito =  new ObjetoSFX( R.drawable.globo_cerdito, 
				xGlobosPeke, 
				yglobosPeke,
				142, 
				127, 
				12, 
				0, R.raw.explota_globo);
		globoCerdito.setWidth( widthVirtualGlobos);
		globoCerdito.setHeight( heightVirtualGlobos);
		globoCerdito.setVelocityY(-(float)1700 / 1000);
		// Each balloon gets its own go-out offset: 44000, 60000, 10000 and 27000.
		globoCerdito.setGoOutBalloonOffset( 44000);
		
		
		//animation del globo
		List<Bitmap> bitmaps1 = new LinkedList<Bitmap>();
		// grBitmap1 and grBitmap2 are decoded once and reused in all four burst animations.
		// grBitmap3 is decoded again for each balloon and placed first in that balloon's list.
		Resources res = getContext().getResources();
		
		Bitmap grBitmap1 = BitmapFactory.decodeResource( res, R.drawable.explotijo_globo01 );
		Bitmap grBitmap2 = BitmapFactory.decodeResource( res, R.drawable.explotijo_globo02 );
		Bitmap grBitmap3 = BitmapFactory.decodeResource( res, R.drawable.globo_cerdito_esplotao );
		
		
		
		bitmaps1.add( grBitmap3 );
		bitmaps1.add( grBitmap1);
		bitmaps1.add( grBitmap2);
		
		// Built from decoded bitmaps: a 100 ms frame time with 324x231 frames for each balloon's
		// burst.
		globoCerdito.animationClicked = new Animation( bitmaps1, 100, 324, 231);
		objetos.add( globoCerdito);
		
		
		
		//pato esplotadne 
		
		grBitmap3 = BitmapFactory.decodeResource( res, R.drawable.globo_patito_esplotinando );
		 globoCerdito =  new ObjetoSFX( R.drawable.globo_patito, 
				  80, 
				  yglobosPeke,
				 142,
				 127,
				 12, 
				 0,
				 R.raw.explota_globo);
		
		
		globoCerdito.setWidth( widthVirtualGlobos);
		globoCerdito.setHeight( heightVirtualGlobos);
		globoCerdito.setVelocityY( -(float)1500 / 1000);
		globoCerdito.setGoOutBalloonOffset( 300000/ 5);
		
		
		//animation del globo
	    bitmaps1 = new LinkedList<Bitmap>();
		
		bitmaps1.add( grBitmap3 );
		bitmaps1.add( grBitmap1);
		bitmaps1.add( grBitmap2);
		
		globoCerdito.animationClicked = new Animation( bitmaps1, 100, 324, 231);
		objetos.add( globoCerdito);
		
		
		//pollito redondo
		
		grBitmap3 = BitmapFactory.decodeResource( res, R.drawable.globo_pollito_esplotinando );
		 globoCerdito =  new ObjetoSFX( R.drawable.globo_pollito, 
				  180, 
				  yglobosPeke,
				 142,
				 127,
				 12, 
				 0, R.raw.explota_globo);
		
		globoCerdito.setWidth( widthVirtualGlobos);
		globoCerdito.setHeight( heightVirtualGlobos);
		globoCerdito.setVelocityY( -(float)1300 / 1000);
		globoCerdito.setGoOutBalloonOffset( 50000 / 5);
		
		
		//animation del globo
	    bitmaps1 = new LinkedList<Bitmap>();
		
		bitmaps1.add( grBitmap3 );
		bitmaps1.add( grBitmap1);
		bitmaps1.add( grBitmap2);
		
		globoCerdito.animationClicked = new Animation( bitmaps1, 100, 324, 231);
		objetos.add( globoCerdito);
		
		
		//vaquita vaca 
		grBitmap3 = BitmapFactory.decodeResource( res, R.drawable.globo_vaca_esplotinando );
		 globoCerdito =  new ObjetoSFX( R.drawable.globo_vaca, 
				  300, 
				  yglobosPeke,
				142, 
				127,
				 12, 
				 0,
				 R.raw.explota_globo);
		
		globoCerdito.setWidth( widthVirtualGlobos);
		globoCerdito.setHeight( heightVirtualGlobos);
		globoCerdito.setVelocityY( -(float)1400 / 1000);
		globoCerdito.setGoOutBalloonOffset( 27000);
		
		
		//animation del globo
	    bitmaps1 = new LinkedList<Bitmap>();
		
		bitmaps1.add( grBitmap3 );
		bitmaps1.add( grBitmap1);
		bitmaps1.add( grBitmap2);
		
		globoCerdito.animationClicked = new Animation( bitmaps1, 100, 324, 231);
		objetos.add( globoCerdito);
		


		/**
		 * Exit
		 */
		insertExitAdd( objetos);
		
	}

	/**
	 * Builds the submarine scene. It adds an underwater background, a fish shoal and flickering
	 * lights, and a submarine with a sailor that share its motion. It also adds four bubbles
	 * rising from below, two clickable fish and two coral strips. The exit controls come last.
	 */
	private void chargeSubmarineObjects(List<Objeto> objetos) {
		
		SoundPlayer.getInstance().setLooping(true);
		SoundPlayer.getInstance().playResourceSound(R.raw.hickory_dickory_dock);
		SoundPlayer.getInstance().setLooping(false);
		
		int heightScreen = ThreadGraphics.getCanvasHeight();
		
		objetos.add( new Objeto( R.drawable.fondo_submarino, 0, 0, ThreadGraphics.getCanvasWidth(), ThreadGraphics.getCanvasHeight() ) );
		
		int width = 600;
		int height = 117;
		// The shoal has no drawable; it is a 600x117 box moving at 0.2 whose normal animation
		// alternates two 122x58 frames every 200 ms.
		ObjetoPhysics peces = new ObjetoPhysics( 100 , 50, width, height,8);
		
		List<Integer> bitmaps = new LinkedList<Integer>();
		peces.setVelocityX( (float)200 / 1000  );
		
		bitmaps.add(R.drawable.grupo_peces_anim01);
		bitmaps.add(R.drawable.grupo_peces_anim02);
		
		peces.animationNormal = new Animation( 200, 122, 58, bitmaps);
		objetos.add(peces);
		
		// The light overlay spans the canvas width and is 266 tall. Its two frames alternate every
		// 6000 ms.
		Objeto lucesSubmarinas = new Objeto( 0 , 0, ThreadGraphics.getCanvasWidth(), 266);
		
		List<Integer> bitmapsLucesSubmarinas = new LinkedList<Integer>();
		
		bitmapsLucesSubmarinas.add(R.drawable.luces_submarinas01);
		bitmapsLucesSubmarinas.add(R.drawable.luces_submarinas02);
		
		lucesSubmarinas.animationNormal = new Animation( 6000, ThreadGraphics.getCanvasWidth(), 266, bitmapsLucesSubmarinas);
		objetos.add(lucesSubmarinas);
		
		
		
		int widthBurbuja = 36;
		int heigthBurbuja = 36;
		int xSubmarino = 60;
		int ySubmarino = 10;
		int widthSubmarino = 348;
		int heightSubmarino = 307;
		float velocitySubmarino = (float)200 / 1000;
		float acelerationSubmarino = (float)2 / 1000;
		int xBurbujas = 0;
		// The bubbles start 36 px below the bottom edge, one bubble height out of view.
		int yBurbujas = heightScreen + heigthBurbuja;
		
		ObjetoPhysics submarino = new ObjetoPhysics(
				R.drawable.submarino, 
					  xSubmarino , 
					  ySubmarino, 
					  widthSubmarino, heightSubmarino, 1);
		// The submarine moves at 0.2 with acceleration 0.002; the sailor copies both.
		submarino.setVelocityX( velocitySubmarino);
		submarino.setAcelerationX( acelerationSubmarino);
		objetos.add( submarino);
		
		// marinerito en el submarino 
		
		int yMarinerito = 30;
		int withMarinerito = 30;
		int heightMarinerito = 25;
		// The sailor sits at (60 + 203 - 60, 10 + 30 + 43) = (203, 83) inside the 348x307
		// submarine.
		ObjetoInteractive marinerito = new ObjetoSFX( R.drawable.marinerito_dentro_de_submarino, xSubmarino + 203 - 60, ySubmarino + yMarinerito + 43, withMarinerito, heightMarinerito,
				1, 0, R.raw.sonar);
		marinerito.setVelocityX( velocitySubmarino);
		marinerito.setAcelerationX( acelerationSubmarino);
		
		List<Integer> imagenesMarinerito = new LinkedList<Integer>();
		// The normal animation gets an empty frame list. The clicked one repeats the same frame
		// twice at 5000 ms.
		marinerito.animationNormal = new Animation( 10000, withMarinerito, heightMarinerito, imagenesMarinerito);
		
		imagenesMarinerito = new LinkedList<Integer>();
		imagenesMarinerito.add(R.drawable.marinerito_dentro_de_submarino);
		imagenesMarinerito.add(R.drawable.marinerito_dentro_de_submarino);
		marinerito.animationClicked = new Animation( 5000, withMarinerito, heightMarinerito, imagenesMarinerito);
		objetos.add( marinerito);
		
		
		// The four bubbles start at x 0, 20, 100 and 200, each with its own accelerations. All
		// share the loop limits 1000 in x and -200 in y.
		ObjetoPhysics objetoPhysics = new ObjetoSFX( R.drawable.buerbuja_peque, 
				xBurbujas, yBurbujas, widthBurbuja, heigthBurbuja, 
				11,
				0,
				R.raw.bubbles);
		objetoPhysics.setAcelerationX( 5 / 1000f );
		objetoPhysics.setAcelerationY( (-3)/ 1000f);
		objetoPhysics.setxLimitLoopAcelerateMovement(1000);
		objetoPhysics.setyLimitLoopAcelerateMovement(-200);
		
		List<Integer> burbujas = new LinkedList<Integer>();
		burbujas.add(R.drawable.buerbuja_mediana);
		// The first bubble's clicked frame lasts 100 ms; the other three use 1000 ms. All repeat
		// up to 3 times with the same -36 offsets.
		objetoPhysics.animationClicked = new Animation( 100, 72, 72, burbujas);
		objetoPhysics.animationClicked.setxOffset( -widthBurbuja );
		objetoPhysics.animationClicked.setyOffset( -heigthBurbuja );
		objetoPhysics.animationClicked.setMaxRepetitions(3);
		objetos.add(objetoPhysics);
		
		objetoPhysics = new ObjetoSFX( R.drawable.buerbuja_peque, 
				20, yBurbujas, widthBurbuja, heigthBurbuja, 
				11,
				0,
				R.raw.bubbles);
		objetoPhysics.setAcelerationX( 3 / 1000f );
		objetoPhysics.setAcelerationY( (-2)/ 1000f);
		objetoPhysics.setxLimitLoopAcelerateMovement(1000);
		objetoPhysics.setyLimitLoopAcelerateMovement(-200);
		objetoPhysics.animationClicked = new Animation( 1000, 72, 72, burbujas);
		objetoPhysics.animationClicked.setxOffset( -widthBurbuja );
		objetoPhysics.animationClicked.setyOffset( -heigthBurbuja );
		objetoPhysics.animationClicked.setMaxRepetitions(3);
		objetos.add(objetoPhysics);
		
		objetoPhysics = new ObjetoSFX( R.drawable.buerbuja_peque, 
				100, yBurbujas, widthBurbuja, heigthBurbuja, 
				11,
				0,
				R.raw.bubbles);
		objetoPhysics.setAcelerationX( 4 / 1000f );
		objetoPhysics.setAcelerationY( (-3)/ 1000f);
		objetoPhysics.setxLimitLoopAcelerateMovement(1000);
		objetoPhysics.setyLimitLoopAcelerateMovement(-200);
		// A second copy of the medium frame is appended here, so the third and fourth bubbles
		// build their clicked animations from a two-entry list.
		burbujas.add(R.drawable.buerbuja_mediana);
		objetoPhysics.animationClicked = new Animation( 1000, 72, 72, burbujas);
		objetoPhysics.animationClicked.setxOffset( -widthBurbuja );
		objetoPhysics.animationClicked.setyOffset( -heigthBurbuja );
		objetoPhysics.animationClicked.setMaxRepetitions(3);
		objetos.add(objetoPhysics);
		
		objetoPhysics = new ObjetoSFX( R.drawable.buerbuja_peque, 
				200, yBurbujas, widthBurbuja, heigthBurbuja, 
				11,
				0,
				R.raw.bubbles);
		objetoPhysics.setAcelerationX( (float) 1 / 1000 );
		objetoPhysics.setAcelerationY( (float) (-4) /1000);
		objetoPhysics.setxLimitLoopAcelerateMovement(1000);
		objetoPhysics.setyLimitLoopAcelerateMovement(-200);
		objetoPhysics.animationClicked = new Animation( 1000, 72, 72, burbujas);
		objetoPhysics.animationClicked.setxOffset( -widthBurbuja );
		objetoPhysics.animationClicked.setyOffset( -heigthBurbuja );
		objetoPhysics.animationClicked.setMaxRepetitions(3);
		objetos.add(objetoPhysics);
		
		
		int widthPez = 118;
		int heightPez = 87;
		// The green fish starts at (38, 10) moving at 2 with acceleration 0.04.
		ObjetoInteractive objetoInteractive = new ObjetoSFX( R.drawable.pez_verde_01, 
				38, 10, 
				widthPez, heightPez, 
				1,
				0,
				R.raw.pez_2);
		objetoInteractive.setVelocityX( 2);
		objetoInteractive.setAcelerationX( 40 / 1000f );
		
		List<Integer> pez = new LinkedList<Integer>();
		pez.add( R.drawable.pez_verde_01);
		pez.add( R.drawable.pez_verde_02);
		objetoInteractive.animationNormal = new Animation( 100, widthPez, heightPez,  pez ) ;
		
		pez = new LinkedList<Integer>();
		pez.add( R.drawable.pez_verde_giro3cuartos);
		pez.add( R.drawable.pez_verde_frente02);
		pez.add( R.drawable.pez_verde_frente01);
		pez.add( R.drawable.pez_verde_frente02);
		pez.add( R.drawable.pez_verde_frente01);
		pez.add( R.drawable.pez_verde_frente02);
		pez.add( R.drawable.pez_verde_frente01);
		pez.add( R.drawable.pez_verde_frente02);
		pez.add( R.drawable.pez_verde_frente01);
		pez.add( R.drawable.pez_verde_frente02);
		pez.add( R.drawable.pez_verde_frente01);
		pez.add( R.drawable.pez_verde_giro3cuartos);
		pez.add( R.drawable.pez_verde_giro3cuartos);
		// There are 13 clicked frames (one turn, ten alternating front frames, two turns) at 150
		// ms, so one cycle is 1950 ms.
		objetoInteractive.animationClicked = new Animation( 150, widthPez, heightPez,  pez ) ;
		objetos.add(objetoInteractive);
		
		// *Pez naranja *
		
		int widthOrange = 131;
		int heightOrange= 94;
		objetoInteractive = new ObjetoSFX( R.drawable.pez_naranja_01, 
				300, 20,  
				widthOrange, heightOrange,
				1,
				1,
				R.raw.pez_1);
		// The orange fish starts at (300, 20) at 1.6 with a negative acceleration of -0.06.
		objetoInteractive.setVelocityX( 1.6f);
		objetoInteractive.setAcelerationX( - 60 / 1000f );
		
		pez = new LinkedList<Integer>();
		pez.add( R.drawable.pez_naranja_01);
		pez.add( R.drawable.pez_naranja_02);
		objetoInteractive.animationNormal = new Animation( 70, widthOrange, heightOrange,  pez ) ;
		
		pez = new LinkedList<Integer>();
		pez.add( R.drawable.pez_naranja_corre_01);
		pez.add( R.drawable.pez_naranja_corre_02);
		// Clicked, it switches to two running frames at 50 ms, faster than the 70 ms normal swim.
		objetoInteractive.animationClicked = new Animation( 50, widthOrange, heightOrange,  pez ) ;
		objetos.add(objetoInteractive);
		
		

		
		
		/*Corales*/
		int heigthCorales  = 182;
		float velocityCorales = (float)600 / 1000;
		// Both coral strips sit on the bottom edge (y = height - strip height) and scroll at 0.6.
		objetoPhysics = new ObjetoPhysics( R.drawable.corales01, 0,
				heightScreen - heigthCorales, 207, heigthCorales,
				8);
		objetoPhysics.setVelocityX( velocityCorales);
		
		objetos.add(objetoPhysics);
		
		heigthCorales = 157;
		objetoPhysics = new ObjetoPhysics( R.drawable.corales02, 
				300 ,
				heightScreen - heigthCorales, 
				277, heigthCorales, 
				8);
		objetoPhysics.setVelocityX( velocityCorales);
		objetos.add(objetoPhysics);
		
		
		
		/* Exit */
		insertExitAdd( objetos );
	}

	/**
	 * Builds the space scene. It adds a star background, a planet, the ship with its fire, a
	 * robot, two spinning astronauts and three stars that turn within set degree bounds. All of
	 * these except the background go into spaceShipObjects for SpaceShip. The exit controls come
	 * last.
	 */
	private void chargeSpaceObjects(List<Objeto> objetos) {
		
		SoundPlayer.getInstance().setLooping(true);
		SoundPlayer.getInstance().playPoolSound(21);
		SoundPlayer.getInstance().setLooping(false);
		
		
		
		Objeto objeto = new Objeto( R.drawable.fondo_estrellas, 0, 0, ThreadGraphics.getCanvasWidth(), ThreadGraphics.getCanvasHeight() ) ;
		objetos.add(objeto);
		
		
			
		// The planet is added before the ship is built. The fire, robot, astronauts and stars are
		// appended after SpaceShip receives the list.
		List<Objeto> spaceShipObjects = new LinkedList<Objeto>();
		
		// * tierra *	
		objeto = new ObjetoPhysics( R.drawable.planeta_suelto, 370, 180, 116, 122, 8);
		spaceShipObjects.add( objeto);
		objetos.add(objeto);
		

				
		// * NAVE *
		float speedSpaceShip = (float) 1800 / 1000;
		float acelerationSpaceShip = (float) 30 / 1000;
		int xDrawNaveSpace= 75;
		int yDrawNaveSpace = 120; 
		
		// The ship is 316x192 at (75, 120), built from RESOURCES_FOR_NAVE. It moves at 1.8 with
		// acceleration 0.03 and allows at most 2 interactive repetitions.
		SpaceShip spaceShip= new SpaceShip(
				RESOURCES_FOR_NAVE ,
				xDrawNaveSpace,
				yDrawNaveSpace, 
				316, 
				192, 
				1 , 
				1,
				30, 
				spaceShipObjects);
		spaceShip.setMaxRepetitionsInteractive(2);
		spaceShip.setVelocityX( speedSpaceShip);
		spaceShip.setAcelerationX( acelerationSpaceShip);
		objetos.add( spaceShip);
				
		int widthFuego = 84;
		int heightFuego = 64;
		// The fire is constructed at (0, 0) as 64x64, while its animations use 84x64 frames.
		ObjetoPhysics fuego = new ObjetoPhysics( R.drawable.fuego_anim01,
				0, 0, 
				64, 
				64, 
				0);
		List<Integer> bitmapsFuego = new LinkedList<Integer>();
		fuego.animationNormal = new Animation( 100, widthFuego, heightFuego,  bitmapsFuego  ) ;
		bitmapsFuego.add( R.drawable.fuego_anim01);
		bitmapsFuego.add( R.drawable.fuego_anim02);
		fuego.animationClicked = new Animation( 100, widthFuego, heightFuego,  bitmapsFuego  ) ;
		objetos.add(fuego);
		spaceShipObjects.add( fuego);
		
		// * ROBOT *
		
		ObjetoSFX objetoSFX = new ObjetoSFX( RESOURCES_FOR_ROBOT, 
				276+ 0  ,
				35 ,
				107, 
				123,
				1, 
				0,
				31);
		// The robot, 107x123 at (276, 35), shares the ship's velocity and acceleration.
		objetoSFX.setVelocityX( speedSpaceShip);
		objetoSFX.setAcelerationX( acelerationSpaceShip);
		spaceShipObjects.add( objetoSFX);
		objetos.add(objetoSFX);
		
		
		
		// * astronauta01 *
		ObjetoPhysics astronauta01 = new ObjetoPhysics( R.drawable.astronauta01,
				20, 20, 79, 104, 3);
		// The astronauts spin at -0.5 and 0.5, in opposite directions.
		astronauta01.setvRotation( -(float)500 / 1000);
		spaceShipObjects.add( astronauta01);
		objetos.add(astronauta01);
		
		
		// * astronauta02 *
		ObjetoPhysics astronauta02 = new ObjetoPhysics( R.drawable.astronauta02,
				400, 220, 146, 169, 3);
		astronauta02.setvRotation( (float)500 / 1000);
		spaceShipObjects.add( astronauta02);
		objetos.add(astronauta02);
		
		
		
		
		// *estrellita*
		float vR = (float)200 / 1000;
		// Despite the names, setMinRotationDegrees receives -25 and setMaxRotationDegrees receives
		// 25.
		float maxRG = - 25;
		float minRG = 25; 
		// Each star sets the y of its rotation centre to 0 and turns at 0.2. The first star falls
		// at 0.3 with acceleration 0.002; the other two use 0.03 and 0.0002, ten times smaller.
		ObjetoPhysics estrellita = new ObjetoPhysics( R.drawable.estrellita03, 50, -20, 95, 231, 1 );
		estrellita.setyRotationCenter( 0 );
		estrellita.setvRotation( vR);
		estrellita.setMinRotationDegrees( maxRG);
		estrellita.setMaxRotationDegrees( minRG);
		spaceShipObjects.add( estrellita);
		estrellita.setVelocityY( (float)300 / 1000);
		estrellita.setAcelerationY( (float)2 / 1000);
		objetos.add(estrellita);
		
		
		estrellita = new ObjetoPhysics( R.drawable.estrellita01,100, -20,  84, 106, 1);
		estrellita.setyRotationCenter( 0 );
		estrellita.setvRotation( vR);
		estrellita.setMinRotationDegrees( maxRG);
		estrellita.setMaxRotationDegrees( minRG);
		estrellita.setVelocityY( (float)30 / 1000);
		estrellita.setAcelerationY( (float) 2 / 10000);
		spaceShipObjects.add( estrellita);
		objetos.add( estrellita);
		
		estrellita = new ObjetoPhysics( R.drawable.estrellita02, 400, -20, 75, 146, 1);
		estrellita.setyRotationCenter( 0 );
		estrellita.setvRotation( vR);
		estrellita.setMinRotationDegrees( maxRG);
		estrellita.setMaxRotationDegrees( minRG);
		estrellita.setVelocityY( (float)30 / 1000);
		estrellita.setAcelerationY( (float) 2 / 10000);
		spaceShipObjects.add( estrellita);
		objetos.add( estrellita);
		
		
		
		
		insertExitAdd(objetos);

	}

	
	/**
	 * Starts a new ThreadAdderAllObject for every level load and returns without waiting for it.
	 */
	private void addAllObject(List<Objeto> objectsForALevel) {
		new ThreadAdderAllObject(objectsForALevel).start();
	}
	
	
	
	/**
	 * Returns the static Context shared by all instances, or null if none has been set yet.
	 */
	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		ObjectLoader.context = context;
	}
	
	/**
	 * Locks on the list so concurrent adds do not interleave; callers that read it should lock on
	 * the same list.
	 */
	public void addObjectInteractive(  Objeto object ) {
		synchronized( objectsInteractive) {
			objectsInteractive.add( object );
		}
		
		
	}
	
	
	/**
	 * Returns the live list itself, not a copy, so callers iterating it should lock on it as
	 * addObjectInteractive does.
	 */
	public List<Objeto> getObjectsInteractive() {
		return objectsInteractive;
	}
	
	


	/**
	 * Mata todos los objetos agendados en el gestor de graficos para ser renderizados
	 */
	private void killAllObjects() {
		// Holds the ThreadGraphics list's monitor while calling killMe on each entry. It does not
		// remove entries from the list.
		List<Objeto> objetos = ThreadGraphics.getInstance().getObjects();
		synchronized (objetos) {
			Iterator<Objeto> it = objetos.iterator();
			while( it.hasNext()) {
				Objeto objeto = it.next();
				objeto.killMe();
			}
			
		}
		
	}
	
	
	
	/**
	 * Appends two controls to a scene. The first is an ObjetoPutDownExit at (5, 5), 63x38. The
	 * second is an exit button placed fully above the top edge. objectsForExitLevel is empty when
	 * the first control is built and receives the exit button afterwards.
	 */
	private void insertExitAdd(List<Objeto> completeObjects ) {
		List<Objeto> objectsForExitLevel = new LinkedList<Objeto>();
		Objeto beginAd = new ObjetoPutDownExit(
 R.drawable.exit_transparencia, 5,
				5, 63, 38, 
				0, -1, R.raw.bip,
				objectsForExitLevel);
		completeObjects.add(beginAd);
		
		
		
		// The clicked animation gets an empty bitmap list with a 100000 ms frame time.
		beginAd.animationClicked =  new Animation( new LinkedList<Bitmap>(), 100000, 100, 100);
		
		/*Exit*/ 
		int widthAdd = 144;
		int heightAdd = 86;
		// y = -86, the button's full height above the top edge, so it starts out of view.
		int moveNextEntryWorldAdd = - heightAdd;
		
		ObjetoChangeLevel exitButton = new ObjetoChangeLevel( 0, moveNextEntryWorldAdd,
				widthAdd,
				heightAdd,
				0, 0, R.raw.boton_selec2_monolow);
		List<Integer> bitmapsExit = new LinkedList<Integer>();
		bitmapsExit.add( R.drawable.boton_exit_on);
		bitmapsExit.add( R.drawable.boton_exit_off);
		// Both animations alternate the on and off frames every 100 ms and share the same frame
		// list.
		exitButton.animationNormal = new Animation( 100, widthAdd, heightAdd,  bitmapsExit ) ;
		
		exitButton.animationClicked = new Animation( 100, widthAdd, heightAdd,  bitmapsExit ) ;
		
		completeObjects.add(exitButton);
		// Sets the exit button's sleep to 0 after it has already been appended to both lists.
		exitButton.setSleep(0);
		objectsForExitLevel.add( exitButton);
		
		
	}
	
	
}
