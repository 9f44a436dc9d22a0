package com.quarimex.aal.internal;

/**
 * Background work of a Component: run() does onRun(), then finished(). getUIAction() gives the
 * action that onRun posts to the UI thread, or null for none.
 */
public abstract class ComponentRunner implements Runnable {

	@Override
	public void run() {
		onRun();
		finished();
	}

	public abstract void onRun();

	public abstract Runnable getUIAction();

	public abstract void finished();
}
