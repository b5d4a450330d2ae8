// Plain stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: the game's resource files, looked up on the classpath.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// A file <ns>:<path> lives at assets/<ns>/<path> on the classpath; JSON files are read into maps, lists, strings, numbers.
public final class ResourceManager {
    private ResourceManager() {
    }

    /**
     * The game's ResourceManager is an interface over loaded packs; this stub maps each id
     * straight to assets/<ns>/<path> on the classpath, so pack order and overrides play no part.
     */
    private static String file(ResourceLocation id) {
        return "assets/" + id.m_135827_() + "/" + id.m_135815_();
    }

    public static boolean exists(ResourceLocation id) {
        return ResourceManager.class.getClassLoader().getResource(file(id)) != null;
    }

    // The namespace's assets folder is on the classpath (the game's own "minecraft" assets are not part of the stand-in).
    public static boolean hasNamespace(String namespace) {
        return ResourceManager.class.getClassLoader().getResource("assets/" + namespace + "/") != null;
    }

    public static Optional<Object> json(ResourceLocation id) {
        try (InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(file(id))) {
            if (in == null) return Optional.empty();
            return Optional.ofNullable(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read " + id, e);
        }
    }

    // A JSON text as maps, lists, strings, doubles, booleans and nulls.
    public static Object parse(String text) {
        return new Json(text).value();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> object(Object json) {
        return json instanceof Map<?, ?> m ? (Map<String, Object>) m : Map.of();
    }

    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                if (peek() == '}') { i++; return map; }
                do {
                    if (next() != '"') throw error();
                    String key = string();
                    if (next() != ':') throw error();
                    map.put(key, value());
                } while (next() == ',');
                if (s.charAt(i - 1) != '}') throw error();
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                if (peek() == ']') { i++; return list; }
                do list.add(value()); while (next() == ',');
                if (s.charAt(i - 1) != ']') throw error();
                return list;
            }
            if (c == '"') return string();
            int start = i - 1;
            while (i < s.length() && "{}[],: \t\r\n\"".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            return switch (word) {
                case "true" -> true;
                case "false" -> false;
                case "null" -> null;
                default -> Double.parseDouble(word);
            };
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("nrtbf".indexOf(c) >= 0) {
                        c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        private char peek() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private char next() {
            char c = peek();
            i++;
            return c;
        }

        private IllegalStateException error() {
            return new IllegalStateException("Malformed JSON at " + i);
        }
    }
}
