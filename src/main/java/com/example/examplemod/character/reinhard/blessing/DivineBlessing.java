/*
 * Describes one blessing by its id, display name, icon and description text.
 */
package com.example.examplemod.character.reinhard.blessing;

public interface DivineBlessing {
    String getId();
    String getDisplayName();
    String getIcon();
    String getDescription();
}
