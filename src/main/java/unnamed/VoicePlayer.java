/*
 * Click handler that plays a voice message's local file and animates its icon. The static fields
 * playing, currentPlayer and currentMessage are shared by every instance, so a click first stops
 * whatever clip is playing, and a second click on the same message only stops it. playVoice sends
 * audio to the speaker or the earpiece according to the chat option, starts playback and the
 * animation, then marks a received message as read. stopPlaying and the completion listener put
 * back the still icon and free the player.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.milabex.R;

import java.io.File;

public class VoicePlayer implements View.OnClickListener {
	private String userName;
	private Context context;
	MediaPlayer mediaPlayer = null;
	ImageView unreadIndicator;
	ImageView iconView;
	EMMessage message;
	VoiceMessageBody voiceBody;
	Activity activity;
	private AnimationDrawable animation = null;
	private EMMessage.ChatType chatType;

	public VoicePlayer(EMMessage msg, ImageView iconView, ImageView unreadIndicator, Context context, Activity activity, String userName) {
		this.message = msg;
		voiceBody = (VoiceMessageBody) msg.getBody();
		this.unreadIndicator = unreadIndicator;
		this.context = context;
		this.iconView = iconView;
		this.activity = activity;
		this.userName = userName;
		chatType = msg.getChatType();
	}

	/**
	 * Received and sent messages use different animations. The drawable is read back from the view
	 * so it can be started.
	 */
	private void startAnimation() {
		// 开始播放语音，更换播放按钮背景为播放动画
		if (message.direct == EMMessage.Direct.RECEIVE) {
			iconView.setImageResource(R.anim.voice_from_icon);
		} else {
			iconView.setImageResource(R.anim.voice_to_icon);
		}
		animation = (AnimationDrawable) iconView.getDrawable();
		animation.start();

	}

	/**
	 * Shared by all instances, so only one clip is tracked at a time.
	 */
	public static boolean playing = false;
	public static VoicePlayer currentPlayer = null;
	static EMMessage currentMessage = null;

	/**
	 * Puts back the still icon for the message's direction. The player is stopped and released
	 * only when one is held.
	 */
	public void stopPlaying() {
		animation.stop();
		if (message.direct == EMMessage.Direct.RECEIVE)
			iconView.setImageResource(R.drawable.chatfrom_voice_playing);
		else {
			iconView.setImageResource(R.drawable.chatto_voice_playing);

		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}

		playing = false;

	}

	public void playVoice(String filePath) {
		// A missing file returns before any audio setting is changed.
		if (!(new File(filePath)).exists()) {
			return;
		}
		AudioManager mAudioManager;
		mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		// With the speaker option on, audio goes to the speakerphone on the ring stream. Otherwise
		// the in-call mode sends it to the earpiece on the voice-call stream.
		if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
			// 开着扬声器
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			mAudioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			// 关闭扬声器
			mAudioManager.setSpeakerphoneOn(false);
			// 把声音设定成Earpiece（听筒）出来，设定为正在通话中
			mAudioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			// prepare runs synchronously, so start can follow right away.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
			// The static state is set before start, so a later click can find this player and stop
			// it.
			playing = true;
			currentPlayer = this;
			currentMessage = message;
			mediaPlayer.start();
			startAnimation();
			// show the voice played
			try {
				if (!message.isAcked  && message.direct == EMMessage.Direct.RECEIVE) {
					message.isAcked = true;
					// The unread mark is hidden and the ack stored in the local database only when
					// the mark is showing.
					if (unreadIndicator != null && unreadIndicator.getVisibility() == View.VISIBLE) {
							unreadIndicator.setVisibility(View.INVISIBLE);
							EMChatDB.getInstance().updateMessageAck(message.getMsgId(), true);
					}
					if (chatType != EMMessage.ChatType.GroupChat) {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					}
				}
			} catch (Exception e) {
				// Any failure here sets isAcked back to false, so a later play tries again.
				message.isAcked = false;
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		// Stops the current clip first. If that clip belongs to this message (compared by
		// hashCode), clearing currentMessage and returning turns the click into a stop.
		if (VoicePlayer.playing) {
			VoicePlayer.currentPlayer.stopPlaying();
			if (VoicePlayer.currentMessage != null && VoicePlayer.currentMessage.hashCode() == message.hashCode()) {
				VoicePlayer.currentMessage = null;
				return;
			}
		}
		if (message.direct == EMMessage.Direct.SEND) {
			// for sent msg, we will try to play the file directly
			playVoice(voiceBody.getLocalUrl());
		} else {
			// A received voice message plays only when its local path is an existing regular file.
			File file = new File(voiceBody.getLocalUrl());
			if (file.exists() && file.isFile()){
                playVoice(voiceBody.getLocalUrl());
               
			}
		}

	}
	
}
