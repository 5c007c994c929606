/*
 * Pairs a URL with the ImageView that requested it, plus the loader, so workers can check whether
 * the view still wants that URL.
 */
package unnamed;

import android.widget.ImageView;

class ImageRequest {
	public String url;
	public ImageView view;

	final ImageLoader loader;

	/**
	 * 通过ImageLoader创建一个图片加载请求
	 *
	 * @param loader
	 * @param url       图片地址
	 * @param imageView 载体布局
	 */
	public ImageRequest(ImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.view = imageView;
	}
}
