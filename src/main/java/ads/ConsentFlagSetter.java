/*
 * A single shared Runnable that clears ConsentState.adShown whenever it runs.
 */
package ads;

import settings.ConsentState;

/**
 * Posted 5 minutes after an interstitial: lets the next password screen show one again.
 */
public class ConsentFlagSetter implements Runnable {

	public static final ConsentFlagSetter INSTANCE = new ConsentFlagSetter();

	@Override
	public void run() {
		ConsentState.adShown = false;
	}
}
