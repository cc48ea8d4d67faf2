// Stand-in for the spinytech ModularizationArchitecture router (not served): per-module start logic, created by MaApplication.
package com.spinytech.macore.multiprocess;

public class BaseApplicationLogic {
	public void onCreate() {
	}
}
