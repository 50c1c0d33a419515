/*
 * Creates a UnityPlayer on this activity in onCreate and makes that view the whole content; the
 * player is kept in a protected field for subclasses.
 */
package com.lorvenia.sanguozhi;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player: creates its view and shows it as the whole screen.
 */
public class UnityPlayerNativeActivity extends Activity
{
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}
}
