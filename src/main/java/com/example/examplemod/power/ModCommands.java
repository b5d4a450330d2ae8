/*
 * Builds an /rz command tree on the Forge event bus that edits the executing player's power data:
 * character, race, level, experience, stats, mana, cooldowns and equipped powers. It also grants
 * items and triggers effects. Most executors read their arguments, get the player through
 * getPlayer, change the PLAYER_POWER capability through withData or directly, and finish with
 * feedback, which returns 1. Commands that change race or level keep one order: write the data,
 * call recalculate, refill mana, then call m_21153_ with the value of m_21233_. Character and race
 * lookups that fail return 0 before any data is written.
 */
package com.example.examplemod.power;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.race.Race;
import com.example.examplemod.race.RaceManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.NonNullConsumer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod")
public class ModCommands {

    /**
     * Builds the whole tree in a single register call, so every subcommand below hangs off the one
     * rz root.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The predicate given to requires is set on the root, so a source that fails it can reach
        // none of the subcommands below.
        dispatcher.register(Commands.m_82127_("rz")
                .requires(source -> source.m_6761_(2))

                .then(Commands.m_82127_("character")
                        .then(Commands.m_82127_("clear")
                                .executes(ctx -> {
                                    // Only the selected character is cleared; equipped powers,
                                    // race, level, stats and mana stay as they were.
                                    withData(ctx, data -> data.setSelectedCharacter(""));
                                    return feedback(ctx, "§aPersonagem removido.");
                                })
                        )
                        .then(Commands.m_82127_("info")
                                .executes(ModCommands::printInfo)
                        )
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .executes(ctx -> {
                                            String id = StringArgumentType.getString(ctx, "id");

                                            // The id is checked before any data is touched, so an
                                            // unknown id returns 0 and leaves the previous
                                            // character and loadout in place.
                                            if (com.example.examplemod.character.Character.fromId(id) == null) {
                                                ctx.getSource().m_81352_(Component.m_237113_("§cPersonagem '" + id + "' não existe."));
                                                return 0;
                                            }

                                            withData(ctx, data -> {
                                                data.setSelectedCharacter(id);
                                                // The loadout is copied into slots 0 up to its
                                                // length, and any higher slots keep the powers they
                                                // already held. For example, a two-entry loadout
                                                // overwrites slots 0 and 1 and leaves slot 2 and
                                                // above unchanged.
                                                String[] loadout = PowerBootstrap.getDefaultLoadout(id);

                                                for (int i = 0; i < loadout.length; i++) {
                                                    data.setEquippedPower(i, loadout[i]);
                                                }
                                            });

                                            return feedback(ctx, "§aPersonagem definido: " + id);
                                        })
                                )
                        )
                )

                .then(Commands.m_82127_("race")
                        .then(Commands.m_82127_("info")
                                .executes(ModCommands::printInfo)
                        )
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .executes(ctx -> {
                                            String id = StringArgumentType.getString(ctx, "id");
                                            // A null from RaceManager.get is the only rejection;
                                            // the stored id comes from race.getId() rather than
                                            // from the raw argument.
                                            Race race = RaceManager.get(id);
                                            if (race == null) {
                                                ctx.getSource().m_81352_(Component.m_237113_("§cRaça '" + id + "' não existe."));
                                                return 0;
                                            }
                                            // The player is fetched outside the lambda because
                                            // getPlayer throws the checked CommandSyntaxException,
                                            // which a NonNullConsumer body cannot throw.
                                            ServerPlayer player = getPlayer(ctx);
                                            withData(ctx, data -> {
                                                data.setRaceId(race.getId());
                                                // recalculate runs on the new race before the
                                                // refills, so refillMana and the m_21153_ call both
                                                // come after any change it makes.
                                                PlayerStatAttributes.recalculate(player, data);
                                                data.refillMana();
                                                player.m_21153_(player.m_21233_());
                                            });
                                            return feedback(ctx, "§aRaça definida: " + race.getDisplayName());
                                        })
                                )
                        )
                )

                .then(Commands.m_82127_("level")
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("n", IntegerArgumentType.integer(1, ExperienceManager.MAX_LEVEL))
                                        .executes(ctx -> setLevel(ctx, IntegerArgumentType.getInteger(ctx, "n")))
                                )
                        )
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("n", IntegerArgumentType.integer(1))
                                        .executes(ctx -> addLevel(ctx, IntegerArgumentType.getInteger(ctx, "n")))
                                )
                        )
                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("n", IntegerArgumentType.integer(1))
                                        .executes(ctx -> addLevel(ctx, -IntegerArgumentType.getInteger(ctx, "n")))
                                )
                        )
                )

                .then(Commands.m_82127_("xp")
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("n", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            // The player is passed to grantExperience along with
                                            // the data, unlike xp set below, which only writes the
                                            // raw number through setExperience.
                                            ServerPlayer player = getPlayer(ctx);
                                            int amount = IntegerArgumentType.getInteger(ctx, "n");
                                            withData(ctx, data -> ExperienceManager.grantExperience(player, data, amount));
                                            return feedback(ctx, "§a+" + amount + " XP.");
                                        })
                                )
                        )
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("n", IntegerArgumentType.integer(0))
                                        .executes(ctx -> {
                                            // Zero is accepted. The command itself runs no
                                            // recalculate, refill or level change after writing
                                            // the value.
                                            int amount = IntegerArgumentType.getInteger(ctx, "n");
                                            withData(ctx, data -> data.setExperience(amount));
                                            return feedback(ctx, "§aXP definido: " + amount);
                                        })
                                )
                        )
                )

                .then(Commands.m_82127_("stat")
                        .then(Commands.m_82127_("reset")
                                .executes(ctx -> {
                                    // Only resetStats is called; unlike race set and setLevel, no
                                    // recalculate follows it here.
                                    withData(ctx, PlayerPowerData::resetStats);
                                    return feedback(ctx, "§aAtributos resetados.");
                                })
                        )
                        .then(Commands.m_82127_("points")
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    int amount = IntegerArgumentType.getInteger(ctx, "n");
                                                    withData(ctx, data -> data.addUnspentPoints(amount));
                                                    return feedback(ctx, "§a+" + amount + " pontos de status disponíveis.");
                                                })
                                        )
                                )
                                .then(Commands.m_82127_("set")
                                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(0))
                                                .executes(ctx -> {
                                                    int amount = IntegerArgumentType.getInteger(ctx, "n");
                                                    withData(ctx, data -> {
                                                        // The target is reached by adding the difference.
                                                        // With 7 points unspent, set 3 adds 3 - 7 = -4,
                                                        // which leaves 3.
                                                        int current = data.getUnspentPoints();
                                                        data.addUnspentPoints(amount - current);
                                                    });
                                                    return feedback(ctx, "§aPontos de status disponíveis definidos: " + amount);
                                                })
                                        )
                                )
                        )
                        .then(Commands.m_82129_("nome", StringArgumentType.word())
                                .then(Commands.m_82127_("add")
                                        .then(Commands.m_82129_("n", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    // The stat name is any single word and goes straight
                                                    // to spendPoint; this command does not check it
                                                    // against a list.
                                                    String stat = StringArgumentType.getString(ctx, "nome");
                                                    int times = IntegerArgumentType.getInteger(ctx, "n");
                                                    withData(ctx, data -> {
                                                        // Each pass grants one point and then spends one on
                                                        // the stat, so every raise is paired with a point
                                                        // granted here. For example, n = 3 runs three
                                                        // grant-and-spend pairs.
                                                        for (int i = 0; i < times; i++) {
                                                            data.addUnspentPoints(1);
                                                            data.spendPoint(stat);
                                                        }
                                                    });
                                                    return feedback(ctx, "§a" + stat + " +" + times);
                                                })
                                        )
                                )
                        )
                )

                .then(Commands.m_82127_("mana")
                        .then(Commands.m_82127_("refill")
                                .executes(ctx -> {
                                    // Passed as a method reference, so refillMana runs on the
                                    // capability data with no arguments.
                                    withData(ctx, PlayerPowerData::refillMana);
                                    return feedback(ctx, "§aMana restaurada.");
                                })
                        )
                        .then(Commands.m_82127_("empty")
                                .executes(ctx -> {
                                    // The current mana is cast to int and spent in full. For
                                    // example, 37.0 mana spends 37.
                                    withData(ctx, data -> data.spendMana((int) data.getMana()));
                                    return feedback(ctx, "§aMana zerada.");
                                })
                        )
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("n", IntegerArgumentType.integer(0))
                                        .executes(ctx -> {
                                            int amount = IntegerArgumentType.getInteger(ctx, "n");
                                            withData(ctx, data -> {
                                                // The new maximum is written first, so the refill
                                                // that follows runs against the value just set.
                                                data.setMaxMana(amount);
                                                data.refillMana();
                                            });
                                            return feedback(ctx, "§aMana máxima definida: " + amount);
                                        })
                                )
                        )
                )

                .then(Commands.m_82127_("cooldown")
                        .then(Commands.m_82127_("clear")
                                .executes(ctx -> {
                                    ServerPlayer player = getPlayer(ctx);
                                    // This reaches the capability directly rather than through
                                    // withData, so the same absent-capability rule applies:
                                    // nothing runs and the feedback is still sent.
                                    player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
                                        // Ids are gathered in one pass over SLOT_COUNT slots and
                                        // restarted in a second pass. Slots with an empty id are
                                        // skipped, and every other equipped power gets
                                        // startCooldown with 0.
                                        List<String> powerIds = new ArrayList<>();
                                        for (int i = 0; i < PlayerPowerData.SLOT_COUNT; i++) {
                                            powerIds.add(data.getEquippedPower(i));
                                        }
                                        for (String id : powerIds) {
                                            if (!id.isEmpty()) data.startCooldown(id, 0);
                                        }
                                    });
                                    return feedback(ctx, "§aCooldowns dos poderes equipados zerados.");
                                })
                        )
                )

                // Parar o Corpo
                .then(Commands.m_82127_("bodystop")
                        .then(Commands.m_82129_("ticks", IntegerArgumentType.integer(1, 6000))
                                .executes(ctx -> {
                                    // The argument type limits ticks to 1..6000, so this command
                                    // never passes zero or a negative duration to
                                    // activateBodyStop.
                                    int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                                    withData(ctx, data -> data.activateBodyStop(ticks));
                                    return feedback(ctx, "§aParar o Corpo ativado por " + ticks + " ticks.");
                                })
                        )
                )

                .then(Commands.m_82127_("book")
                        .then(Commands.m_82127_("race")
                                .executes(ctx -> {
                                    // A new ItemStack of the registered item is built on each call
                                    // and handed to m_150109_().m_36054_. The feedback does not
                                    // depend on that call's result.
                                    getPlayer(ctx).m_150109_().m_36054_(new ItemStack(ExampleMod.RACE_BOOK.get()));
                                    return feedback(ctx, "§aLivro das Raças concedido.");
                                })
                        )
                        .then(Commands.m_82127_("character")
                                .executes(ctx -> {
                                    getPlayer(ctx).m_150109_().m_36054_(new ItemStack(ExampleMod.CHARACTER_SELECTION_BOOK.get()));
                                    return feedback(ctx, "§aLivro de personagens concedido.");
                                })
                        )
                )

                .then(Commands.m_82127_("effect")
                        .then(Commands.m_82127_("flash")
                                .executes(ctx -> {
                                    ServerPlayer player = getPlayer(ctx);
                                    Level level = player.m_9236_();
                                    // The effect runs only when m_9236_ returns a ServerLevel;
                                    // otherwise nothing is spawned, but the feedback is still
                                    // sent.
                                    if (level instanceof ServerLevel serverLevel) {
                                        // Centred one unit above the value from m_20186_. The
                                        // remaining two arguments are passed as literals.
                                        EffectEngine.whiteFlash(
                                                serverLevel, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 3.0f, 40);
                                    }
                                    return feedback(ctx, "§aFlash disparado.");
                                })
                        )
                        .then(Commands.m_82127_("shake")
                                .executes(ctx -> {
                                    ServerPlayer player = getPlayer(ctx);
                                    Level level = player.m_9236_();
                                    // Uses the same ServerLevel check as flash, with the shake
                                    // centred on the player's coordinates unshifted.
                                    if (level instanceof ServerLevel serverLevel) {
                                        EffectEngine.cameraShake(
                                                serverLevel, player.m_20185_(), player.m_20186_(), player.m_20189_(), 30.0, 20, 1.5f);
                                    }
                                    return feedback(ctx, "§aCamera shake disparado.");
                                })
                        )
                        .then(Commands.m_82127_("shockwave")
                                .executes(ctx -> {
                                    ServerPlayer player = getPlayer(ctx);
                                    Level level = player.m_9236_();
                                    if (level instanceof ServerLevel serverLevel) {
                                        // shockwave takes only the level and the three
                                        // coordinates, with no size or duration arguments.
                                        EffectEngine.shockwave(
                                                serverLevel, player.m_20185_(), player.m_20186_(), player.m_20189_());
                                    }
                                    return feedback(ctx, "§aOnda de choque disparada.");
                                })
                        )
                        .then(Commands.m_82127_("debris")
                                .executes(ctx -> {
                                    ServerPlayer player = getPlayer(ctx);
                                    Level level = player.m_9236_();
                                    if (level instanceof ServerLevel serverLevel) {
                                        // Unlike the other effects, debris takes the block
                                        // position from m_20183_().m_7495_() instead of three
                                        // coordinates.
                                        EffectEngine.groundDebris(
                                                serverLevel, player.m_20183_().m_7495_(), 40);
                                    }
                                    return feedback(ctx, "§aDestroços disparados.");
                                })
                        )
                )

                .then(Commands.m_82127_("power")
                        .then(Commands.m_82127_("equip")
                                .then(Commands.m_82129_("slot", IntegerArgumentType.integer(0, 4))
                                        .then(Commands.m_82129_("id", StringArgumentType.word())
                                                .executes(ctx -> {
                                                    // The argument type limits slot to 0..4, the same
                                                    // five indices that getSlotKey in ModKeyMappings
                                                    // maps. Unlike character set, no lookup is made on
                                                    // the power id before it is stored.
                                                    int slot = IntegerArgumentType.getInteger(ctx, "slot");
                                                    String powerId = StringArgumentType.getString(ctx, "id");
                                                    withData(ctx, data -> data.setEquippedPower(slot, powerId));
                                                    return feedback(ctx, "§aSlot " + slot + " equipado com: " + powerId);
                                                })
                                        )
                                )
                        )
                )

                .then(Commands.m_82127_("info")
                        .executes(ModCommands::printInfo)
                )

                // Deixa o jogador pronto para testar qualquer poder do personagem.
                .then(Commands.m_82127_("dev")
                        .then(Commands.m_82129_("personagem", StringArgumentType.word())
                                .executes(ctx -> {
                                    String id = StringArgumentType.getString(ctx, "personagem");

                                    // Runs the same existence check as character set, before
                                    // getPlayer is called and before any data is written.
                                    if (com.example.examplemod.character.Character.fromId(id) == null) {
                                        ctx.getSource().m_81352_(Component.m_237113_("§cPersonagem '" + id + "' não existe."));
                                        return 0;
                                    }

                                    ServerPlayer player = getPlayer(ctx);
                                    withData(ctx, data -> {
                                        data.setSelectedCharacter(id);
                                        // The loadout is copied the same way as in character set,
                                        // so slots past the loadout's length keep their earlier
                                        // powers.
                                        String[] loadout = PowerBootstrap.getDefaultLoadout(id);

                                        for (int i = 0; i < loadout.length; i++) {
                                            data.setEquippedPower(i, loadout[i]);
                                        }

                                        // The level goes straight to MAX_LEVEL with experience
                                        // zeroed. setLevel writes the same pair.
                                        data.setLevel(ExperienceManager.MAX_LEVEL);
                                        data.setExperience(0);

                                        // This follows the same order as setLevel: recalculate
                                        // after the level write, then refill mana, then the
                                        // m_21153_ call.
                                        PlayerStatAttributes.recalculate(player, data);
                                        data.refillMana();
                                        player.m_21153_(player.m_21233_());

                                        // Sem cooldowns nos poderes equipados deste teste.
                                        for (int i = 0; i < PlayerPowerData.SLOT_COUNT; i++) {
                                            // The slots are read after the loadout copy above. The
                                            // cooldowns restarted are therefore those of the newly
                                            // equipped powers, plus any powers left in higher
                                            // slots.
                                            String powerId = data.getEquippedPower(i);
                                            if (!powerId.isEmpty()) {
                                                data.startCooldown(powerId, 0);
                                            }
                                        }
                                    });

                                    return feedback(ctx, "§a§lModo de teste pronto: " + id + " no nível 150, mana cheia, sem cooldowns.");
                                })
                        )
                )
        );
    }

    /**
     * Every executor that needs a player comes through here. The checked exception it declares
     * propagates out of the executor to Brigadier.
     */
    private static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return ctx.getSource().m_81375_();
    }

    private static void withData(CommandContext<CommandSourceStack> ctx,
                                 NonNullConsumer<PlayerPowerData> action) throws CommandSyntaxException {
        // If the capability is absent, ifPresent skips the action, and the calling executor still
        // goes on to send its feedback.
        getPlayer(ctx).getCapability(ModCapabilities.PLAYER_POWER).ifPresent(action);
    }

    private static int feedback(CommandContext<CommandSourceStack> ctx, String message) {
        // The message is handed over inside a supplier. The returned 1 becomes the result of
        // whichever executor returns it.
        ctx.getSource().m_288197_(() -> Component.m_237113_(message), true);
        return 1;
    }

    /**
     * Used by level set and, through addLevel, by level add and remove. It does no clamping, so
     * the range comes from the argument type or from addLevel's clamp.
     */
    private static int setLevel(CommandContext<CommandSourceStack> ctx, int level) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(ctx);
        withData(ctx, data -> {
            data.setLevel(level);
            // Experience restarts at 0 on every level change. For example, adding 1 level at level
            // 10 with 500 XP gives level 11 with 0 XP.
            data.setExperience(0);
            PlayerStatAttributes.recalculate(player, data);
            data.refillMana();
            player.m_21153_(player.m_21233_());
        });
        return feedback(ctx, "§aNível definido: " + level);
    }

    private static int addLevel(CommandContext<CommandSourceStack> ctx, int delta) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(ctx);
        // A one-element array carries the clamped level out of the lambda, because a lambda cannot
        // assign a local variable. If the capability is absent, it stays at 1.
        int[] result = {1};
        player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            // The sum, taken as a long so a huge amount cannot wrap, is clamped to 1..150. For
            // example, level 10 with "add 200" gives 150, and level 10 with "remove 50" gives 1.
            result[0] = (int) Math.max(1, Math.min(ExperienceManager.MAX_LEVEL, (long) data.getLevel() + delta));
        });
        // setLevel fetches the capability again and applies the full write, recalculate and refill
        // chain for the clamped value.
        return setLevel(ctx, result[0]);
    }

    /**
     * Shared by rz info, rz character info and rz race info. The lines go to the player through
     * m_213846_ rather than through feedback, and 1 is returned whether or not the capability was
     * present.
     */
    private static int printInfo(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(ctx);
        player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            // The next-level requirement is computed from the current level and shown below as
            // experience/xpToNext.
            int xpToNext = ExperienceManager.experienceForNextLevel(data.getLevel());
            // A stored race id with no match is shown as nenhuma below instead of failing the
            // command.
            Race race = RaceManager.get(data.getRaceId());

            player.m_213846_(Component.m_237113_("§6§lINFO"));
            player.m_213846_(Component.m_237113_("§7Personagem: §f" + (data.hasSelectedCharacter() ? data.getSelectedCharacter() : "nenhum")));
            player.m_213846_(Component.m_237113_("§7Raça: §f" + (race != null ? race.getDisplayName() : "nenhuma")));
            player.m_213846_(Component.m_237113_("§7Nível: §f" + data.getLevel() + " (" + data.getExperience() + "/" + xpToNext + " XP)"));
            // Health and mana are cast to int for display, which drops any fraction. For example,
            // 19.5 shows as 19.
            player.m_213846_(Component.m_237113_("§c❤ " + (int)player.m_21223_() + "/" + (int)player.m_21233_() + "  §b💙 " + (int)data.getMana() + "/" + (int)data.getMaxMana()));
            player.m_213846_(Component.m_237113_("§eForça: §f" + data.getStatForce() + "  §9Defesa: §f" + data.getStatDefense() + "  §aVelocidade: §f" + data.getStatSpeed() + "  §dControle: §f" + data.getStatControl()));
            player.m_213846_(Component.m_237113_("§7Pontos disponíveis: §f" + data.getUnspentPoints()));
        });
        return 1;
    }
}
