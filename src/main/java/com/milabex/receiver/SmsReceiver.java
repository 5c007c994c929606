/*
 * Handles two broadcasts. For an incoming SMS, each PDU's text is checked for the marker "微星辰";
 * when present, its first run of 4 to 6 digits is sent as the "code" extra of an
 * SmsCodeReceiver.ACTION broadcast limited to this app's package. After boot it starts
 * UpdateService.
 */
package com.milabex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.milabex.service.UpdateService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogUtil;
import unnamed.SmsCodeReceiver;

public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
		final String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
		
		String action = intent.getAction();
		
		if (SMS_RECEIVED.equals(action)) {
			Object[] pdus = (Object[])intent.getExtras().get("pdus");
			// Each PDU is checked on its own, so the marker and the code must arrive in the same
			// part.
			for(Object pdu:pdus){
				SmsMessage msg = SmsMessage.createFromPdu((byte [])pdu);
				String content = msg.getDisplayMessageBody();
				LogUtil.log("ygs","****"+content);
				if(content.contains("微星辰")){
					
					// find() takes the first and longest match. For example, "12345678" yields
					// "123456", and a 3-digit number is skipped.
					String patternStr="[0-9]{4,6}";
					Pattern pattern = Pattern.compile(patternStr);
					Matcher matcher = pattern.matcher(content);
					
					if(matcher.find()){
						
						String verCode = matcher.group();
						LogUtil.log("ygs",content);
						// setPackage keeps the code from being delivered outside this app.
						context.sendBroadcast(new Intent(SmsCodeReceiver.ACTION).setPackage(context.getPackageName())
								.putExtra("code", verCode));
						
						
					}
				}
			}
		} else if (BOOT_COMPLETED.equals(action)) {
			LogUtil.log("ygs", "开机启动: UpdateService");
            Intent updateServiceIntent = new Intent(context, UpdateService.class);
            context.startService(updateServiceIntent);
		}		
	}
}
