/*
 * Drives the game's scenes through the helpers of ObjectsTest and checks what each tap sets off:
 * the menu gear picks a song level, the go button loads it after a delay, each scene's exit slides
 * in and leads back to the menu, and the gear, rowers, locomotive and space ship set their objects
 * moving. Each test starts from the menu that setUp waits for and ends with end(). Sounds are
 * checked through the last message played, and scene changes by waiting with awaitNew on the
 * graphics list taken before the tap.
 */
package com.gm.android.kidsSongMachine.objects;

import static com.gm.android.kidsSongMachine.objects.ObjectLoader.*;
import static com.gm.android.kidsSongMachine.objects.ObjectsTest.*;
import static org.junit.Assert.*;

import com.ixrenix.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu machine, the exit and each scene's special object, from the menu as the app loads it. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	@Before
	public void setUp() {
		begin();
		loader().chargeLevel(HOME);
		// The menu counts as loaded once its gear is found; settle() runs only after that wait.
		assertTrue(Host.waitFor(T, () -> find(EngranajeGrande.class) != null));
		settle();
	}

	@After
	public void tearDown() {
		end();
	}

	@Test
	public void gearThenGoLoadsThePickedSongLevelAfterTheDelayWithItsSong() {
		tap(find(EngranajeGrande.class));
		assertEquals("play boton_selec2_monolow", last());
		// The gear tap picks the level, so it is read here, before the go tap, and must be a valid
		// index into SONGS.
		int level = ObjectLoader.levelToLoad;
		assertTrue(level >= 0 && level < numberOfLevels);
		// The menu's graphics are kept so awaitNew can tell when the next level has replaced them.
		List<Objeto> menu = graphics();
		long start = System.currentTimeMillis();
		tap(find(ObjetoChangeLevel.class));
		assertEquals("play efecto_go_entrada_escena2", last());
		awaitNew(menu);
		// The level change must wait at least defaultTimeToChargeMenu after the go tap.
		assertTrue(System.currentTimeMillis() - start >= defaultTimeToChargeMenu);
		assertEquals("play " + SONGS[level] + " (song)", last());
		assertNotNull(find(ObjetoPutDownExit.class));
	}

	@Test
	public void goAloneFollowsLevelToLoadToTheMenuAgain() {
		// Without a gear tap, go loads whatever levelToLoad holds, which here leads back to the
		// menu, so the menu song is played twice in all: once for setUp's menu and once for this
		// load.
		List<Objeto> menu = graphics();
		tap(find(ObjetoChangeLevel.class));
		awaitNew(menu);
		assertNotNull(find(EngranajeGrande.class));
		assertEquals("play menu_ok (song)", last());
		assertEquals(2, played().stream().filter(m -> m.equals(last())).count());
	}

	@Test
	public void everySceneTabBringsTheExitIntoViewAndTheExitReturnsToTheMenu() {
		// For every level from SPACE up to numberOfLevels, the exit starts hidden at y -86 and
		// must slide up to 0 within 20 steps after a tap at (20, 20).
		for (int level = SPACE; level < numberOfLevels; level++) {
			load(level);
			ObjetoChangeLevel exit = find(ObjetoChangeLevel.class);
			// Five steps in, the exit must still be at -86, out of view.
			step(5);
			assertEquals(-86, exit.getY(), 0);
			tap(20, 20);
			assertEquals("play bip", last());
			float y = exit.getY();
			// y holds the previous step's value through the loop's update clause; at each step the
			// exit's y may only grow, and never past 0.
			for (int k = 0; k < 20; k++, y = exit.getY()) {
				step(1);
				assertTrue(exit.getY() >= y && exit.getY() <= 0);
			}
			assertEquals(0, y, 0);
			List<Objeto> scene = graphics();
			// A second tap at the same point now hits the shown exit and loads the menu.
			tap(20, 20);
			awaitNew(scene);
			assertNotNull(find(EngranajeGrande.class));
			assertEquals("play menu_ok (song)", last());
		}
	}

	@Test
	public void gearSetsItsMachinePartsTurningAndTheEyesOpenForTheirTimes() {
		List<ObjetoPhysics> parts = new ArrayList<>(), eyes = new ArrayList<>();
		// others starts with all interactive objects and loses each one moved into parts, so after
		// the loop it holds just the ones the gear must leave at state 0.
		List<Objeto> others = interactive();
		for (Objeto o : interactive()) {
			if (!(o instanceof ObjetoChangeLevel) && ((ObjetoPhysics) o).type == 0 && others.remove(o)) parts.add((ObjetoPhysics) o);
		}
		// The eyes are the parts drawn with a blinking image; the wait below reads exactly three
		// of them.
		for (ObjetoPhysics p : parts) if (drawn(p).contains("_parpadeo ")) eyes.add(p);
		step(10);
		for (ObjetoPhysics p : parts) assertEquals(0, p.rotation, 0);
		tap(find(EngranajeGrande.class));
		step(10);
		for (ObjetoPhysics p : parts) {
			assertEquals(1, p.getState());
			// Ten steps at state 1 turn each part by ten times its vRotation from 0; a vRotation
			// of 2, say, gives 20.
			assertEquals(10 * p.vRotation, p.rotation, 1e-3);
		}
		for (Objeto o : others) assertEquals(0, o.getState());
		assertEquals(7, parts.size());
		long start = System.currentTimeMillis();
		// open[i] records, in ms after the gear tap, when eye i went back to state 0; until then
		// every check must find it drawn open, or wrong is set.
		long[] open = new long[3];
		boolean[] wrong = { false };
		assertTrue(Host.waitFor(T, () -> {
			for (int i = 0; i < 3; i++) {
				if (open[i] == 0) {
					wrong[0] |= !drawn(eyes.get(i)).contains("_abierto ");
					if (eyes.get(i).getState() == 0) open[i] = System.currentTimeMillis() - start;
				}
			}
			return open[0] > 0 && open[1] > 0 && open[2] > 0;
		}));
		assertFalse(wrong[0]);
		// The three eyes stay open at least 1500, 1000 and 500 ms in turn, then blink again.
		assertTrue(open[0] >= 1500 && open[1] >= 1000 && open[2] >= 500);
		for (ObjetoPhysics eye : eyes) assertTrue(drawn(eye).contains("_parpadeo "));
	}

	@Test
	public void rowersRowToXMaxToGoAndBackAndSetTheirBoatCaptainAndSmokeClicked() {
		load(SEA);
		MarinerosRemando rowers = find(MarinerosRemando.class);
		float home = rowers.getX(), max = home;
		tap(rowers);
		assertEquals("play bip", last());
		for (Objeto o : interactive())
			assertEquals(o instanceof ObjetoPutDownExit || o instanceof ObjetoChangeLevel ? 0 : 1, o.getState());
		// Steps at least once, then until the rowers are back home or 2000 steps pass; they stay
		// at state 1 throughout and reach x 200 at most.
		for (int k = 0; k == 0 || rowers.getX() != home && k < 2000; k++) {
			step(1);
			assertEquals(1, rowers.getState());
			max = Math.max(max, rowers.getX());
		}
		assertEquals(200, max, 1);
		// Fifty more steps must leave them at home.
		step(50);
		assertEquals(home, rowers.getX(), 0);
	}

	@Test
	public void locomotiveSendsItsTrainRoundTheWorldMaxRepetitionsTimes() {
		load(TRAIN);
		ObjetoLinkedRotateWorld engine = find(ObjetoLinkedRotateWorld.class);
		tap(engine);
		assertEquals("play flauta_tren", last());
		int jumps = 0, homes = 0;
		float w = 0;
		// w is the previous step's rotacionWorld; a wrap to 270 from below 90 counts a jump and a
		// drop to 0 a return home, and otherwise the rotation grows by vRotationWorld each step,
		// or stays 0 once maxRepetitionsInteractive returns are done.
		for (int k = 0; k < 1000; k++, w = engine.rotacionWorld) {
			step(1);
			float v = engine.rotacionWorld;
			if (v == 270 && w < 90) jumps++;
			else if (v == 0 && w > 0) homes++;
			else assertEquals(homes < engine.maxRepetitionsInteractive ? w + engine.vRotationWorld : 0, v, 1e-3);
			// At step 45 every physics object but those of type 2, the exit and the go button
			// shares the engine's world rotation.
			if (k == 45) {
				for (Objeto o : physics())
					if (((ObjetoPhysics) o).type != 2 && !(o instanceof ObjetoPutDownExit || o instanceof ObjetoChangeLevel))
						assertEquals(v, o.rotacionWorld, 0);
			}
		}
		assertEquals(engine.maxRepetitionsInteractive, jumps);
		assertEquals(engine.maxRepetitionsInteractive, homes);
	}

	@Test
	public void spaceShipFliesHurriedWithItsMotorAndFireAndSetsItsSpaceObjectsGoing() {
		load(SPACE);
		SpaceShip ship = find(SpaceShip.class);
		ObjetoPhysics fire = null, astronaut = null;
		// fire is the last non-interactive physics object of type 0, astronaut the first of type
		// 3.
		for (Objeto o : physics()) {
			ObjetoPhysics p = (ObjetoPhysics) o;
			if (p.type == 0 && !(p instanceof ObjetoInteractive)) fire = p;
			if (p.type == 3 && astronaut == null) astronaut = p;
		}
		assertFalse(drawn(fire).contains("drawable/"));
		assertTrue(drawn(ship).contains("drawable/nave_espacial "));
		float x = ship.getX(), r = astronaut.rotation;
		// One step before the tap gives the base speeds dx and dr to compare with.
		step(1);
		float dx = ship.getX() - x, dr = astronaut.rotation - r;
		tap(ship);
		assertEquals("play ruido_motor", last());
		x = ship.getX();
		r = astronaut.rotation;
		step(1);
		// After the tap the ship moves more than twice as far per step and the astronaut turns
		// three times as fast.
		assertTrue(ship.getX() - x > 2 * dx);
		assertEquals(3 * dr, astronaut.rotation - r, 1e-3);
		assertTrue(drawn(ship).contains("drawable/accion_anim01 "));
		for (Objeto o : graphics())
			if (o != ship && o instanceof ObjetoPhysics && !(o instanceof ObjetoPutDownExit || o instanceof ObjetoChangeLevel))
				assertEquals(1, o.getState());
		assertTrue(drawn(fire).contains("drawable/fuego_anim01 "));
		// The ship's x falls inside the fire's width, and the two share a vertical centre within
		// half a pixel.
		assertTrue(fire.getX() < ship.getX() && ship.getX() < fire.getX() + fire.getWidth());
		assertEquals(ship.getY() + ship.getHeight() / 2f, fire.getY() + fire.getHeight() / 2f, 0.5);
		// Once the ship is back at state 0, one step passes, and the next must turn the astronaut
		// at the base rate again.
		assertTrue(Host.waitFor(T, () -> drawn(ship) != null && ship.getState() == 0));
		step(1);
		r = astronaut.rotation;
		step(1);
		assertEquals(dr, astronaut.rotation - r, 1e-3);
	}
}
