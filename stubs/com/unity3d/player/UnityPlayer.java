package com.unity3d.player;

/** Stand-in for Unity's player: prints what would reach the game. */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only prints; real Unity calls the method on the named game object.
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
