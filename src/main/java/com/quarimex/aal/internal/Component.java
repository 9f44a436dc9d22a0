package com.quarimex.aal.internal;

import android.content.Context;

import com.quarimex.aal.context.CoreLifecycleListener;
import com.quarimex.aal.context.CoreServiceLifecycleListener;
import com.quarimex.aal.context.IAalActivity;
import com.quarimex.aal.context.IAalService;

/**
 * Component is the parent class of {@link DisplayComponent} and
 * {@link NonDisplayComponent}. This class is responsible for setting up important
 * internal aspects of all AAL components.
 *
 */
public abstract class Component {
	private final Context context;
	
	private boolean isIAal = false;
	private int flags;
	
	public static final int FLAG_IN_ACTIVITY = 1;
	public static final int FLAG_IN_SERVICE = 2;
	public static final int FLAG_DISPOSED = 4;
	/**
	 * All flags share one int bitmask, so each must be a distinct bit. Logging uses bit 27
	 * (0x8000000 = 134217728).
	 */
	public static final int FLAG_LOGGING_ENABLED = 0x8000000;
	
	/**
	 * Registration runs inside the constructor, so the abstract listener getters are called before
	 * subclass fields are initialized and must not rely on them. A null or plain context gets no
	 * flags and no lifecycle callbacks.
	 */
	public Component(Context context) {
		this.context = context;
		if (context != null) {
			// Activity is checked first, so a context implementing both interfaces registers only
			// as an activity.
			if (context instanceof IAalActivity) {
				addFlag(FLAG_IN_ACTIVITY);
				isIAal = true;
				((IAalActivity)context).getManager().registerLifecycleListener(getLifecycleListener());
			} else if (context instanceof IAalService) {
				addFlag(FLAG_IN_SERVICE);
				isIAal = true;
				((IAalService)context).getManager().registerLifecycleListener(getServiceLifecycleListener());
			}
		}
		if (isDisposed()) {
			setFlags(getFlags() & ~FLAG_DISPOSED);
		}
	}
	
	/**
	 * Get raw reference to the Context that initiated this component
	 */
	public Context getContext() {
		return context;
	}
	
	/**
	 * Useful for listening to lifecycle events. In order to utilize this,
	 * one must override this method and return a valid instance of
	 * {@link CoreLifecycleListener}
	 * @see {@link LifecycleListener}
	 */
	protected abstract CoreLifecycleListener getLifecycleListener();
	
	/**
	 * Service counterpart of getLifecycleListener, called when the context is an IAalService.
	 */
	protected abstract CoreServiceLifecycleListener getServiceLifecycleListener();
	
	public boolean isDisposed() {
		return (getFlags() & FLAG_DISPOSED) == FLAG_DISPOSED;
	}
	
	/**
	 * Returns true if this Component was created with a context implementing
	 * {@link IAalActivity} or {@link IAalService}.
	 */
	public boolean isIAal() {
		return isIAal;
	}
	
	/**
	 * Set a flag to indicate this Component has been disposed.
	 */
	protected void setDisposed() {
		setFlags(getFlags() | FLAG_DISPOSED);
	}
	
	/**
	 * Returns true if this Component is currently being utilized in an Activity.
	 */
	public boolean inActivity() {
		return (getFlags() & FLAG_IN_ACTIVITY) == FLAG_IN_ACTIVITY;
	}
	
	/**
	 * Returns true if this Component is currently being utilized in a Service.
	 */
	public boolean inService() {
		return (getFlags() & FLAG_IN_SERVICE) == FLAG_IN_SERVICE;
	}
	
	protected boolean isLoggingEnabled() {
		return (getFlags() & FLAG_LOGGING_ENABLED) == FLAG_LOGGING_ENABLED;
	}
	
	public void setLoggingEnabled(boolean enabled) {
		if (enabled) {
			setFlags(getFlags() | FLAG_LOGGING_ENABLED);
		} else {
			setFlags(getFlags() & ~FLAG_LOGGING_ENABLED);
		}
	}
	
	protected void setIsIAal(boolean isA) {
		isIAal = isA;
	}
	
	/**
	 * Clears only the activity bit; the registered lifecycle listener stays attached.
	 */
	protected void outOfActivity() {
		if (inActivity()) {
			setFlags(getFlags() & ~FLAG_IN_ACTIVITY);
		}
	}
	
	/**
	 * Clears only the service bit, as outOfActivity does for the activity bit.
	 */
	protected void outOfService() {
		if (inService()) {
			setFlags(getFlags() & ~FLAG_IN_SERVICE);
		}
	}
	
	protected int getFlags() {
		return flags;
	}
	
	protected void addFlag(int flag) {
		setFlags(getFlags() | flag);
	}
	
	protected void setFlags(int flags) {
		this.flags = flags;
	}
	
}
