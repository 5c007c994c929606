/*
 * Global, mutable server base address; EndpointSelectListener can overwrite it at runtime.
 */
package unnamed;

public class ServerConfig {

	// 服务器地址
	public static String baseUrl = "http://www.server.example:80/";
}
