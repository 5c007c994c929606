// Stand-in for the chat SDK's file body: a local copy and, for files kept on a server, a remote url.
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
	String localUrl;
	String remoteUrl;
	String fileName;

	/** A file on this device (localFile), or one on a server (remoteUrl); the other may be null. */
	FileMessageBody(File localFile, String remoteUrl) {
		this.localUrl = localFile == null ? null : localFile.getPath();
		this.remoteUrl = remoteUrl;
		String path = localUrl != null ? localUrl : remoteUrl;
		fileName = path.substring(path.lastIndexOf('/') + 1);
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getFileName() {
		return fileName;
	}

	/** Files on the backend stand-in need no access secret. */
	public String getSecret() {
		return null;
	}
}
