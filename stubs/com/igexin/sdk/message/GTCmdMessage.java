// Stand-in for the Getui push SDK's command result (not served, not rebuilt); nothing sends one here.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
