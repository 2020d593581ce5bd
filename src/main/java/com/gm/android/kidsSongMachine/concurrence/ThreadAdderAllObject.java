package com.gm.android.kidsSongMachine.concurrence;

import com.gm.android.kidsSongMachine.objects.ObjectLoader;
import com.gm.android.kidsSongMachine.objects.Objeto;
import com.gm.android.kidsSongMachine.objects.ObjetoInteractive;
import com.gm.android.kidsSongMachine.objects.ObjetoPhysics;

import java.util.List;

/**
 * Hands a level's objects to the threads: all of them to the graphics thread, the moving ones to
 * the physics thread, and the interactive ones to ObjectLoader's interactive list, which from then
 * on holds only this level's objects.
 */
public class ThreadAdderAllObject extends Thread {

	private List<Objeto> objetos;

	public ThreadAdderAllObject(List<Objeto> objetos) {
		this.objetos = objetos;
	}

	@Override
	public void run() {
		ObjectLoader objectLoader = ObjectLoader.getInstance(ObjectLoader.getContext());
		List<Objeto> objectsInteractive = objectLoader.getObjectsInteractive();
		synchronized (objectsInteractive) {
			objectsInteractive.clear();
		}
		for (Objeto objeto : objetos) {
			ThreadGraphics.getInstance().addObject(objeto);
			if (objeto instanceof ObjetoPhysics) {
				ThreadPhysics.getInstance().addObject(objeto);
			}
			if (objeto instanceof ObjetoInteractive) {
				objectLoader.addObjectInteractive(objeto);
			}
		}
	}
}
