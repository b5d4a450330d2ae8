package com.example.examplemod.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.resources.ResourceLocation;

/**
 * GUI de título customizada (ExampleMod)
 */
public class CustomTitleScreen extends TitleScreen {
    /**
     * The path is resolved inside the "examplemod" namespace, and the image is drawn again on
     * every frame of this screen.
     */
    private static final ResourceLocation BACKGROUND = new ResourceLocation("examplemod", "textures/gui/title/background.png");
    
    // Dimensões originais da textura
    private static final int IMAGE_WIDTH = 1672;
    /**
     * These are passed twice, as the sampled region and as the texture size, so the whole image is
     * always sampled; it is stretched to the screen and the 1672:941 ratio is not kept.
     */
    private static final int IMAGE_HEIGHT = 941;
    
    public CustomTitleScreen() {
        super();
    }
    
    /**
     * super is never called, so only the background and the widgets in f_169369_ are drawn; the
     * background goes first so the widgets land on top.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Reseta o estado de cor para garantir que a textura não herde efeitos de botões/abas
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Fundo esticado para cobrir a tela inteira
        guiGraphics.m_280411_(BACKGROUND, 0, 0, this.f_96543_, this.f_96544_, 0.0F, 0.0F, IMAGE_WIDTH, IMAGE_HEIGHT, IMAGE_WIDTH, IMAGE_HEIGHT);
        // Renderiza os widgets
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }
    }

    /**
     * Every widget added through here is checked. A plain Button is replaced, and the caller gets
     * the StyledButton back instead of the one it passed in. Button subclasses (the icon buttons,
     * the copyright link, a StyledButton) go straight through and keep their own look.
     */
    @Override
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        // Substitui botões comuns pela versão estilizada
        if (widget.getClass() == Button.class) {
            Button original = (Button) widget;
            StyledButton styled = StyledButton.wrap(original);
            // StyledButton cannot be converted to the type variable T directly, hence the cast
            // through Object; it is unchecked at runtime.
            return super.m_142416_((T) (Object) styled);
        }
        return super.m_142416_(widget);
    }
}
