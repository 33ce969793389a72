/*
 * Unity's main activity on top of AnySDKActivity. It loads the PluginProtocol native library when
 * the class loads, hides the title bar, and initializes the Gotye API with the application
 * context.
 */
package com.fendevel.qwsk;

import android.os.Bundle;
import android.view.Window;

import com.anysdk.framework.unity.AnySDKActivity;
import com.gotye.api.GotyeAPI;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends AnySDKActivity{
	
	protected UnityPlayer mUnityPlayer;
	
	static{
		System.loadLibrary("PluginProtocol");
	}
	
	@Override

	protected void onCreate(Bundle savedInstanceState) {    
		// Window features must be requested before content is set, so this runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);    
		GotyeAPI.getInstance().init(getApplicationContext(), "YOUR_GOTYE_APP_KEY", 2);       
		
	}
	
}
