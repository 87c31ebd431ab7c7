/*
 * Registers a game-master-only /naturaldisasters command: on and off pass a flag to
 * DisasterScheduler, and set time parses a number with an m or s suffix, converts it to ticks at
 * 20 per second and applies it only when it falls between one and twenty minutes. The class holds
 * no state of its own; the scheduler keeps it. Each handler returns 1 on success and 0 on a
 * rejected value, reporting through sendSuccess or sendFailure.
 */
package com.example;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/**
 * Command: {@code /naturaldisasters on|off} and {@code /naturaldisasters set time <Xm|Xs>}.
 * <p>
 * Lets any game master enable, disable or reconfigure the automatic natural
 * disaster scheduler at runtime, delegating every state change to
 * {@link DisasterScheduler}.
 */
public final class NaturalDisastersCommand {

    /**
     * Used with matches(), so the whole word must fit: 10m and 120s pass, while 1.5m, 10min or -5s
     * fail.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d+)([ms])");
    private static final int MAX_INTERVAL_MINUTES = 20;
    /**
     * 20 minutes × 60 seconds × 20 ticks = 24000 ticks.
     */
    private static final int MAX_INTERVAL_TICKS = MAX_INTERVAL_MINUTES * 60 * 20;
    /**
     * One minute: 60 seconds × 20 ticks = 1200 ticks.
     */
    private static final int MIN_INTERVAL_TICKS = 60 * 20;

    private NaturalDisastersCommand() {
    }

    /**
     * Registers the {@code /naturaldisasters} command with Fabric's API.
     */
    public static void register() {
        // StringArgumentType.word() reads a single unquoted token, so a value such as "10 m"
        // leaves an unparsed remainder and never reaches setTime.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("naturaldisasters")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.literal("on").executes(NaturalDisastersCommand::enable))
                        .then(Commands.literal("off").executes(NaturalDisastersCommand::disable))
                        .then(Commands.literal("set")
                                .then(Commands.literal("time")
                                        .then(Commands.argument("valor", StringArgumentType.word())
                                                .executes(NaturalDisastersCommand::setTime))))));
    }

    private static int enable(CommandContext<CommandSourceStack> context) {
        DisasterScheduler.setEnabled(true);
        context.getSource().sendSuccess(() -> Component.literal("Desastres naturales activados."), true);
        return 1;
    }

    private static int disable(CommandContext<CommandSourceStack> context) {
        DisasterScheduler.setEnabled(false);
        context.getSource().sendSuccess(() -> Component.literal("Desastres naturales desactivados."), true);
        return 1;
    }

    /**
     * Parses values like {@code 10m} or {@code 120s} and applies them to the
     * scheduler's interval. Only minutes and seconds are accepted, between
     * one minute and {@value #MAX_INTERVAL_MINUTES} minutes.
     */
    private static int setTime(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // Lowercasing lets 10M or 120S match the lowercase-only pattern.
        String raw = StringArgumentType.getString(context, "valor").toLowerCase(Locale.ROOT);
        Matcher matcher = TIME_PATTERN.matcher(raw);
        if (!matcher.matches()) {
            source.sendFailure(Component.literal("Formato inválido. Usa un número seguido de 'm' (minutos) o 's' (segundos), ej: 10m o 120s."));
            return 0;
        }

        int amount = Integer.parseInt(matcher.group(1));
        boolean minutes = matcher.group(2).equals("m");
        // Long arithmetic keeps the multiplication out of int range: 10m gives 10 × 60 × 20 =
        // 12000 ticks, and 120s gives 120 × 20 = 2400.
        long ticks = minutes ? amount * 60L * 20 : amount * 20L;

        // Bounds are inclusive: 59s (1180 ticks) and 21m (25200) are rejected, while 60s (1200)
        // and 1200s (24000) are accepted.
        if (ticks < MIN_INTERVAL_TICKS || ticks > MAX_INTERVAL_TICKS) {
            source.sendFailure(Component.literal("El tiempo debe estar entre 60s (1m) y " + MAX_INTERVAL_MINUTES + "m."));
            return 0;
        }

        // The cast cannot lose value, because the check above caps ticks at 24000.
        DisasterScheduler.setIntervalTicks((int) ticks);
        String unit = minutes ? "minuto(s)" : "segundo(s)";
        // The reply repeats the amount and unit as typed, so 120s is reported as 120 seconds, not
        // as 2 minutes.
        source.sendSuccess(() -> Component.literal("Los desastres ahora ocurrirán cada " + amount + " " + unit + "."), true);
        return 1;
    }
}
