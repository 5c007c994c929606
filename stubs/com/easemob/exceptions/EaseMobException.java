// Stand-in for the chat SDK's exception: thrown by account creation and read acks.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
