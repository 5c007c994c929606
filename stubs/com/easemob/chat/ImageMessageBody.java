// Stand-in for the chat SDK's image body.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	public ImageMessageBody(File localFile, String remoteUrl) {
		super(localFile, remoteUrl);
	}

}
