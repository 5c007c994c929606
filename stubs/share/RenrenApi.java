/*
 * The sent list is static, so every caller's shares collect together in send() order.
 */
package share;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Renren share SDK (a sign-in/share service that can't be had): send() keeps each
 * share it is handed in RenrenApi.sent, oldest first, and sends nothing.
 */
public class RenrenApi {
	public static final List<RenrenApi> sent = new ArrayList<RenrenApi>();

	public final String app, title, description, url, imageUrl;

	public RenrenApi(String app, String title, String description, String url, String imageUrl) {
		this.app = app;
		this.title = title;
		this.description = description;
		this.url = url;
		this.imageUrl = imageUrl;
	}

	public void send() {
		sent.add(this);
	}
}
