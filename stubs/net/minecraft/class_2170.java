// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * server.command.CommandManager: the server's command dispatcher. It holds the vanilla commands that the mod runs
 * and that a user sets tests up with (give, setblock, fill, tp/teleport, summon, team, title, execute as/at ... run,
 * data merge entity, kill, damage, tag, gamerule, xp/experience; playsound and particle are only printed), beside the mod's commands, which the host registers
 * through Fabric's CommandRegistrationCallback over this dispatcher once the server is created.
 */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_7157 registryAccess;

    /** The command manager of an integrated (single-player) server. */
    public class_2170() {
        this(class_5364.field_25420, class_7157.method_46722(class_5455.STANDIN, class_7699.method_45397()));
    }

    /** The vanilla commands are registered here; the host then fires Fabric's CommandRegistrationCallback over getDispatcher() for the mod's. */
    public class_2170(class_2170.class_5364 environment, class_7157 registryAccess) {
        // The environment argument is ignored here, so the same commands are registered whatever
        // it is. In the game, the command manager uses it to add the commands meant only for a
        // dedicated server or only for an integrated one.
        this.registryAccess = registryAccess;
        registerVanilla();
    }

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; } // getDispatcher
    public CommandDispatcher<class_2168> getDispatcher() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(java.lang.String a0) { return LiteralArgumentBuilder.literal(a0); } // literal

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(java.lang.String a0, ArgumentType<T> a1) { return RequiredArgumentBuilder.argument(a0, a1); } // argument

    /** Runs a command line (a leading "/" is dropped); a failure is reported to the source as an error. */
    public void method_44252(class_2168 a0, java.lang.String a1) { standinExecute(a0, a1); } // executeWithPrefix

    /** As executeWithPrefix, and gives the command's result (0 when it failed). */
    public int standinExecute(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
            e.printStackTrace();
            return 0;
        }
    }

    // server.command.CommandManager.RegistrationEnvironment
    public enum class_5364 {
        field_25419, // ALL
        field_25421, // DEDICATED
        field_25420; // INTEGRATED
    }

    // ================================================================ vanilla commands

    private static CommandSyntaxException error(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).create();
    }

    private static boolean isOp(class_2168 s) { return s.method_75037().hasPermission(class_12099.field_63210); }

    private static LiteralArgumentBuilder<class_2168> opLiteral(String name) { return method_9247(name).requires(class_2170::isOp); }

    /**
     * Only the commands below exist in this stub, each with a narrower syntax than the game's. In
     * the game, title clear and title reset also send the players a packet that clears or resets
     * their title; here they only return the number of targets.
     */
    private void registerVanilla() {
        // give <targets> <item> [<count>]
        dispatcher.register(opLiteral("give")
            .then(method_9244("targets", class_2186.method_9308())
                .then(method_9244("item", class_2287.method_9776(registryAccess))
                    .executes(c -> give(c, 1))
                    .then(method_9244("count", IntegerArgumentType.integer(1))
                        .executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));

        // setblock <pos> <block> [destroy|keep|replace]
        dispatcher.register(opLiteral("setblock")
            .then(method_9244("pos", BLOCK_POS)
                .then(method_9244("block", BLOCK_STATE)
                    .executes(c -> setblock(c, "replace"))
                    .then(method_9247("replace").executes(c -> setblock(c, "replace")))
                    .then(method_9247("destroy").executes(c -> setblock(c, "replace")))
                    .then(method_9247("keep").executes(c -> setblock(c, "keep"))))));

        // fill <from> <to> <block> [replace [<filter>]|keep|destroy]
        dispatcher.register(opLiteral("fill")
            .then(method_9244("from", BLOCK_POS)
                .then(method_9244("to", BLOCK_POS)
                    .then(method_9244("block", BLOCK_STATE)
                        .executes(c -> fill(c, null, false))
                        .then(method_9247("replace")
                            .executes(c -> fill(c, null, false))
                            .then(method_9244("filter", BLOCK_STATE).executes(c -> fill(c, c.getArgument("filter", BlockState.class), false))))
                        .then(method_9247("destroy").executes(c -> fill(c, null, false)))
                        .then(method_9247("keep").executes(c -> fill(c, null, true)))))));

        // tp|teleport <location> | <destination> | <targets> <location> [facing <location>] | <targets> <destination>
        for (String name : List.of("tp", "teleport")) {
            dispatcher.register(opLiteral(name)
                .then(method_9244("location", class_2277.method_9737())
                    .executes(c -> teleport(c, List.of(self(c.getSource())), class_2277.method_9736(c, "location"), c.getSource().method_9225(), null)))
                .then(method_9244("destination", class_2186.method_9309())
                    .executes(c -> { class_1297 d = class_2186.method_9313(c, "destination"); return teleport(c, List.of(self(c.getSource())), pos(d), (class_3218) d.method_73183(), null); }))
                .then(method_9244("targets", class_2186.method_9306())
                    .then(method_9244("location", class_2277.method_9737())
                        .executes(c -> teleport(c, class_2186.method_9317(c, "targets"), class_2277.method_9736(c, "location"), c.getSource().method_9225(), null))
                        .then(method_9247("facing")
                            .then(method_9244("facingLocation", class_2277.method_9737())
                                .executes(c -> teleport(c, class_2186.method_9317(c, "targets"), class_2277.method_9736(c, "location"), c.getSource().method_9225(), class_2277.method_9736(c, "facingLocation"))))))
                    .then(method_9244("destination", class_2186.method_9309())
                        .executes(c -> { class_1297 d = class_2186.method_9313(c, "destination"); return teleport(c, class_2186.method_9317(c, "targets"), pos(d), (class_3218) d.method_73183(), null); }))));
        }

        // summon <entity> [<pos>] [<nbt>]
        dispatcher.register(opLiteral("summon")
            .then(method_9244("entity", class_2232.method_9441())
                .executes(c -> summon(c, c.getSource().method_9222(), new class_2487()))
                .then(method_9244("pos", class_2277.method_9737())
                    .executes(c -> summon(c, class_2277.method_9736(c, "pos"), new class_2487()))
                    .then(method_9244("nbt", COMPOUND)
                        .executes(c -> summon(c, class_2277.method_9736(c, "pos"), c.getArgument("nbt", class_2487.class)))))));

        // team add <team> | remove <team> | join <team> [<members>] | leave <members> | modify <team> color <color> | list
        dispatcher.register(opLiteral("team")
            .then(method_9247("list").executes(c -> {
                Collection<String> names = c.getSource().method_9211().method_3845().method_1196();
                c.getSource().method_9226(() -> class_2561.method_43470(names.isEmpty() ? "There are no teams" : "There are " + names.size() + " team(s): " + String.join(", ", names)), false);
                return names.size();
            }))
            .then(method_9247("add")
                .then(method_9244("team", StringArgumentType.word())
                    .executes(c -> teamAdd(c, null))
                    .then(method_9244("displayName", StringArgumentType.greedyString())
                        .executes(c -> teamAdd(c, StringArgumentType.getString(c, "displayName"))))))
            .then(method_9247("remove")
                .then(method_9244("team", StringArgumentType.word()).executes(c -> {
                    class_268 team = team(c);
                    c.getSource().method_9211().method_3845().removeTeam(team);
                    c.getSource().method_9226(() -> class_2561.method_43470("Removed team " + team.method_1197()), true);
                    return 1;
                })))
            .then(method_9247("join")
                .then(method_9244("team", StringArgumentType.word())
                    .executes(c -> teamJoin(c, List.of(holderName(self(c.getSource())))))
                    .then(method_9244("members", StringArgumentType.greedyString())
                        .executes(c -> teamJoin(c, holders(c.getSource(), StringArgumentType.getString(c, "members")))))))
            .then(method_9247("leave")
                .then(method_9244("members", StringArgumentType.greedyString()).executes(c -> {
                    int n = 0;
                    for (String h : holders(c.getSource(), StringArgumentType.getString(c, "members")))
                        if (c.getSource().method_9211().method_3845().clearTeam(h)) n++;
                    final int left = n;
                    c.getSource().method_9226(() -> class_2561.method_43470("Removed " + left + " member(s) from any team"), true);
                    return n;
                })))
            .then(method_9247("modify")
                .then(method_9244("team", StringArgumentType.word())
                    .then(method_9247("color")
                        .then(method_9244("value", StringArgumentType.word()).executes(c -> {
                            class_268 team = team(c);
                            class_124 color = class_124.standinByName(StringArgumentType.getString(c, "value"));
                            if (color == null || !color.standinIsColor()) throw error("Unknown color '" + StringArgumentType.getString(c, "value") + "'");
                            team.setColor(color);
                            c.getSource().method_9226(() -> class_2561.method_43470("Updated the color for team " + team.method_1197()), true);
                            return 1;
                        }))))));

        // title <targets> title|subtitle|actionbar <text> | clear | reset
        dispatcher.register(opLiteral("title")
            .then(method_9244("targets", class_2186.method_9308())
                .then(method_9247("title").then(method_9244("text", TEXT).executes(c -> title(c, "title"))))
                .then(method_9247("subtitle").then(method_9244("text", TEXT).executes(c -> title(c, "subtitle"))))
                .then(method_9247("actionbar").then(method_9244("text", TEXT).executes(c -> title(c, "actionbar"))))
                .then(method_9247("clear").executes(c -> class_2186.method_9312(c, "targets").size()))
                .then(method_9247("reset").executes(c -> class_2186.method_9312(c, "targets").size()))));

        // execute as|at <targets> run <command> | in <dimension> run <command>
        dispatcher.register(opLiteral("execute")
            .then(method_9247("in").then(method_9244("dimension", class_2232.method_9441())
                .then(method_9247("run").then(method_9244("command", StringArgumentType.greedyString()).executes(c -> {
                    class_3218 world = c.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, c.getArgument("dimension", class_2960.class)));
                    if (world == null) throw error("Unknown dimension '" + c.getArgument("dimension", class_2960.class) + "'");
                    return dispatcher.execute(StringArgumentType.getString(c, "command"), c.getSource().method_9227(world));
                })))))
            .then(method_9247("as").then(method_9244("targets", class_2186.method_9306())
                .then(method_9247("run").then(method_9244("command", StringArgumentType.greedyString()).executes(c -> executeFor(c, true)))))
            )
            .then(method_9247("at").then(method_9244("targets", class_2186.method_9306())
                .then(method_9247("run").then(method_9244("command", StringArgumentType.greedyString()).executes(c -> executeFor(c, false))))))
        );

        // data merge entity <target> <nbt>
        dispatcher.register(opLiteral("data")
            .then(method_9247("merge").then(method_9247("entity").then(method_9244("target", class_2186.method_9309())
                .then(method_9244("nbt", COMPOUND).executes(c -> {
                    class_1297 target = class_2186.method_9313(c, "target");
                    if (target instanceof class_1657) throw error("Unable to modify player data");
                    standinApplyEntityNbt(target, c.getArgument("nbt", class_2487.class));
                    c.getSource().method_9226(() -> class_2561.method_43470("Modified entity data of " + target.method_5477().getString()), true);
                    return 1;
                }))))));

        // kill [<targets>]: a kill damage (it bypasses invulnerability), as the game's
        dispatcher.register(opLiteral("kill")
            .executes(c -> kill(c, List.of(self(c.getSource()))))
            .then(method_9244("targets", class_2186.method_9306()).executes(c -> kill(c, class_2186.method_9317(c, "targets")))));

        // damage <target> <amount> [<damageType> [by <entity> [from <cause>]]]
        dispatcher.register(opLiteral("damage")
            .then(method_9244("target", class_2186.method_9309())
                .then(method_9244("amount", AMOUNT)
                    .executes(c -> damage(c, "minecraft:generic", null, null))
                    .then(method_9244("damageType", class_2232.method_9441())
                        .executes(c -> damage(c, class_2232.method_9443(c, "damageType").toString(), null, null))
                        .then(method_9247("by").then(method_9244("entity", class_2186.method_9309())
                            .executes(c -> { class_1297 by = class_2186.method_9313(c, "entity"); return damage(c, class_2232.method_9443(c, "damageType").toString(), by, by); })
                            .then(method_9247("from").then(method_9244("cause", class_2186.method_9309())
                                .executes(c -> damage(c, class_2232.method_9443(c, "damageType").toString(), class_2186.method_9313(c, "entity"), class_2186.method_9313(c, "cause")))))))))));

        // tag <targets> add|remove <name> | list
        dispatcher.register(opLiteral("tag")
            .then(method_9244("targets", class_2186.method_9306())
                .then(method_9247("add").then(method_9244("name", StringArgumentType.word()).executes(c -> tag(c, true))))
                .then(method_9247("remove").then(method_9244("name", StringArgumentType.word()).executes(c -> tag(c, false))))
                .then(method_9247("list").executes(c -> {
                    java.util.Set<String> tags = new java.util.TreeSet<>();
                    Collection<? extends class_1297> targets = class_2186.method_9317(c, "targets");
                    for (class_1297 e : targets) tags.addAll(e.method_5752());
                    c.getSource().method_9226(() -> class_2561.method_43470(targets.size() + " entities have " + tags.size() + " total tags: " + String.join(", ", tags)), false);
                    return tags.size();
                }))));

        // gamerule <rule> [<value>] (the rules the stand-in knows)
        dispatcher.register(opLiteral("gamerule")
            .then(method_9244("rule", StringArgumentType.word())
                .executes(c -> {
                    class_1928.class_4313<?> rule = gameRule(c);
                    Object value = c.getSource().method_9211().getGameRules().method_76185(rule);
                    c.getSource().method_9226(() -> class_2561.method_43470("Gamerule " + rule.name() + " is currently set to: " + value), false);
                    return 1;
                })
                .then(method_9244("value", StringArgumentType.word()).executes(c -> {
                    class_1928.class_4313<?> rule = gameRule(c);
                    String text = StringArgumentType.getString(c, "value");
                    Object value;
                    if (rule.defaultValue() instanceof Boolean) {
                        if (!text.equals("true") && !text.equals("false")) throw error("Invalid boolean, expected 'true' or 'false' but found '" + text + "'");
                        value = Boolean.parseBoolean(text);
                    } else {
                        try { value = Integer.parseInt(text); } catch (NumberFormatException e) { throw error("Invalid integer '" + text + "'"); }
                    }
                    standinSetRule(c.getSource().method_9211().getGameRules(), rule, value);
                    c.getSource().method_9226(() -> class_2561.method_43470("Gamerule " + rule.name() + " is now set to: " + value), true);
                    return 1;
                }))));

        // xp|experience add|set <targets> <amount> levels
        for (String name : List.of("xp", "experience")) {
            for (String op : List.of("add", "set")) {
                dispatcher.register(opLiteral(name).then(method_9247(op)
                    .then(method_9244("targets", class_2186.method_9308())
                        .then(method_9244("amount", IntegerArgumentType.integer())
                            .then(method_9247("levels").executes(c -> {
                                Collection<class_3222> targets = class_2186.method_9312(c, "targets");
                                int amount = IntegerArgumentType.getInteger(c, "amount");
                                for (class_3222 p : targets) p.method_7316(op.equals("add") ? amount : amount - p.field_7520);
                                c.getSource().method_9226(() -> class_2561.method_43470((op.equals("add") ? "Gave " : "Set ") + amount + " experience levels " + (op.equals("add") ? "to " : "on ") + targets.size() + " player(s)"), true);
                                return targets.size();
                            }))))));
            }
        }

        // gamemode <mode> [<targets>]
        dispatcher.register(opLiteral("gamemode")
            .then(method_9244("mode", StringArgumentType.word())
                .executes(c -> gamemode(c, List.of((class_3222) self(c.getSource()))))
                .then(method_9244("targets", class_2186.method_9308())
                    .executes(c -> gamemode(c, class_2186.method_9312(c, "targets"))))));

        // xp|experience add <targets> <amount> [points] (levels: above)
        for (String name : List.of("xp", "experience")) {
            dispatcher.register(opLiteral(name)
                .then(method_9247("add").then(method_9244("targets", class_2186.method_9308())
                    .then(method_9244("amount", IntegerArgumentType.integer())
                        .executes(c -> xpAddPoints(c))
                        .then(method_9247("points").executes(c -> xpAddPoints(c)))))));
        }

        // item replace block <pos> container.<n> with <item> [<count>] | entity <targets> <slot> with <item> [<count>]
        dispatcher.register(opLiteral("item").then(method_9247("replace")
            .then(method_9247("block").then(method_9244("pos", BLOCK_POS).then(method_9244("slot", StringArgumentType.word()).then(method_9247("with")
                .then(method_9244("item", class_2287.method_9776(registryAccess))
                    .executes(c -> itemReplace(c, true, 1))
                    .then(method_9244("count", IntegerArgumentType.integer(1, 99)).executes(c -> itemReplace(c, true, IntegerArgumentType.getInteger(c, "count")))))))))
            .then(method_9247("entity").then(method_9244("targets", class_2186.method_9306()).then(method_9244("slot", StringArgumentType.word()).then(method_9247("with")
                .then(method_9244("item", class_2287.method_9776(registryAccess))
                    .executes(c -> itemReplace(c, false, 1))
                    .then(method_9244("count", IntegerArgumentType.integer(1, 99)).executes(c -> itemReplace(c, false, IntegerArgumentType.getInteger(c, "count")))))))))));

        // Only shown or heard in the game: printed.
        for (String name : List.of("playsound", "particle")) {
            // These only print the command line and return 1, whereas the game plays the sound or
            // spawns the particles and rejects malformed arguments.
            dispatcher.register(opLiteral(name).then(method_9244("args", StringArgumentType.greedyString()).executes(c -> {
                System.out.println("[command] " + c.getInput());
                return 1;
            })));
        }
    }

    // ---------------------------------------------------------------- the commands' work

    private static class_1297 self(class_2168 source) throws CommandSyntaxException {
        class_1297 e = source.method_9228();
        if (e == null) throw error("An entity is required to run this command here");
        return e;
    }

    private static class_243 pos(class_1297 e) { return new class_243(e.method_23317(), e.method_23318(), e.method_23321()); }

    private static String holderName(class_1297 e) { return e instanceof class_1657 ? e.method_5477().getString() : e.method_5820(); }

    /** Score holders: each word a selector (its entities) or a name taken as it is (it may be offline). */
    private static List<String> holders(class_2168 source, String text) throws CommandSyntaxException {
        List<String> out = new ArrayList<>();
        for (String word : text.trim().split("\\s+")) {
            if (word.startsWith("@")) {
                for (class_1297 e : class_2186.method_9306().parse(new StringReader(word)).resolve(source)) out.add(holderName(e));
            } else if (!word.isEmpty()) {
                out.add(word);
            }
        }
        if (out.isEmpty()) throw error("No entity was found");
        return out;
    }

    private static class_268 team(CommandContext<class_2168> c) throws CommandSyntaxException {
        String name = StringArgumentType.getString(c, "team");
        class_268 team = c.getSource().method_9211().method_3845().getTeam(name);
        if (team == null) throw error("Unknown team '" + name + "'");
        return team;
    }

    private static int teamAdd(CommandContext<class_2168> c, String displayName) throws CommandSyntaxException {
        String name = StringArgumentType.getString(c, "team");
        class_269 scoreboard = c.getSource().method_9211().method_3845();
        if (scoreboard.getTeam(name) != null) throw error("A team already exists by that name");
        class_268 team = scoreboard.addTeam(name);
        if (displayName != null) team.setDisplayName(class_2561.method_43470(displayName));
        c.getSource().method_9226(() -> class_2561.method_43470("Created team " + name), true);
        return 1;
    }

    private static int teamJoin(CommandContext<class_2168> c, List<String> members) throws CommandSyntaxException {
        class_268 team = team(c);
        class_269 scoreboard = c.getSource().method_9211().method_3845();
        for (String h : members) scoreboard.addScoreHolderToTeam(h, team);
        c.getSource().method_9226(() -> class_2561.method_43470("Added " + String.join(", ", members) + " to team " + team.method_1197()), true);
        return members.size();
    }

    private int give(CommandContext<class_2168> c, int count) throws CommandSyntaxException {
        class_2290 item = c.getArgument("item", class_2290.class);
        int max = item.method_9781(1, false).method_7914();
        if (count > max * 100) throw error("Can't give more than " + max * 100 + " of " + item.method_9785());
        Collection<class_3222> targets = class_2186.method_9312(c, "targets");
        for (class_3222 player : targets) {
            int left = count;
            while (left > 0) {
                int n = Math.min(max, left);
                left -= n;
                player.method_31548().method_7398(item.method_9781(n, false)); // offerOrDrop
            }
        }
        String itemName = item.method_9781(1, false).method_7964().getString();
        c.getSource().method_9226(() -> class_2561.method_43470("Gave " + count + " [" + itemName + "] to "
            + (targets.size() == 1 ? targets.iterator().next().method_5477().getString() : targets.size() + " players")), true);
        return targets.size();
    }

    /**
     * Every target is set to the mode, counted and reported, even a player already in that mode.
     * The game sends feedback for, and counts, only the players whose mode actually changed.
     */
    private static int gamemode(CommandContext<class_2168> c, Collection<class_3222> targets) throws CommandSyntaxException {
        class_1934 mode = class_1934.standinByName(StringArgumentType.getString(c, "mode"));
        if (mode == null) throw error("Unknown game mode '" + StringArgumentType.getString(c, "mode") + "'");
        for (class_3222 player : targets) {
            player.method_7336(mode);
            c.getSource().method_9226(() -> class_2561.method_43470("Set " + player.method_5477().getString() + "'s game mode to " + mode.method_8381()), true);
        }
        return targets.size();
    }

    private static int xpAddPoints(CommandContext<class_2168> c) throws CommandSyntaxException {
        int amount = IntegerArgumentType.getInteger(c, "amount");
        Collection<class_3222> targets = class_2186.method_9312(c, "targets");
        for (class_3222 player : targets) player.method_7255(amount);
        c.getSource().method_9226(() -> class_2561.method_43470("Gave " + amount + " experience points to " + targets.size() + " player(s)"), true);
        return targets.size();
    }

    /** Puts the item in one slot: container.<n> of a block's inventory, or weapon[.mainhand], weapon.offhand, hotbar.<n>, inventory.<n>, armor.<head|chest|legs|feet> of entities. */
    private int itemReplace(CommandContext<class_2168> c, boolean block, int count) throws CommandSyntaxException {
        class_1799 stack = c.getArgument("item", class_2290.class).method_9781(count, true);
        String slot = StringArgumentType.getString(c, "slot");
        if (block) {
            class_2338 pos = c.getArgument("pos", BlockPos.class).resolve(c.getSource());
            if (!(c.getSource().method_9225().method_8321(pos) instanceof class_1263 inv)) throw error("Target block is not a container");
            int n = slot.startsWith("container.") ? Integer.parseInt(slot.substring(10)) : -1;
            if (n < 0 || n >= inv.method_5439()) throw error("Unknown slot '" + slot + "'");
            inv.method_5447(n, stack);
            inv.method_5431();
            c.getSource().method_9226(() -> class_2561.method_43470("Replaced a slot at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + " with " + stack.method_7964().getString()), true);
            return 1;
        }
        int done = 0;
        for (class_1297 e : class_2186.method_9317(c, "targets")) {
            if (!(e instanceof class_1309 living)) continue;
            class_1304 equip = switch (slot) {
                case "weapon", "weapon.mainhand" -> class_1304.field_6173;
                case "weapon.offhand" -> class_1304.field_6171;
                case "armor.head" -> class_1304.field_6169;
                case "armor.chest" -> class_1304.field_6174;
                case "armor.legs" -> class_1304.field_6172;
                case "armor.feet" -> class_1304.field_6166;
                default -> null;
            };
            if (equip != null) living.method_5673(equip, stack.method_7972());
            else if (e instanceof class_1657 p && slot.startsWith("hotbar.")) p.method_31548().method_5447(Integer.parseInt(slot.substring(7)), stack.method_7972());
            else if (e instanceof class_1657 p && slot.startsWith("inventory.")) p.method_31548().method_5447(9 + Integer.parseInt(slot.substring(10)), stack.method_7972());
            else if (e instanceof class_1657 p && slot.startsWith("enderchest.")) p.method_7274().method_5447(Integer.parseInt(slot.substring(11)), stack.method_7972());
            else throw error("Unknown slot '" + slot + "'");
            done++;
        }
        if (done == 0) throw error("No targets accepted item into slot " + slot);
        final int n = done;
        c.getSource().method_9226(() -> class_2561.method_43470("Replaced a slot on " + n + " entities with " + stack.method_7964().getString()), true);
        return done;
    }

    /**
     * The destroy literal is routed here as replace, so the old block is neither broken nor
     * dropped; in the game, destroy breaks it with drops first. Keep compares with the plain air
     * block only, while the game tests whether the position is air, which also covers cave air and
     * void air.
     */
    private static int setblock(CommandContext<class_2168> c, String mode) throws CommandSyntaxException {
        class_2338 pos = c.getArgument("pos", BlockPos.class).resolve(c.getSource());
        class_2680 state = c.getArgument("block", BlockState.class).state();
        class_3218 world = c.getSource().method_9225();
        if (mode.equals("keep") && !world.method_8320(pos).method_26204().equals(class_7923.field_41175.method_63535(class_2960.method_60654("air"))))
            throw error("Could not set the block");
        if (!world.method_8652(pos, state, 3)) throw error("Could not set the block");
        c.getSource().method_9226(() -> class_2561.method_43470("Changed the block at " + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260()), true);
        return 1;
    }

    /**
     * The destroy literal arrives here as a plain replace (keep false, no filter), so nothing is
     * broken or dropped, unlike the game, which breaks each replaced block with drops.
     */
    private static int fill(CommandContext<class_2168> c, BlockState filter, boolean keep) throws CommandSyntaxException {
        class_2338 a = c.getArgument("from", BlockPos.class).resolve(c.getSource());
        class_2338 b = c.getArgument("to", BlockPos.class).resolve(c.getSource());
        class_2680 state = c.getArgument("block", BlockState.class).state();
        int x0 = Math.min(a.method_10263(), b.method_10263()), x1 = Math.max(a.method_10263(), b.method_10263());
        int y0 = Math.min(a.method_10264(), b.method_10264()), y1 = Math.max(a.method_10264(), b.method_10264());
        int z0 = Math.min(a.method_10260(), b.method_10260()), z1 = Math.max(a.method_10260(), b.method_10260());
        long volume = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);
        // The limit is fixed at 32768 here, whereas the game reads it from the
        // commandModificationBlockLimit game rule. Example: from 0 0 0 to 31 31 32 gives 32 * 32 *
        // 33 = 33792 and fails.
        if (volume > 32768) throw error("Too many blocks in the specified area (maximum 32768, specified " + volume + ")");
        class_3218 world = c.getSource().method_9225();
        class_2248 air = class_7923.field_41175.method_63535(class_2960.method_60654("air"));
        int changed = 0;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            class_2338 p = new class_2338(x, y, z);
            class_2680 current = world.method_8320(p);
            // Only the air block itself counts as empty here; the game's keep also treats cave air
            // and void air as empty.
            if (keep && !current.method_27852(air)) continue;
            if (filter != null && !filter.matches(current)) continue;
            if (current.equals(state)) continue;
            if (world.method_8652(p, state, 2)) changed++;
        }
        if (changed == 0) throw error("No blocks were filled");
        final int n = changed;
        c.getSource().method_9226(() -> class_2561.method_43470("Successfully filled " + n + " block(s)"), true);
        return changed;
    }

    private static int teleport(CommandContext<class_2168> c, Collection<? extends class_1297> targets, class_243 to, class_3218 world, class_243 facing) {
        for (class_1297 e : targets) {
            e.method_48105(world, to.field_1352, to.field_1351, to.field_1350, java.util.Set.of(), e.method_36454(), e.method_36455(), true);
            if (facing != null) e.method_5702(class_2183.class_2184.field_9851, facing);
        }
        String who = targets.size() == 1 ? targets.iterator().next().method_5477().getString() : targets.size() + " entities";
        c.getSource().method_9226(() -> class_2561.method_43470("Teleported " + who + " to " + to.field_1352 + ", " + to.field_1351 + ", " + to.field_1350), true);
        return targets.size();
    }

    private static int summon(CommandContext<class_2168> c, class_243 pos, class_2487 nbt) throws CommandSyntaxException {
        class_2960 id = class_2232.method_9443(c, "entity");
        java.util.Optional<class_1299<?>> type = class_1299.method_5898(id.toString());
        if (type.isEmpty() || !type.get().standinCanCreate()) {
            // an entity the stand-in cannot make (lightning_bolt...): only shown in the game
            System.out.println("[command] " + c.getInput());
            return 0;
        }
        class_3218 world = c.getSource().method_9225();
        class_1297 entity = type.get().create(world);
        entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, entity.method_36454(), entity.method_36455());
        standinApplyEntityNbt(entity, nbt);
        if (!world.method_8649(entity)) throw error("Unable to summon entity");
        c.getSource().method_9226(() -> class_2561.method_43470("Summoned new " + entity.method_5477().getString()), true);
        return 1;
    }

    /**
     * Applies entity NBT as summon and data merge do, for the keys the stand-in's entities have: Tags, CustomName,
     * CustomNameVisible, Invulnerable, Fire, Motion, Rotation, equipment (living entities), Item (item entities), text and billboard (text displays);
     * then the entity reads the whole compound as its custom data.
     */
    @SuppressWarnings("unchecked")
    public static void standinApplyEntityNbt(class_1297 entity, class_2487 nbt) {
        nbt.standinList("Tags").ifPresent(tags -> {
            for (String t : new ArrayList<>(entity.method_5752())) entity.method_5738(t);
            for (Object t : tags) entity.method_5780(String.valueOf(t));
        });
        if (nbt.method_10545("CustomName")) entity.method_5665(text(nbt.method_10580("CustomName")));
        nbt.method_10550("CustomNameVisible").ifPresent(v -> entity.method_5880(v != 0));
        nbt.method_10550("Invulnerable").ifPresent(v -> entity.method_5684(v != 0));
        nbt.method_10550("Fire").ifPresent(entity::method_20803);
        nbt.standinList("Rotation").ifPresent(r -> {
            if (r.size() >= 1 && r.get(0) instanceof Number yaw) entity.method_36456(yaw.floatValue());
            if (r.size() >= 2 && r.get(1) instanceof Number pitch) entity.method_36457(pitch.floatValue());
        });
        nbt.standinList("Motion").ifPresent(m -> {
            if (m.size() == 3 && m.get(0) instanceof Number x && m.get(1) instanceof Number y && m.get(2) instanceof Number z) entity.method_18800(x.doubleValue(), y.doubleValue(), z.doubleValue());
        });
        if (entity instanceof class_1309 living) {
            nbt.standinCompound("equipment").ifPresent(eq -> {
                for (Map.Entry<String, Object> e : eq.standinEntries()) {
                    class_1304 slot = switch (e.getKey()) {
                        case "mainhand" -> class_1304.field_6173;
                        case "offhand" -> class_1304.field_6171;
                        case "feet" -> class_1304.field_6166;
                        case "legs" -> class_1304.field_6172;
                        case "chest" -> class_1304.field_6174;
                        case "head" -> class_1304.field_6169;
                        default -> null;
                    };
                    if (slot == null) continue;
                    class_1799.field_24671.parse(class_2509.field_11560, e.getValue())
                        .resultOrPartial(err -> System.err.println("[stand-in] equipment not read: " + err))
                        .ifPresent(stack -> living.method_5673(slot, stack));
                }
            });
        }
        if (entity instanceof class_1542 item) { // an item entity's stack
            nbt.standinCompound("Item").ifPresent(stackNbt -> class_1799.field_24671.parse(class_2509.field_11560, stackNbt)
                .resultOrPartial(err -> System.err.println("[stand-in] item not read: " + err)).ifPresent(item::method_6979));
        }
        if (entity instanceof class_8113 display) {
            nbt.method_10558("billboard").ifPresent(b -> {
                class_8113.class_8114 mode = switch (b) {
                    case "vertical" -> class_8113.class_8114.field_42408;
                    case "horizontal" -> class_8113.class_8114.field_42410;
                    case "center" -> class_8113.class_8114.field_42409;
                    default -> class_8113.class_8114.field_42407;
                };
                display.method_48847(mode);
            });
        }
        if (entity instanceof class_8113.class_8123 textDisplay && nbt.method_10545("text")) textDisplay.method_48911(text(nbt.method_10580("text")));
        entity.method_5749(class_11368.standinOf(nbt));
    }

    private static class_2561 text(Object nbt) {
        return class_8824.field_46597.parse(class_2509.field_11560, nbt).resultOrPartial(err -> System.err.println("[stand-in] text not read: " + err))
            .orElse(class_2561.method_43470(String.valueOf(nbt)));
    }

    private static int kill(CommandContext<class_2168> c, Collection<? extends class_1297> targets) {
        for (class_1297 e : targets) {
            if (e instanceof class_1309 living && e.method_73183() instanceof class_3218 sw) living.method_64397(sw, living.standinDamageSources().kill(), Float.MAX_VALUE);
            else e.method_31472(); // discard
        }
        String who = targets.size() == 1 ? targets.iterator().next().method_5477().getString() : targets.size() + " entities";
        c.getSource().method_9226(() -> class_2561.method_43470("Killed " + who), true);
        return targets.size();
    }

    /** A damage of the given type id; its message id as the game's (player_attack is "player", snake_case ids become camelCase). */
    private static int damage(CommandContext<class_2168> c, String typeId, class_1297 direct, class_1297 attacker) throws CommandSyntaxException {
        // The camelCase rule gives "mobAttack" for minecraft:mob_attack, but the game reads the
        // message id from the damage type's data, where mob_attack has "mob". So a death message
        // can differ from the game's for such types.
        class_1297 target = class_2186.method_9313(c, "target");
        float amount = c.getArgument("amount", Float.class);
        String path = typeId.substring(typeId.indexOf(':') + 1);
        StringBuilder msgId = new StringBuilder();
        if (path.equals("player_attack")) msgId.append("player");
        else for (String part : path.split("_")) msgId.append(msgId.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        if (!(target.method_73183() instanceof class_3218 sw) || !target.method_64397(sw, new class_1282(msgId.toString(), direct, attacker), amount))
            throw error("Target either cannot be damaged or is immune to that damage");
        c.getSource().method_9226(() -> class_2561.method_43470("Applied " + amount + " damage to " + target.method_5477().getString()), true);
        return 1;
    }

    private static int tag(CommandContext<class_2168> c, boolean add) throws CommandSyntaxException {
        String name = StringArgumentType.getString(c, "name");
        Collection<? extends class_1297> targets = class_2186.method_9317(c, "targets");
        int n = 0;
        for (class_1297 e : targets) if (add ? e.method_5780(name) : e.method_5738(name)) n++;
        if (n == 0) throw error(add ? "Nothing changed. The players either already have the tag or have too many tags" : "Nothing changed. The players don't have that tag");
        final int changed = n;
        c.getSource().method_9226(() -> class_2561.method_43470((add ? "Added tag '" : "Removed tag '") + name + (add ? "' to " : "' from ") + changed + " entities"), true);
        return n;
    }

    private static class_1928.class_4313<?> gameRule(CommandContext<class_2168> c) throws CommandSyntaxException {
        String name = StringArgumentType.getString(c, "rule");
        class_1928.class_4313<?> rule = class_1928.byName(name);
        if (rule == null) throw error("Unknown game rule: " + name);
        return rule;
    }

    @SuppressWarnings("unchecked")
    private static <T> void standinSetRule(class_1928 rules, class_1928.class_4313<T> rule, Object value) { rules.set(rule, (T) value); }

    private static int title(CommandContext<class_2168> c, String kind) throws CommandSyntaxException {
        class_2561 text = c.getArgument("text", class_2561.class);
        Collection<class_3222> targets = class_2186.method_9312(c, "targets");
        for (class_3222 p : targets) {
            switch (kind) {
                case "title" -> p.field_13987.method_14364(new class_5904(text));
                case "subtitle" -> p.field_13987.method_14364(new class_5903(text));
                default -> p.method_7353(text, true);
            }
        }
        c.getSource().method_9226(() -> class_2561.method_43470("Showing new " + kind + " for " + targets.size() + " player(s)"), true);
        return targets.size();
    }

    private int executeFor(CommandContext<class_2168> c, boolean as) throws CommandSyntaxException {
        String command = StringArgumentType.getString(c, "command");
        int result = 0;
        for (class_1297 e : class_2186.method_9317(c, "targets")) {
            // For "at", only the world and position are taken from each target, whereas the game's
            // execute at also takes the target's rotation.
            class_2168 source = as ? c.getSource().method_9232(e)
                : c.getSource().method_9227((class_3218) e.method_73183()).method_9208(pos(e));
            result += dispatcher.execute(command, source);
        }
        return result;
    }

    // ---------------------------------------------------------------- argument types of these commands

    /** A block position: three coordinates (absolute or ~relative), floored. */
    private record BlockPos(class_2277.Pos pos) {
        class_2338 resolve(class_2168 source) {
            class_243 v = pos.toAbsolute(source);
            return new class_2338((int) Math.floor(v.field_1352), (int) Math.floor(v.field_1351), (int) Math.floor(v.field_1350));
        }
    }

    private static final ArgumentType<BlockPos> BLOCK_POS = reader -> new BlockPos(class_2277.standinVec3(false).parse(reader));

    /** A block state: a block id with optional [property=value,...]; matches() compares only what was written. */
    private record BlockState(class_2680 state, boolean propertiesGiven) {
        boolean matches(class_2680 other) { return propertiesGiven ? other.equals(state) : other.method_26204() == state.method_26204(); }
    }

    /**
     * Block tags written with # and block entity data in braces are not read by this parser,
     * although the game's block state argument accepts data and the fill filter, a block predicate
     * there, also accepts tags.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final ArgumentType<BlockState> BLOCK_STATE = reader -> {
        int start = reader.getCursor();
        class_2960 id = class_2232.standinRead(reader);
        if (!class_7923.field_41175.method_10250(id)) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage("Unknown block type '" + id + "'")).createWithContext(reader);
        }
        class_2680 state = class_7923.field_41175.method_63535(id).method_9564();
        boolean given = false;
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            given = true;
            while (reader.canRead() && reader.peek() != ']') {
                reader.skipWhitespace();
                String key = reader.readUnquotedString();
                reader.skipWhitespace();
                reader.expect('=');
                reader.skipWhitespace();
                String value = reader.readUnquotedString();
                class_2769 property = null;
                for (class_2769<?> p : state.method_28501()) if (p.method_11899().equals(key)) property = p;
                if (property == null) throw new SimpleCommandExceptionType(new LiteralMessage("Block " + id + " does not have property '" + key + "'")).createWithContext(reader);
                java.util.Optional parsed = property.method_11900(value);
                if (parsed.isEmpty()) throw new SimpleCommandExceptionType(new LiteralMessage("Block " + id + " does not accept '" + value + "' for " + key + " property")).createWithContext(reader);
                state = state.method_11657(property, (Comparable) parsed.get());
                reader.skipWhitespace();
                if (reader.canRead() && reader.peek() == ',') reader.skip();
            }
            reader.expect(']');
        }
        return new BlockState(state, given);
    };

    /** A damage amount: a float, at least 0. */
    private static final ArgumentType<Float> AMOUNT = reader -> {
        int start = reader.getCursor();
        float f = reader.readFloat();
        if (f < 0) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage("Float must not be less than 0, found " + f)).createWithContext(reader);
        }
        return f;
    };

    /** An SNBT compound. */
    private static final ArgumentType<class_2487> COMPOUND = reader -> {
        Object v = class_2509.standinReadSnbt(reader);
        if (v instanceof class_2487 c) return c;
        throw new SimpleCommandExceptionType(new LiteralMessage("Expected a compound tag")).createWithContext(reader);
    };

    /** A text component, the rest of the line: SNBT or JSON text (a plain word is literal text). */
    private static final ArgumentType<class_2561> TEXT = reader -> {
        int start = reader.getCursor();
        Object v = class_2509.standinReadSnbt(reader);
        com.mojang.serialization.DataResult<class_2561> text = class_8824.field_46597.parse(class_2509.field_11560, v);
        if (text.isError()) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage("Invalid text: " + text.error().get().message())).createWithContext(reader);
        }
        return text.getOrThrow();
    };
}
