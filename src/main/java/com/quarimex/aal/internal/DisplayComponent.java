package com.quarimex.aal.internal;

import android.content.Context;

/**
 * An AAL Component which consists of a View.
 */
public abstract class DisplayComponent extends Component {

	/**
	 * The constructor for a DisplayComponent requires a reference to
	 * the context which created this component.
	 * @param context Context which instantiated this Component.
	 */
	public DisplayComponent(Context context) {
		// Flags and manager registration are handled in Component.
		super(context);
	}

}
