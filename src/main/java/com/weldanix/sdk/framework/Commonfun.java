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
        int N0 = str.indexOf("},{");
        boolean b = false;
        int si = 2;
        while (N0 >= 0) {
            b = true;
            list.add(str.substring(si, N0));
            str = str.substring(N0 + 2);
            N0 = str.indexOf("},{");

            si = 1;
        }
        if (b) {
            list.add(str.substring(si, str.length() - 2));
        } else {
            if (str.indexOf(" = ") > 0) list.add(str.replace("}", "").replace("{", ""));
        }
        for (int i = 0; i < list.size(); i++) {
            String s1 = list.get(i);
            int N1 = list.get(i).indexOf(" = ");
            if (N1 > 0) {
                String key = s1.substring(0, N1);
                String value = s1.substring(N1 + 3, s1.length());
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
