/*
 * Starts an embedded Jetty server bound to the loopback address. The JSON, map JSON, file and
 * protobuf servlets are taken as beans from two Spring XML contexts and mounted on /json,
 * /mapjson, /file and /pb. main runs the server until it stops. start returns the running server,
 * so tests can read its URI and stop it.
 */
package com.zendeza.communicate.example;

import com.zendeza.communicate.server.json.GsonJsonFileWebServlet;
import com.zendeza.communicate.server.json.GsonJsonWebServlet;
import com.zendeza.communicate.server.json.MapJsonWebServlet;
import com.zendeza.communicate.server.pb.PBWebServlet;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Runs every servlet in embedded Jetty on 127.0.0.1; the port is the first argument, 8080 by
 * default.
 */
public class ExampleServer {

    public static void main(String[] args) throws Exception {
        // An argument that is not a number throws NumberFormatException before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        // join blocks the main thread until the server stops.
        start(port).join();
    }

    /**
     * Port 0 takes a free port; server.getURI() tells which.
     */
    public static Server start(int port) throws Exception {
        // The servlets come already configured from these classpath files; getBean by type fails
        // if a context holds no bean of that type, or more than one.
        ApplicationContext jsonContext = new ClassPathXmlApplicationContext("json-context.xml");
        ApplicationContext pbContext = new ClassPathXmlApplicationContext("pb-context.xml");

        ServletContextHandler handler = new ServletContextHandler();
        handler.addServlet(new ServletHolder(jsonContext.getBean(GsonJsonWebServlet.class)), "/json");
        handler.addServlet(new ServletHolder(jsonContext.getBean(MapJsonWebServlet.class)), "/mapjson");
        handler.addServlet(new ServletHolder(jsonContext.getBean(GsonJsonFileWebServlet.class)), "/file");
        handler.addServlet(new ServletHolder(pbContext.getBean(PBWebServlet.class)), "/pb");

        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        server.setHandler(handler);
        // start returns once the server is running, so getURI then shows the actual port, even
        // when port 0 was asked for.
        server.start();
        return server;
    }
}
