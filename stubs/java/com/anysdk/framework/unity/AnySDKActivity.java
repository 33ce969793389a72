// Stand-in for AnySDK's Unity activity base class: records itself as Unity's current activity.
package com.anysdk.framework.unity;

import android.app.Activity;
import android.os.Bundle;
import com.unity3d.player.UnityPlayer;

public class AnySDKActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
