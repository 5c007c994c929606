package unnamed;

import android.media.MediaPlayer;

/**
 * Frees the player when a voice ends and resets the row.
 */
class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VoicePlayer player;

	VoicePlaybackCompletionListener(VoicePlayer voiceplayer) {
		player = voiceplayer;
		
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		player.mediaPlayer.release();
		// Cleared before stopPlaying so that it does not stop or release the player again.
		player.mediaPlayer = null;
		player.stopPlaying();
		
	}
   
}
