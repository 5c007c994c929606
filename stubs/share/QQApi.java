/*
 * The sent list is static, so shares from every caller collect in one list, in send() order.
 */
package share;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QQ share SDK (a sign-in/share service that can't be had): send() keeps each share
 * it is handed in QQApi.sent, oldest first, and sends nothing.
 */
public class QQApi {
	public static final List<QQApi> sent = new ArrayList<QQApi>();

	public final String app, title, summary, url, imageUrl;

	public QQApi(String app, String title, String summary, String url, String imageUrl) {
		this.app = app;
		this.title = title;
		this.summary = summary;
		this.url = url;
		this.imageUrl = imageUrl;
	}

	public void send() {
		sent.add(this);
	}
}
