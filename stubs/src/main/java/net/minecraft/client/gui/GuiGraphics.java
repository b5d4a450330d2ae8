// Plain stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: only what the mod calls, for running it here.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

// Records what is drawn, in screen coordinates after the pose and the scissor, so a console can print it.
public class GuiGraphics {
    public enum Kind { TEXT, FILL, GRADIENT, IMAGE, OUTLINE }

    // color is ARGB (for a gradient the top, color2 the bottom; for an image the shader tint)
    public record Drawn(Kind kind, int x, int y, int width, int height, int color, int color2, String text,
                        ResourceLocation texture) {
    }

    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Drawn> drawn = new ArrayList<>();

    public List<Drawn> drawn() {
        return drawn;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record(Kind.FILL, x1, y1, x2, y2, color, color, null, null);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        record(Kind.GRADIENT, x1, y1, x2, y2, colorTop, colorBottom, null, null);
    }

    /**
     * The game draws an outline as four one-pixel fills along its edges, while this stub records a
     * single OUTLINE entry covering the whole box.
     */
    public void m_280637_(int x, int y, int width, int height, int color) {
        record(Kind.OUTLINE, x, y, x + width, y + height, color, color, null, null);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        float[] c = RenderSystem.getShaderColor();
        int tint = channel(c[3]) << 24 | channel(c[0]) << 16 | channel(c[1]) << 8 | channel(c[2]);
        record(Kind.IMAGE, x, y, x + width, y + height, tint, tint, null, texture);
    }

    /**
     * For null text the game's method returns 0, while this stub returns x.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null || text.isEmpty()) return x;
        // as in the game, a colour with (almost) no alpha is drawn opaque
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int width = font.m_92895_(text);
        record(Kind.TEXT, x, y, x + width, y + font.f_92710_, color, color, text, null);
        return x + width + (shadow ? 1 : 0);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, Font.text(text), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280364_(Font font, FormattedCharSequence text, int centerX, int y, int color) {
        m_280137_(font, Font.text(text), centerX, y, color);
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] area = {x1, y1, x2, y2};
        int[] outer = scissors.peekLast();
        if (outer != null) {
            area = new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        }
        scissors.addLast(area);
    }

    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.removeLast();
    }

    private void record(Kind kind, int x1, int y1, int x2, int y2, int color, int color2, String text, ResourceLocation texture) {
        Vector3f a = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x1, y1, 0));
        Vector3f b = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x2, y2, 0));
        int left = Math.round(Math.min(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y));
        int right = Math.round(Math.max(a.x, b.x));
        int bottom = Math.round(Math.max(a.y, b.y));
        int[] clip = scissors.peekLast();
        if (clip != null) {
            int cl = Math.max(left, clip[0]), ct = Math.max(top, clip[1]);
            int cr = Math.min(right, clip[2]), cb = Math.min(bottom, clip[3]);
            if (cr <= cl || cb <= ct) return;
            // text keeps its own origin; shapes are cut to the scissor
            if (kind != Kind.TEXT) {
                left = cl;
                top = ct;
                right = cr;
                bottom = cb;
            }
        }
        if (right <= left || bottom <= top) return;
        drawn.add(new Drawn(kind, left, top, right - left, bottom - top, color, color2, text, texture));
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }
}
