/*
 * Runs the Flashlight Cordova plugin under Robolectric: the plugin entries in config.xml feed a
 * real PluginManager with a mocked web view, and each action's result is captured as it is sent
 * back. Camera release is checked on Robolectric's shadow of the plugin's camera.
 */
package com.baidu.light.flashlight;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.hardware.Camera;
import android.util.Xml;
import java.io.FileReader;
import org.apache.cordova.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {
	CordovaWebView webView = mock(CordovaWebView.class);
	PluginManager pluginManager;

	public FlashlightTest() throws Exception {
		var xml = Xml.newPullParser();
		xml.setInput(new FileReader("src/main/res/xml/config.xml"));
		var parser = new ConfigXmlParser();
		parser.parse(xml);
		pluginManager = new PluginManager(webView, null, parser.getPluginEntries());
	}

	PluginResult exec(String action, String callbackId) {
		pluginManager.exec("Flashlight", action, callbackId, "[]");
		var result = ArgumentCaptor.forClass(PluginResult.class);
		// Verification expects exactly one call per callback id, so each exec in a test needs its
		// own id, or this check fails.
		verify(webView).sendPluginResult(result.capture(), eq(callbackId));
		return result.getValue();
	}

	Camera torch() throws Exception {
		exec("torch", "0");
		// Reads the private camera field after the torch action, so a test can later check that
		// this same instance was released.
		var field = Flashlight.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		return (Camera) field.get(pluginManager.getPlugin("Flashlight"));
	}

	@Test
	public void torchThenOff() throws Exception {
		var camera = torch();
		assertEquals("{\"result\":true}", exec("isTorch", "1").getMessage());
		exec("off", "3");
		assertTrue(Shadows.shadowOf(camera).isReleased());
		assertEquals("{\"result\":false}", exec("isTorch", "2").getMessage());
	}

	@Test
	public void unknownActionIsInvalid() {
		// getStatus returns an int, so it is compared with the enum's ordinal.
		assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), exec("blink", "1").getStatus());
	}

	@Test
	public void onDestroyReleasesCamera() throws Exception {
		var camera = torch();
		pluginManager.onDestroy();
		assertTrue(Shadows.shadowOf(camera).isReleased());
	}
}
