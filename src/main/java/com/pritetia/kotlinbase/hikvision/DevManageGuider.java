package com.pritetia.kotlinbase.hikvision;

import com.hikvision.netsdk.HCNetSDK;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cameras in use (devList, by slot) and their SDK logins.
 */
public class DevManageGuider {
    public ArrayList<DeviceItem> devList = new ArrayList<>();
    /** Logins made by login_v40_jna, taken over by the item holding the same DevNetInfo. */
    private final HashMap<DevNetInfo, Integer> added = new HashMap<>();

    /** A camera: name, address, SDK user id (-1 logged out) and play handle (-1 none). */
    public class DeviceItem {
        public String m_szDevName;
        public DevNetInfo m_struNetInfo;
        public int m_lUserID = -1;
        public int m_iPreviewHandle = -1;
    }

    /** A camera's address and account. */
    public class DevNetInfo {
        public String m_szIp, m_szPort, m_szUserName, m_szPassword;

        public DevNetInfo(String ip, String port, String user, String password) {
            m_szIp = ip;
            m_szPort = port;
            m_szUserName = user;
            m_szPassword = password;
        }
    }

    /** Logs the camera in; false when the SDK refuses it. */
    public boolean login_v40_jna(String name, DevNetInfo info) {
        int id = login(info);
        if (id >= 0) added.put(info, id);
        return id >= 0;
    }

    /** Logs devList[index] in unless it is, keeping the user id in the item. */
    public boolean login_v40_jna_with_index(int index) {
        DeviceItem item = devList.get(index);
        if (item.m_lUserID < 0) {
            Integer id = added.remove(item.m_struNetInfo);
            item.m_lUserID = id != null ? id : login(item.m_struNetInfo);
        }
        return item.m_lUserID >= 0;
    }

    /** Logs devList[index] out, which ends its preview too. */
    public boolean logout_jni(int index) {
        DeviceItem item = devList.get(index);
        if (!HCNetSDK.INSTANCE.logout(item.m_lUserID)) return false;
        item.m_lUserID = item.m_iPreviewHandle = -1;
        return true;
    }

    private int login(DevNetInfo info) {
        return HCNetSDK.INSTANCE.login(info.m_szIp, info.m_szPort, info.m_szUserName, info.m_szPassword);
    }
}
