/*
 * Plays the Unity side for a manual run and supplies helpers the other test classes share: launch,
 * the login-check server, the manifest meta-data, settle and reflective calls. run reads one call
 * per line, invokes it on MainActivity and settles. It stops once the activity is finishing or the
 * lines run out, then pauses, stops and destroys the activity.
 */
package com.lorvenia.sanguozhi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import logincheck.LoginCheckServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start example: plays the Unity host's part. Starts the login-check stand-in, launches
 * StartActivity, follows its intent to MainActivity and calls MainActivity's public methods named
 * in the calls file (-Dunity.calls, one "Method arg|arg|…" a line), printing each return value.
 * When MainActivity finishes, or the calls end, it is closed as Android would close it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	@Test
	public void run() throws Exception {
		HttpServer server = startLoginCheck();
		try {
			ActivityController<MainActivity> controller = launch();
			// The unity.calls property overrides the default path examples/calls.txt.
			for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls", "examples/calls.txt")))) {
				// Splits at the first space only, so arguments may contain spaces; blank lines and
				// lines starting with # are skipped.
				String[] parts = line.trim().split(" ", 2);
				if (parts[0].isEmpty() || parts[0].startsWith("#")) {
					continue;
				}
				// split with -1 keeps empty pieces, so "a|" gives two arguments, a and an empty
				// string.
				String[] args = parts.length > 1 ? parts[1].split("\\|", -1) : new String[0];
				// A void method prints null.
				System.out.println("> " + line.trim() + " -> " + call(controller.get(), parts[0], args));
				settle();
				// Once ExitGame has been confirmed the activity is finishing, and the remaining
				// lines are skipped.
				if (controller.get().isFinishing()) {
					break;
				}
			}
			System.out.println("> MainActivity closes");
			controller.pause().stop().destroy();
		} finally {
			// In finally, so the server stops even when a call throws.
			server.stop(0);
		}
	}

	/** StartActivity, then the MainActivity that it opens. */
	static ActivityController<MainActivity> launch() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent intent = shadowOf(start).getNextStartedActivity();
		// setup runs create, start and resume on MainActivity with the intent that StartActivity
		// sent.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** The login-check stand-in, on the address of the manifest's Brasaria_LoginCheck_Url. */
	static HttpServer startLoginCheck() throws Exception {
		return LoginCheckServer.start(metaData().getString("Brasaria_LoginCheck_Url"));
	}

	/** The manifest's meta-data, as the app reads it. */
	static Bundle metaData() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
	}

	/** Lets the login checks in the background, then the main looper, finish. */
	static void settle() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// The name matches the thread Brasaria_Statics.check starts; each join waits up to 20
			// seconds, then idle runs the runnables posted to the main looper.
			if (thread.getName().equals("Brasaria_LoginCheck")) {
				thread.join(20000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Object call(MainActivity activity, String name, String[] args) throws Exception {
		for (Method method : MainActivity.class.getMethods()) {
			// The first public method with this name and argument count wins.
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					// int parameters are parsed with Integer.valueOf, which throws for
					// non-numbers; every other parameter gets the string as it is.
					values[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(args[i]) : args[i];
				}
				return method.invoke(activity, values);
			}
		}
		throw new NoSuchMethodException(name + " with " + args.length + " arguments");
	}
}
