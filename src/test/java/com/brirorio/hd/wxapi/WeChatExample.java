/*
 * Builds the intent WeChat would send back to the app, and offers a runnable test that launches
 * WXEntryActivity with one response chosen from system properties. send stamps the bundle with the
 * SDK token and addresses it to this package's entry class. Robolectric records the started
 * activity instead of launching it, and send returns that recorded intent.
 */
package com.brirorio.hd.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Plays WeChat's part: see the README. */
@RunWith(RobolectricTestRunner.class)
public class WeChatExample {
	/** Sends the bundle as WeChat does; returns the intent that Android delivers. */
	static Intent send(Bundle bundle) {
		Application app = RuntimeEnvironment.getApplication();
		bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = args.targetPkgName + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
		args.bundle = bundle;
		MMessageActV2.send(app, args);
		return Shadows.shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void run() {
		SendAuth.Resp login = new SendAuth.Resp();
		login.code = System.getProperty("code");
		// Any -Dshare value picks a share response; otherwise a login carrying -Dcode, and
		// -DerrCode defaults to 0.
		BaseResp resp = System.getProperty("share") != null ? new SendMessageToWX.Resp() : login;
		resp.errCode = Integer.getInteger("errCode", 0);
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		System.out.println("finished: " + Robolectric.buildActivity(WXEntryActivity.class, send(bundle)).setup().get().isFinishing());
	}
}
