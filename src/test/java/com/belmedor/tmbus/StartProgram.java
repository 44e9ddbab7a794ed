package com.belmedor.tmbus;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

/**
 * The start command (README): starts the stand-in server with stubs/server/data.json on a free
 * port, points the program at it, and runs the program under Robolectric (StartRun).
 */
public class StartProgram {

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(0);
        try (Reader data = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            server.load(data);
        }
        server.start();
        System.setProperty("tmbus.server", server.url());
        System.out.println("stand-in server on " + server.url() + " with stubs/server/data.json");
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
