/*
 * Carries a handler and its message onto the UI thread, where run passes the message to
 * CommentHandler.processMessage.
 */
package unnamed;

import android.os.Message;

class CommentMessageTask
  implements Runnable
{
  CommentMessageTask(CommentHandler handler, Message message)
  {
		this.handler = handler;
		this.message = message;
	}
  
  final CommentHandler handler;
  final Message message;

	public void run() {
		this.handler.processMessage(this.message);
	}
}
