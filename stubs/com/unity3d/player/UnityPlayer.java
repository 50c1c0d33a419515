// Stand-in for Unity's player, the game engine that runs nowhere here: a plain view, and the
// messages sent to the Unity side are printed and kept in order.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	/** Every message sent to Unity, as "object.method(text)". */
	public static final List<String> messages = new ArrayList<String>();

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * Unity calls method on the GameObject named object, but here nothing receives it.
	 */
	public static synchronized void UnitySendMessage(String object, String method, String text) {
		String message = object + "." + method + "(" + text + ")";
		messages.add(message);
		System.out.println("UnitySendMessage " + message);
	}
}
