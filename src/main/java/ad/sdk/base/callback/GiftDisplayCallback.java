/*
 * A stateless listener; onFailed carries the failure's message text.
 */
package ad.sdk.base.callback;

/**
 * Handed to GiftDisplayActivity.start by the caller, which hears what became of the display.
 */
public interface GiftDisplayCallback {

	void onShown();

	void onClosed();

	void onFailed(String message);
}
