/*
 * Starts one StandInServer for the whole JVM and returns that same instance on every later call.
 * It reads file paths from the standin.properties resource and takes the port from the
 * easyhunt_base_url entry of the strings file. It seeds the server from the seed file.
 */
package com.application.hunting.host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.StandInServer;

/** The stand-in server on this machine, at the port that the app's base-address setting names. */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /**
     * Synchronized together with the null check, so concurrent first calls build and bind only one
     * server.
     */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            Properties paths = new Properties();
            try (InputStream in = StandIn.class.getResourceAsStream("/standin.properties")) {
                paths.load(in);
            }
            String strings = new String(Files.readAllBytes(new File(paths.getProperty("strings")).toPath()), StandardCharsets.UTF_8);
            Matcher url = Pattern.compile("name=\"easyhunt_base_url\"[^>]*>([^<]+)<").matcher(strings);
            if (!url.find()) {
                throw new IOException("no easyhunt_base_url setting");
            }
            server = new StandInServer(new File(paths.getProperty("seed")));
            server.listen(URI.create(url.group(1)).getPort());
        }
        return server;
    }
}
