/*
 * Drives WXEntryActivity under Robolectric with intents from WeChatExample.send and checks what it
 * prints, since the UnityPlayer stub prints every message meant for the game. Each result is a
 * WeChat SDK response with a chosen errCode, written into a bundle; start launches the activity,
 * requires it to be finishing, and returns only that launch's output.
 */
package com.brirorio.hd.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void capture() {
		// Routes System.out into the buffer before each test so UnitySendMessage output can be
		// inspected.
		System.setOut(new PrintStream(out, true));
	}

	private String start(Intent intent) {
		out.reset();
		// Clearing first limits the returned text to this launch; after setup runs create, start
		// and resume, the activity must already be finishing.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
		return out.toString();
	}

	private static Intent result(BaseResp resp, int errCode) {
		resp.errCode = errCode;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		return WeChatExample.send(bundle);
	}

	@Test
	public void loginSendsCodeOrZero() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "C1";
		assertTrue(start(result(resp, 0)).contains("ReceivingAndroidMessagesObj ReceiveAuthorizeMsg C1"));
		// A cancelled login (-2) with no code is expected to report 0.
		assertTrue(start(result(new SendAuth.Resp(), -2)).contains("ReceiveAuthorizeErrorMsg 0"));
	}

	@Test
	public void shareReportsOnlySuccess() {
		assertTrue(start(result(new SendMessageToWX.Resp(), 0)).contains("ReceiveShareCallBack success"));
		assertFalse(start(result(new SendMessageToWX.Resp(), -3)).contains("Unity"));
	}

	@Test
	public void requestFromWeChatOnlyFinishes() {
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.message = new WXMediaMessage();
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		assertFalse(start(WeChatExample.send(bundle)).contains("Unity"));
	}

	@Test
	public void resultDeliveredAgainIsHandled() {
		// newIntent hands a second result to the same activity without resetting the buffer.
		Robolectric.buildActivity(WXEntryActivity.class, result(new SendMessageToWX.Resp(), 0)).setup()
				.newIntent(result(new SendAuth.Resp(), -2));
		assertTrue(out.toString().contains("ReceiveAuthorizeErrorMsg 0"));
	}
}
