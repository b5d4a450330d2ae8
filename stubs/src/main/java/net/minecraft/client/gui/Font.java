// Plain stand-in for Minecraft's net.minecraft.client.gui.Font: only what the mod calls, for running it here.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    // every glyph is 6 px wide here; a '§' formatting code and its letter take no room
    private static final int ADVANCE = 6;

    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp == '§' && i + 1 < text.length()) {
                i += 2;
                continue;
            }
            width += ADVANCE;
            i += Character.charCount(cp);
        }
        return width;
    }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (m_92895_(joined) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) lines.add(new Line(line));
                line = word;
                while (line.codePointCount(0, line.length()) > 1 && m_92895_(line) > maxWidth) {
                    int cut = fitting(line, maxWidth);
                    lines.add(new Line(line.substring(0, cut)));
                    line = line.substring(cut);
                }
            }
            lines.add(new Line(line));
        }
        return lines;
    }

    // length of the longest prefix that fits, at least one character
    private int fitting(String text, int maxWidth) {
        int end = text.offsetByCodePoints(0, 1);
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            if (m_92895_(text.substring(0, next)) > maxWidth) break;
            end = next;
        }
        return end;
    }

    static String text(FormattedCharSequence sequence) {
        return sequence instanceof Line line ? line.text() : String.valueOf(sequence);
    }

    // one wrapped line of plain text
    record Line(String text) implements FormattedCharSequence {
    }
}
