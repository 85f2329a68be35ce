package com.pritetia.kotlinbase.hikvision;

import android.view.SurfaceHolder;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;

/**
 * Live view of logged-in cameras.
 */
public class DevPreviewGuider {
    /** A play handle, negative on failure; cbf (stream data callback) is unused: no stream here. */
    public int RealPlay_V40_jni(int userId, NET_DVR_PREVIEWINFO info, Object cbf) {
        return HCNetSDK.INSTANCE.realPlay(userId, info);
    }

    public boolean RealPlay_Stop_jni(int handle) {
        return HCNetSDK.INSTANCE.stopRealPlay(handle);
    }

    /** Moves a preview to holder (null detaches it): 0, or -1 for an unknown handle. */
    public int RealPlaySurfaceChanged_jni(int handle, int region, SurfaceHolder holder) {
        return HCNetSDK.INSTANCE.surfaceChanged(handle) ? 0 : -1;
    }
}
