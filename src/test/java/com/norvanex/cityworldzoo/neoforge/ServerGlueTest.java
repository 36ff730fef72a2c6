/*
 * Tests the mod's NeoForge server side against the shared TestWorld server. It covers the start-up
 * self-test summary in the log, the "zoo status" and "zoo count" commands run through the server's
 * dispatcher, the build stamp parser and Lang message lookup. The log is captured by swapping
 * System.err around the server boot. Command replies are collected through the
 * CommandSourceStack's message consumer into a list.
 */
package com.norvanex.cityworldzoo.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.norvanex.cityworldzoo.BuildInfo;
import com.norvanex.cityworldzoo.TestWorld;
import com.norvanex.cityworldzoo.ZooEntities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.Test;

class ServerGlueTest {

    @Test
    void startRunsTheSelfTestCleanAndStatusListsEverySpecies() {
        // The log (slf4j-simple) goes to System.err.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on so every log line reaches the buffer before the buffer is read.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        MinecraftServer server;
        try {
            server = TestWorld.server();
            // Booted earlier by another test class: post the start event again on the bus Main posts it to.
            if (!log.toString(StandardCharsets.UTF_8).contains("SelfTest: ")) {
                NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
            }
        } finally {
            // Restored in finally so that a failed boot does not leave System.err redirected for
            // later tests.
            System.setErr(err);
        }
        // Reads the first summary in the log. The passed count must be positive and the failed
        // count must be "0", and the whole log serves as the failure message.
        Matcher summary = Pattern.compile("SelfTest: (\\d+) passed, (\\d+) FAILED").matcher(log.toString(StandardCharsets.UTF_8));
        assertTrue(summary.find(), "no self test summary in the log");
        assertTrue(Integer.parseInt(summary.group(1)) > 0);
        assertEquals("0", summary.group(2), log.toString(StandardCharsets.UTF_8));
        assertFalse(log.toString(StandardCharsets.UTF_8).contains("catalog check is skipped"), "CityWorld is loaded beside the mod");

        List<String> lines = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(server, server.overworld(), Vec3.ZERO, c -> lines.add(c.getString()));
        // Both the command's result and the number of reply lines must be 8: one line per species,
        // in ZooEntities.ALL order, each starting with the prefix.
        assertEquals(8, server.getCommands().performPrefixedCommand(source, "zoo status"));
        assertEquals(8, lines.size());
        for (int i = 0; i < 8; i++) {
            assertTrue(lines.get(i).startsWith(Lang.get("prefix")));
            assertTrue(lines.get(i).contains(ZooEntities.ALL.get(i).identifier().toString()), lines.get(i));
        }
    }

    @Test
    void countCountsZooAnimalsWithinTheRadiusAndRejectsBadInput() throws Exception {
        ServerLevel level = TestWorld.newLevel();
        // Counted: two zebras at distances of about 3 and 5.4, and a lion at 10. The expected
        // total is 3.
        put(level, ZooEntities.ZEBRA.entityType(), 3, 0, 0);
        put(level, ZooEntities.ZEBRA.entityType(), -5, 0, 2);
        put(level, ZooEntities.LION.entityType(), 0, 0, 10);
        // Not counted: beyond the radius though inside the search box, dead, not a zoo animal.
        put(level, ZooEntities.GIRAFFE.entityType(), 12, 0, 12);
        put(level, ZooEntities.ZEBRA.entityType(), 1, 0, 1).setHealth(0);
        put(level, EntityType.PLAYER, 2, 0, 0);
        List<String> lines = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(TestWorld.server(), level, Vec3.ZERO, c -> lines.add(c.getString()));
        CommandDispatcher<CommandSourceStack> dispatcher = TestWorld.server().getCommands().getDispatcher();

        // The command's result is the total of 3. The per-species lines name zebra 2 and lion 1
        // and leave the giraffe out.
        assertEquals(3, dispatcher.execute("zoo count 16", source));
        String out = String.join("\n", lines);
        assertTrue(out.contains("cityworld_zoo:zebra: 2") && out.contains("cityworld_zoo:lion: 1"), out);
        assertFalse(out.contains("giraffe"), out);

        // A missing radius, a non-numeric radius and an unknown subcommand must each throw
        // CommandSyntaxException.
        for (String bad : List.of("zoo count", "zoo count x", "zoo sideways")) {
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(bad, source), bad);
        }
    }

    private static LivingEntity put(ServerLevel level, EntityType<?> type, double x, double y, double z) {
        // Players are constructed directly. Every other type is created with the COMMAND reason
        // and cast to LivingEntity.
        LivingEntity e = type == EntityType.PLAYER ? new Player(level) : (LivingEntity) type.create(level, EntitySpawnReason.COMMAND);
        e.snapTo(x, y, z, 0, 0);
        level.addFreshEntity(e);
        return e;
    }

    @Test
    void buildStampReadsVersionAndCommitAndAnythingMissingOrUnfilteredAsUnknown() {
        // Properties-style input. A null stream gives unknown for both fields, and an unexpanded
        // ${...} placeholder also counts as unknown.
        BuildInfo info = BuildInfo.parse(new ByteArrayInputStream(
                "version=1.2.3\ncommit=abc1234\n".getBytes(StandardCharsets.UTF_8)));
        assertEquals(new BuildInfo("1.2.3", "abc1234"), info);
        assertEquals(new BuildInfo("unknown", "unknown"), BuildInfo.parse(null));
        assertEquals("unknown", BuildInfo.parse(new ByteArrayInputStream(
                "commit=${git.commit.id.abbrev}".getBytes(StandardCharsets.UTF_8))).commit());
        // describe() reads the stamp bundled with the build, which must already have a real
        // version filled in.
        assertFalse(BuildInfo.describe().startsWith("unknown"), BuildInfo.describe());
    }

    @Test
    void messagesComeFromTheLangFileWithTheirPlaceholdersFilled() {
        // Placeholders are filled in order (3, then 16), and a key with no message comes back as
        // the key itself.
        assertEquals("[Zoo]", Lang.get("prefix"));
        assertEquals("3 zoo animals within 16 blocks", Lang.get("count.total", 3, 16));
        assertEquals("no.such.message", Lang.get("no.such.message"));
    }
}
