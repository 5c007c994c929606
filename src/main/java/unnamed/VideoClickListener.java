/*
 * Opens ShowVideoActivity for a video message. It passes the local file's uri when that file
 * exists, otherwise the secret and the remote URL. It also acks received one-to-one messages as
 * read.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.milabex.activity.ShowVideoActivity;

import java.io.File;

class VideoClickListener implements View.OnClickListener {
	final EMMessage message;
	final ChatAdapter adapter;
	
	VideoClickListener(ChatAdapter adapter, EMMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	public void onClick(View view) {
		VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
		System.err.println("video view is on click");
		Intent intent = new Intent(adapter.activity, ShowVideoActivity.class);
		// The path comes from the body's getLocalUrl, and only its existence is checked.
		File file = new File(videoBody.getLocalUrl());
		if(file.exists()) { 
			Uri uri = Uri.fromFile(file);
			intent.putExtra("uri", uri);
		}else{
			intent.putExtra("secret", videoBody.getSecret());
			intent.putExtra("remotepath", videoBody.getRemoteUrl());
		}
		if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
				&& message.getChatType() != EMMessage.ChatType.GroupChat) {
			// The message is marked as acked before the call, so an ack that throws is only
			// printed and the message still counts as acked.
			message.isAcked = true;
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		adapter.activity.startActivity(intent);
		
	}
   
}
