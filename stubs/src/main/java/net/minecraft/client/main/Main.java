// Plain stand-in for Minecraft's net.minecraft.client.main.Main: starts the game and plays it on the actions typed in,
// one a line; 20 ticks a second while no action comes; ends at `quit` or at the end of the input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Main {
    private static final String END = "\u0000end";

    public static void main(String[] args) throws Exception {
        Game game = new Game(System.out::println);
        game.realTime = true;
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
                // the input closed
            }
            lines.add(END);
        }, "Input");
        reader.setDaemon(true);
        reader.start();
        while (!game.quit() && game.minecraft.isRunning()) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) game.tick();
            else if (line.equals(END)) break;
            else {
                System.out.println("> " + line);
                game.perform(line);
            }
        }
        game.stop();
        System.out.flush();
        System.exit(0);
    }
}
