/*
 * Stores the activity used for vibration and converts maps to and from the brace text passed to
 * and from Unity. Vib needs SetInit, which GameActivity.onCreate calls.
 */
package com.weldanix.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Commonfun {
    public static Activity m_activity;

    public static void SetInit(Activity activity) {
        m_activity = activity;
    }
    /**
     * 字典转字符串
     */
    public static String DictionaryToString(HashMap<String, String> dic) {
        String strReturn = "";
        if (dic != null) {
            for (Map.Entry<String, String> m : dic.entrySet()) {
                String v = "{" + m.getKey() + " = " + m.getValue() + "},";
                strReturn += v;
            }
            if (strReturn.indexOf(",") > 0) strReturn = strReturn.substring(0, strReturn.length() - 1);
            strReturn = "{" + strReturn + "}";
        }
        return strReturn;
    }

    /**
     * 字符串转字典
     */
    public static HashMap<String, String> StringToDictionary(String str) {
        HashMap<String, String> dic = new HashMap<String, String>();
        List<String> list = new ArrayList<String>();
        int sep = str.indexOf("},{");
        boolean several = false;
        int start = 2;
        while (sep >= 0) {
            several = true;
            list.add(str.substring(start, sep));
            str = str.substring(sep + 2);
            sep = str.indexOf("},{");

            start = 1;
        }
        if (several) {
            list.add(str.substring(start, str.length() - 2));
        } else {
            if (str.indexOf(" = ") > 0) list.add(str.replace("}", "").replace("{", ""));
        }
        for (int i = 0; i < list.size(); i++) {
            String pair = list.get(i);
            int eq = pair.indexOf(" = ");
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 3, pair.length());
                if (i == (list.size() - 1)) {
                    value = value.replace("}", "");
                }
                dic.put(key, value);
            }
        }
        return dic;
    }

    public static void Vib(long time) {
        Vibrator vibrator = (Vibrator) m_activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }
}
