// Plain stand-in for Minecraft's net.minecraft.commands.Commands: only what the mod calls, for running it here.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.GameRules;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// The server's command tree; runs a typed command and reports errors as the game does.
public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // The game's own commands that a player needs here: /time set <day|noon|night|midnight|ticks> and
    // /gamerule mobGriefing <true|false>; the mods' commands join them through RegisterCommandsEvent.
    public Commands() {
        dispatcher.register(m_82127_("time").requires(s -> s.m_6761_(2)).then(m_82127_("set")
                .then(m_82129_("time", StringArgumentType.word()).executes(c -> {
                    String t = StringArgumentType.getString(c, "time");
                    int ticks = switch (t) {
                        case "day" -> 1000;
                        case "noon" -> 6000;
                        case "night" -> 13000;
                        case "midnight" -> 18000;
                        // A word that is neither a named time nor a plain integer throws
                        // NumberFormatException, reported as an unexpected error, where the game's
                        // time argument gives a syntax error and also takes d, s and t units.
                        default -> Integer.parseInt(t);
                    };
                    // Only the running player's level is set and a console source fails here; the
                    // game sets every level.
                    c.getSource().m_81375_().m_284548_().m_8615_(ticks);
                    c.getSource().m_288197_(() -> Component.m_237113_("Set the time to " + ticks), true);
                    return ticks;
                }))));
        dispatcher.register(m_82127_("gamerule").requires(s -> s.m_6761_(2)).then(m_82127_("mobGriefing")
                .then(m_82129_("value", StringArgumentType.word()).executes(c -> {
                    // Any word other than true, in any case, gives false; the game's boolean
                    // argument rejects it.
                    boolean value = Boolean.parseBoolean(StringArgumentType.getString(c, "value"));
                    c.getSource().m_81375_().m_284548_().m_46469_().m_46170_(GameRules.f_46132_).m_46246_(value, null);
                    c.getSource().m_288197_(() -> Component.m_237113_("Gamerule mobGriefing is now set to: " + value), true);
                    return 1;
                }))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    // Runs "/cmd args" (the slash is optional) and returns its result; 0 when it failed.
    public int m_230957_(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                MutableComponent context = Component.m_237113_(cursor > 10 ? "..." : "")
                        .m_7220_(Component.m_237113_(e.getInput().substring(Math.max(0, cursor - 10), cursor)));
                if (cursor < e.getInput().length()) context.m_7220_(Component.m_237113_(e.getInput().substring(cursor)));
                context.m_7220_(Component.m_237113_("<--[HERE]").m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC));
                source.m_81352_(context.m_130940_(ChatFormatting.GRAY));
            }
            return 0;
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", input, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
            return 0;
        }
    }
}
