// Stand-in for the chat demo's expression helper: each public static String field, named after an
// expression drawable (ee_1..ee_8), holds the text that stands for it in a message; getSmiledText
// shows those texts as the drawables.
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.milabex.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmileUtils {
	public static final String ee_1 = "[smile]";
	public static final String ee_2 = "[laugh]";
	public static final String ee_3 = "[angry]";
	public static final String ee_4 = "[wink]";
	public static final String ee_5 = "[cry]";
	public static final String ee_6 = "[cool]";
	public static final String ee_7 = "[ok]";
	public static final String ee_8 = "[bye]";
	private static final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

	static {
		emoticons.put(ee_1, R.drawable.ee_1);
		emoticons.put(ee_2, R.drawable.ee_2);
		emoticons.put(ee_3, R.drawable.ee_3);
		emoticons.put(ee_4, R.drawable.ee_4);
		emoticons.put(ee_5, R.drawable.ee_5);
		emoticons.put(ee_6, R.drawable.ee_6);
		emoticons.put(ee_7, R.drawable.ee_7);
		emoticons.put(ee_8, R.drawable.ee_8);
	}

	public static Spannable getSmiledText(Context context, String text) {
		Spannable spannable = new SpannableString(text);
		for (Map.Entry<String, Integer> entry : emoticons.entrySet())
			for (int i = text.indexOf(entry.getKey()); i != -1; i = text.indexOf(entry.getKey(), i + 1))
				spannable.setSpan(new ImageSpan(context, entry.getValue()), i, i + entry.getKey().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}
}
