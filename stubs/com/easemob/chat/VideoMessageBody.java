// Stand-in for the chat SDK's video body.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
	private final int length;

	public VideoMessageBody(File localFile, String remoteUrl, int length) {
		super(localFile, remoteUrl);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
