package com.pritetia.kotlinbase.hikvision;

import com.hikvision.netsdk.HCNetSDK;

/**
 * Entry to the camera SDK: the single instance initialises it once and holds the guiders.
 */
public class SDKGuider {
    public static final SDKGuider g_sdkGuider = new SDKGuider();
    public final DevManageGuider m_comDMGuider = new DevManageGuider();
    public final DevPreviewGuider m_comPreviewGuider = new DevPreviewGuider();

    private SDKGuider() {
        HCNetSDK.INSTANCE.init();
    }

    /** The SDK's error code of its last call (0 when it succeeded). */
    public int GetLastError_jni() {
        return HCNetSDK.INSTANCE.getLastError();
    }
}
