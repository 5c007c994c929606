/*
 * When a clip ends, it releases the player and clears the field before calling stopPlaying, so
 * stopPlaying does not stop or release that player again.
 */
package unnamed;

import android.media.MediaPlayer;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VoicePlayer player;

	VoicePlaybackCompletionListener(VoicePlayer player) {
		this.player = player;
		
	}

	public void onCompletion(MediaPlayer mp) {
		player.mediaPlayer.release();
		player.mediaPlayer = null;
		player.stopPlaying();
		
	}
   
}
