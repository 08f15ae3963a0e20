package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_11909;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_355;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_897;

/**
 * Stand-in game main (not Minecraft's code), started by the launcher stand-in. It creates the
 * client, has the loader start the mods, then runs the commands read from standard input, one a
 * line, and prints what each shows. The commands are listed in the README.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        List<String> argList = Arrays.asList(args);
        String username = option(argList, "--username", "Player");
        String uuidText = option(argList, "--uuid", null);
        UUID uuid = uuidText != null ? UUID.fromString(uuidText)
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));

        class_310 client = new class_310();
        Launcher.startClient();
        class_897 entityRenderer = new class_897();
        class_355 tabList = new class_355();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        double lastX = 0;
        double lastY = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.stripLeading().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            String[] params = rest.split(" ", 3);
            class_437 screen = client.field_1755;
            switch (words[0]) {
                case "join" -> {
                    class_2561 name = class_2561.method_43470(username);
                    client.field_1724 = new class_1657(uuid, name, name);
                    client.currentServerEntry = rest.isBlank() ? null : new class_642(rest.trim());
                    // Fabric API gives join callbacks the connection's network handler and packet
                    // sender; this stub passes null for both, so only the client argument is
                    // usable.
                    ClientPlayConnectionEvents.JOIN.forEach(callback -> callback.onPlayReady(null, null, client));
                    System.out.println("joined " + (rest.isBlank() ? "single player" : rest.trim()) + " as " + username);
                }
                case "leave" -> {
                    // Fabric API gives disconnect callbacks the connection's network handler; this
                    // stub passes null, so only the client argument is usable.
                    ClientPlayConnectionEvents.DISCONNECT.forEach(callback -> callback.onPlayDisconnect(null, client));
                    client.field_1724 = null;
                    client.currentServerEntry = null;
                    System.out.println("left");
                }
                case "options" -> client.method_1507(new class_429(null));
                case "click", "drag", "release" -> {
                    if (screen != null) {
                        double x = Double.parseDouble(params[0]);
                        double y = Double.parseDouble(params[1]);
                        class_11909 click = new class_11909(x, y, 0);
                        if (words[0].equals("click")) {
                            screen.method_25402(click, false);
                        } else if (words[0].equals("drag")) {
                            screen.method_25403(click, x - lastX, y - lastY);
                        } else {
                            screen.method_25406(click);
                        }
                        lastX = x;
                        lastY = y;
                    }
                }
                case "type", "backspace" -> {
                    if (screen != null && screen.method_25399() instanceof class_342 field) {
                        if (words[0].equals("type")) {
                            field.write(rest);
                        } else {
                            field.erase(rest.isBlank() ? 1 : Integer.parseInt(rest.trim()));
                        }
                    }
                }
                case "esc" -> {
                    if (screen != null) {
                        screen.method_25419();
                    }
                }
                case "nametag", "tab" -> {
                    class_2561 plainName = class_2561.method_43470(params[0]);
                    // A prefix decorates the name as a team does: the prefix and the name as siblings.
                    class_2561 shown = params.length < 3 ? plainName
                            : class_2561.method_43473().method_10852(class_2561.method_43470(params[2])).method_10852(plainName);
                    UUID playerUuid = UUID.fromString(params[1]);
                    class_2561 text = words[0].equals("nametag")
                            ? entityRenderer.getNameTag(new class_1657(playerUuid, plainName, shown))
                            : tabList.getNameForDisplay(new class_640(new GameProfile(playerUuid, params[0]),
                                    params.length < 3 ? null : shown));
                    System.out.println(words[0] + " " + params[0] + ": " + class_332.describe(text, class_2583.field_24360));
                }
                case "wait" -> Thread.sleep((long) (Double.parseDouble(rest.trim()) * 1000));
                case "quit" -> {
                    return;
                }
                case "", "shot" -> { }
                default -> System.out.println("unknown command: " + words[0]);
            }
            client.runTasks();
            if (List.of("options", "click", "drag", "release", "type", "backspace", "esc", "shot").contains(words[0])) {
                BufferedImage image = printScreen(client.field_1755);
                if (words[0].equals("shot")) {
                    ImageIO.write(image, "png", new File(rest.trim()));
                    System.out.println("wrote " + rest.trim());
                }
            }
        }
    }

    private static String option(List<String> args, String name, String fallback) {
        int i = args.indexOf(name);
        return i >= 0 && i + 1 < args.size() ? args.get(i + 1) : fallback;
    }

    /** Prints the screen's widgets and the texts it draws, and returns it rendered. */
    private static BufferedImage printScreen(class_437 screen) {
        BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB);
        if (screen == null) {
            System.out.println("screen: none");
            return image;
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\"");
        for (Object child : screen.method_25396()) {
            class_339 widget = (class_339) child;
            String kind = widget instanceof class_342 ? "field" : widget.getClass() == class_4185.class ? "button"
                    : widget.getClass().getSimpleName();
            String label = widget instanceof class_342 field ? "\"" + field.method_1882() + "\""
                    : class_332.describe(widget.method_25369(), class_2583.field_24360);
            System.out.println("  " + kind + " " + widget.method_46426() + "," + widget.method_46427() + " "
                    + widget.method_25368() + "x" + widget.method_25364() + " " + label
                    + (widget.field_22763 ? "" : " inactive") + (screen.method_25399() == widget ? " focused" : ""));
        }
        class_332 context = new class_332(image);
        screen.method_25394(context, -1, -1, 0f);
        context.drawnTexts.forEach(line -> System.out.println("  " + line));
        return image;
    }
}
