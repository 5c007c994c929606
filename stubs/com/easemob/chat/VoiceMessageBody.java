// Stand-in for the chat SDK's voice body: a recording on this device and its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	private final int length;

	public VoiceMessageBody(File localFile, int length) {
		super(localFile, null);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
