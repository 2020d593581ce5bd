// Stand-in for the Youmi ad SDK (ads are not rebuilt): it serves no ad, an empty view.
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
