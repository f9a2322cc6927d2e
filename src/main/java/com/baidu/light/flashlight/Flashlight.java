/*
 * Cordova plugin that drives the camera flash: execute lazily opens one shared Camera, then
 * "torch" sets torch mode, "off" clears it and releases the camera, and "isTorch" returns the mode
 * as a JSON "result" boolean; onDestroy releases any camera still held.
 */
package com.baidu.light.flashlight;

import android.hardware.Camera;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Flashlight extends CordovaPlugin {
	public static final String TAG = "Flashlight";
	private Camera mCamera;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// The camera is opened on the first call and after each "off", so even "isTorch" or an
		// unknown action opens it.
		if (mCamera == null) {
			mCamera = Camera.open();
		}
		boolean ret = true;

		if ("torch".equals(action)) {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(parameters);
			callbackContext.success();
		} else if ("off".equals(action)) {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(parameters);
			// Releasing here means the next call reopens the camera.
			mCamera.release();
			mCamera = null;
			callbackContext.success();
		} else if ("isTorch".equals(action)) {
			Camera.Parameters parameters = mCamera.getParameters();
			JSONObject obj = new JSONObject();
			obj.put("result", Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode()));
			callbackContext.success(obj);
		} else {
			// Returning false tells Cordova the action is unknown; no callback is invoked here.
			ret = false;
		}

		return ret;
	}

	@Override
	public void onDestroy() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}
}
