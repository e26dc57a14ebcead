/*
 * Builds "fun"-keyed maps and sends them through Android2Unity to report ad results to Unity.
 * IronRewardCallBack passes state as text under "statue", so 1 becomes "1". Only states 0 and 1
 * are logged.
 */
package com.weldanix.sdk.framework;

import java.util.HashMap;

public class Msg {
    private static String TAG = "消息发送:=====> ";

    public static void IronRewardCallBack(int state) {
        HashMap<String, String> dic = new HashMap<String, String>();
        dic.put("fun", "IronRewardCallBack");
        dic.put("statue", state + "");
        Android2Unity.Send(dic);
        if (state == 0) MyDebug.Log(TAG, "激励失败");
        if (state == 1) MyDebug.Log(TAG, "激励成功");
    }

    public static void IronInterstitalCallBack() {
        HashMap<String, String> dic = new HashMap<String, String>();
        dic.put("fun", "IronInterstitalCallBack");
        Android2Unity.Send(dic);
        MyDebug.Log(TAG, "插屏成功");
    }
}
