/*
 * Drives phone and email binding against the stub server. Each test adds users, logs in, then
 * starts BindPhoneActivity or EmailBindActivity with a "type" extra and the current number or
 * email. Every change is confirmed by entering the code the server last sent to the target
 * address. The helpers login, await, click, start, sendCode, enterCode, text and toasted come from
 * RegisterTest through a static import. Results are checked by the toast and by logging in with
 * the new or removed account name, so each step relies on the server state left by the step
 * before.
 */
package cn.dorbetec.cadshow;

import android.app.Activity;

import cn.dorbetec.cadshow.modules.BottomMenuActivity;
import cn.dorbetec.cadshow.modules.loginreg.BindPhoneActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegActivity;
import cn.dorbetec.cadshow.modules.loginreg.RegCheckActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailBindActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailCheckActivity;
import cn.dorbetec.cadshow.modules.loginreg.email.EmailInputActivity;
import cn.dorbetec.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.dorbetec.cadshow.RegisterTest.*;
import static org.junit.Assert.assertTrue;

/** 绑定 / 解绑手机号与邮箱（验证码核对后生效，以新号码登录验证） */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

	@Test
	public void changeAndUnbindPhone() {
		StubServer s = AppRun.server();
		s.addUser("13900000421", "pw0421");
		await(login("13900000421", "pw0421"));
		// Type 1 with the current number in bindPhone means a phone is bound, and btnBind leads to
		// RegActivity, where the new number is entered.
		Activity a = click(start(BindPhoneActivity.class, "type", 1, "bindPhone", "13900000421"), R.id.btnBind);
		assertTrue(a instanceof RegActivity);
		a = sendCode(a, "13900000422");
		assertTrue(a instanceof RegCheckActivity);
		enterCode(a, s.lastCode("13900000422"));
		assertTrue(toasted("绑定手机号成功~"));
		assertTrue(await(login("13900000422", "pw0421")) instanceof BottomMenuActivity);

		// The unbind path skips number entry and goes straight to RegCheckActivity; the code is
		// sent to the bound number.
		a = click(start(BindPhoneActivity.class, "type", 1, "bindPhone", "13900000422"), R.id.btnUnBind);
		assertTrue(a instanceof RegCheckActivity);
		enterCode(a, s.lastCode("13900000422"));
		assertTrue(toasted("解除绑定成功~"));
		// Not wrapped in await, because the expected result is a toast rather than a new screen.
		login("13900000422", "pw0421");
		assertTrue(toasted("账号不存在"));
	}

	@Test
	public void bindAndUnbindEmail() {
		StubServer s = AppRun.server();
		s.addUser("13900000423", "pw0423");
		s.addUser("u0424@test.cn", "pw0424");
		await(login("13900000423", "pw0423"));
		// 未绑定邮箱（type 2）：填邮箱、核对验证码
		Activity a = click(start(EmailBindActivity.class, "type", 2), R.id.btnBind);
		assertTrue(a instanceof EmailInputActivity);
		// 别人的邮箱不能绑定
		text(a, R.id.et_email, "u0424@test.cn");
		a.findViewById(R.id.reg_btn_next).performClick();
		assertTrue(toasted("该邮箱已被绑定"));
		text(a, R.id.et_email, "u0423@test.cn");
		a = click(a, R.id.reg_btn_next);
		assertTrue(a instanceof EmailCheckActivity);
		enterCode(a, s.lastCode("u0423@test.cn"));
		assertTrue(toasted("绑定邮箱成功~"));
		assertTrue(await(login("u0423@test.cn", "pw0423")) instanceof BottomMenuActivity);

		// 已绑定邮箱（type 1）：更换邮箱
		a = click(start(EmailBindActivity.class, "type", 1, "bindEmail", "u0423@test.cn"), R.id.btnBind);
		text(a, R.id.et_email, "u0425@test.cn");
		enterCode(click(a, R.id.reg_btn_next), s.lastCode("u0425@test.cn"));
		assertTrue(toasted("更换绑定邮箱成功~"));

		a = click(start(EmailBindActivity.class, "type", 1, "bindEmail", "u0425@test.cn"), R.id.btnUnBind);
		assertTrue(a instanceof EmailCheckActivity);
		enterCode(a, s.lastCode("u0425@test.cn"));
		assertTrue(toasted("解除绑定成功~"));
		login("u0425@test.cn", "pw0423");
		assertTrue(toasted("账号不存在"));
	}
}
