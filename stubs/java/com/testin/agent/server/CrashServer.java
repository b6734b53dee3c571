// Stand-in for the Testin crash server: HTTP on 127.0.0.1 (port chosen by the system) that stores
// the reports posted to /cpi/crash and answers {"en":0}, or {"en":1} while refusing.
package com.testin.agent.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Crash server stand-in.
 */
public class CrashServer {

    /**
     * One request received: its "action" header and its body.
     */
    public static class Report {
        public final String action;
        public final String body;

        Report(String action, String body) {
            this.action = action;
            this.body = body;
        }
    }

    private HttpServer server;
    private final List<Report> reports = new CopyOnWriteArrayList<>();
    private volatile boolean refusing = false;

    /**
     * Start a server on 127.0.0.1, on a free port.
     */
    public static CrashServer start() throws Exception {
        CrashServer cs = new CrashServer();
        cs.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cs.server.createContext("/cpi/crash", cs::handle);
        cs.server.start();
        return cs;
    }

    /**
     * @return base address, e.g. http://127.0.0.1:PORT
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @return the reports stored so far, in order
     */
    public List<Report> reports() {
        return reports;
    }

    /**
     * @param refuse true: answer {"en":1} and store nothing, until refuse(false)
     */
    public void refuse(boolean refuse) {
        refusing = refuse;
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            body.write(buf, 0, n);
        }
        String reply;
        if (refusing) {
            reply = "{\"en\":1}";
        } else {
            reports.add(new Report(ex.getRequestHeaders().getFirst("action"), body.toString("UTF-8")));
            reply = "{\"en\":0}";
        }
        byte[] out = reply.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }
}
