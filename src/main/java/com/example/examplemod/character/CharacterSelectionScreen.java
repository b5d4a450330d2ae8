/*
 * Modal screen that lets the player pick a character and tells the server about the choice.
 * Initialisation flattens the registry into header and character rows and computes the list
 * rectangle. Scrolling, clicking and rendering all walk those same rows with the same header and
 * row heights, so their positions stay in step. A click stores the selected entry, which the info
 * panel draws on the right, and the select button sends a SelectCharacterPacket with that entry's
 * id before closing.
 */
package com.example.examplemod.character;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SelectCharacterPacket;
import com.example.examplemod.race.RaceRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Tela de seleção de personagem: lista agrupada por categoria à esquerda (rolável,
 * com scrollOffset próprio), e painel de info à direita (ver CharacterInfoPanel).
 *
 * Personagens ainda não implementados aparecem em cinza com cadeado e não podem ser
 * escolhidos.
 */
public class CharacterSelectionScreen extends Screen {

    private static final int PANEL_WIDTH = 440;
    private static final int PANEL_HEIGHT = 280;
    private static final int LIST_WIDTH = 150;
    private static final int ROW_HEIGHT = 22;
    private static final int HEADER_HEIGHT = 16;
    private static final int ANIMATION_TICKS = 8;

    private static final int COLOR_BG = 0xE6141014;
    private static final int COLOR_BORDER = 0xFF4A3A2A;

    /**
     * A row is either a category header (character null) or a character entry (header null);
     * isHeader tests only the character.
     */
    private record Row(CharacterInfo.Category header, CharacterInfo character) {
        boolean isHeader() {
            return character == null;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private final CharacterInfoPanel infoPanel = new CharacterInfoPanel();

    private int openTicks = 0;
    private float scrollOffset = 0f;
    private CharacterInfo selectedCharacter = null;

    private Button selectButtonWidget;

    private int listX;
    private int listY;
    private int listViewportHeight;

    public CharacterSelectionScreen() {
        super(Component.m_237113_("Escolha seu personagem"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The rows are rebuilt from scratch each time this runs, so clearing first keeps them from
        // piling up; selectedCharacter and scrollOffset keep their values.
        rows.clear();

        for (CharacterInfo.Category category : CharacterInfo.Category.values()) {
            List<CharacterInfo> inCategory = CharacterRegistry.getAll().stream()
                    .filter(c -> c.getCategory() == category)
                    .toList();

            if (inCategory.isEmpty()) {
                continue;
            }

            rows.add(new Row(category, null));

            for (CharacterInfo character : inCategory) {
                rows.add(new Row(null, character));
            }
        }

        int panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        listX = panelX + 16;
        listY = panelY + 46;
        // The list starts 46 px below the panel top and is 198 px tall, ending 10 px above the 20
        // px footer buttons at panelY + 254.
        listViewportHeight = PANEL_HEIGHT - 82;

        int footerY = panelY + PANEL_HEIGHT - 26;

        this.m_142416_(
                Button.m_253074_(Component.m_237113_("Cancelar"), button -> this.m_7379_())
                        .m_252987_(panelX + 16, footerY, 90, 20)
                        .m_253136_()
        );

        selectButtonWidget = Button.m_253074_(Component.m_237113_("Selecionar personagem"), button -> onSelectPressed())
                .m_252987_(panelX + PANEL_WIDTH - 170, footerY, 154, 20)
                .m_253136_();

        // A seleção sobrevive a um redimensionamento, então o botão segue o personagem escolhido
        selectButtonWidget.f_93623_ = selectedCharacter != null && selectedCharacter.isImplemented();

        this.m_142416_(selectButtonWidget);
    }

    private void onSelectPressed() {
        // The guard repeats the button's disabled state, so an empty or unimplemented selection
        // never reaches the network.
        if (selectedCharacter == null || !selectedCharacter.isImplemented()) {
            return;
        }

        NetworkHandler.CHANNEL.sendToServer(new SelectCharacterPacket(selectedCharacter.getId()));
        this.m_7379_();
    }

    /**
     * Sum of header and row heights; with 4 headers and 38 characters that is 4*16 + 38*22 = 900
     * px.
     */
    private float totalContentHeight() {
        float total = 0f;

        for (Row row : rows) {
            total += row.isHeader() ? HEADER_HEIGHT : ROW_HEIGHT;
        }

        return total;
    }

    private float maxScroll() {
        // Zero when everything fits; with 900 px of content and a 198 px viewport the list can
        // scroll 702 px.
        return Math.max(0f, totalContentHeight() - listViewportHeight);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // One wheel notch moves 16 px; a positive delta scrolls up, so it is subtracted, and the
        // offset is then clamped to 0..maxScroll.
        scrollOffset -= (float) (delta * 16.0);
        scrollOffset = Math.max(0f, Math.min(maxScroll(), scrollOffset));

        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && isInsideList(mouseX, mouseY)) {
            // Walks the rows in display order from the scrolled top, as renderList does, so the
            // hit row matches the drawn one; headers advance the cursor but cannot be selected.
            float cursorY = listY - scrollOffset;

            for (Row row : rows) {
                float rowHeight = row.isHeader() ? HEADER_HEIGHT : ROW_HEIGHT;

                if (!row.isHeader() && mouseY >= cursorY && mouseY < cursorY + rowHeight) {
                    if (mouseY >= listY && mouseY < listY + listViewportHeight) {
                        selectedCharacter = row.character();
                        // Selecting an unimplemented entry still shows its info but disables the
                        // select button.
                        selectButtonWidget.f_93623_ = selectedCharacter.isImplemented();

                        return true;
                    }
                }

                cursorY += rowHeight;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    private boolean isInsideList(double mouseX, double mouseY) {
        return mouseX >= listX && mouseX < listX + LIST_WIDTH
                && mouseY >= listY && mouseY < listY + listViewportHeight;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        if (openTicks < ANIMATION_TICKS) {
            openTicks++;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99000000);

        // Fade progress adds partialTick and uses the ease-out curve 1-(1-p)^2: at openTicks 4 and
        // partialTick 0, p = 0.5, eased = 0.75 and alpha = 191.
        float animProgress = Math.min(1.0f, (openTicks + partialTick) / ANIMATION_TICKS);
        float eased = 1.0f - (1.0f - animProgress) * (1.0f - animProgress);
        int alpha = (int) (255 * eased);

        int panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        // The computed alpha replaces the top byte of the base colours, whose own alpha is
        // discarded; when fully open, the background becomes 0xFF141014.
        int bg = (alpha << 24) | (COLOR_BG & 0x00FFFFFF);
        int border = (alpha << 24) | (COLOR_BORDER & 0x00FFFFFF);

        RaceRenderer.panel(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, bg, border);

        guiGraphics.m_280137_(this.f_96547_, "§6§lESCOLHA SEU PERSONAGEM", panelX + PANEL_WIDTH / 2, panelY + 10, 0xFFE0C989);
        guiGraphics.m_280137_(this.f_96547_, "Role a lista pra ver mais opções", panelX + PANEL_WIDTH / 2, panelY + 24, 0xFFAAAAAA);

        renderList(guiGraphics, mouseX, mouseY);

        int dividerX = listX + LIST_WIDTH + 10;

        guiGraphics.m_280509_(dividerX, listY, dividerX + 1, listY + listViewportHeight, 0x66FFFFFF);

        int rightX = dividerX + 14;
        // The right column starts 14 px past the divider; with the 16 px margin this leaves 234 px
        // for the info panel.
        int rightWidth = panelX + PANEL_WIDTH - 16 - rightX;

        if (selectedCharacter != null) {
            infoPanel.render(guiGraphics, this.f_96547_, selectedCharacter, rightX, listY, rightWidth);
        } else {
            guiGraphics.m_280137_(this.f_96547_, "§7Selecione um personagem à esquerda", rightX + rightWidth / 2, listY + listViewportHeight / 2, 0xFF888888);
        }

        // The superclass render call runs only once progress passes 0.6, that is when openTicks +
        // partialTick exceeds 4.8.
        if (animProgress > 0.6f) {
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    private void renderList(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280588_(listX, listY, listX + LIST_WIDTH, listY + listViewportHeight);

        float cursorY = listY - scrollOffset;

        for (Row row : rows) {
            float rowHeight = row.isHeader() ? HEADER_HEIGHT : ROW_HEIGHT;

            // Rows wholly above or below the viewport are skipped but still advance the cursor;
            // partially visible rows are drawn.
            if (cursorY + rowHeight < listY || cursorY > listY + listViewportHeight) {
                cursorY += rowHeight;
                continue;
            }

            if (row.isHeader()) {
                guiGraphics.m_280056_(this.f_96547_, "§7§l" + row.header().getLabel(), listX, (int) cursorY + 4, 0xFFAAAAAA, false);
            } else {
                renderCharacterRow(guiGraphics, row.character(), listX, (int) cursorY, mouseX, mouseY, cursorY);
            }

            cursorY += rowHeight;
        }

        guiGraphics.m_280618_();
    }

    private void renderCharacterRow(GuiGraphics guiGraphics, CharacterInfo character, int x, int y, int mouseX, int mouseY, float rowScreenY) {
        boolean selected = character == selectedCharacter;
        // Hover also requires the mouse to be inside the viewport, so the hidden part of a
        // half-scrolled row does not highlight.
        boolean hovered = mouseX >= x && mouseX < x + LIST_WIDTH
                && mouseY >= rowScreenY && mouseY < rowScreenY + ROW_HEIGHT
                && mouseY >= listY && mouseY < listY + listViewportHeight;

        int bg = selected ? 0xAA3A3020 : (hovered ? 0xAA2A2A38 : 0xAA1A1A22);
        int border = selected ? 0xFFE0C060 : 0x55666666;

        // Each entry is drawn 20 px tall inside its 22 px slot, leaving a 2 px gap between
        // entries.
        guiGraphics.m_280509_(x, y, x + LIST_WIDTH, y + ROW_HEIGHT - 2, bg);
        guiGraphics.m_280637_(x, y, LIST_WIDTH, ROW_HEIGHT - 2, border);

        if (selected) {
            guiGraphics.m_280509_(x, y, x + 3, y + ROW_HEIGHT - 2, 0xFFE0C060);
        }

        // Unimplemented entries stay grey even when selected; only implemented ones turn gold on
        // selection.
        int textColor = character.isImplemented() ? (selected ? 0xFFE0C989 : 0xFFDDDDDD) : 0xFF777777;

        guiGraphics.m_280056_(this.f_96547_, character.getDisplayName(), x + 8, y + 6, textColor, false);

        if (!character.isImplemented()) {
            guiGraphics.m_280056_(this.f_96547_, "🔒", x + LIST_WIDTH - 14, y + 6, 0xFF999999, false);
        }
    }
}
