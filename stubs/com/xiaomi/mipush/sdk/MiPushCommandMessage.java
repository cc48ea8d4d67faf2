// Stand-in for the Xiaomi push SDK's command result (not served, not rebuilt); nothing sends one here.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
