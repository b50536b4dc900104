// Stand-in for the app's content server (theme catalogue, previews and zips; later the sidebar's news and DIY wallpapers).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * A small HTTP server on this machine's loopback address: the path /a/b answers the file root/a/b,
 * anything else is 404. Run it with: java -cp target/classes server.ContentServer stubs/content 8080
 */
public final class ContentServer {

    /** Starts serving root on port (0: a free one, see getAddress()). */
    public static HttpServer start(final File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
                exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length() : -1);
                if (found) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("serving " + args[0] + " at " + start(new File(args[0]), Integer.parseInt(args[1])).getAddress());
    }
}
