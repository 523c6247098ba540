/*
 * Declares a single no-argument callback for signalling finished Wi-Fi work.
 */
package sa.cyterex.mobile.wifihotspot.interfaces;

public interface WifiInterface {

	void onCompleteWifi();
}
