// Stand-in for the message-queue library's JSON helper; Gson does the work.
package com.techcenter.util;

import com.google.gson.Gson;

public class JsonUtil {
	public static String convert2Json(Object obj){
		return new Gson().toJson(obj);
	}
}
