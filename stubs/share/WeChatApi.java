/*
 * The sent list is static and holds both chat and timeline shares together, in send() order.
 */
package share;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat share SDK (a sign-in/share service that can't be had): send() keeps each
 * share it is handed in WeChatApi.sent, oldest first, and sends nothing.
 */
public class WeChatApi {
	public static final List<WeChatApi> sent = new ArrayList<WeChatApi>();

	public final String app, title, description, url, imageUrl;
	/** true: to the friends' timeline (moments); false: to a chat. */
	public final boolean timeline;

	public WeChatApi(String app, boolean timeline, String title, String description, String url, String imageUrl) {
		this.app = app;
		this.timeline = timeline;
		this.title = title;
		this.description = description;
		this.url = url;
		this.imageUrl = imageUrl;
	}

	public void send() {
		sent.add(this);
	}
}
