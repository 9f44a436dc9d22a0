package com.quarimex.aal.internal;

import android.content.Context;

/**
 * An AAL Component which has no View, such as a player, a timer or a network helper.
 */
public abstract class NonDisplayComponent extends Component {

	/**
	 * @param context Context which instantiated this Component, or null for none.
	 */
	public NonDisplayComponent(Context context) {
		// Flags and manager registration are handled in Component.
		super(context);
	}

}
