/*
 * Receives WeChat SDK callbacks and relays their results to Unity. onCreate builds an IWXAPI for
 * APP_ID and hands the launch intent to handleIntent, and onNewIntent does the same for later
 * intents; the SDK then calls onReq or onResp on this activity. onResp sends login and share
 * outcomes to the Unity object "ReceivingAndroidMessagesObj", and both callbacks then close the
 * activity. The static field activity points at the live instance.
 */
package com.brirorio.hd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "MicroMsg.WXEntryActivity";

	// AppID
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static WXEntryActivity activity;
	private IWXAPI api;
	
	public void onCreate(Bundle savedInstanceState) {

		getSystemService(TELEPHONY_SERVICE);
		super.onCreate(savedInstanceState);
		activity = this;
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.handleIntent(getIntent(), this);//handleIntent()方法处理微信返回第三方返回的intent。
		System.out.println("DDS WXEntryActivity onCreate");
	}
	protected void onNewIntent(Intent intent) {  
	    super.onNewIntent(intent);              //要在onCreate中调用handleIntent,在onNewIntent中也要调用，因为两种情况下微信都会将应答的intent传过来，  
	    // Storing the new intent means a later getIntent returns this response rather than the one
	    // the activity was first started with.
	    setIntent(intent);  
	    api.handleIntent(intent, this);  
	}
	protected void onDestroy() {
		// The reference is cleared only if it still points here, so an older instance being
		// destroyed cannot wipe out a newer instance that onCreate has already stored.
		if (activity == this) activity = null;
		super.onDestroy();
	}
	@Override
	public void onReq(BaseReq req) {
		System.out.println("DDS -------resp code");
		System.out.println("DDS type"+req.getType());
		finish();
	}
	@Override
	public void onResp(BaseResp resp)
	{
		System.out.println("DDS -------resp code" + resp.errCode);
		System.out.println("DDS type"+resp.getType());
		// A successful login sends the SendAuth code string, and any nonzero errCode sends "0" to
		// the error method instead.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			if (resp.errCode == 0) {

				UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveAuthorizeMsg", ((SendAuth.Resp) resp).code);

			} else {
				UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveAuthorizeErrorMsg","0");
			}
		}
		// Only a share with errCode 0 is reported, so a failed or cancelled share sends Unity
		// nothing.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			if (resp.errCode == 0) {
				UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveShareCallBack","success");
			}
		}
		finish();
	}
	/**
	 * Holding the activity through a WeakReference keeps a queued message from keeping the
	 * activity alive. Messages with what 1 have their "result" string parsed as JSON, and a
	 * JSONException is caught and ignored.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;
		public MyHandler(WXEntryActivity activity) {
			this.wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(activity);
		}

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Bundle data = msg.getData();
				try {
					System.out.println("DDS handleMessage" + msg);
					String result = data.getString("result");
					new JSONObject(result);
				} catch (JSONException e) {

				}

			}
		}
	}
}
