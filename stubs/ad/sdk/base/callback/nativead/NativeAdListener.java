package ad.sdk.base.callback.nativead;

/**
 * Stand-in for the ad network's native ad listener; the stand-in network calls none.
 */
public interface NativeAdListener {
}
