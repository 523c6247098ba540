/*
 * Callback with one method that receives a boolean error flag after an HTTP response.
 */
package sa.cyterex.mobile.wifihotspot.utils;

public interface RecieverResponseCallback {
  void onCompleteHttpResponse(boolean err);
}
