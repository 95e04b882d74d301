/*
 * Login request with three hooks. buildParams turns five string values from the Request into form
 * parameters. sendRequest posts them to the API URL from AppConfig. parseResult hands the response
 * body to ResponseParser with a login result key and LoginReturnCode as the target type.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class FbLoginRequest extends BaseNetworkRequest
{
 @Override
 protected final ArrayList<BasicNameValuePair> buildParams(Request request)
 {
  // Each parameter is sent under the same key it is read from, so callers must store all five
  // under exactly these names, including the mixed-case appVer.
  BasicNameValuePair token = new BasicNameValuePair("token", request.getString("token"));
  BasicNameValuePair shopId = new BasicNameValuePair("shopId", request.getString("shopId"));
  BasicNameValuePair source = new BasicNameValuePair("source", request.getString("source"));
  BasicNameValuePair device = new BasicNameValuePair("device", request.getString("device"));
  BasicNameValuePair appver = new BasicNameValuePair("appVer", request.getString("appVer"));
  return createParams(token, shopId, source, device, appver);
 }

 @Override
 protected final Bundle parseResult(NetworkConnection.ConnectionResult result)
 {
  return ResponseParser.parse(result.body, "com.torlanix.extra.newloginbase.fbLogin", LoginReturnCode.class);
 }

 @Override
 protected final NetworkConnection.ConnectionResult sendRequest(Context context, ArrayList<BasicNameValuePair> params)
 {
  return BaseNetworkRequest.createConnection(context, AppConfig.getApiUrl(), params, NetworkConnection.Method.POST).execute();
 }
}
