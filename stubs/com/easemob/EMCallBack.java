// Stand-in for the chat SDK's callback of the same name: result of a sign-in or a send.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
