/*
 * Robolectric tests for push handling: reporting the client id, fetching undelivered messages when
 * a push arrives, and dropping duplicates and other users' messages. getui imitates the push SDK
 * by starting GeTuiMsgReceiver with a single extra. handedOn rebuilds what was forwarded from the
 * recorded broadcasts with the notification action. Each test logs in a fresh user through
 * LoginTest.loginAs, then compares the forwarded messages with the expected list in order.
 */
package cn.dorbetec.cadshow;

import android.content.Context;
import android.content.Intent;

import cn.dorbetec.cadshow.component.receiver.GeTuiMsgReceiver;
import cn.dorbetec.cadshow.data.push.PushData;
import cn.dorbetec.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 客户端 id 上报；推送到达即取未到达消息，逐条交给 MsgReceiver 并回执；重复的跳过，别人的丢弃 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	// 个推 SDK（替身）把客户端 id 或透传消息交给应用的 GeTuiMsgReceiver
	static void getui(String extra, String value) {
		Context app = RuntimeEnvironment.getApplication();
		app.startService(new Intent(app, GeTuiMsgReceiver.class).putExtra(extra, value));
	}

	// MsgReceiver 接受的消息：它转发的通知数据 "类型|mid|内容"
	static List<String> handedOn() {
		List<String> l = new ArrayList<>();
		// Reads every broadcast recorded so far, so within one test the list keeps growing across
		// pushes, in broadcast order.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.sytevio.wq.gobal.NotificationService".equals(i.getAction())) {
				PushData d = (PushData) i.getSerializableExtra("pushdata");
				l.add(d.getMsgType() + "|" + d.getMid() + "|" + d.getMessage());
			}
		}
		return l;
	}

	@Test
	public void pushFetchesUndeliveredMessagesOnceAndReportsThem() {
		StubServer s = AppRun.server();
		String mid = LoginTest.loginAs(s, "13900000921");
		getui("clientid", "cid-921");
		assertTrue(AppRun.until(() -> "cid-921".equals(s.clientId(mid))));

		s.addMessage(mid, 1, "图纸已更新");
		s.addMessage(mid, 2, "日志已审核");
		getui("payload", "{}");
		// A pending count of zero means both messages were fetched and their receipts sent.
		assertTrue(AppRun.until(() -> s.pendingMessages(mid) == 0));
		assertEquals(Arrays.asList("1|" + mid + "|图纸已更新", "2|" + mid + "|日志已审核"), handedOn());
		// 已回执的不再取到：下一次推送只带来新的一条
		s.addMessage(mid, 1, "新图纸");
		getui("payload", "{}");
		// Both conditions are needed, since the receipt and the third forward may arrive at
		// different times.
		assertTrue(AppRun.until(() -> s.pendingMessages(mid) == 0 && handedOn().size() == 3));
		assertEquals("1|" + mid + "|新图纸", handedOn().get(2));
	}

	@Test
	public void duplicatesSkippedOtherUsersDropped() {
		StubServer s = AppRun.server();
		String mid = LoginTest.loginAs(s, "13900000922");
		String other = s.addUser("13900000923", "pw");
		// s-1 is sent twice, s-2 belongs to another user, and s-3 and s-4 are this user's own;
		// only one s-1, plus s-3 and s-4, should be forwarded.
		XUtil.pushMsg("1|" + mid + "|s-1||一||{}", true);
		XUtil.pushMsg("1|" + mid + "|s-1||一||{}", true);
		XUtil.pushMsg("1|" + other + "|s-2||二||{}", true);
		XUtil.pushMsg("1|" + mid + "|s-3||三||{}", false);
		// 提醒部分为空的也照样转发
		XUtil.pushMsg("1|" + mid + "|s-4||四||", false);
		AppRun.idle();
		assertEquals(Arrays.asList("1|" + mid + "|一", "1|" + mid + "|三", "1|" + mid + "|四"), handedOn());
	}
}
